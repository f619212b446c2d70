/*
 * Prunes variables deterministically, keeping exactly those whose value is at least
 * integralityThreshold and returning them in a new set without touching the input. It also
 * records, across calls, whether any value fell strictly between about zero and one.
 */
package gr.calmeria.ics.optimization.SolutionFilter;

import gr.calmeria.ics.optimization.model.Variable;

import java.util.HashSet;
import java.util.Set;

public class ThresholdFilter implements Filter {

    private double integralityThreshold = 0.6;    
    private boolean isIntegral = true;

    public Set<Variable> filterVariables(Set<Variable> initialEdges) {

        HashSet<Variable> edgesToBeRemoved = new HashSet<Variable>();
        for (Variable e : initialEdges) {

            // first check for a fractional value, ignoring tiny rounding errors
            Double possibility = e.getValue();

            if (isIntegral && (possibility > 0.0000000001 && possibility < 1.0)) {
                isIntegral = false;
            }

            // second remove the values that are less than the threshold
            if (possibility < integralityThreshold) {
                edgesToBeRemoved.add(e);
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
