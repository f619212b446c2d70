package gr.calmeria.ics.vrp.svggraph.model;

import java.util.LinkedList;
import java.util.TreeMap;

/**
 * An object of this class corresponds to the UML diagram of the given documents. It is a kind of main class that keeps
 * information about vertices (classes, properties, leaves) and edges. You can say that is a sto that keeps information
 * until it is decided that they (information) should be saved as a svg.
 */
public interface Graph {

    /**
     * Vertices are kept in a TreeMap, so iteration follows sorted key order.
     */
    public void setVertices(TreeMap vertices);

    public TreeMap getVertices();

    public void setEdges(LinkedList edges);

    public LinkedList getEdges();

    /**
     * SvgGraph points this at itself on construction and again after reset.
     */
    public void setGraph(Graph graph);

    public Graph getGraph();

    public void addVertex(String id, Vertex vertex);

    public void addEdge(Edge edge);

    public void removeEdge(Edge edge);

    public Vertex getVertex(String id);

    public Object getObject(String key);

}
