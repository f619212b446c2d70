/*
 * Keeps a directed graph over nodes 0..N-1 in two forms: an adjacency matrix and per-node
 * successor and predecessor sets. Each added edge lowers residual out- and in-degree counters.
 * Closure degrees are found by depth-first search over the successor and predecessor sets.
 * writeResidualDegrees prints the target sequences, the closure-derived sequences and the residual
 * sequences side by side. The class also removes shortcut edges from a matrix in place. main only
 * assembles the file names and builds a reader.
 */
package gr.calmeria.ics.RDFGenerator.schema.Validation;

import gr.calmeria.ics.RDFGenerator.schema.lp.LPModeling.Edge;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.Vector;

/**
 *  Helper around the output of the simplex solver. Useful for debugging
 */
public class SimplexOutputReader {

    private String simplexOutputFile = null;
    private String simplexInputFile = null;
    private String sequencesFile = null;
    private String graphFile = null;
    /**
     * Node count. Every sequence and the matrix are indexed 0..N-1, and the printing and closure
     * loops run over exactly this range.
     */
    private int N = 0;
    private ArrayList<Integer> inDegreeSeq = null;
    private ArrayList<Integer> outDegreeSeq = null;
    private ArrayList<Integer> residualinDegreeSeq = null;
    private ArrayList<Integer> residualoutDegreeSeq = null;
    /**
     * edges[i][j] == 1 means an edge i→j. closesCycle and addRootEdges index it directly, so it
     * must be an N×N array before either is called.
     */
    private int[][] edges = null;
    /**
     * Successors of each node, filled by updateResidualDegreeSec. A missing key means the node has
     * no outgoing edges.
     */
    private HashMap<Integer, HashSet<Integer>> nodeToOutGoingEdges = new HashMap<Integer, HashSet<Integer>>();
    /**
     * Predecessors of each node, the mirror of nodeToOutGoingEdges. A missing key means no
     * incoming edges.
     */
    private HashMap<Integer, HashSet<Integer>> nodeToInGoingEdges = new HashMap<Integer, HashSet<Integer>>();

    private HashMap<Integer, HashSet<Edge>> nodeToPossibleInGoingEdges = new HashMap<Integer, HashSet<Edge>>();
    private HashMap<Integer, Integer> nodeToNeededInGoingEdges = new HashMap<Integer, Integer>();

    /**
     * A fixed seed makes java.util.Random produce the same sequence on every run.
     */
    private Random r = new Random(1127);

    public SimplexOutputReader(String simplexOutputFile, String graphFile, String simplexInputFile) {
        this.simplexOutputFile = simplexOutputFile;
        this.simplexInputFile = simplexInputFile;
        // String.replace swaps every ".lp" occurrence. "x_6.lp" becomes "x_6.seq", and a name
        // without ".lp" is left unchanged.
        this.sequencesFile = simplexInputFile.replace(".lp", ".seq");
        this.graphFile = graphFile;
        inDegreeSeq = new ArrayList<Integer>();
        outDegreeSeq = new ArrayList<Integer>();
    }

    //Maintain residual degree sequences after an edge in TR is added
    private void updateResidualDegreeSec(int from, int to) {
        // Both residual lists must already hold entries for from and to; otherwise get throws. The
        // counters drop on every call, even when the same edge is added twice.
        Integer oldOutDegree = residualoutDegreeSeq.get(from);
        residualoutDegreeSeq.set(from, oldOutDegree - 1);

        Integer oldInDegree = residualinDegreeSeq.get(to);
        residualinDegreeSeq.set(to, oldInDegree - 1);

        // Sets absorb a repeated edge, so the adjacency sets and the residual counters can
        // disagree after a duplicate add.
        HashSet<Integer> outGoingEdges = nodeToOutGoingEdges.get(from);
        if (outGoingEdges == null) {
            outGoingEdges = new HashSet<Integer>();
        }
        outGoingEdges.add(to);
        nodeToOutGoingEdges.put(from, outGoingEdges);

        HashSet<Integer> inGoingEdges = nodeToInGoingEdges.get(to);
        if (inGoingEdges == null) {
            inGoingEdges = new HashSet<Integer>();
        }
        inGoingEdges.add(from);
        nodeToInGoingEdges.put(to, inGoingEdges);
    }

