/*
 * Stand-in for the sampler library's power-law sampler (not served by any registry). sample draws
 * numValues values from the discrete power law P(k) ~ k^-exp on 1..maxValue. With validation on
 * it fits the draw through Distribution.checkForPL (log-log, normalized) and draws again until the
 * CCDF fit's ACC and its exponent, turned into a PMF exponent, are within the parameters' bounds;
 * after MAX_DRAWS draws it keeps the one with the best ACC. A draw of fewer than three distinct
 * values can't be fitted and is drawn again. The boolean and int arguments (false and 0 at every
 * call) are not used.
 */
package sampler;

import gr.calmeria.ics.RDFGenerator.utils.Utils;
import gr.calmeria.ics.distribution.Distribution;
import gr.calmeria.ics.distribution.FitStats;

import java.io.File;
import java.util.Arrays;
import java.util.Random;
import java.util.TreeMap;

public class Sampler {

    static final int MAX_DRAWS = 50;
    /** Seeded like the generators' own Random, so that a run can be repeated. */
    public static final Random random = new Random(1127);

    public static SampledBag sample(double exp, int numValues, int maxValue, boolean unused, Parameters p, int unusedToo) throws Exception {
        double[] cumulative = new double[Math.max(maxValue, 1)];
        double sum = 0;
        for (int k = 1; k <= cumulative.length; k++) {
            sum += Math.pow(k, -exp);
            cumulative[k - 1] = sum;
        }
        SampledBag best = null;
        for (int draw = 1; ; draw++) {
            TreeMap<Integer, Integer> valueFrequency = new TreeMap<Integer, Integer>();
            for (int i = 0; i < numValues; i++) {
                int pos = Arrays.binarySearch(cumulative, random.nextDouble() * sum);
                valueFrequency.merge((pos < 0 ? -pos - 1 : pos) + 1, 1, Integer::sum);
            }
            SampledBag bag = new SampledBag(valueFrequency);
            if (!p.isValidate()) {
                return bag;
            }
            if (valueFrequency.size() < 3) {
                if (draw == MAX_DRAWS) {
                    return check(best);
                }
                continue;
            }
            bag.fitStats = fit(valueFrequency, p, "PMF_" + exp + "_" + numValues + "_");
            double ACC = bag.fitStats.getCCDF().getACC();
            if (p.accepts(ACC, 1 - Utils.computeCRE(bag.fitStats.getCCDF().getExp(), exp, true))) {
                return bag;
            }
            if (best == null || ACC > best.fitStats.getCCDF().getACC()) {
                best = bag;
            }
            if (draw == MAX_DRAWS) {
                return best;
            }
        }
    }

    static SampledBag check(SampledBag best) {
        if (best == null) {
            throw new IllegalArgumentException("too few distinct values drawn to fit a power law");
        }
        return best;
    }

    /** Fits the values' PDF, CCDF and value-rank plot; scripts go to the sampler folder. */
    static FitStats fit(TreeMap<Integer, Integer> valueFrequency, Parameters p, String name) throws Exception {
        new File(p.getSamplerDir()).mkdirs();
        Distribution distribution = new Distribution(valueFrequency);
        distribution.setSchemaName(name);
        distribution.setLabel(name);
        distribution.setNormalization(true);
        return distribution.checkForPL(p.getPathOfGnuplotExecutable(), p.getSamplerDir() + name, true,
                p.isPlot(), p.isPlot(), p.isPlot());
    }
}
