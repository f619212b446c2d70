package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterDBException;
import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterOuputException;
import gr.calmeria.ics.rdfsuite.services.exceptions.PostgresConnectionException;

import java.util.Collection;
import java.util.Map;

/**
 * Defines an Exporter which allows for retrieving RDF data
 */
public interface Exporter
{
    /**
     * Extracts from the repository a specified set of versions and returns them as rdf documents. 
     *
     * @param ids a collection of versions to extract from the repository
     * @param format the rdf format of the returned documents
     * @param deps the set of dependencies to consult upon extraction
     * @param data under which data paradigm (instances, schemas, both) to extract the content
     * @return a map from the version-ids to their extracted content
     * @throws ExporterDBException if reading from the repository fails
     * @throws ExporterOuputException if producing the output fails
     * @throws PostgresConnectionException if it was impossible to connect to the database
     */
    Map<String, RdfDocument> fetch(Collection<String> ids, Format format, Deps deps, Data data)
            throws ExporterDBException, ExporterOuputException, PostgresConnectionException;

    /**
     * Extracts from the repository the closure version of the specified version.
     *
     * @param id the id of the version
     * @param format the format of the rdf documents to be returned
     *
     * @return the closure of the specified version as rdf documents
     * @throws ExporterDBException if reading from the repository fails
     * @throws ExporterOuputException if producing the output fails
     * @throws PostgresConnectionException if it was impossible to connect to the database
     */
    Map<String,RdfDocument> fetchFullClosure(String id, Format format)
            throws ExporterDBException, ExporterOuputException, PostgresConnectionException;
}
