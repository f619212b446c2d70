/*
 * An rdf:predicate triple from a reified statement to the property it uses.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

public interface IRDF_Predicate extends IRDF_Triple {

    IRDF_Statement getSubject();

    void setSubject(IRDF_Statement subject);

    IRDF_Property getObject();

    void setObject(IRDF_Property object);
}
