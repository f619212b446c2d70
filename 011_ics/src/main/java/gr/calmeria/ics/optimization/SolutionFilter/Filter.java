/*
 * Contract for variable filters that also report whether every value seen was integral.
 */
package gr.calmeria.ics.optimization.SolutionFilter;

import gr.calmeria.ics.optimization.model.Variable;

import java.util.Set;

public interface Filter {
    
    Set<Variable> filterVariables(Set<Variable> vars);

    public boolean isIntegral();
}
