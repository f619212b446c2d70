/*
 * Carries two count tables: total degree to self loops, and a Pair of origin and destination
 * degrees to multiple arcs. The getters hand out the same maps, which RealizationCheck reads and
 * rescales in place.
 */
package gr.calmeria.ics.RDFGenerator.utils;

import java.util.HashMap;

public class SelfLoopsAndMultArcs {

	private HashMap<Integer, Integer> totalDegreeToSelfLoops = null;
	private HashMap<Pair, Integer> valuePairToMultArcs = null;

	public SelfLoopsAndMultArcs(HashMap<Integer, Integer> totalDegreeToSelfLoops, 
			HashMap<Pair, Integer> valuePairToMultArcs) {
		this.totalDegreeToSelfLoops = totalDegreeToSelfLoops;
		this.valuePairToMultArcs = valuePairToMultArcs;
	}

	public HashMap<Integer, Integer> getTotalDegreeToSelfLoops() {
		return totalDegreeToSelfLoops;
	}

	public HashMap<Pair, Integer> getValuePairToMultArcs() {
		return valuePairToMultArcs;
	}

}
