package gr.calmeria.ics.swkm.model2.event;

import gr.calmeria.ics.swkm.model2.Resource;
import gr.calmeria.ics.swkm.model2.Triple;

/**
 * Told of each triple that a model adds to or deletes from a named graph.
 */
public interface TripleListener {

    void onTripleAddition(Resource namedGraph, Triple triple);

    void onTripleDeletion(Resource namedGraph, Triple triple);
}
