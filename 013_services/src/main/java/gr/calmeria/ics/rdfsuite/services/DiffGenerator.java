/*
 * Declares three diff overloads comparing two URI collections under a DeltaFunction. Each longer
 * overload adds one option: Deps, then BlankNodes.
 */
package gr.calmeria.ics.rdfsuite.services;

import java.util.Collection;

public interface DiffGenerator {

	public Delta diff (Collection<String> uris1, Collection<String> uris2, DeltaFunction function);
	
	public Delta diff (Collection<String> uris1, Collection<String> uris2, DeltaFunction function, Deps deps);
	
	public Delta diff (Collection<String> uris1, Collection<String> uris2, DeltaFunction function, Deps deps, BlankNodes blankNodes);
}
