/*
 * A domain triple whose subject is a property and whose object is a class.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;



public interface IRDF_Domain extends IRDF_Triple{
        
    IRDF_Property getSubject();
   
    IRDF_Class getObject();
    
    
}
