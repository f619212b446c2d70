/*
 * A graph whose nodes and edges can be read back, in the order they were added; an edge is the
 * pair {origin, dest}.
 */
package gr.calmeria.ics.graph;

import java.util.List;

public interface InspectableGraph {

    List<Node> nodes();

    List<Node[]> edges();
}
