/*
 * Builds origin and destination adjacency lists from a solution's edge list. It turns per-class
 * degree values into a Distribution and fits a power law, writing CCDF and VR exponents and ACC to
 * an optional stream. With transitivity on, a class's value is the number of distinct nodes
 * reachable from it. Otherwise it is its in-degree plus out-degree, counting parallel edges.
 * validation must run first, because the degree getters, level computation and zero-percentage
 * methods all read the maps and literal set it builds.
 */
package gr.calmeria.ics.RDFGenerator.schema.Validation;

import gr.calmeria.ics.RDFGenerator.schema.Parameters;
import gr.calmeria.ics.RDFGenerator.schema.lp.LPModeling.Edge;
import gr.calmeria.ics.RDFGenerator.utils.Pair;
import gr.calmeria.ics.distribution.Distribution;
import gr.calmeria.ics.distribution.FitStat;
import gr.calmeria.ics.distribution.FitStats;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeSet;

/**
 * Computes degree distributions and metrics on the TR of schemas
 */
public class Validator {

    /**
     * Class count. Classes are nodes 0..N-1. Edge destinations above the class count are treated
     * as literals.
     */
    private int N = 0;
    /**
     * Lists rather than sets, so every parallel edge adds to a node's degree.
     */
    HashMap<Integer, ArrayList<Integer>> edgesFromOrigin = null;
    HashMap<Integer, ArrayList<Integer>> edgesFromDest = null;
    /**
     * These fields cache results of the no-argument getters. Each is computed on first request and
     * then reused.
     */
    Distribution outDegreeOfTC = null;
    Distribution outDegree = null;
    Distribution inDegreeOfTC = null;
    Distribution inDegree = null;

    Distribution totalDegree = null;
    Parameters parameters = null;
    /**
     * Fractions of all edges, set only by computeSelMultAttsPerc. They stay 0 until validation
     * runs with transitivity false.
     */
    private double selfLoopsPerc = 0;
    private double multArcsPerc = 0;
    private double attsPerc = 0;
    private HashSet<Integer> literalNodes = null;

    public Validator(Parameters parameters) {
        this.parameters = parameters;
        this.N = parameters.getNumOfClasses();
    }

    public FitStats validation(String label, ArrayList<Edge> TRofSolution, boolean transitivity, PrintStream statsStream) throws Exception {
        // Base name for the fit and plot output, formed by appending the label to the validation
        // path.
        String distrName = parameters.getPathOfValidation() + label;
        if (!transitivity) {
            computeSelMultAttsPerc(TRofSolution);
        }

        // The maps and literal set are replaced on every call. All later getters read the state
        // from the most recent call.
        edgesFromOrigin = new HashMap<Integer, ArrayList<Integer>>();
        edgesFromDest = new HashMap<Integer, ArrayList<Integer>>();
        literalNodes = new HashSet<Integer>();
        buildMaps(TRofSolution, edgesFromOrigin, transitivity, edgesFromDest, literalNodes);

        TreeSet<Integer> noZeros = new TreeSet<Integer>();
        noZeros.addAll(edgesFromOrigin.keySet());
        noZeros.addAll(edgesFromDest.keySet());

        Collection<Integer> values = new ArrayList<Integer>();

        // Example: edges 0→1, 0→1 and 2→0 give node 0 the value 3 without transitivity, and 1 with
        // it (reachable set {1}).
        for (int i = 0; i < N; i++) {
            HashSet<Integer> trDesc = new HashSet<Integer>();
            int value = 0;
            if (transitivity) {
                computeTC(i, trDesc, edgesFromOrigin, new HashSet<Integer>());

                value = trDesc.size();
            } else {
                ArrayList<Integer> dests = edgesFromOrigin.get(i);
                if (dests == null) {
                    dests = new ArrayList<Integer>();
                }
                value += dests.size();

                ArrayList<Integer> origins = edgesFromDest.get(i);
                if (origins == null) {
                    origins = new ArrayList<Integer>();
                }
                value += origins.size();

            }
            values.add(value);

        }

        Distribution distr;

        distr = new Distribution(values);
        distr.setLabel(label);
        distr.setNormalization(true);

        boolean plotPDF = false;
        boolean plotCCDF = false;
        boolean plotVR = false;
        // Plotting turns on CCDF and VR output only. PDF plotting is never requested.
        if (parameters.isPlot()) {
            plotCCDF = true;
            plotVR = true;
        }

        FitStats fitStats = distr.checkForPL(parameters.getPathOfGnuplotExecutable(), distrName, true, plotPDF, plotCCDF, plotVR, true);

        FitStat CCDF = fitStats.getCCDF();
        FitStat VR = fitStats.getVR();

        if (statsStream != null) {
            // Writes one tab-separated line: CCDF exponent, CCDF ACC, VR exponent, VR ACC.
            statsStream.println(CCDF.getExp() + "\t" + CCDF.getACC() + "\t" + VR.getExp() + "\t" + VR.getACC());
        }

        return fitStats;
    }

