/*
 * Formats for the proxy API; each name must match a service Format constant.
 */
package gr.calmeria.ics.swkmclient;

@Deprecated
public enum Format {
	RDF_XML, TRIG;
}
