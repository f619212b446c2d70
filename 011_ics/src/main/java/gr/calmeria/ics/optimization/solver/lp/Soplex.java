/*
 * Common base for soplex back ends. solve stores the writer, delegates the run to callLPSolver and
 * parses the returned text. Each line starting with "x" is tab-separated, with a name of the form
 * x<int>_<int> and its value in the third column. A line containing "LP is infeasible" clears the
 * feasibility flag. The LP file is deleted after parsing, whatever the outcome.
 */
package gr.calmeria.ics.optimization.solver.lp;

import gr.calmeria.ics.optimization.SolutionFilter.Filter;
import gr.calmeria.ics.optimization.format.lp.LPFormatWriter;
import gr.calmeria.ics.optimization.model.Solution;
import gr.calmeria.ics.optimization.model.Variable;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

public abstract class Soplex implements LPSolver<LPFormatWriter> {

    /**
     * Reset to true at the start of each parse and set to false when an infeasible result is seen,
     * so it reflects the most recent solve only.
     */
    private boolean isFeasible = true;
    private LPFormatWriter LPwriter = null;
    private boolean deleteInfeasibleInputFiles = true;

    public Soplex() {

    }

    /**
     * Solves via soplex the linear programming problem.
     *
     * @param LPwriter
     * @param filter
     */
    @Override
    public Solution solve(LPFormatWriter LPwriter, Filter filter) throws Exception {

        System.out.println();
        System.out.println();
        // Must be stored before parsing, because readOutputFile deletes the file through this
        // field.
        this.LPwriter = LPwriter;
        long start = System.currentTimeMillis();

        String LPoutput = callLPSolver(LPwriter);

        long end = System.currentTimeMillis() - start;
        System.out.println("LP solved in: " + (end / 1000.0));

        return readOutputFile(LPoutput, filter);
    }

    protected abstract String callLPSolver(LPFormatWriter LPwriter) throws Exception;

    /**
     * Parses the solver output into a solution.
     *
     * @param LPoutput
     * @param filter
     */
    private Solution readOutputFile(String LPoutput, Filter filter) throws Exception {
        BufferedReader bufr = new BufferedReader(new StringReader(LPoutput));
        isFeasible = true;
        Set<Variable> initialEdges = new HashSet<Variable>();
        String line = null;
        while ((line = bufr.readLine()) != null) {
            if (line.startsWith("x")) {
                // E.g. "x03_7\t…\t0.5" gives value 0.5 and a Variable named "x3_7", since parsing
                // drops leading zeros; malformed lines throw and abort solve.
                String[] ar = line.split("\t");
                double posibility = Double.parseDouble(ar[2]);
                
                String[] parameters = ar[0].split("_");
                int x = Integer.parseInt(parameters[0].substring(1));
                int y = Integer.parseInt(parameters[1]);
                
                // Fresh Variable objects, not the model's own, so they match model variables only
                // by name.
                Variable e = new Variable("x"+x+"_"+y, posibility);
                initialEdges.add(e);
            }

            // Checked on every line, including lines that start with "x".
            if (line.contains("LP is infeasible")) {
                isFeasible = false;
            }
        }
        bufr.close();

        Set<Variable> edges = null;
        Solution solution = null;
        if (isFeasible) {
            edges = filter.filterVariables(initialEdges);
            // The objective is Integer.MAX_VALUE in both branches, because the output is never
            // parsed for it.
            solution = new Solution(new HashSet<Variable>(edges), filter.isIntegral(), Integer.MAX_VALUE);
        } else {
            solution = new Solution(new HashSet<Variable>(), filter.isIntegral(), Integer.MAX_VALUE);
            System.out.println();
            System.out.println("The produced LP is Infeasible.");

        }

        // Runs after parsing on both the feasible and the infeasible path.
        LPwriter.getLPFile().delete();

                
        return solution;
    }

    @Override
    public boolean isFeasible() {
        return this.isFeasible;

    }

    public void deleteInfeasibleInputFiles(boolean deleteInfeasibleInputFiles) {
        this.deleteInfeasibleInputFiles = deleteInfeasibleInputFiles;
    }

}
