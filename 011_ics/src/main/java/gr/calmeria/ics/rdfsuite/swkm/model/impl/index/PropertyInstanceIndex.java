/*
 * Adds to the ResourceIndex lookups the graphspaces in which this property instance occurs.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl.index;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Graphspace;

import java.util.Collection;

/**
 * Resource to property instance
 */
public interface PropertyInstanceIndex extends ResourceIndex {
	public Collection<IRDF_Graphspace> getGraphspaces();
	
}
