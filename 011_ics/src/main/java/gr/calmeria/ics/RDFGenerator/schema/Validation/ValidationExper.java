/*
 * Runs timed generator experiments. Each method fills a Parameters object with a class count and
 * power-law exponents for descendants, total degree or both, selects solver 1 with validation on,
 * runs PoweRGen.generate and prints the wall-clock seconds. main sweeps the total-degree
 * experiment over growing class counts.
 */
package gr.calmeria.ics.RDFGenerator.schema.Validation;

import gr.calmeria.ics.RDFGenerator.schema.Parameters;
import gr.calmeria.ics.RDFGenerator.schema.PoweRGen;

public class ValidationExper {

    public static void experimentGs(int n) throws Exception {
        Parameters p = new Parameters();
        p.setNumOfClasses(n * 100);
        // Class count and depth grow with n, using integer division. For example, n = 10 gives
        // 1000 classes and depth 3 + 2 = 5.
        p.setDepth(3 + n / 4);
        double PMFExp = 2;
        // The VR exponent is derived as 1/(PMF exponent − 1), so a PMF exponent of 2 gives 1.0.
        double VRExp = 1 / (PMFExp - 1);
        p.setDescendantsPMFExp(PMFExp);
        p.setDescendantsVRExp(VRExp);
        p.setSolver(1);
        p.setValidate(true);
        p.setTaxonomy(true);

        PoweRGen powerGen = new PoweRGen();
        long start = System.currentTimeMillis();
        powerGen.generate(p, false);
        // Milliseconds are cast to double before dividing, so fractional seconds are kept.
        System.out.println("************** Total time: " + (double) (System.currentTimeMillis() - start) / 1000);
    }

    public static void experimentGp(int N) throws Exception {
        Parameters p = new Parameters();
        p.setNumOfClasses(N);
        // Each run uses twice as many properties as classes.
        p.setNumOfProps(2 * N);
        double PMFExp = 2;
        double VRExp = 1 / (PMFExp - 1);
        p.setTotalDegreePMFExp(PMFExp);
        p.setTotalDegreeVRExp(VRExp);
        p.setSolver(1);
        p.setValidate(true);
        p.setNoISA(true);

        PoweRGen powerGen = new PoweRGen();
        long start = System.currentTimeMillis();
        powerGen.generate(p, false);
        System.out.println("************** Total time: " + (double) (System.currentTimeMillis() - start) / 1000);
    }

    public static void experimentGsGp(double PMFExp) throws Exception {
        Parameters p = new Parameters();
        p.setNumOfClasses(300);
        p.setDepth(5);
        // A PMF exponent of exactly 1 makes this Infinity under double division.
        double VRExp = 1 / (PMFExp - 1);
        p.setDescendantsPMFExp(PMFExp);
        p.setDescendantsVRExp(VRExp);

        p.setNumOfProps(600);
        p.setTotalDegreePMFExp(PMFExp);
        p.setTotalDegreeVRExp(VRExp);
        p.setSolver(1);
        p.setValidate(true);

        PoweRGen powerGen = new PoweRGen();
        long start = System.currentTimeMillis();
        powerGen.generate(p, false);
        System.out.println("************** Total time: " + (double) (System.currentTimeMillis() - start) / 1000);
    }

    /**
     * Arguments, each optional: the first and last class count and the step; by default the
     * class counts run from 3500 to 4000 in steps of 100.
     */
    public static void main(String args[]) throws Exception {
        int from = args.length > 0 ? Integer.parseInt(args[0]) : 3500;
        int to = args.length > 1 ? Integer.parseInt(args[1]) : 4000;
        int step = args.length > 2 ? Integer.parseInt(args[2]) : 100;
        for (int i = from; i <= to; i += step) {
            experimentGp(i);
        }
    }
}
