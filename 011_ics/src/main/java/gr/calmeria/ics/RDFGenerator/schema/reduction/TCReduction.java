/*
 * Builds a linear program that picks edges between in-degree levels, where a node's level is its
 * Din value. The constructor groups node indices by level in ascending order, and the objective,
 * out-degree, in-degree and depth builders walk those groups, each weighting or counting edges
 * between neighbouring levels. Edges created by the out- and in-degree builders are collected in
 * vars, so buildRangeConstraints must run after them or it writes no edge constraints. Candidate
 * edges run from a node with more outgoing and fewer incoming edges to one with fewer outgoing and
 * more incoming.
 */
package gr.calmeria.ics.RDFGenerator.schema.reduction;

import gr.calmeria.ics.RDFGenerator.schema.lp.LPModeling.Edge;
import gr.calmeria.ics.optimization.format.Writer;
import gr.calmeria.ics.optimization.format.lp.LPWriter;
import gr.calmeria.ics.optimization.model.LinearConstraint;
import gr.calmeria.ics.optimization.model.LinearFunction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TCReduction extends Reduction {

    /**
     * Maps each in-degree value to the nodes that have it, iterated from lowest to highest.
     */
    protected TreeMap<Integer, HashSet<Integer>> levelToNodes = null;
    /**
     * Edges met by the degree builders; Edge equality keeps one entry per pair.
     */
    protected Set<Edge> vars = null;
    
    
    public TCReduction(ArrayList<Integer> Dout, ArrayList<Integer> Din) {
        super(Dout, Din);
        
        levelToNodes = new TreeMap<Integer, HashSet<Integer>>();
        for (int i = 0; i < N; i++) {
            // E.g. Din = [0, 1, 1, 2] gives {0: {0}, 1: {1, 2}, 2: {3}}.
            Integer level = Din.get(i);
            HashSet<Integer> nodesOfLevel = levelToNodes.get(level);
            if (nodesOfLevel == null) {
                nodesOfLevel = new HashSet<Integer>();
            }
            nodesOfLevel.add(i);
            // Needed when the set was just created; for an existing set this replaces it with
            // itself.
            levelToNodes.put(level, nodesOfLevel);
        }
        vars = new HashSet<Edge>();

    }

    @Override
    public void buildObjectiveFunction(LPWriter lpWriter) throws Exception {
        LinearFunction f = new LinearFunction();

        Set entries = levelToNodes.entrySet();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Integer level = (Integer) entry.getKey();

            HashSet<Integer> nodesOfLevel = (HashSet) entry.getValue();

            // Edges only go from level L to L+1, and each edge v->u is weighted Dout(u)+1, so a
            // target with Dout(u)=2 gets coefficient 3.
            HashSet<Integer> nodesOfNextLevel = levelToNodes.get(level + 1);
            if (nodesOfNextLevel == null) {
                continue;
            }

            Iterator innerIt = nodesOfLevel.iterator();
            while (innerIt.hasNext()) {
                Integer v = (Integer) innerIt.next();

                // Nodes with no outgoing edges contribute no terms.
                if (Dout.get(v) == 0) {
                    continue;
                }
                Iterator outerIt = nodesOfNextLevel.iterator();
                while (outerIt.hasNext()) {
                    Integer u = (Integer) outerIt.next();
                    Edge e = new Edge(v, u);
                    f.addLinearCoef(e, Dout.get(u) + 1);
                }
            }
        }

        lpWriter.writeObjectiveFunction(f);

    }

    @Override
    public void buildOutDegreeConstraints(Writer writer) throws Exception {
        Set entries = levelToNodes.entrySet();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Integer level = (Integer) entry.getKey();

            HashSet<Integer> nodesOfLevel = (HashSet) entry.getValue();

            HashSet<Integer> nodesOfNextLevel = levelToNodes.get(level + 1);
            if (nodesOfNextLevel == null) {
                continue;
            }

            Iterator innerIt = nodesOfLevel.iterator();
            while (innerIt.hasNext()) {
                Integer v = (Integer) innerIt.next();
                if (Dout.get(v) == 0) {
                    continue;
                }

                // Uses the same edges and weights as the objective, with Dout(v) as the right
                // side, so the two stay aligned.
                LinearConstraint constraint = new LinearConstraint(LinearConstraint.GEQ, LinearConstraint.OUTDEGREE);
                Iterator outerIt = nodesOfNextLevel.iterator();
                while (outerIt.hasNext()) {
                    Integer u = (Integer) outerIt.next();
                    Edge e = new Edge(v, u);
                    constraint.addLinearCoef(e, Dout.get(u) + 1);
                    // Recorded so that buildRangeConstraints later bounds this variable.
                    vars.add(e);
                }
                constraint.setb(Dout.get(v));
                writer.writeConstraint(constraint);
            }
        }
    }

    /**
     * Writes one constraint per node above the lowest level over edges from the nearest populated lower
     * level, then range constraints for every candidate pair not skipped by isRoot; unlike the
     * other builders it adds nothing to vars and prints each level's groups to standard output.
     */
    public void buildDepthConstraints(Writer writer) {
        Set entries = levelToNodes.entrySet();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Integer level = (Integer) entry.getKey();

            if (level == 0) {
                continue;
            }

            HashSet<Integer> nodesOfLevel = (HashSet) entry.getValue();
            HashSet<Integer> nodesOfPreviousLevel = levelToNodes.get(level - 1);

            // step down to the nearest lower level that has nodes
            for (int i = 1; nodesOfPreviousLevel == null && level - i >= levelToNodes.firstKey(); i++) {
                // With only levels 0 and 3, level 3 finds nothing at 2 or 1 and stops at i=3,
                // which is level 0.
                nodesOfPreviousLevel = levelToNodes.get(level - i);
            }
            if (nodesOfPreviousLevel == null) {
                continue;
            }

            System.out.println();
            System.out.println("level: " + level);
            System.out.println("nodesOfLevel: " + nodesOfLevel);
            System.out.println("nodesOfPreviousLevel: " + nodesOfPreviousLevel);

            Iterator innerIt = nodesOfLevel.iterator();
            while (innerIt.hasNext()) {
                Integer v = (Integer) innerIt.next();

                LinearConstraint constraint = new LinearConstraint(LinearConstraint.GEQ, LinearConstraint.DEPTH);
                Iterator outerIt = nodesOfPreviousLevel.iterator();
                while (outerIt.hasNext()) {
                    Integer u = (Integer) outerIt.next();
                    if (isCandidateEdge(u, v)) {

                        // Only a root u can trigger this, since v sits above level 0 and so has
                        // incoming edges.
                        if (isRoot(u, v)) {
                            continue;
                        }

                        Edge e = new Edge(u, v);
                        constraint.addLinearCoef(e, 1);
                    }
                }
                // Written even when no edge qualified, unlike the in-degree constraints.
                constraint.setb(1);
                writer.writeConstraint(constraint);
            }
        }

        for (int i = 0; i < N; i++) {
            if (isLeaf(i)) {
                continue;
            }
            for (int j = 0; j < N; j++) {
                if (i != j) {
                    if (isCandidateEdge(i, j)) {

                        if (isRoot(i, j)) {
                            continue;
                        }

                        buildRangeConstraint(writer, i, j);
                    }
                }
            }
        }
    }

    @Override
    public void buildInDegreeConstraints(Writer writer) throws Exception {
        Set entries = levelToNodes.entrySet();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Integer level = (Integer) entry.getKey();

            if (level == 0) {
                continue;
            }

            HashSet<Integer> nodesOfLevel = (HashSet) entry.getValue();
            // Unlike the depth constraints, only the level exactly one below is used.
            HashSet<Integer> nodesOfPreviousLevel = levelToNodes.get(level - 1);
            if (nodesOfPreviousLevel == null) {
                continue;
            }

            Iterator innerIt = nodesOfLevel.iterator();
            while (innerIt.hasNext()) {
                Integer v = (Integer) innerIt.next();

                LinearConstraint constraint = new LinearConstraint(LinearConstraint.GEQ, LinearConstraint.INDEGREE);
                Iterator outerIt = nodesOfPreviousLevel.iterator();
                while (outerIt.hasNext()) {
                    Integer u = (Integer) outerIt.next();
                    if (isCandidateEdge(u, v)) {
                        Edge e = new Edge(u, v);
                        constraint.addLinearCoef(e, 1);
                        vars.add(e);
                    }
                }
                // Right side 1 over the candidate edges from the previous level into v; skipped
                // when no candidate exists.
                constraint.setb(1);
                if (constraint.edgeToMultiplier().size() != 0) {
                    writer.writeConstraint(constraint);
                }
            }
        }
    }

    @Override
    protected boolean isCandidateEdge(int i, int j) {
        // E.g. u with Dout 3, Din 1 and v with Dout 1, Din 2 is a candidate; equal out-degrees
        // never are.
        if (Dout.get(i) > Dout.get(j) && Din.get(i) < Din.get(j)) {
            return true;
        }
        return false;
    }

    @Override
    public void buildRangeConstraints(Writer writer) {
        // Begin and end markers are written only for an LPWriter; other writers get the bare
        // constraints.
        if (writer instanceof LPWriter) {
            ((LPWriter) writer).beginOfRangeConstraints();
        }

        // Iterates in HashSet order, so range constraints come out in no fixed order.
        for (Edge e : vars) {

            // For non-negative degrees, edges from the builders end above level 0 and start at a
            // node with outgoing edges, so neither check fires for them.
            if (Din.get(e.getDest()) == 0) {
                throw new RuntimeException("e: " + e + " \n Din(" + e.getDest() + ")=0");
            }

            if (Dout.get(e.getOrigin()) == 0) {
                throw new RuntimeException("e: " + e + " \n Dout(" + e.getOrigin() + ")=0");
            }

            buildRangeConstraint(writer, e.getOrigin(), e.getDest());
        }

        if (writer instanceof LPWriter) {
            ((LPWriter) writer).writeEndSymbol();
        }
    }
}
