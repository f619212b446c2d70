/*
 * Read-side view of an RDF class: its subclass triples in both directions, either direct or all,
 * the properties it is a domain or range of, its instances, and tests of its place in the
 * hierarchy.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

import gr.calmeria.ics.rdfsuite.services.exceptions.LabelCreationException;

import java.util.Collection;

public interface IRDF_Class extends IRDF_Schema_Resource<IRDF_Class, IRDF_SubClass>{
    Collection<IRDF_SubClass> getSuperClassesTriples();
    
    Collection<IRDF_SubClass> getAllSuperClassesTriples();
    
    
    Collection<IRDF_SubClass> getSubClassesTriples();
    
    Collection<IRDF_SubClass> getAllSubClassesTriples();
    
    
    /**
     * Domain and range triples come back as raw collections, alongside the typed property
     * collections further down.
     */
    Collection getDomainOfTriples();
    
    Collection getRangeOfTriples();
    
    
    Collection<IRDF_Property> getDomainOf();
    
    
    Collection<IRDF_Property> getRangeOf();
    
    /**
     * Takes the model to search and a URI, whereas isDescendantOf takes a class object directly.
     */
    boolean isSubClassOf(IRDF_Model model, String uri);
    
    boolean isDescendantOf(IRDF_Class resource1);
    
    
    boolean isSuperClassOf(IRDF_Model model, String uri);
    
    
    /**
     * This is the only test here that can throw LabelCreationException.
     */
    boolean isAncestorOf(IRDF_Class resource1) throws LabelCreationException;
    
    boolean isDomainOf(String uri);
    
    boolean isRangeOf(String uri);
    
    Collection<IRDF_Type> getInstanceTriples();
    
    Collection<IRDF_Resource> getInstances();
    
    
}
