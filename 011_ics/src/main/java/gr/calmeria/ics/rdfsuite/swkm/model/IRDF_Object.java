/*
 * An rdf:object triple from a reified statement to that statement's object.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

public interface IRDF_Object extends IRDF_Triple {

    IRDF_Statement getSubject();

    void setSubject(IRDF_Statement subject);
}
