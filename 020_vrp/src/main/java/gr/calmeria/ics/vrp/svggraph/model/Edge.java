package gr.calmeria.ics.vrp.svggraph.model;

/**
 * An object of this class corresponds to an edge of the given documents.
 */
public interface Edge {

    /**
     * Each edge links one source vertex to one target vertex.
     */
    public Vertex getSource();

    public Vertex getTarget();
}
