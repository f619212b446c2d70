/*
 * Result of a solve: the variables kept with their values, whether the filter reports the result
 * as integral, and the objective value. The set is stored as given; both solvers pass a fresh
 * HashSet.
 */
package gr.calmeria.ics.optimization.model;

import java.util.Set;

public class Solution {

    private Set<Variable> vector = null;
    private boolean integral = false;
    private double objVal = 0.0;

    public Solution(Set<Variable> vector, boolean integral, double objVal) {
        this.vector = vector;
        this.integral = integral;
        this.objVal = objVal;
    }

    public double getObjVal() {
        return objVal;
    }
    
    public Set<Variable> getVector() {
        return vector;
    }

    public boolean isIntegral() {
        return integral;
    }
}
