/*
 * Constants for the RDF vocabulary, each built by appending a local name to NS.
 */
package gr.calmeria.ics.rdfsuite.swkm.vocabulary;

public class RDFNS {

    /** The RDF namespace. */
    public static String NS = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

    /** {@code http://www.w3.org/1999/02/22-rdf-syntax-ns#type} */
    public final static String type = NS + "type";

    /** {@code http://www.w3.org/1999/02/22-rdf-syntax-ns#Property} */
    public final static String Property = NS + "Property";

    /** {@code http://www.w3.org/1999/02/22-rdf-syntax-ns#subject} */
    public final static String subject = NS + "subject";

    /** {@code http://www.w3.org/1999/02/22-rdf-syntax-ns#predicate} */
    public final static String predicate = NS + "predicate";

    /** {@code http://www.w3.org/1999/02/22-rdf-syntax-ns#object} */
    public final static String object = NS + "object";
}
