/*
 * Solves through the MOSEK Java API. The writer's model is turned into column arrays, loaded into
 * a Task, given a quadratic objective when triplets exist, and optimized. The primal values are
 * then read into in.xx(). Positive entries are mapped back to the model's Variables through
 * posToVar, given their values and passed through the filter. Feasibility is judged only for
 * linear problems. MOSEK errors are printed, not thrown, and mark the result infeasible.
 */
package gr.calmeria.ics.optimization.solver.lp;

import gr.calmeria.ics.optimization.SolutionFilter.Filter;
import gr.calmeria.ics.optimization.format.lp.MosekInput;
import gr.calmeria.ics.optimization.format.lp.MosekWriter;
import gr.calmeria.ics.optimization.model.Solution;
import gr.calmeria.ics.optimization.model.Variable;

import java.util.HashSet;
import java.util.Set;

import mosek.ArrayLengthException;
import mosek.Env;
import mosek.Task;
import mosek.Warning;

public class Mosek implements LPSolver<MosekWriter> {

    /**
     * Reset at the start of each solve; only the linear branch and MOSEK errors change it
     * afterwards.
     */
    private boolean isFeasible = true;

    @Override
    public Solution solve(MosekWriter LPwriter, Filter filter) throws Exception {

        long start = System.currentTimeMillis();
        MosekInput in = LPwriter.convertToMosekStructures();
        System.out.println("convertToMosekStructures: " + ((System.currentTimeMillis() - start) / 1000.0));
        System.out.println("#var: " + in.NUMVAR());
        System.out.println("#con: " + in.NUMCON());
        start = System.currentTimeMillis();
        Env env = null;
        // One-element array used as an output parameter by getprimalobj, on both the linear and
        // the quadratic path.
        double[] objVal = new double[1];
        Task task = null;
        isFeasible = true;
        try {

            // Create the mosek environment
            env = new Env();

            // Initialize the environment
            env.init();

            // Create the optimization task
            task = new Task(env, in.NUMCON(), in.NUMVAR());

            // Give inputdata   
            task.inputdata(in.NUMCON(), in.NUMVAR(), in.c(), 0.0,
                    in.ptrb(), in.ptre(), in.asub(), in.aval(),
                    in.bkc(), in.blc(), in.buc(),
                    in.bkx(), in.blx(), in.bux());

            // Throughout solve, whether qsubi is empty is the test that separates the quadratic
            // path from the linear one.
            if (in.qsubi().length > 0) {

                task.putqobj(in.qsubi(), in.qsubj(), in.qval());
            }

            task.putobjsense(1);

            // Extra integer parameters, only when there is no quadratic objective
            if(in.qsubi().length == 0){
                task.putintparam(104, 5);

                task.putintparam(156, 1);
            }

            task.putintparam(69, 1);
            
            try {
                // Warnings are caught here so the solution is still read; other mosek.Exception
                // types go to the outer catch and skip the remaining steps.
                task.optimize();
            } catch (Warning e) {
                System.out.println("Mosek warning:");
                System.out.println(e.toString());
            }

            // Print a summary containing information
            // about the solution for debugging purposes
            task.solutionsummary(0);

            // Get the variable values of the solution
            if (in.qsubi().length > 0) {
                // Values are written into the in.xx() array, which the loop below reads after the
                // task has been disposed.
                task.getsolutionslice(0, 1, 0, in.NUMVAR(), in.xx());
                task.getprimalobj(0, objVal);
            } else {
                task.getsolutionslice(1, 1, 0, in.NUMVAR(), in.xx());
            }

            if (in.qsubi().length == 0) {
                int solutionType = 1;
                task.getprimalobj(solutionType, objVal);
                System.out.println("objVal: "+objVal[0]);

                int[] problemStatus = new int[2];
                int[] solutionStatus = new int[2];
                task.getsolutionstatus(solutionType,
                        problemStatus,
                        solutionStatus);

                // Only when both first status entries equal 1; any other outcome marks the result
                // infeasible.
                boolean isOptimal = (problemStatus[0] == 1 && solutionStatus[0] == 1);
                if (isOptimal) {
                    isFeasible = true;
                } else {
                    isFeasible = false;
                }
            }

        } catch (ArrayLengthException e) {
            System.out.println("Error: An array was too short");
            System.out.println(e.toString());
            isFeasible = false;

        } catch (mosek.Exception e) {
            System.out.println("An error or warning was encountered");
            System.out.println(e.getMessage());
            isFeasible = false;
        }

        // Dispose of task
        if (task != null) {
            // The task is released before the environment that created it.
            task.dispose();
        }
        // Dispose of environment
        if (env != null) {
            env.dispose();
        }

        System.out.println("Solve LP instance: " + ((System.currentTimeMillis() - start) / 1000.0));

        start = System.currentTimeMillis();
        Set<Variable> initialEdges = new HashSet<Variable>();

        for (int j = 0; j < in.NUMVAR(); j++) {
            double value = in.xx()[j];

            // Keeps values above 1e-15, e.g. 0.5 is kept while 0 and -1e-9 are dropped.
            if (value > 1e-15) {
                // Returns the model's own Variable object for column j, so setValue changes the
                // variables the caller holds.
                Variable v = in.posToVar().get(j);
                v.setValue(value);
                initialEdges.add(v);
            }
        }

        Set<Variable> edges = null;
        Solution solution = null;
        if (isFeasible) {
            edges = filter.filterVariables(initialEdges);
            solution = new Solution(new HashSet<Variable>(edges), filter.isIntegral(), objVal[0]);
        } else {
            // An infeasible result carries an empty set and Integer.MAX_VALUE as its objective.
            solution = new Solution(new HashSet<Variable>(), filter.isIntegral(), Integer.MAX_VALUE);
            System.out.println();
            System.out.println("The produced LP is Infeasible.");

        }
        System.out.println("Filter the solution: " + ((System.currentTimeMillis() - start) / 1000.0));
        return solution;
    }

    @Override
    public boolean isFeasible() {
        return this.isFeasible;

    }

}
