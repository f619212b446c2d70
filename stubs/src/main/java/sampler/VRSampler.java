/*
 * Stand-in for the sampler library's value-rank sampler (not served by any registry): how many of
 * numOfClasses - 1 classes (the root aside) lie at each of depth ranks, so that the count at rank
 * r falls as r^-exp. Each rank gets one class; the others are drawn onto ranks with probability
 * ~ r^-exp. The bag holds each count with how many ranks have it. A draw that gives two ranks the
 * same count is drawn again (up to Sampler.MAX_DRAWS draws), since GsGenerator gives each distinct
 * count one level and would leave a level empty. With validation on, the draw is also repeated
 * until the value-rank fit's ACC and exponent are within the parameters' bounds (the best ACC after
 * Sampler.MAX_DRAWS draws); a draw of fewer than three distinct counts can't be fitted. The
 * boolean argument (false at the call) is not used.
 */
package sampler;

import gr.calmeria.ics.RDFGenerator.utils.Utils;

import java.util.TreeMap;

public class VRSampler {

    private final int depth, numOfClasses;
    private final double exp;
    private int sumOfSampledValues;

    public VRSampler(int depth, int numOfClasses, double exp) {
        this.depth = depth;
        this.numOfClasses = numOfClasses;
        this.exp = exp;
    }

    public SampledBag sample(boolean unused, Parameters p) throws Exception {
        double sum = 0;
        for (int r = 1; r <= depth; r++) {
            sum += Math.pow(r, -exp);
        }
        SampledBag best = null;
        for (int draw = 1; ; draw++) {
            int[] counts = new int[depth];
            for (int i = 0; i < numOfClasses - 1; i++) {
                int r = 0;
                if (i >= depth) {
                    double u = Sampler.random.nextDouble() * sum;
                    while (r < depth - 1 && (u -= Math.pow(r + 1, -exp)) > 0) {
                        r++;
                    }
                } else {
                    r = i;
                }
                counts[r]++;
            }
            TreeMap<Integer, Integer> valueFrequency = new TreeMap<Integer, Integer>();
            for (int count : counts) {
                valueFrequency.merge(count, 1, Integer::sum);
            }
            SampledBag bag = new SampledBag(valueFrequency);
            if (valueFrequency.size() < depth && draw < Sampler.MAX_DRAWS) {
                continue;
            }
            if (!p.isValidate()) {
                return keep(bag);
            }
            if (valueFrequency.size() < 3) {
                if (draw == Sampler.MAX_DRAWS) {
                    return keep(Sampler.check(best));
                }
                continue;
            }
            bag.fitStats = Sampler.fit(valueFrequency, p, "VR_" + exp + "_" + depth + "_");
            double ACC = bag.fitStats.getVR().getACC();
            if (p.accepts(ACC, 1 - Utils.computeCRE(bag.fitStats.getVR().getExp(), exp, false))) {
                return keep(bag);
            }
            if (best == null || ACC > best.fitStats.getVR().getACC()) {
                best = bag;
            }
            if (draw == Sampler.MAX_DRAWS) {
                return keep(best);
            }
        }
    }

    private SampledBag keep(SampledBag bag) {
        sumOfSampledValues = 0;
        for (java.util.Map.Entry<Integer, Integer> e : bag.getValueFrequency().entrySet()) {
            sumOfSampledValues += e.getKey() * e.getValue();
        }
        return bag;
    }

    public int getSumOfSampledValues() {
        return sumOfSampledValues;
    }
}
