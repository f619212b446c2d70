/*
 * An rdfs:range triple from a property to a class.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

public interface IRDF_Range extends IRDF_Triple {

    IRDF_Property getSubject();

    IRDF_Class getObject();
}
