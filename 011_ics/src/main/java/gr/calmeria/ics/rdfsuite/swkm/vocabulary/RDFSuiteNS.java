/*
 * Namespace constants for the RDFSuite vocabulary, with Graph and LiteralType built by appending
 * to NS.
 */
package gr.calmeria.ics.rdfsuite.swkm.vocabulary;

public class RDFSuiteNS {
    public static String NS ="http://203.0.113.30:9090/RDF/rdfsuite.rdfs#";
    public final static String Graph =NS+"Graph";
    public final static String LiteralType =NS+"LiteralType";
}
