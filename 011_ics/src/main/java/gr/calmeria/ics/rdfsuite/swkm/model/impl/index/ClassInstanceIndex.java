/*
 * Extends the ResourceIndex lookups with the property instances in which the resource is the
 * subject or the object, picked out by predicate URI.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl.index;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_PropertyInstance;

import java.util.Collection;

/**
 * Resource to class instance
 */
public interface ClassInstanceIndex extends ResourceIndex {
	public Collection<IRDF_PropertyInstance> getSubjectOf(String predicateUri);
	
	public Collection<IRDF_PropertyInstance> getObjectOf(String predicateUri);
	
}
