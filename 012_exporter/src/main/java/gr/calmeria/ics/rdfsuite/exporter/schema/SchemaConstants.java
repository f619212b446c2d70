/*
 * Holds SQL text that selects the namespace rows whose dependency entries point at a given
 * namespace, bound through the placeholder.
 */
package gr.calmeria.ics.rdfsuite.exporter.schema;

public final class SchemaConstants {

	/**
	 * The text stops inside an open "not in (" list, so the excluded ids and a closing parenthesis
	 * must be appended before it is run.
	 */
	public static final String SELECT_NAMESPACE_DEPENDENTS_WITH_PARENTS_INCOMPLETE = "SELECT n.att0,n.att1 FROM namespace n LEFT JOIN namespace_dependencies nd " +
	"ON n.att0=nd.att0 WHERE nd.att1 = ? AND nd.att0 not in (";
	
	public static final String SELECT_NAMESPACE_DEPENDENTS = "SELECT n.att0,n.att1 FROM namespace n LEFT JOIN namespace_dependencies nd ON n.att0=nd.att0 WHERE nd.att1 = ?";

}
