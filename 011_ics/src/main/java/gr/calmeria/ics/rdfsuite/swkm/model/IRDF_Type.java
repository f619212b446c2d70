/*
 * An rdf:type triple from a resource to its class.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

public interface IRDF_Type extends IRDF_Triple {

    IRDF_Resource getObject();

    void setObject(IRDF_Resource object);
}
