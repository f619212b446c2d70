/*
 * A directed graph that nodes and edges are added to.
 */
package gr.calmeria.ics.graph;

public interface Graph {

    Node newNode(Object value);

    void newEdge(Node origin, Node dest);
}
