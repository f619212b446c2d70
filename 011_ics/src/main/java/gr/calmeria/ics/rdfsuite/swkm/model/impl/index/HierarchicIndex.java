/*
 * Declares the hierarchy view of a class or property: its direct parents and children, both of the
 * same type T, plus the domain and range statements attached to it.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl.index;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Domain;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Range;

import java.util.Collection;

/**
 * info on:
 * Direct super concept/s
 * Direct subconcept/s
 * Domains and ranges
 */
// T = Property or Class
public interface HierarchicIndex<T> {
	public Collection<T> getDirectAncestors();
	
	public Collection<T> getDirectDescendants();
		
	public Collection<IRDF_Domain> getDomains();

	public Collection<IRDF_Range> getRanges();
}
