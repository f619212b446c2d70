/*
 * Supplies the RDF Schema namespace and the URIs of the terms used here, such as domain, range,
 * subClassOf, subPropertyOf and the Class, Resource and Literal nodes, each parsed from the
 * namespace text followed by a local name.
 */
package gr.calmeria.ics.swkm.model2.vocabulary;

import gr.calmeria.ics.swkm.model2.Uri;

public final class RdfSchema {

    private RdfSchema() {
    }

    public static final Uri NAMESPACE = Uri.parse("http://www.w3.org/2000/01/rdf-schema#");
    public static final Uri DOMAIN = Uri.parse(NAMESPACE + "domain");
    public static final Uri RANGE = Uri.parse(NAMESPACE + "range");
    public static final Uri SUBCLASSOF = Uri.parse(NAMESPACE + "subClassOf");
    public static final Uri SUBPROPERTYOF = Uri.parse(NAMESPACE + "subPropertyOf");
    public static final Uri LITERAL = Uri.parse(NAMESPACE + "Literal");
    public static final Uri RESOURCE = Uri.parse(NAMESPACE + "Resource");
    public static final Uri CLASS = Uri.parse(NAMESPACE + "Class");
    public static final Uri COMMENT = Uri.parse(NAMESPACE + "comment");
}
