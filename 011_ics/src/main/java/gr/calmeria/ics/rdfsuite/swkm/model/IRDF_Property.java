/*
 * Read-side view of an RDF property: its subproperty triples in both directions, its domains
 * and ranges, and tests of its place in the hierarchy.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

import java.util.Collection;

public interface IRDF_Property extends IRDF_Schema_Resource<IRDF_Property, IRDF_SubProperty> {

    Collection<IRDF_SubProperty> getSuperPropertiesTriples();

    Collection<IRDF_SubProperty> getSubPropertiesTriples();

    /**
     * The classes named by the property's domain triples.
     */
    Collection getDomains();

    /**
     * The classes (literal types included) named by the property's range triples.
     */
    Collection getRanges();

    Collection<IRDF_Domain> getDomainsTriples();

    Collection<IRDF_Range> getRangesTriples();

    boolean isSubPropertyOf(IRDF_Model model, String uri);
}
