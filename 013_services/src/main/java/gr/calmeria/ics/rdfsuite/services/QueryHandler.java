/*
 * Runs query strings and renders each result in the given Format.
 */
package gr.calmeria.ics.rdfsuite.services;

import java.util.List;

public interface QueryHandler {

	public String query(Format format, String query);
	
	public List<String> queryMultiple(Format format, String... queries);
}
