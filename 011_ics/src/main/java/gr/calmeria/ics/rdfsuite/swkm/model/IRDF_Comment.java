/*
 * A comment triple linking a subject resource to a literal object, both of which can be set.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;


public interface IRDF_Comment extends IRDF_Triple{

    
    IRDF_Resource getSubject();
    
    void setSubject(IRDF_Resource subject);
    
    
    IRDF_Literal getObject();
    
    void setObject(IRDF_Literal object);
    
    
}
