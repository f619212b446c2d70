/*
 * Prunes variables by randomized rounding: each value is compared with a fresh uniform draw, and
 * the variable survives only if its value reaches the draw, so a value of 0.3 survives about 30%
 * of the time. The integrality flag is sticky across calls: once any value lies strictly between
 * about zero and one, it stays false for the object's lifetime.
 */
package gr.calmeria.ics.optimization.SolutionFilter;

import gr.calmeria.ics.optimization.model.Variable;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class DiceFilter implements Filter {

    private Random r = null;
    /**
     * Fixed seed, so every new filter produces the same sequence of draws.
     */
    private int seed = 1127;
    private boolean isIntegral = true;

    public DiceFilter() {
        r = new Random(seed);
    }

    public Set<Variable> filterVariables(Set<Variable> initialEdges) {

        HashSet<Variable> edgesToBeRemoved = new HashSet<Variable>();
        for (Variable e : initialEdges) {

            // first check for a fractional value, ignoring tiny rounding errors
            Double possibility = e.getValue();

            if (isIntegral && (possibility > 0.0000000001 && possibility < 1.0)) {
                isIntegral = false;
            }
                        
            // second remove the values that are less than a random draw
            double rand = r.nextDouble();
            if (possibility < rand) {
                edgesToBeRemoved.add(e);
            }
        }
        Set<Variable> edges = new HashSet<Variable>();
        edges.addAll(initialEdges);
        edges.removeAll(edgesToBeRemoved);
        return edges;
    }

    public boolean isIntegral() {
        return isIntegral;
    }
}
