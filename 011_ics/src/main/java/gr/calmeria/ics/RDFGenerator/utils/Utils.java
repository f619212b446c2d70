/*
 * Static helpers for the generator. They map between LP variable names of the form "x<i>_<j>" and
 * Edge objects, and score fitted power-law exponents against target exponents. They average
 * per-graph CCDF and VR fit statistics into a PMF/VR pair of Divergency results and print that
 * pair to report streams. They also pop the smallest or largest key from a TreeMap used as a
 * value-to-count multiset.
 */
package gr.calmeria.ics.RDFGenerator.utils;

import gr.calmeria.ics.RDFGenerator.schema.Validation.Divergency;
import gr.calmeria.ics.RDFGenerator.schema.lp.LPModeling.Edge;
import gr.calmeria.ics.distribution.Distribution;
import gr.calmeria.ics.distribution.FitStat;
import gr.calmeria.ics.distribution.FitStats;
import gr.calmeria.ics.optimization.model.Variable;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TreeMap;

public class Utils {

    public static ArrayList<Edge> varToEdge(Set<Variable> edges) {
        ArrayList<Edge> res = new ArrayList<>();
        for (Variable v : edges) {
            Edge e = varToEdge(v);
            res.add(e);
        }
        return res;
    }

    /**
     * Builds the variable name read back by varReprAsIntegerPair, e.g. (3, 7) gives "x3_7".
     */
    public static String IntegerPairAsVarRepr(Integer i, Integer j) {
        return "x" + i + "_" + j;
    }

    public static int[] varReprAsIntegerPair(String repr) {
        // Removes every 'x' and splits on '_', so "x3_7" yields {3, 7}; non-numeric parts throw
        // NumberFormatException and a missing '_' throws ArrayIndexOutOfBoundsException.
        String reprWithoutX = repr.replace("x", "");
        String[] parameters = reprWithoutX.split("_");
        int res[] = new int[2];
        res[0] = Integer.parseInt(parameters[0]);
        res[1] = Integer.parseInt(parameters[1]);
        return res;
    }

    public static Edge varToEdge(Variable v) throws NumberFormatException {
        int res[] = varReprAsIntegerPair(v.getRepr());
        return new Edge(res[0], res[1]);
    }

    /**
     * Returns 1 minus the relative error of the fitted exponent against givenExp. With conversion,
     * exp = -1.5 becomes 2.5, and against givenExp 2.5 the score is 1.
     */
    public static double computeCRE(double exp, double givenExp, boolean needsConvertion) {
        double properExp = 0.0;

        if (needsConvertion) {
            properExp = Utils.convertCCDFToPDFExponent(exp);
        } else {
            properExp = -1.0 * exp;
        }
        return 1 - (Math.abs((givenExp - properExp)) / givenExp);
    }

    public static double convertCCDFToPDFExponent(double CCDFExp) {
        //we need this function to correct the CCDF exp
        return -1.0 * CCDFExp + 1.0;
    }

    public static ArrayList<Divergency> computeDivergence(ArrayList<FitStats> stats, double givenPMFExp, double givenVRExp) {
        Collection graphPDFExpCol = new ArrayList(); //per graph PMF/PDF exponenet
        Collection graphPDFACCCol = new ArrayList(); //per graph PMF/PDF ACC
        Collection graphVRExpCol = new ArrayList(); //per graph VR exponenet
        Collection graphVRACCCol = new ArrayList(); //per graph VR ACC
        for (FitStats f : stats) {
            FitStat CCDF = f.getCCDF();
            FitStat VR = f.getVR();

            // CCDF exponents are shifted into PDF exponents, while VR exponents below are only
            // negated.
            graphPDFExpCol.add(Utils.convertCCDFToPDFExponent(CCDF.getExp()));
            graphPDFACCCol.add(CCDF.getACC());

            graphVRExpCol.add(-1.0 * VR.getExp());
            graphVRACCCol.add(VR.getACC());

        }
        double avgPMFGenExp = computeMean(graphPDFExpCol);
        double avgPMFACC = computeMean(graphPDFACCCol);
        double avgVRExp = computeMean(graphVRExpCol);
        double avgVRACC = computeMean(graphVRACCCol);

        // List order matters: index 0 holds the PMF divergency and index 1 the VR one, which
        // reportDivergencies relies on.
        Divergency PMFDiverg = new Divergency(givenPMFExp);
        PMFDiverg.setAvgGenExp(avgPMFGenExp);
        PMFDiverg.setAvgACC(avgPMFACC);

        Divergency VRDiverg = new Divergency(givenVRExp);
        VRDiverg.setAvgGenExp(avgVRExp);
        VRDiverg.setAvgACC(avgVRACC);

        ArrayList<Divergency> div = new ArrayList(2);
        div.add(PMFDiverg);
        div.add(VRDiverg);
        return div;
    }

    private static double computeMean(Collection col) {
        Distribution distr = new Distribution(col);
        return distr.getMean();
    }

    /*
    * Removes minimum element from the TreeMap
     */
    public static Integer getMin(TreeMap<Integer, Integer> descendants) {
        // Keys are values and map values are their counts; firstKey throws NoSuchElementException
        // on an empty map.
        Integer min = descendants.firstKey();
        int freq = descendants.get(min);

        // Drops the key once its last copy is taken, so firstKey never returns a key with count
        // zero. For example, {2=1, 5=3} becomes {5=3} and 2 is returned.
        if (--freq == 0) {
            descendants.remove(min);
        } else {
            descendants.put(min, freq);
        }

        return min;
    }

    /*
    * Removes maximum element from the TreeMap
     */
    public static Integer getMax(TreeMap<Integer, Integer> descendants) {
        // Mirror of getMin: {2=1, 5=3} yields 5 and leaves {2=1, 5=2}.
        Integer min = descendants.lastKey();
        int freq = descendants.get(min);

        if (--freq == 0) {
            descendants.remove(min);
        } else {
            descendants.put(min, freq);
        }

        return min;
    }

    /**
     * Writes one line per stream, the PMF divergency then the VR divergency, separated by a tab.
     */
    public static void reportDivergencies(double PMFExp, double VRExp, PrintStream graphStatsStream, PrintStream seqStatsStream, ArrayList<FitStats> graphStats, ArrayList<FitStats> seqStats) {
        ArrayList<Divergency> seqDiverg = computeDivergence(seqStats, PMFExp, VRExp);
        ArrayList<Divergency> graphDiverg = computeDivergence(graphStats, PMFExp, VRExp);

        //report results
        graphStatsStream.println(graphDiverg.get(0).toString() + "\t" + graphDiverg.get(1).toString());
        seqStatsStream.println(seqDiverg.get(0).toString() + "\t" + seqDiverg.get(1).toString());
    }

}
