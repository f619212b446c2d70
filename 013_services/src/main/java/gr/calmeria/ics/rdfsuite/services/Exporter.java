package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterDBException;
import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterOuputException;
import gr.calmeria.ics.rdfsuite.services.exceptions.PostgresConnectionException;

import java.util.Collection;
import java.util.Map;

/**
 * fetch may put a null value for any model it does not find, so each map value must be checked
 * before use.
 */
public interface Exporter {

	/**
	 * Returns an RDF model as RDF document after contacting PostgreSQL.
	 * If any RDF model is not found, then an null element is inserted in on its place in the resulting collection.
	 *
	 * @param uris
	 * @param format
	 * @param deps
	 * @param data
	 * @return
	 * @throws gr.calmeria.ics.rdfsuite.services.exceptions.ExporterDBException
	 * @throws gr.calmeria.ics.rdfsuite.services.exceptions.ExporterOuputException
	 * @throws gr.calmeria.ics.rdfsuite.services.exceptions.PostgresConnectionException
	 */
	public Map<String, RdfDocument> fetch(Collection<String> uris, Format format, Deps deps, Data data) throws ExporterDBException, ExporterOuputException, PostgresConnectionException;

	/**
	 * Single-URI counterpart returning the same map type as fetch. It offers no Deps or Data
	 * choice.
	 */
	public Map<String, RdfDocument> fetchFullClosure(String uri, Format format) throws ExporterDBException, ExporterOuputException, PostgresConnectionException;
	
	/**
	 * Returns all the namespaces that are contained in the specified namespace without any preinferaced triples
	 * 
	 * @param uri
	 * @return
	 * @throws gr.calmeria.ics.rdfsuite.services.exceptions.ExporterOuputException
	 * @throws gr.calmeria.ics.rdfsuite.services.exceptions.PostgresConnectionException
	 */
	public Collection<String> getDependentNamespaces(String uri) throws ExporterOuputException, PostgresConnectionException;
	
}
