/*
 * Lists four catalog targets; the enum carries no data or behavior of its own.
 */
package gr.calmeria.ics.isl.grsfservicescore;

public enum CatalogScope {

	ADMIN,
	PUBLIC,
	TEST,
	WITHOUT_PUBLISHING,
	
}
