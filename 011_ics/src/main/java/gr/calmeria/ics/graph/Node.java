/*
 * A node of a graph, holding the value it was created with.
 */
package gr.calmeria.ics.graph;

import gr.calmeria.ics.graph.path.Path;

import java.util.Collections;

public interface Node {

    Object getValue();

    /**
     * The path of this node alone.
     */
    default Path asPath() {
        return new Path(Collections.singletonList(this));
    }
}
