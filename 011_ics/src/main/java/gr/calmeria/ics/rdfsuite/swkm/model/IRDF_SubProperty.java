/*
 * An rdfs:subPropertyOf triple from a property to its superproperty.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

public interface IRDF_SubProperty extends IRDF_Subsumption {

    IRDF_Property getSubject();

    IRDF_Property getObject();
}
