/*
 * Holds the RDF namespace and the rdf:type and rdf:Property URIs as constants built from it, with
 * no instances.
 */
package gr.calmeria.ics.swkm.model2.vocabulary;

import gr.calmeria.ics.swkm.model2.Uri;

public final class Rdf {

    private Rdf() {
    }

    public static final Uri NAMESPACE = Uri.parse("http://www.w3.org/1999/02/22-rdf-syntax-ns#");
    public static final Uri TYPE = Uri.parse(NAMESPACE + "type");
    public static final Uri PROPERTY = Uri.parse(NAMESPACE + "Property");
}