    private void buildMaps(ArrayList<Edge> TRofSolution, HashMap<Integer, ArrayList<Integer>> edgesFromOrigin,
            boolean transitivity, HashMap<Integer, ArrayList<Integer>> edgesFromDest, HashSet<Integer> literalNodes) {

        for (Edge e : TRofSolution) {
            Integer origin = e.getOrigin();
            Integer dest = e.getDest();

            ArrayList<Integer> dests = edgesFromOrigin.get(origin);
            if (dests == null) {
                dests = new ArrayList<Integer>();
            }
            dests.add(dest);
            edgesFromOrigin.put(origin, dests);

            ArrayList<Integer> origins = edgesFromDest.get(dest);
            if (origins == null) {
                origins = new ArrayList<Integer>();
            }
            origins.add(origin);
            edgesFromDest.put(dest, origins);

            // Any destination id above the class count is recorded as a literal node.
            if (dest > parameters.getNumOfClasses()) {
                literalNodes.add(dest);
            }
        }
    }

    private void computeSelMultAttsPerc(ArrayList<Edge> edges) {
        int self = 0;
        int mult = 0;
        int atts = 0;

        int total_mult = edges.size();

        HashMap<Pair, Integer> pairToFreq = new HashMap<Pair, Integer>();

        for (Edge e : edges) {
            int or = e.getOrigin();
            int dest = e.getDest();
            if (or == dest) {
                self++;
            }
            Pair pair = new Pair(or, dest);
            Integer freq = pairToFreq.get(pair);

            if (freq == null) {
                freq = 0;
            }
            ++freq;
            pairToFreq.put(pair, freq);

            if (dest > parameters.getNumOfClasses()) {

                atts++;
            }
        }
        // Every copy of a repeated pair is counted, not just the extras. For edges (0,1), (0,1)
        // and (2,2): self = 1 and mult = 2, giving fractions 1/3 and 2/3.
        for (Integer freq : pairToFreq.values()) {

            if (freq > 1) {
                mult += freq;
            }
        }
        // With an empty edge list, all three fractions become 0/0, which is NaN.
        selfLoopsPerc = (double) self / (double) edges.size();
        multArcsPerc = (double) mult / (double) edges.size();
        attsPerc = (double) atts / (double) edges.size();
    }

    /**
     * Depth-first search that collects every node reachable through the given map. Passing
     * edgesFromDest collects ancestors instead. The visited set ends recursion on cycles.
     */
    private void computeTC(int node, HashSet<Integer> trDesc, HashMap<Integer, ArrayList<Integer>> edges, HashSet<Integer> visited) {
        if (visited.contains(node)) {
            return;
        }
        visited.add(node);

        ArrayList<Integer> dests = edges.get(node);
        if (dests == null) {
            return;
        }

        trDesc.addAll(dests);

        for (Integer curDest : dests) {
            computeTC(curDest, trDesc, edges, visited);
        }
    }

    /**
     * Returns the longest chain below node along the map, and 0 for a node with no entry. Called
     * with edgesFromDest, it climbs toward origins. With 1→0 and 2→1, level(0) = 2. The visited
     * set holds only the nodes on the current path, so it ends recursion on cycles.
     */
    private int levelOfNode(int node, HashMap<Integer, ArrayList<Integer>> edges, HashSet<Integer> visited) {
        if (visited.contains(node)) {
            return 0;
        }
        visited.add(node);

        ArrayList<Integer> dests = edges.get(node);
        if (dests == null) {
            return 0;
        }

        int maxDescLevel = 0;
        for (Integer curDest : dests) {
            int curDescLevel = levelOfNode(curDest, edges, visited);
            if (curDescLevel >= maxDescLevel) {
                maxDescLevel = curDescLevel;
            }
        }
        visited.remove(node);
        return maxDescLevel + 1;
    }

    /**
     * Lazy accessor. It needs the maps from validation and caches the result.
     */
    public Distribution outDegreeOfTC() {
        if (outDegreeOfTC != null) {
            return outDegreeOfTC;
        }
        outDegreeOfTC = outDegree(true);
        return outDegreeOfTC;
    }

    public Distribution outDegree() {
        if (outDegree != null) {
            return outDegree;
        }
        outDegree = outDegree(false);
        return outDegree;
    }

