/*
 * Depth-first search of a whole graph: starts from each node not yet reached, in the graph's order,
 * and follows the edges in the given direction, in the order they were added.
 */
package gr.calmeria.ics.graph.algo;

import gr.calmeria.ics.graph.Direction;
import gr.calmeria.ics.graph.InspectableGraph;
import gr.calmeria.ics.graph.Node;
import gr.calmeria.ics.graph.path.Path;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Dfs {

    private final InspectableGraph graph;
    private final Direction direction;
    private final Map<Node, List<Node>> next = new HashMap<Node, List<Node>>();
    private final Set<Node> reached = new HashSet<Node>();
    private final List<Node> stack = new ArrayList<Node>();
    private boolean stopped;

    protected Dfs(InspectableGraph graph, Direction direction) {
        this.graph = graph;
        this.direction = direction;
    }

    public void execute() {
        for (Node[] edge : graph.edges()) {
            if (direction == Direction.OUT) {
                List<Node> targets = next.get(edge[0]);
                if (targets == null) {
                    next.put(edge[0], targets = new ArrayList<Node>());
                }
                targets.add(edge[1]);
            }
        }
        for (Node node : graph.nodes()) {
            if (!stopped && !reached.contains(node)) {
                visit(node);
            }
        }
    }

    private void visit(Node node) {
        reached.add(node);
        stack.add(node);
        List<Node> targets = next.get(node);
        for (int i = 0; targets != null && i < targets.size() && !stopped; i++) {
            Node target = targets.get(i);
            if (stack.contains(target)) {
                List<Node> path = new ArrayList<Node>(stack);
                path.add(target);
                stopped = visitBackEdge(new Path(path));
            } else if (!reached.contains(target)) {
                visit(target);
            }
        }
        stack.remove(stack.size() - 1);
    }

    /**
     * Called for each edge back to a node on the current path, with that path followed by the
     * node; returning true ends the search.
     */
    public boolean visitBackEdge(Path path) {
        return false;
    }
}
