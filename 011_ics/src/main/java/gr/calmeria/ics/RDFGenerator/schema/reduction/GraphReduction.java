/*
 * Emits the constraints of a linear program whose variables are the directed edges between any two
 * distinct nodes, seeking edges that realize the given out- and in-degree lists. Every ordered
 * pair is a candidate and the objective has no terms. Nodes with out-degree zero (leaves) and
 * out-degree N-1 (roots) are handled apart: leaves never get outgoing variables, and in the
 * in-degree constraints a root's edge counts as already present and is subtracted from the target.
 */
package gr.calmeria.ics.RDFGenerator.schema.reduction;

import gr.calmeria.ics.RDFGenerator.schema.lp.LPModeling.Edge;
import gr.calmeria.ics.optimization.format.Writer;
import gr.calmeria.ics.optimization.format.lp.LPWriter;
import gr.calmeria.ics.optimization.model.LinearConstraint;
import gr.calmeria.ics.optimization.model.LinearFunction;

import java.util.ArrayList;

public class GraphReduction extends Reduction {

    public GraphReduction(ArrayList<Integer> Dout, ArrayList<Integer> Din) {
        super(Dout, Din);
    }

    @Override
    public void buildObjectiveFunction(LPWriter lpWriter) throws Exception {
        LinearFunction f = new LinearFunction();
        // No coefficients are added, so the written objective has no terms.
        lpWriter.writeObjectiveFunction(f);
    }

    @Override
    public void buildOutDegreeConstraints(Writer writer) throws Exception {

        for (int i = 0; i < N; i++) {
            if (isLeaf(i)) {
                continue;
            }
            LinearConstraint constraint = new LinearConstraint(LinearConstraint.EQ, LinearConstraint.OUTDEGREE);
            for (int j = 0; j < N; j++) {
                if (i != j) {
                    Edge e = new Edge(i, j);
                    constraint.addLinearCoef(e, 1);
                }
            }
            // The edges leaving i are tied to its out-degree as the right side.
            constraint.setb(Dout.get(i));
            if (constraint.edgeToMultiplier().size() != 0) {
                writer.writeConstraint(constraint);
            }
        }
    }

    @Override
    public void buildInDegreeConstraints(Writer writer) throws Exception {
        for (int i = 0; i < N; i++) {
            if (isRoot(i)) {
                continue;
            }
            // Each non-leaf root j already counts toward i's in-degree; e.g. Din(i)=3 with one
            // root leaves 2 to be met by variables from the other non-leaf nodes.
            int residualDegree = Din.get(i);
            LinearConstraint constraint = new LinearConstraint(LinearConstraint.EQ, LinearConstraint.INDEGREE);
            for (int j = 0; j < N; j++) {
                if (i != j && !isLeaf(j)) {
                    if (isRoot(j)) {
                        residualDegree--;
                    } else {
                        Edge e = new Edge(j, i);
                        constraint.addLinearCoef(e, 1);
                    }
                }
            }
            constraint.setb(residualDegree);
            // Skipped when roots alone cover the whole in-degree and no other edge can enter.
            if (residualDegree != 0 || constraint.edgeToMultiplier().size() != 0) {
                writer.writeConstraint(constraint);
            }
        }
    }

    @Override
    public void buildRangeConstraints(Writer writer) {
        if (writer instanceof LPWriter) {
            ((LPWriter) writer).beginOfRangeConstraints();
        }

        for (int i = 0; i < N; i++) {
            if (isLeaf(i)) {
                continue;
            }
            for (int j = 0; j < N; j++) {
                if (i != j) {

                    // Only destinations that have incoming edges get a range constraint.
                    if (Din.get(j) == 0) {
                        continue;
                    }

                    if (Din.get(j) == 0) {
                        throw new RuntimeException("e: (" + i + ", " + j +") \n Din(" + j + ")=0");
                    }
                    
                    if (Dout.get(i) == 0) {
                        throw new RuntimeException("e: (" + i + ", " + j +") \n Dout(" + i + ")=0");
                    }

                    buildRangeConstraint(writer, i, j);
                }
            }
        }

        if (writer instanceof LPWriter) {
            ((LPWriter) writer).writeEndSymbol();
        }
    }

    @Override
    public boolean isCandidateEdge(int i, int j) {
        // Every ordered pair counts as a candidate here.
        return true;
    }
}