    public Distribution inDegreeOfTC() {
        if (inDegreeOfTC != null) {
            return inDegreeOfTC;
        }
        inDegreeOfTC = inDegree(true);
        return inDegreeOfTC;
    }

    public Distribution inDegree() {
        if (inDegree != null) {
            return inDegree;
        }
        inDegree = inDegree(false);
        return inDegree;
    }

    /**
     * Same per-class sum as the non-transitive branch of validation, but without a label or
     * normalization.
     */
    public Distribution totalDegree() {
        if (totalDegree != null) {
            return totalDegree;
        }
        Collection<Integer> values = new ArrayList<Integer>();
        for (int i = 0; i < N; i++) {
            int value = 0;
            ArrayList<Integer> dests = edgesFromOrigin.get(i);
            if (dests == null) {
                dests = new ArrayList<Integer>();
            }
            value += dests.size();
            ArrayList<Integer> origins = edgesFromDest.get(i);
            if (origins == null) {
                origins = new ArrayList<Integer>();
            }
            value += origins.size();
            values.add(value);
        }
        totalDegree = new Distribution(values);
        return totalDegree;
    }

    /**
     * With transitivity, the value is the size of the reachable set; otherwise it is the number of
     * outgoing list entries.
     */
    public Distribution outDegree(boolean transitivity) {
        Collection<Integer> values = new ArrayList<Integer>();
        for (int i = 0; i < N; i++) {
            HashSet<Integer> trDesc = new HashSet<Integer>();
            int value = 0;
            if (transitivity) {
                computeTC(i, trDesc, edgesFromOrigin, new HashSet<Integer>());
                value = trDesc.size();
            } else {
                ArrayList<Integer> dests = edgesFromOrigin.get(i);
                if (dests == null) {
                    dests = new ArrayList<Integer>();
                }
                value += dests.size();
            }
            values.add(value);
        }
        return new Distribution(values);
    }

    public Distribution levelOfClasses() {
        Collection<Integer> values = new ArrayList<Integer>();
        for (int i = 0; i < N; i++) {
            int level = levelOfNode(i, edgesFromDest, new HashSet<Integer>());
            values.add(level);
        }
        return new Distribution(values);
    }

    /**
     * With transitivity, counts distinct ancestors by searching edgesFromDest.
     */
    public Distribution inDegree(boolean transitivity) {
        Collection<Integer> values = new ArrayList<Integer>();
        for (int i = 0; i < N; i++) {
            HashSet<Integer> trDesc = new HashSet<Integer>();
            int value = 0;
            if (transitivity) {
                computeTC(i, trDesc, edgesFromDest, new HashSet<Integer>());
                value = trDesc.size();
            } else {
                ArrayList<Integer> origins = edgesFromDest.get(i);
                if (origins == null) {
                    origins = new ArrayList<Integer>();
                }
                value += origins.size();
            }
            values.add(value);
        }
        return new Distribution(values);

    }

    /**
     * Either cached out-degree distribution serves here. A class reaches some node in the closure
     * exactly when it has at least one outgoing edge, so both have the same zero pattern.
     */
    public double zeroOutDegreePercentage() {
        if (outDegree != null) {
            return 1 - ((double) outDegree.getNoZeroPos()) / (outDegree.getBagSize());
        }
        if (outDegreeOfTC != null) {
            return 1 - ((double) outDegreeOfTC.getNoZeroPos()) / (outDegreeOfTC.getBagSize());
        }
        outDegree = outDegree(false);
        return 1 - ((double) outDegree.getNoZeroPos()) / (outDegree.getBagSize());

    }

    public double zeroInDegreePercentage() {
        if (inDegree == null) {
            inDegree = inDegree(false);
        }
        // Literal nodes lie outside 0..N-1 and are added to the numerator separately. For example,
        // bag size 100, getNoZeroPos 60 and 10 literals give 1 − 70/100 = 0.3. literalNodes is
        // null until validation runs.
        return 1 - ((double) (inDegree.getNoZeroPos() + literalNodes.size())) / (inDegree.getBagSize());

    }

    public double zeroTotalDegreePercentage() {
        if (totalDegree == null) {
            totalDegree = totalDegree();
        }
        // Same formula as zeroInDegreePercentage, applied to the total-degree distribution.
        return 1 - ((double) (totalDegree.getNoZeroPos() + literalNodes.size())) / (totalDegree.getBagSize());

    }

    public double getMultArcsPerc() {
        return multArcsPerc;
    }

    public double getSelfLoopsPerc() {
        return selfLoopsPerc;
    }

    /**
     * Returns attsPerc, the fraction of edges whose destination is a literal.
     */
    public double getAttsPercPerc() {
        return attsPerc;
    }
}
