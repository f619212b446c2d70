package gr.calmeria.ics.vrp.corevrp.vocabulary;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The names of the RDF namespace that the parser, the model and the validator use. The namespace
 * can be changed at run time through setNS, which recomputes every name from it.
 */
public class rdf {

    public static String NS = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

    public static String RDF, Description, ID, about, bagID, resource, nodeID, datatype, parseType, li;
    public static String type, Property, Statement, subject, predicate, object, value;
    public static String Bag, Seq, Alt, List, first, rest, nil, XMLLiteral;

    /** The classes and the properties of the namespace, as full URIs. */
    public static ArrayList Classes, Properties;

    static {
        setNS(NS);
    }

    public static void setNS(String ns) {
        NS = ns;
        RDF = NS + "RDF";
        Description = NS + "Description";
        ID = NS + "ID";
        about = NS + "about";
        bagID = NS + "bagID";
        resource = NS + "resource";
        nodeID = NS + "nodeID";
        datatype = NS + "datatype";
        parseType = NS + "parseType";
        li = NS + "li";
        type = NS + "type";
        Property = NS + "Property";
        Statement = NS + "Statement";
        subject = NS + "subject";
        predicate = NS + "predicate";
        object = NS + "object";
        value = NS + "value";
        Bag = NS + "Bag";
        Seq = NS + "Seq";
        Alt = NS + "Alt";
        List = NS + "List";
        first = NS + "first";
        rest = NS + "rest";
        nil = NS + "nil";
        XMLLiteral = NS + "XMLLiteral";
        Classes = new ArrayList(Arrays.asList(new String[] {Property, Statement, Bag, Seq, Alt, List, XMLLiteral}));
        Properties = new ArrayList(Arrays.asList(new String[] {type, subject, predicate, object, value, first, rest}));
    }
}
