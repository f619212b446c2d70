/*
 * A node of a graph, holding the value it was created with.
 */
package gr.calmeria.ics.graph;

public interface Node {

    Object getValue();
}
