/*
 * A sequence of nodes of a graph, such as the nodes a search has walked through.
 */
package gr.calmeria.ics.graph.path;

import gr.calmeria.ics.graph.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Path {

    private final List<Node> nodes;

    public Path(List<Node> nodes) {
        this.nodes = Collections.unmodifiableList(new ArrayList<Node>(nodes));
    }

    public List<Node> nodes() {
        return nodes;
    }

    public int size() {
        return nodes.size();
    }

    public Node tailNode() {
        return nodes.get(nodes.size() - 1);
    }

    /**
     * The last n nodes.
     */
    public Path tailPath(int n) {
        return new Path(nodes.subList(nodes.size() - n, nodes.size()));
    }

    /**
     * The first position where the given path runs along this one, or -1.
     */
    public int find(Path path) {
        return Collections.indexOfSubList(nodes, path.nodes);
    }

    @Override
    public String toString() {
        List<Object> values = new ArrayList<Object>();
        for (Node n : nodes) {
            values.add(n.getValue());
        }
        return values.toString();
    }
}
