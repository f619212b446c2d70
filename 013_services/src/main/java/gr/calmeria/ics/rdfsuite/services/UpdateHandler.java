package gr.calmeria.ics.rdfsuite.services;

import java.util.List;

/**
 * Represents a SPARQL update query handler.
 * 
 *  Users can rely on the implementation to ignore unsupported queries.
 *  In this case, these will be considered valid arguments of this interface, and they will produce return values.
 *  However, these return values will be negative if the queries were not applied.
 *  
 *  Notice the the order the requests will be executed is the same as the one with which they were submitted.
 */
public interface UpdateHandler {

	/**
	 * Returns true if the update was supported and executed succesfully, else false.
	 * 
	 * update({@code updateQuery}) should behave exactly like {@link #updateMultiple(String...)} where
	 * {@code updateQuery} is specified as the only query term.
	 * @param updateQuery the update query to execute
	 * @return true if the update was supported and executed succesfully, else false
	 */
	public boolean update(String updateQuery);
	
	/**
	 * Takes multiple SPARQL update requests as strings and submits them in the order they were submitted.
	 * The result is the same (including side effects) as if executed by subsequently using update,
	 * for each request.
	 * 
	 * The returned list will have the same cardinality as the input collection.
	 * 
	 * For example, for a given {@code updateRequests} array, an equivalent implementation is:
	 * 
	 * for (int i = 0; i < updateRequests.length; i++)
	 *   results.add(i, this.update(updateRequests[i]));
	 * 
	 * 
	 * @param updateRequests The update requests to handle
	 * 
	 * @return The response produced by the execution of the requests. Notice that this implementation aims at proceeding
	 * in case one requst fails, so some requests may have succeded before an exception is raised
	 */
	public List<Boolean> updateMultiple(String ... updateRequests);
	
}
