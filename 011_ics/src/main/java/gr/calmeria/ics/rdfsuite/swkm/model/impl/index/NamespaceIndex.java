/*
 * Declares the triple store for one namespace, with the same contract as GraphspaceIndex. It adds
 * and removes triples as a TripleContainer, gets or creates class and property sub-indexes by URI,
 * and lists all classes and properties it holds.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl.index;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Triple;

import java.util.Collection;

/**
 * namespace stores all (inserted/read) resources (except schema?)
 */
public interface NamespaceIndex extends TripleContainer{

	/**
	 * Add triple=(subject,predicate,object)
	 * Start internal index on subject creation
	 * Add to internal index on predicate,object
	 */
	public IRDF_Triple add(IRDF_Triple triple);
	
	public boolean remove(IRDF_Triple triple);
	
	public ClassIndex getOrCreateClass(String classUri);
	
	public PropertyIndex getOrCreateProperty(String propertyUri);
	
	public Collection<IRDF_Class> getClasses();
	
	public Collection<IRDF_Property> getProperties();
}
