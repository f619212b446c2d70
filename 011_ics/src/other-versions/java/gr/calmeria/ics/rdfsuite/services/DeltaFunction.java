package gr.calmeria.ics.rdfsuite.services;

/**
 * Encodes the various functions for computing diffs between two collections of versions.
 *
 * @see DiffGenerator#diff(java.util.Collection, java.util.Collection, DeltaFunction)
 */
public enum DeltaFunction
{
    /**
     * Extracts the set difference between the explicitly stated triples of two collections of versions.
     */
    Delta_explicit,
    /**
     * Extracts the set difference between the entire set of triples (i.e. including inferred triples)
     * of two collections of versions.
     */
    Delta_closure,
    /**
     * Extracts the set difference between individual knowledge-base instantiations.
     */
    Delta_dense,
    /**
     * Extracts the set difference between individual knowledge-base instantiations, taking into account schema evolution.
     */
    Delta_dense_and_closure
}
