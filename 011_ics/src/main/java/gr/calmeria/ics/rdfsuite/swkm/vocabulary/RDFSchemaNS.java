/*
 * Constants for the RDF Schema vocabulary, each built by appending a local name to NS. Factories
 * build the built-in RDFS classes and properties for a model. get_Classes and get_Properties
 * create fresh RDF_Class and RDF_Property objects tied to the model's namespace for NS, and return
 * them in maps keyed by URI. init_all merges both maps and adds a class for genID1. Every call
 * creates new objects, so separate calls never share instances.
 */
package gr.calmeria.ics.rdfsuite.swkm.vocabulary;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Property;

import java.util.HashMap;

public class RDFSchemaNS {

    /** The schema namespace. */
    public static String NS = "http://www.w3.org/2000/01/rdf-schema#";

    /** {@code http://www.w3.org/2000/01/rdf-schema#Class} */
    public final static String Class = NS + "Class";

    /** {@code http://www.w3.org/2000/01/rdf-schema#subClassOf} */
    public final static String subClassOf = NS + "subClassOf";

    /** {@code http://www.w3.org/2000/01/rdf-schema#subPropertyOf} */
    public final static String subPropertyOf = NS + "subPropertyOf";

    /** {@code http://www.w3.org/2000/01/rdf-schema#domain} */
    public final static String domain = NS + "domain";

    /** {@code http://www.w3.org/2000/01/rdf-schema#range} */
    public final static String range = NS + "range";

    /** {@code http://www.w3.org/2000/01/rdf-schema#comment} */
    public final static String comment = NS + "comment";

    /** {@code http://www.w3.org/2000/01/rdf-schema#label} */
    public final static String label = NS + "label";

    /** {@code http://www.w3.org/2000/01/rdf-schema#seeAlso} */
    public final static String seeAlso = NS + "seeAlso";

    /** {@code http://www.w3.org/2000/01/rdf-schema#isDefinedBy} */
    public final static String isDefinedBy = NS + "isDefinedBy";

    /** {@code http://www.w3.org/2000/01/rdf-schema#Literal} */
    public final static String Literal = NS + "Literal";

    /** {@code http://www.w3.org/2000/01/rdf-schema#Container} */
    public final static String Container = NS + "Container";

    /** {@code http://www.w3.org/2000/01/rdf-schema#ContainerMembershipProperty} */
    public final static String ContainerMembershipProperty = NS + "ContainerMembershipProperty";

    /** {@code http://www.w3.org/2000/01/rdf-schema#member} */
    public final static String member = NS + "member";

    /** {@code http://www.w3.org/2000/01/rdf-schema#Resource} */
    public final static String Resource = NS + "Resource";

    /** {@code http://www.w3.org/2000/01/rdf-schema#ConstraintResource} */
    public final static String ConstraintResource = NS + "ConstraintResource";

    /** {@code http://www.w3.org/2000/01/rdf-schema#ConstraintProperty} */
    public final static String ConstraintProperty = NS + "ConstraintProperty";

    /** {@code http://www.w3.org/2000/01/rdf-schema#Datatype} */
    public final static String Datatype = NS + "Datatype";

    /** {@code http://www.w3.org/2000/01/rdf-schema#genID:1} */
    public final static String genID1 = NS + "genID:1";

    /**
     * Returns a raw map from URI to IRDF_Class holding eight built-in classes. The model must be
     * an RDF_Model, or the cast throws ClassCastException.
     */
    public static HashMap get_Classes(IRDF_Model model) {

        HashMap<String,IRDF_Class> AL = new HashMap<String,IRDF_Class>();
        IRDF_Class clz;
        // Each class is built from its full URI and the model's namespace for NS, then stored
        // under its own getURI.
        clz = new RDF_Class(Resource, ((RDF_Model)model).getNamespace(NS));
        // Keying by URI means a repeated URI would replace the earlier entry; the eight URIs used
        // here all differ.
        AL.put(clz.getURI(), clz);
        clz = new RDF_Class(Class, ((RDF_Model)model).getNamespace(NS));
        AL.put(clz.getURI(), clz);
        clz = new RDF_Class(ConstraintResource, ((RDF_Model)model).getNamespace(NS));
        AL.put(clz.getURI(), clz);
        clz = new RDF_Class(ConstraintProperty, ((RDF_Model)model).getNamespace(NS));
        AL.put(clz.getURI(), clz);
        
        // also literal
        clz = new RDF_Class(Literal, ((RDF_Model)model).getNamespace(NS));
        // Literal is registered as a class alongside the other built-ins.
        AL.put(clz.getURI(), clz);

        // <rdf:type rdf:resource="&rdfs;Container"/>
        clz = new RDF_Class(Container, ((RDF_Model)model).getNamespace(NS));
        AL.put(clz.getURI(), clz);

        // <rdf:type rdf:resource="&rdfs;ContainerMembershipProperty"/>
        clz = new RDF_Class(ContainerMembershipProperty, ((RDF_Model)model).getNamespace(NS));
        AL.put(clz.getURI(), clz);

        // <rdf:type rdf:resource="&rdfs;Datatype"/>
        clz = new RDF_Class(Datatype, ((RDF_Model)model).getNamespace(NS));
        AL.put(clz.getURI(), clz);

        // The caller receives a new mutable map and can add to it, as init_all does.
        return AL;
    }

    /**
     * Follows the same pattern for nine built-in properties, returned in a typed map keyed by URI.
     * It has the same RDF_Model cast requirement.
     */
    public static HashMap<String,IRDF_Property> get_Properties(IRDF_Model model) {

        HashMap<String,IRDF_Property> AL = new  HashMap<String,IRDF_Property>();

        IRDF_Property clz;
        clz = new RDF_Property(comment, ((RDF_Model)model).getNamespace(NS));
        AL.put(clz.getURI(), clz);
        clz = new RDF_Property(label, ((RDF_Model)model).getNamespace(NS));
        AL.put(clz.getURI(), clz);
        clz = new RDF_Property(domain, ((RDF_Model)model).getNamespace(NS));
        AL.put(clz.getURI(), clz);
        clz = new RDF_Property(range, ((RDF_Model)model).getNamespace(NS));
        AL.put(clz.getURI(), clz);
        clz = new RDF_Property(isDefinedBy, ((RDF_Model)model).getNamespace(NS));
        AL.put(clz.getURI(), clz);
        clz = new RDF_Property(seeAlso, ((RDF_Model)model).getNamespace(NS));
        AL.put(clz.getURI(), clz);
        clz = new RDF_Property(subPropertyOf, ((RDF_Model)model).getNamespace(NS));
        AL.put(clz.getURI(), clz);
        clz = new RDF_Property(subClassOf, ((RDF_Model)model).getNamespace(NS));
        AL.put(clz.getURI(), clz);
        clz = new RDF_Property(member, ((RDF_Model)model).getNamespace(NS));
        AL.put(clz.getURI(), clz);
        return AL;
    }

    /**
     * Builds one raw map of every built-in RDFS term. Class and property URIs never overlap, so
     * all nine properties join the eight classes, and genID1 brings the total to eighteen entries.
     */
    private static HashMap init_all(RDF_Model model)
    {
      // Reuses the map returned by get_Classes, so the properties are added into that same
      // instance.
      HashMap AL = get_Classes(model);
      AL.putAll(get_Properties(model));
      // The genID1 entry is keyed by the constant itself and is built as a class, not a property.
      AL.put(genID1, new RDF_Class(genID1, model.getNamespace(NS)));
      

      return AL;
    }

    
}
