/*
 * An rdfs:seeAlso triple from a resource to another.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

public interface IRDF_SeeAlso extends IRDF_Triple {

    IRDF_Resource getObject();

    void setObject(IRDF_Resource object);
}
