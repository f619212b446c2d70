package gr.calmeria.ics.rdfsuite.trig.parser;

/**
 * Parser handler interface. Actions to be taken during TriG statement parsing are implemented by
 * objects of a class that implements this interface. Use <code>Parser</code> in order to use an
 * implementation of this interface for parsing actions and to feed an InputStream to the parser.
 * 
 */
public interface ParserHandler {
	/**
	 * Handles the declaration of a namespace prefix.
	 * 
	 * @param prefix
	 *            The prefix for the corresponding URI.
	 * @param uri
	 *            The uri bound to the given prefix.
	 */
	public void handleNamespacePrefix(String prefix, String uri);

	/**
	 * Handles the declaration of a graphspace prefix.
	 * 
	 * @param prefix
	 *            The prefix for the corresponding URI.
	 * @param uri
	 *            The uri bound to the given prefix.
	 */
	public void handleGraphspacePrefix(String prefix, String uri);

	/**
	 * Handles the declaration of a base URI.
	 * 
	 * @param baseUri
	 *            The base URI of the RDF document.
	 */
	public void handleBaseUri(String baseUri);

	/**
	 * Handles the declaration of a graph.
	 * 
	 * @param graph
	 *            The name of the graph.
	 */
	public void startGraph(String graph);

	/**
	 * Handles a graph declaration end.
	 */
	public void endGraph();

	/**
	 * Implementation-specific method that handles a statement in the form of a Resource-Uri (mapped
	 * to the Resource Lexer Item) and Dynamic-Token (mapped to either a resource or a literal
	 * Lexer Item)
	 * 
	 * @param subj
	 *            The subject URI.
	 * @param pred
	 *            The predicate URI.
	 * @param obj
	 *            The object URI or value.
	 */
	public void handleTriple(String subj, String pred, String obj);
}
