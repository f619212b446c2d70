package gr.calmeria.ics.vrp.svggraph.rdf;

import gr.calmeria.ics.vrp.svggraph.svg.SvgVertex;

import java.util.HashMap;

/**
 * An object of this class corresponds to a vertice of the given rdf files.
 */
public class RDFVertex extends SvgVertex {

    /**
     * Adds no state of its own to SvgVertex.
     */
    public RDFVertex(HashMap attributes) {
        super(attributes);
    }
}
