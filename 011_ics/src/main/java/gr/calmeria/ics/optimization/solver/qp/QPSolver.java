/*
 * Contract for solvers that take a QPWriter's problem, return a filtered Solution and report
 * feasibility.
 */
package gr.calmeria.ics.optimization.solver.qp;

import gr.calmeria.ics.optimization.SolutionFilter.Filter;
import gr.calmeria.ics.optimization.format.qp.QPWriter;
import gr.calmeria.ics.optimization.model.Solution;

public interface QPSolver <T extends QPWriter> {
	public Solution solve (T QPwriter, Filter solutionFilter) throws Exception;
	public boolean isFeasible ();
}
