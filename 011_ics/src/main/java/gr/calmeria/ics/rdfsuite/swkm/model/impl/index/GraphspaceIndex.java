/*
 * Declares the triple store for one graphspace. Triples go in and out through the TripleContainer
 * operations declared again here. Class and property sub-indexes are fetched by URI, or created on
 * first request, and whole collections of classes and properties are also available.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl.index;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Triple;

import java.util.Collection;

/**
 * graphspace stores all (inserted/read) resources (except schema?)
 */
public interface GraphspaceIndex extends TripleContainer{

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
