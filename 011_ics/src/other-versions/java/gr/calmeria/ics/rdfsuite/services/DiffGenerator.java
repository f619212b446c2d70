/*
 * Declares the single diff operation that turns two collections of version ids and a DeltaFunction
 * choice into one Delta.
 */
package gr.calmeria.ics.rdfsuite.services;

import java.util.Collection;

public interface DiffGenerator
{
    /**
     * Computes the delta between two collections of versions.
     * @param V1 the first collection of versions
     * @param V2 the second collection of versions
     * @param Deltafunction the function used to compute the delta
     * @return the computed delta
     */
    Delta diff(Collection<String> V1, Collection<String> V2, DeltaFunction Deltafunction);
}