    private void writeResidualDegrees(int[][] edges) throws Exception {
        // The report is written beside the solver output, with ".out" replaced by ".genSeq".
        String generatedSequencesFile = simplexOutputFile.replace(".out", ".genSeq");
        PrintStream printStream = new PrintStream(new FileOutputStream(generatedSequencesFile));
        String strOutDegreeSeq = "";
        String strInDegreeSeq = "";
        String strResidualOutDegreeSeq = "";
        String strResidualInDegreeSeq = "";
        // Each row joins N entries with two spaces. All four lists need at least N entries.
        for (int i = 0; i < N; i++) {
            strOutDegreeSeq += outDegreeSeq.get(i) + "  ";
            strInDegreeSeq += inDegreeSeq.get(i) + "  ";
            strResidualOutDegreeSeq += residualoutDegreeSeq.get(i) + "  ";
            strResidualInDegreeSeq += residualinDegreeSeq.get(i) + "  ";
        }

        // Closure degrees come from the successor and predecessor sets built by
        // updateResidualDegreeSec, not from the matrix.
        ArrayList<Integer> TCOutDegreeSequenceFromTRGraph = getTCDegreeSequenceFromTRGraph(edges, true);
        ArrayList<Integer> TCInDegreeSequenceFromTRGraph = getTCDegreeSequenceFromTRGraph(edges, false);
        String outDegreeSeqFromTRGraph = "";
        String inDegreeSeqFromTRGraph = "";

        for (int i = 0; i < N; i++) {
            outDegreeSeqFromTRGraph += TCOutDegreeSequenceFromTRGraph.get(i) + "  ";
            inDegreeSeqFromTRGraph += TCInDegreeSequenceFromTRGraph.get(i) + "  ";
        }

        // Each block has three rows in order: target sequence, closure degrees of the built graph,
        // and residual counts.
        printStream.println("Out-degree sequences");
        printStream.println(strOutDegreeSeq);
        printStream.println(outDegreeSeqFromTRGraph);
        printStream.println(strResidualOutDegreeSeq);
        printStream.println();
        printStream.println("In-degree sequences");
        printStream.println(strInDegreeSeq);
        printStream.println(inDegreeSeqFromTRGraph);
        printStream.println(strResidualInDegreeSeq);

        // Closing flushes the PrintStream. Without it, the report may be cut short.
        printStream.close();
    }

    private ArrayList<Integer> getTCDegreeSequenceFromTRGraph(int[][] edges, boolean out) {
        ArrayList<Integer> degreeSeq = new ArrayList<Integer>();
        if (out) {
            //For each node, find all outgoing nodes (descendants)
            for (int i = 0; i < N; i++) {
                HashSet<Integer> desc = new HashSet<Integer>();
                // A fresh visited set per start node keeps the counts independent. The cost is one
                // full traversal per node.
                findDescendantsOfNode(i, desc, new HashSet<Integer>());

                degreeSeq.add(desc.size());
            }
        } else {
            //For each node, find all ingoing nodes (ancestors)
            for (int i = 0; i < N; i++) {
                HashSet<Integer> anc = new HashSet<Integer>();
                findAncestorsOfNode(i, anc, new HashSet<Integer>());

                degreeSeq.add(anc.size());
            }
        }
        return degreeSeq;
    }

    //Find Descendants of node
    private void findDescendantsOfNode(int node, HashSet<Integer> desc, HashSet<Integer> visited) {
        // The visited check stops endless recursion on cycles. On a cycle the start node can count
        // itself: with 0→1 and 1→0, node 0 gets {1, 0}, size 2.
        if (visited.contains(node)) {
            return;
        }
        visited.add(node);

        HashSet<Integer> outGoingEdges = nodeToOutGoingEdges.get(node);

        if (outGoingEdges == null) {
            return;
        }

        // Direct successors are added before recursing. The set keeps nodes reached along several
        // paths from being counted twice.
        desc.addAll(outGoingEdges);

        for (Integer curDest : outGoingEdges) {
            findDescendantsOfNode(curDest, desc, visited);
        }
    }

