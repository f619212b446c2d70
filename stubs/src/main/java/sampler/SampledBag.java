/*
 * Stand-in for the sampler library's bag of drawn values (not served by any registry): each value
 * with how often it was drawn, in a live map that the generators edit, and the gnuplot fit of the
 * draw (null when the sampler was not asked to validate).
 */
package sampler;

import gr.calmeria.ics.distribution.FitStats;

import java.util.TreeMap;

public class SampledBag {

    private final TreeMap<Integer, Integer> valueFrequency;
    FitStats fitStats;

    SampledBag(TreeMap<Integer, Integer> valueFrequency) {
        this.valueFrequency = valueFrequency;
    }

    public TreeMap<Integer, Integer> getValueFrequency() {
        return valueFrequency;
    }

    public FitStats getFitStats() {
        return fitStats;
    }
}
