/*
 * Declares the smallest mutable triple store: add returns an IRDF_Triple, and remove reports its
 * outcome as a boolean.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl.index;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Triple;

public interface TripleContainer {

	/**
	 * Add triple=(subject,predicate,object)
	 * Start internal index on subject creation
	 * Add to internal index on predicate,object
	 */
	public IRDF_Triple add(IRDF_Triple triple);
	
	public boolean remove(IRDF_Triple triple);

}
