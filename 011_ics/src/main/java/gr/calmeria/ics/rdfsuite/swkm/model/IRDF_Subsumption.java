/*
 * A subClassOf or subPropertyOf triple: the subject is the narrower resource, the object the
 * broader one.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

public interface IRDF_Subsumption extends IRDF_Triple {
}
