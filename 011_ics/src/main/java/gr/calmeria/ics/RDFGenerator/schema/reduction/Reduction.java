/*
 * Base for building linear-program constraints from a pair of degree lists, where entry i of Dout
 * and Din is node i's out- and in-degree. The constructor checks that the lists have equal length,
 * prints both sums if they differ, then keeps the lists and N for subclasses. Shared helpers
 * classify nodes as leaves or roots and write the pair of range constraints for one edge variable.
 */
package gr.calmeria.ics.RDFGenerator.schema.reduction;

import gr.calmeria.ics.RDFGenerator.schema.lp.LPModeling.Edge;
import gr.calmeria.ics.optimization.format.Writer;
import gr.calmeria.ics.optimization.format.lp.LPWriter;
import gr.calmeria.ics.optimization.model.LinearConstraint;

import java.util.ArrayList;

public abstract class Reduction {

    protected ArrayList<Integer> Dout = null;
    protected ArrayList<Integer> Din = null;
    protected int N = 0;
    public static final int LP = 0; //Linear Programming
    public static final int QP = 1; //Quadratic Programming

    public Reduction(ArrayList<Integer> Dout, ArrayList<Integer> Din) {
        if (Dout.size() != Din.size()) {
            throw new RuntimeException("Dout and Din must be of equal size. Dout.size(): " + Dout.size() + " Din.size(): " + Din.size());
        }
        // A sum mismatch is only reported on standard output; construction still completes.
        int sumOfDout = dSum(Dout);
        int sumOfDin = dSum(Din);
        if (sumOfDout != sumOfDin) {
            System.out.println("sumOfDout: " + sumOfDout);
            System.out.println("sumOfDin: " + sumOfDin);
        }

        this.Din = Din;
        this.Dout = Dout;
        N = Dout.size();
    }

    private int dSum(ArrayList<Integer> D) {
        int sum = 0;
        for (int i = 0; i < D.size(); i++) {
            sum += D.get(i);
        }
        return sum;
    }

    protected void buildRangeConstraint(Writer writer, int i, int j) {
        // Writes two constraints over the single variable x<i>_<j>, the first with right side 1.0
        // and the second with 0.0, in that order.
        LinearConstraint exist = new LinearConstraint(LinearConstraint.LEQ, LinearConstraint.RANGE);
        LinearConstraint possit = new LinearConstraint(LinearConstraint.GEQ, LinearConstraint.RANGE);

        Edge e = new Edge(i, j);
        exist.addLinearCoef(e, 1);
        exist.setb(1.0);

        possit.addLinearCoef(e, 1);
        possit.setb(0.0);
        writer.writeConstraint(exist);
        writer.writeConstraint(possit);
    }

    protected boolean isLeaf(int i) {
        if (Dout.get(i) == 0) {
            return true;
        }
        return false;
    }

    /**
     * True when i is a root or j has no incoming edges; callers skip such pairs.
     */
    protected boolean isRoot(int i, int j) {
        if (isRoot(i) || Din.get(j) == 0) {
            return true;
        }
        return false;
    }

    protected boolean isRoot(int i) {
        // A root points to every other node: with N=5 that means Dout(i)=4.
        if (Dout.get(i) == N - 1) {
            return true;
        }
        return false;
    }

    public abstract void buildObjectiveFunction(LPWriter lpWriter) throws Exception;

    public abstract void buildOutDegreeConstraints(Writer writer) throws Exception;

    public abstract void buildInDegreeConstraints(Writer writer) throws Exception;

    public abstract void buildRangeConstraints(Writer writer) throws Exception;

    protected abstract boolean isCandidateEdge(int i, int j);
}
