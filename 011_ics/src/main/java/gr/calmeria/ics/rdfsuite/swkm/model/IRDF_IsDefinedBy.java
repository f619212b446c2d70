/*
 * An isDefinedBy triple whose subject and object are both resources, each of which can be set.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;



public interface IRDF_IsDefinedBy extends IRDF_Triple{
    
    IRDF_Resource getSubject();
    
    void setSubject(IRDF_Resource subject);
    
    IRDF_Resource getObject();
    
    void setObject(IRDF_Resource object);
    
}