    //Find Ancestors of node
    private void findAncestorsOfNode(int node, HashSet<Integer> anc, HashSet<Integer> visited) {
        // Same traversal as findDescendantsOfNode, following predecessors instead of successors.
        if (visited.contains(node)) {
            return;
        }

        visited.add(node);

        HashSet<Integer> inGoingEdges = nodeToInGoingEdges.get(node);

        if (inGoingEdges == null) {
            return;
        }

        anc.addAll(inGoingEdges);

        for (Integer curOrigin : inGoingEdges) {
            findAncestorsOfNode(curOrigin, anc, visited);
        }
    }

    //Check if addition of edge (i,j) closes a cycle
    private boolean closesCycle(int i, int j) {
        //Connect i -> j
        //If there is an edge j -> i then cycle exists
        if (reaches(j, i, new HashSet<Integer>())) {
            // Any path j→…→i in the matrix is found. For example, with 0→1 and 1→2, adding
            // 2→0 returns true.
            System.out.println("Edge (" + i + ", " + j + ") closes a cycle");
            return true;
        }
        return false;
    }

    //True if a path of one or more edges leads from node from to node to in the matrix
    private boolean reaches(int from, int to, HashSet<Integer> visited) {
        if (!visited.add(from)) {
            return false;
        }
        for (int k = 0; k < N; k++) {
            if (edges[from][k] == 1 && (k == to || reaches(k, to, visited))) {
                return true;
            }
        }
        return false;
    }

    private void addRootEdges(HashSet<Vector<Integer>> edgeSet) {
        // The scan keeps the last node whose target out-degree equals N−1. If no node matches,
        // node 0 is used.
        int nodeWithAppropOutDegree = 0;
        for (int i = 0; i < N; i++) {
            if (outDegreeSeq.get(i) == N - 1) {
                nodeWithAppropOutDegree = i;
            }
        }
        // j runs over every node except the root. edgeSet stores 1-based pairs, while the matrix and residuals use
        // 0-based indices. Root 0 yields [1,2]..[1,N]. Vector equality compares contents, so
        // repeated pairs collapse in the set.
        for (int j = 0; j < N; j++) {
            if (j == nodeWithAppropOutDegree) {
                continue;
            }
            Vector<Integer> edge = new Vector<Integer>();
            edge.add(nodeWithAppropOutDegree + 1);
            edge.add(j + 1);
            edgeSet.add(edge);
            edges[nodeWithAppropOutDegree][j] = 1;
            updateResidualDegreeSec(nodeWithAppropOutDegree, j);
        }
    }

    /**
     * Works in place on the matrix argument. Because edits are immediate, an edge cleared earlier
     * no longer acts as the middle step later. With 0→1, 1→2 and 0→2, the edge 0→2 is cleared. The
     * i != k check leaves self-loops alone.
     */
    public void transitiveReduction(int[][] edges) {
        //Drop edge i -> k whenever edges i -> j and j -> k exist
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                if ((i != j) && (edges[i][j] == 1)) {
                    for (int k = 0; k < N; k++) {
                        if (((j != k) && (i != k)) && (edges[j][k] == 1)) {
                            edges[i][k] = 0;
                        }
                    }
                }
            }
        }
    }

    static public void main(String[] args) throws Exception {

        double threshold = 0.55;
        String testName = "test_EasyTree";

        String simplexInputFile = "/home/user1/simplexInputGenerator/simplexInput/" + testName;
        String simplexOutputFile = "/home/user1/simplexInputGenerator/simplexOutput/" + testName;
        String graphFile = "/home/user1/simplexInputGenerator/graph/" + testName;
        int d = 6;
        // The graph name gets only the depth suffix. The solver names also get
        // "_true_edgeConstraint" with ".out" or ".lp".
        graphFile = graphFile + "_" + d;
        simplexOutputFile = simplexOutputFile + "_" + d;
        simplexInputFile = simplexInputFile + "_" + d;
        simplexOutputFile = simplexOutputFile + "_true_edgeConstraint.out";
        simplexInputFile = simplexInputFile + "_true_edgeConstraint.lp";

        // The constructor only stores the paths and allocates empty degree lists. No file is read
        // here.
        SimplexOutputReader creator = new SimplexOutputReader(simplexOutputFile, graphFile, simplexInputFile);
    }
}
