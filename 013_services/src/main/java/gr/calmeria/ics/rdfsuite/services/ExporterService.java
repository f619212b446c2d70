package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterServiceException;

import java.util.Collection;
import java.util.Map;

/**
 * Narrower form of Exporter: fetch takes no Deps or Data, and every failure surfaces as
 * ExporterServiceException.
 */
public interface ExporterService {

	/**
	 * Returns an RDF model as RDF document after contacting PostgreSQL.
	 * If any RDF model is not found, then an null element is inserted in on its place in the resulting collection.
	 *
	 * @param uris
	 * @param format
	 * @return
	 * @throws ExporterServiceException
	 */
	public Map<String, RdfDocument> fetch(Collection<String> uris, Format format) throws ExporterServiceException;

	public Collection<String> getDependentNamespaces(String uri) throws ExporterServiceException;
	
}
