/*
 * Prunes variables in two bands: values at or above integralityThreshold are always kept, and
 * values below it survive only if they reach a uniform random draw. With the default 0.6, a value
 * of 0.7 always stays, while 0.4 stays only when the draw is at most 0.4. The integrality flag is
 * sticky across calls, and the input set is left untouched.
 */
package gr.calmeria.ics.optimization.SolutionFilter;

import gr.calmeria.ics.optimization.model.Variable;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class HybridFilter implements Filter {

    private double integralityThreshold = 0.6;
    private Random r = null;
    private int seed = 1127;
    private boolean isIntegral = true;

    public HybridFilter() {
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
            
            if (possibility < integralityThreshold) {
                // second remove values below the threshold that also lose against a random draw
                double rand = r.nextDouble();
                if (possibility < rand) {
                    edgesToBeRemoved.add(e);
                }
            }
        }
        Set<Variable> edges = new HashSet<Variable>();
        edges.addAll(initialEdges);
        edges.removeAll(edgesToBeRemoved);
        return edges;
    }

    public void setIntegralityThreshold(double integralityThreshold) {
        this.integralityThreshold = integralityThreshold;
    }

    public boolean isIntegral() {
        return isIntegral;
    }
}
