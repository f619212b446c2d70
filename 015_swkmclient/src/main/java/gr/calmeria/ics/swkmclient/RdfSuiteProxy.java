package gr.calmeria.ics.swkmclient;

/**
 *
 * A client to the OntologyVersionManager system
 *
 *
 */
@Deprecated
public interface RdfSuiteProxy {

	/**
	 * The arrays are paired by index, as in the three-argument store. includeDependencies selects
	 * Deps.WITH or Deps.WITHOUT.
	 */
	void store(String[] spaceURIs, String[] spaceContents, Format format, boolean includeDependencies);

	/**
	 * Stores the provided RDF knowledge to the data store.
	 *
	 * Each call to this method should be made with arrays
	 * whose elements correspond to other arrays' elements:
	 * the content at a given index belongs to the address at the same index.
	 *
	 * @param spaceAddresses The addresses of the spaces.
	 * @param spaceContents The contents of the spaces.
	 * @param format The format of the contents.
	 */
	void store(String[] spaceAddresses, String[] spaceContents, Format format);

	void storeWithDependencies(String[] spaceAddresses, String[] spaceContents, Format format);

	/**
	 * In RdfSuiteProxyImpl each returned row is a pair {URI, content}.
	 */
	String[][] fetch(String[] spaceURIs, Format format, boolean includeDependencies);

	String[][] fetch(String[] spaceURIs, Format format);

	String[][] fetchWithDependencies(String[] spaceURIs, Format format);

	/**
	 * Same shape as fetch, but the export is asked for Data.WITH.
	 */
	String[][] fetchWithData(String[] spaceURIs, Format format, boolean includeDependencies);

	String[][] fetchWithData(String[] spaceURIs, Format format);

	String[][] fetchWithDataAndDependencies(String[] spaceURIs, Format format);

	String query(String expression, Format format);

	String[] queryMultiple(String[] expressions, Format format);

	boolean update(String expression);

	/**
	 * In RdfSuiteProxyImpl one boolean is returned per element of the service's result list, in
	 * that list's order.
	 */
	boolean[] updateMultiple(String... updates);

	/**
	 * DANGEROUS OPERATION!! USE WITH CAUTION!!
	 */
	void eraseDatabase();

}
