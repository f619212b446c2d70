/*
 * A statement whose predicate is a property of a schema rather than of the RDF or RDF Schema
 * vocabulary; its object is a resource or a literal.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

public interface IRDF_PropertyInstance extends IRDF_Triple {
}
