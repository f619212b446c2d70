/*
 * The parser a validation run records in its ValidationParams. The model reads its documents
 * through RDF_Model.read, so nothing more of it is used.
 */
package gr.calmeria.ics.rdfsuite.vrp.corevrp.parser;

public class parser {
}
