/*
 * Contract for placing a graph's vertices and returning the placed graph.
 */
package gr.calmeria.ics.vrp.svggraph.layout;

import gr.calmeria.ics.vrp.svggraph.model.Graph;

public interface Layout {

    public Graph layout(Graph graph);
}
