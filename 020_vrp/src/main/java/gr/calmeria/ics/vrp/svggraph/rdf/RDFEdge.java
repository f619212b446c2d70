package gr.calmeria.ics.vrp.svggraph.rdf;

import gr.calmeria.ics.vrp.svggraph.svg.SvgEdge;

import java.util.HashMap;

/**
 * An object of this class corresponds to an edge of the given rdf files.
 */
public class RDFEdge extends SvgEdge {

    /**
     * This form leaves the text list and CSS class unset.
     */
    public RDFEdge() {
        super();
    }

    /**
     * The map's "class" value becomes the edge's CSS class.
     */
    public RDFEdge(HashMap attributes) {
        super(attributes);
    }
}
