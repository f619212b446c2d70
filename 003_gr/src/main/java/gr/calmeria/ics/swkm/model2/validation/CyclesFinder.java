/*
 * Collects the cycles of a directed graph with a depth-first search that follows outgoing edges.
 * Each back edge met during execute adds one cycle path to a list, which is returned once the
 * search ends.
 */
package gr.calmeria.ics.swkm.model2.validation;

import gr.calmeria.ics.graph.Direction;
import gr.calmeria.ics.graph.InspectableGraph;
import gr.calmeria.ics.graph.algo.Dfs;
import gr.calmeria.ics.graph.path.Path;

import java.util.ArrayList;
import java.util.List;

public class CyclesFinder {

    private CyclesFinder() {
    }

    public static List<Path> findAllCycles(final InspectableGraph graph) {
        final AllCyclesFinderDfs dfs = new AllCyclesFinderDfs(graph);
        dfs.execute();
        return dfs.getCycle();
    }

    private static class AllCyclesFinderDfs extends Dfs {

        private List<Path> cycles = new ArrayList<>();

        AllCyclesFinderDfs(final InspectableGraph g) {
            super(g, Direction.OUT);
        }

        List<Path> getCycle() {
            return cycles;
        }

        boolean hasCycles() {
            return !cycles.isEmpty();
        }

        /**
         * Keeps the last size − find(tail) nodes of the path, the stretch from where find locates
         * the tail node up to the tail, as one cycle.
         */
        public boolean visitBackEdge(final Path path) {
            // Found a cycle!
            cycles.add(path.tailPath(path.size() - path.find(path.tailNode().asPath())));
            return false;
        }
    }
}
