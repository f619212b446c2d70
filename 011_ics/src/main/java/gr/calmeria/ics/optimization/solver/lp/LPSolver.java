/*
 * Contract for LP back ends: solve takes a writer of type T and a filter and returns a Solution,
 * and isFeasible reports the state left by the latest solve.
 */
package gr.calmeria.ics.optimization.solver.lp;

import gr.calmeria.ics.optimization.SolutionFilter.Filter;
import gr.calmeria.ics.optimization.format.lp.LPWriter;
import gr.calmeria.ics.optimization.model.Solution;

public interface LPSolver<T extends LPWriter> {

    Solution solve(T LPwriter, Filter filter) throws Exception;

    boolean isFeasible();

}
