/*
 * Holds a schema resource that acts as a proper ancestor together with an interval label; both are
 * set once in the constructor and only read afterwards.
 */
package gr.calmeria.ics.rdfsuite.vrp.label;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Schema_Resource;

public class ProperAncInfo {
	private IRDF_Schema_Resource properAnc;
	private IntervalLabel maxInterval;
	
	public ProperAncInfo(IRDF_Schema_Resource properAnc,
			IntervalLabel maxInterval) {
		super();
		this.properAnc = properAnc;
		this.maxInterval = maxInterval;
	}

	/**
	 * @return the maxInterval
	 */
	public IntervalLabel getMaxInterval() {
		return maxInterval;
	}

	/**
	 * @return the properAnc
	 */
	public IRDF_Schema_Resource getProperAnc() {
		return properAnc;
	}

}
