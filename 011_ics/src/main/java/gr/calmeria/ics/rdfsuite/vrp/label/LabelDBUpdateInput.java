/*
 * Carries the result of an in-memory relabeling: a map from old to new interval labels, a limiting
 * interval and a maximum postorder, which labelHierarchies copies into the current mode's counter
 * when it is positive.
 */
package gr.calmeria.ics.rdfsuite.vrp.label;

import java.util.HashMap;

public class LabelDBUpdateInput {

	private HashMap<IntervalLabel, IntervalLabel> oldToNewLabels = null;
	private IntervalLabel limInterval = null;
	private int maxPost = 0;
	
	public LabelDBUpdateInput(
			HashMap<IntervalLabel, IntervalLabel> oldToNewLabels,
			IntervalLabel limInterval, int maxPost) {
		// The map is stored by reference, so later changes made through either reference are
		// visible to the other.
		this.oldToNewLabels = oldToNewLabels;
		this.limInterval = limInterval;
		this.maxPost = maxPost;
	}

	public IntervalLabel getLimInterval() {
		return limInterval;
	}
	
	public HashMap<IntervalLabel, IntervalLabel> getOldToNewLabels() {
		return oldToNewLabels;
	}

	/**
	 * @return the maxPost
	 */
	public int getMaxPost() {
		return maxPost;
	}

}
