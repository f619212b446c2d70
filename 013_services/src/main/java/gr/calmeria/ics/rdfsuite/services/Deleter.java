/*
 * Declares two deletion operations on a collection of URIs, each returning a collection of
 * strings. The dependents variant also takes a Data switch and can additionally throw an output
 * exception.
 */
package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterDBException;
import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterOuputException;
import gr.calmeria.ics.rdfsuite.services.exceptions.PostgresConnectionException;

import java.util.Collection;

public interface Deleter {

	public Collection<String> delete(Collection<String> uris) throws PostgresConnectionException, ExporterDBException;

	public Collection<String> deleteWithDependents(Collection<String> uris, Data data) throws PostgresConnectionException, ExporterDBException, ExporterOuputException;
}
