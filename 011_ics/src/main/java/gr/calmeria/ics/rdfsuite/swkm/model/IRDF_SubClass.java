/*
 * An rdfs:subClassOf triple from a class to its superclass.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

public interface IRDF_SubClass extends IRDF_Subsumption {

    IRDF_Class getSubject();

    IRDF_Class getObject();
}
