/*
 * A reified statement, held as its rdf:subject, rdf:predicate and rdf:object triples.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

public interface IRDF_Statement extends IRDF_Resource {

    Object getObject();

    IRDF_Object getObjectTriple();

    IRDF_Property getPredicate();

    IRDF_Predicate getPredicateTriple();

    IRDF_Resource getSubject();

    IRDF_Subject getSubjectTriple();

    boolean valid();
}
