/*
 * An rdf:subject triple from a reified statement to that statement's subject.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

public interface IRDF_Subject extends IRDF_Triple {

    IRDF_Statement getSubject();

    void setSubject(IRDF_Statement subject);

    IRDF_Resource getObject();

    void setObject(IRDF_Resource object);
}
