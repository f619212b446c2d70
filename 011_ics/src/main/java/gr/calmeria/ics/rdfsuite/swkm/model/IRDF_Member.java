/*
 * A membership triple from a container subject that carries the member's int index.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;


public interface IRDF_Member extends IRDF_Triple{
 
    IRDF_Container getSubject();
    
    void setSubject(IRDF_Container subject);
    
    int getIndex();
    
    void setIndex(int index);
    
}
