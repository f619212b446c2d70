/*
 * Holds the RDF Schema vocabulary as public static URI strings, each formed by appending a local
 * name to the namespace prefix NS. It also groups those URIs into three lists and keeps a fixed
 * XML serialization of the schema. At class load the fields initialize top to bottom: first the
 * names, then Classes, Properties and all, which read those names. setNS swaps the prefix and
 * repeats the same derivation, so the names and lists stay in step with NS, while the final XMLRep
 * keeps its built-in namespace. Every field is shared, mutable static state, seen by all callers
 * in the same class loader.
 */
package gr.calmeria.ics.vrp.corevrp.vocabulary;

import java.util.ArrayList;

/**
 * This class defines all URIs of normative elements defined by the <a
 * href="http://www.w3.org/TR/rdf-schema/">application vocabulary
 * rdf-schema-namespace</a>.
 */
public class rdfschema
{

	/**
	 * The RDF Schema namespace
	 */
	public static String NS = "http://www.w3.org/2000/01/rdf-schema#";
	/**
	 * The class Resource, everything.
	 */
	public static String Resource = NS + "Resource";
	/**
	 * Listed in Properties. XMLRep gives it domain Resource and range Literal, the same as label.
	 */
	public static String comment = NS + "comment";
	/**
	 * Listed in Properties next to comment, with the same domain and range in XMLRep.
	 */
	public static String label = NS + "label";
	/**
	 * The concept of Class
	 */
	public static String Class = NS + "Class";
	/**
	 * Indicates membership of a class
	 */
	public static String subClassOf = NS + "subClassOf";
	/**
	 * Indicates specialization of properties
	 */
	public static String subPropertyOf = NS + "subPropertyOf";
	/**
	 * Listed in Properties. In XMLRep, isDefinedBy is declared a subPropertyOf this URI, so code
	 * that walks property hierarchies would reach seeAlso from isDefinedBy.
	 */
	public static String seeAlso = NS + "seeAlso";
	/**
	 * Indicates namespace of a resource
	 */
	public static String isDefinedBy = NS + "isDefinedBy";
	/**
	 * The class of constraint resources
	 */
	public static String ConstraintResource = NS + "ConstraintResource";
	/**
	 * The class of constraint properties
	 */
	public static String ConstraintProperty = NS + "ConstraintProperty";
	/**
	 * A domain class for a property type
	 */
	public static String domain = NS + "domain";
	/**
	 * A range class for a property type
	 */
	public static String range = NS + "range";
	/**
	 * This represents the set of atomic values, eg. textual strings.
	 */
	public static String Literal = NS + "Literal";
	/**
	 * This represents the set Containers.
	 */
	public static String Container = NS + "Container";
	/**
	 * The container membership properties, rdf:1, rdf:2, ..., all of which are
	 * sub-properties of 'member'.
	 */
	public static String ContainerMembershipProperty = NS + "ContainerMembershipProperty";
	/**
	 * a member of a container
	 */
	public static String member = NS + "member";
	/**
	 * The class of datatypes.
	 */
	public static String Datatype = NS + "Datatype";
	/**
	 * The class of XML literals.
	 */
	public static String XMLLiteral = NS + "XMLLiteral";
	/**
	 * fixed "generated" ID
	 */
	public static String genID1 = NS + "genID:1";
	/**
	 * Static fields initialize in textual order, so the URIs above are set before these lists are
	 * built. Classes, Properties and all are
	 * public, non-final and mutable, so any caller can replace or edit them for every other user
	 * of the class.
	 */
	public static ArrayList Classes = init_Classes();
	/**
	 * Holds the nine property URIs, built only from rdfs-namespace names; rdf terms such as type
	 * or first are not in it.
	 */
	public static ArrayList Properties = init_Properties();
	/**
	 * Built from fresh lists, not from the Classes and Properties fields, so edits a caller makes
	 * to those two lists do not show up here.
	 */
	public static ArrayList all = init_all();

	/**
	 * A single line with no line breaks, built only from literals, so it is a compile-time
	 * constant. The DOCTYPE entity rdfs must keep the same text as NS, or the expanded rdf:about
	 * values here will no longer match the URIs above. This document also describes
	 * rdf-namespace terms such as rdf:type, rdf:Property and rdf:List, which appear in none of the
	 * lists.
	 */
	public static final String XMLRep = "<?xml version=\"1.0\"?>" + "<!DOCTYPE rdf:RDF [ "
		+ "  <!ENTITY rdf \"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"> "
		+ "    <!ENTITY rdfs \"http://www.w3.org/2000/01/rdf-schema#\">" + "]>" + "  <!-- Universal"
		+ " RDF Schema namespace written by Jane Roe, 05.12.2002. -->"
		+ "<rdf:RDF "
		+ "  xmlns:rdf=\"&rdf;\" " + "  xmlns:rdfs=\"&rdfs;\">"

		+ "<rdfs:Class rdf:about=\"&rdfs;Resource\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdfs:label xml:lang=\"en\">Resource</rdfs:label> "
		+ " <rdfs:comment>The class resource, everything.</rdfs:comment>"
		+ "</rdfs:Class>"

		+ "<rdf:Property rdf:about=\"&rdf;type\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/> "
		+ " <rdfs:label xml:lang=\"en\">type</rdfs:label> "
		+ " <rdfs:comment>Indicates membership of a class</rdfs:comment> "
		+ " <rdfs:range rdf:resource=\"&rdfs;Class\"/> "
		+ " <rdfs:domain rdf:resource=\"&rdfs;Resource\"/>"
		+ "</rdf:Property>"

		+ "<rdfs:Class rdf:about=\"&rdfs;Class\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdfs:label xml:lang=\"en\">Class</rdfs:label> "
		+ " <rdfs:comment>The concept of Class</rdfs:comment> "
		+ " <rdfs:subClassOf rdf:resource=\"&rdfs;Resource\"/>"
		+ "</rdfs:Class>"

		+ "<rdf:Property rdf:about=\"&rdfs;subClassOf\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdfs:label xml:lang=\"en\">subClassOf</rdfs:label> "
		+ " <rdfs:comment>Indicates membership of a class</rdfs:comment> "
		+ " <rdfs:range rdf:resource=\"&rdfs;Class\"/> "
		+ " <rdfs:domain rdf:resource=\"&rdfs;Class\"/>"
		+ "</rdf:Property>"

		+ "<rdf:Property rdf:about=\"&rdfs;subPropertyOf\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdfs:label xml:lang=\"en\">subPropertyOf</rdfs:label> "
		+ " <rdfs:comment>Indicates specialization of properties</rdfs:comment> "
		+ " <rdfs:range rdf:resource=\"&rdf;Property\"/> "
		+ " <rdfs:domain rdf:resource=\"&rdf;Property\"/>"
		+ "</rdf:Property>"

		+
		// refer back to the class Property
		"<rdfs:Class rdf:about=\"&rdf;Property\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/> "
		+ " <rdfs:label xml:lang=\"en\">Property</rdfs:label> "
		+ " <rdfs:comment>The concept of a property.</rdfs:comment> "
		+ " <rdfs:subClassOf rdf:resource=\"&rdfs;Resource\"/>"
		+ "</rdfs:Class>"

		+ "<rdf:Property rdf:about=\"&rdfs;comment\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdfs:label xml:lang=\"en\">comment</rdfs:label> "
		+ " <rdfs:comment>Use this for descriptions</rdfs:comment> "
		+ " <rdfs:domain rdf:resource=\"&rdfs;Resource\"/> "
		+ " <rdfs:range rdf:resource=\"&rdfs;Literal\"/>"
		+ "</rdf:Property>"

		+ "<rdf:Property rdf:about=\"&rdfs;label\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdfs:label xml:lang=\"en\">label</rdfs:label> "
		+ " <rdfs:comment>Provides a human-readable version of a resource name.</rdfs:comment> "
		+ " <rdfs:domain rdf:resource=\"&rdfs;Resource\"/> "
		+ " <rdfs:range rdf:resource=\"&rdfs;Literal\"/>"
		+ "</rdf:Property>"

		+ "<rdf:Property rdf:about=\"&rdfs;domain\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdfs:label xml:lang=\"en\">domain</rdfs:label> "
		+ " <rdfs:comment>A domain class for a property type</rdfs:comment>"
		+ " <rdfs:range rdf:resource=\"&rdfs;Class\"/> "
		+ " <rdfs:domain rdf:resource=\"&rdf;Property\"/>"
		+ "</rdf:Property>"

		+ "<rdf:Property rdf:about=\"&rdfs;range\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdfs:label xml:lang=\"en\">range</rdfs:label> "
		+ " <rdfs:comment>A range class for a property type</rdfs:comment> "
		+ " <rdfs:range rdf:resource=\"&rdfs;Class\"/> "
		+ " <rdfs:domain rdf:resource=\"&rdf;Property\"/>"
		+ "</rdf:Property>"

		+ "<rdf:Property rdf:about=\"&rdfs;seeAlso\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdfs:label xml:lang=\"en\">seeAlso</rdfs:label> "
		+ " <rdfs:comment>A resource that provides information about the subject resource</rdfs:comment> "
		+ " <rdfs:range rdf:resource=\"&rdfs;Resource\"/> "
		+ " <rdfs:domain   rdf:resource=\"&rdfs;Resource\"/>" + "</rdf:Property>"

		// here we see a subPropertyOf example
		+ "<rdf:Property rdf:about=\"&rdfs;isDefinedBy\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdf:type resource=\"&rdf;Property\"/> "
		+ " <rdfs:subPropertyOf rdf:resource=\"&rdfs;seeAlso\"/> "
		+ " <rdfs:label xml:lang=\"en\">isDefinedBy</rdfs:label> "
		+ " <rdfs:comment>Indicates the namespace of a resource</rdfs:comment> "
		+ " <rdfs:range rdf:resource=\"&rdfs;Resource\"/> "
		+ " <rdfs:domain rdf:resource=\"&rdfs;Resource\"/>"
		+ "</rdf:Property>"

		+ "<rdfs:Class rdf:about=\"&rdfs;Literal\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdfs:label xml:lang=\"en\">Literal</rdfs:label> "
		+ " <rdfs:comment>This represents the set of atomic values, eg. textual strings.</rdfs:comment>"
		+ "</rdfs:Class>"

		+ "<rdfs:Class rdf:about=\"&rdf;Statement\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/> "
		+ " <rdfs:label xml:lang=\"en\">Statement</rdfs:label> "
		+ " <rdfs:subClassOf rdf:resource=\"&rdfs;Resource\"/> "
		+ " <rdfs:comment>The class of RDF statements.</rdfs:comment>"
		+ "</rdfs:Class>"

		+ "<rdf:Property about=\"&rdf;subject\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/> "
		+ " <rdfs:label xml:lang=\"en\">subject</rdfs:label> "
		+ " <rdfs:comment>The subject of an RDF statement.</rdfs:comment> "
		+ " <rdfs:domain rdf:resource=\"&rdf;Statement\"/> "
		+ " <rdfs:range rdf:resource=\"&rdfs;Resource\"/>"
		+ "</rdf:Property>"
		+ "<rdf:Property about=\"&rdf;predicate\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/> "
		+ " <rdfs:label xml:lang=\"en\">predicate</rdfs:label> "
		+ " <rdfs:comment>the predicate of an RDF statement.</rdfs:comment> "
		+ " <rdfs:domain rdf:resource=\"&rdf;Statement\"/> "
		+ " <rdfs:range rdf:resource=\"&rdf;Property\"/>" + "</rdf:Property>"

		+ "<rdf:Property about=\"&rdf;object\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/> "
		+ " <rdfs:label xml:lang=\"en\">object</rdfs:label> "
		+ " <rdfs:comment>The object of an RDF statement.</rdfs:comment> "
		+ " <rdfs:domain rdf:resource=\"&rdf;Statement\"/>" + "</rdf:Property>"

		+ "<rdfs:Class rdf:about=\"&rdfs;Container\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdfs:label xml:lang=\"en\">Container</rdfs:label> "
		+ " <rdfs:subClassOf rdf:resource=\"&rdfs;Resource\"/> "
		+ " <rdfs:comment>This represents the set Containers.</rdfs:comment>"
		+ "</rdfs:Class>"

		+ "<rdfs:Class rdf:about=\"&rdf;Bag\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/> "
		+ " <rdfs:label xml:lang=\"en\">Bag</rdfs:label> "
		+ " <rdfs:comment xml:lang=\"en\">An unordered collection.</rdfs:comment> "
		+ " <rdfs:subClassOf rdf:resource=\"&rdfs;Container\"/>"
		+ "</rdfs:Class>"

		+ "<rdfs:Class rdf:about=\"&rdf;Seq\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/> "
		+ " <rdfs:label xml:lang=\"en\">Seq</rdfs:label> "
		+ " <rdfs:comment xml:lang=\"en\">An ordered collection.</rdfs:comment> "
		+ " <rdfs:subClassOf rdf:resource=\"&rdfs;Container\"/>"
		+ "</rdfs:Class>"

		+ "<rdfs:Class rdf:about=\"&rdf;Alt\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/> "
		+ " <rdfs:label xml:lang=\"en\">Alt</rdfs:label> "
		+ " <rdfs:comment xml:lang=\"en\">A collection of alternatives.</rdfs:comment> "
		+ " <rdfs:subClassOf rdf:resource=\"&rdfs;Container\"/>"
		+ "</rdfs:Class>"

		+ "<rdfs:Class rdf:about=\"&rdfs;ContainerMembershipProperty\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdfs:label xml:lang=\"en\">ContainerMembershipProperty</rdfs:label> "
		+ " <rdfs:comment>The container membership properties, rdf:1, rdf:2, ..., all of which are sub-properties of 'member'.</rdfs:comment> "
		+ " <rdfs:subClassOf rdf:resource=\"&rdf;Property\"/>" + "</rdfs:Class>"

		+ "<rdf:Property rdf:about=\"&rdfs;member\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdfs:label xml:lang=\"en\">member</rdfs:label> "
		+ " <rdfs:comment>a member of a container</rdfs:comment> "
		+ " <rdfs:domain rdf:resource=\"&rdfs;Container\"/>" + "</rdf:Property>"

		+ "<rdf:Property rdf:about=\"&rdf;value\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/> "
		+ " <rdfs:label xml:lang=\"en\">value</rdfs:label> "
		+ " <rdfs:comment>Identifies the principal value (usually a string) of a property when the property value is a structured resource</rdfs:comment> "
		+ " <rdfs:domain rdf:resource=\"&rdfs;Resource\"/>"

		+ "</rdf:Property>"

		+ "<!-- the following are new additions, Nov 2002 -->"
		+ "<rdfs:Class rdf:about=\"&rdf;List\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/> "
		+ " <rdfs:label xml:lang=\"en\">List</rdfs:label> "
		+ " <rdfs:comment xml:lang=\"en\">The class of RDF Lists</rdfs:comment>"
		+ "</rdfs:Class>"

		+ "<rdf:List rdf:about=\"&rdf;nil\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/> "
		+ " <rdfs:label xml:lang=\"en\">nil</rdfs:label> "
		+ " <rdfs:comment xml:lang=\"en\">The empty list, with no items in it. If the rest of a list is nil then the list has no more items in it.</rdfs:comment>"
		+ "</rdf:List>"

		+ "<rdf:Property rdf:about=\"&rdf;first\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/> "
		+ " <rdfs:label xml:lang=\"en\">first</rdfs:label> "
		+ " <rdfs:comment xml:lang=\"en\">The first item in an RDF list. Also often called the head.</rdfs:comment> "
		+ " <rdfs:domain rdf:resource=\"&rdf;List\"/>"
		+ "</rdf:Property>"

		+ "<rdf:Property rdf:about=\"&rdf;rest\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/> "
		+ " <rdfs:label xml:lang=\"en\">rest</rdfs:label> "
		+ " <rdfs:comment xml:lang=\"en\">The rest of an RDF list after the first item. Also often called the tail.</rdfs:comment> "
		+ " <rdfs:domain rdf:resource=\"&rdf;List\"/> "
		+ " <rdfs:range rdf:resource=\"&rdf;List\"/>" + "</rdf:Property>"

		+ "<rdfs:Class rdf:about=\"&rdfs;Datatype\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdfs:label xml:lang=\"en\">Datatype</rdfs:label> "
		+ " <rdfs:comment xml:lang=\"en\">The class of datatypes.</rdfs:comment>"
		+ "</rdfs:Class>"
		+ "\t<rdfs:Class rdf:about=\"&rdfs;XMLLiteral\"> "
		+ " <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/> "
		+ " <rdfs:label xml:lang=\"en\">XMLLiteral</rdfs:label> "
		+ " <rdfs:comment>The class of XML literals.</rdfs:comment></rdfs:Class>" +

		"<rdf:Description rdf:about=\"&rdfs;\"> "
		+ " <rdfs:seeAlso rdf:resource=\"http://www.w3.org/2000/01/rdf-schema-more\"/>"
		+ "</rdf:Description>" + "</rdf:RDF>";

	/**
	 * Changes the namespace and every name built on it, and rebuilds the lists.
	 */
	public static void setNS(String ns)
	{
		// NS has to be assigned first because every following line reads it; otherwise the names
		// would be rebuilt on the old prefix. A null argument does not throw here; string
		// concatenation turns it into the text "null", so Resource would become "nullResource".
		NS = ns;
		// Each name is the new prefix followed by a fixed local name, e.g. setNS("x#") makes
		// Resource "x#Resource" and Class "x#Class".
		Resource = NS + "Resource";
		comment = NS + "comment";
		label = NS + "label";
		Class = NS + "Class";
		subClassOf = NS + "subClassOf";
		subPropertyOf = NS + "subPropertyOf";
		seeAlso = NS + "seeAlso";
		isDefinedBy = NS + "isDefinedBy";
		ConstraintResource = NS + "ConstraintResource";
		ConstraintProperty = NS + "ConstraintProperty";
		domain = NS + "domain";
		range = NS + "range";
		Literal = NS + "Literal";
		Container = NS + "Container";
		ContainerMembershipProperty = NS + "ContainerMembershipProperty";
		member = NS + "member";
		Datatype = NS + "Datatype";
		XMLLiteral = NS + "XMLLiteral";
		// The ":1" suffix is appended unchanged, so with prefix "x#" this becomes "x#genID:1";
		// this URI is only placed in all, never in Classes or Properties.
		genID1 = NS + "genID:1";
		// The lists are rebuilt after every name is updated because the builders read the current
		// field values; rebuilding earlier would leave old-prefix URIs in them. Each call yields
		// new list objects, so a reference a caller took before setNS still shows the old URIs.
		// The fields are assigned one at a time with no locking, so a thread reading during the
		// call can see old and new values together.
		Classes = init_Classes();
		Properties = init_Properties();
		all = init_all();
	}

	/**
	 * Builds a new list on every call from the current values of the name fields, in a fixed order
	 * of nine entries starting with Resource and ending with XMLLiteral.
	 */
	private static ArrayList init_Classes()
	{
		// Raw ArrayList: the elements are Strings, but callers get them as Object and have to
		// cast.
		ArrayList ar = new ArrayList();
		// RDFS Classes
		ar.add(Resource);
		// Insertion order is the only order the list has; callers that index into it depend on
		// this sequence.
		ar.add(Class);
		// These two constraint URIs are listed, but XMLRep has no element for them, so the lists
		// and the XML do not describe exactly the same set of terms.
		ar.add(ConstraintResource);
		ar.add(ConstraintProperty);
		// is Literal a class?
		ar.add(Literal);
		// Container and ContainerMembershipProperty are both listed as classes; in XMLRep the
		// second is a subClassOf rdf:Property, not of Container.
		ar.add(Container);
		ar.add(ContainerMembershipProperty);
		ar.add(Datatype);
		ar.add(XMLLiteral);
		return ar;
	}

	/**
	 * Builds a new list of the nine property URIs from the current field values; like init_Classes
	 * it shares nothing with earlier results.
	 */
	private static ArrayList init_Properties()
	{
		// Raw list again, so its elements reach callers as Object.
		ArrayList ar = new ArrayList();
		// Order runs comment, label, domain, range, isDefinedBy, seeAlso, subPropertyOf,
		// subClassOf, member; it differs from the declaration order of the fields.
		ar.add(comment);
		ar.add(label);
		ar.add(domain);
		ar.add(range);
		ar.add(isDefinedBy);
		ar.add(seeAlso);
		ar.add(subPropertyOf);
		// subClassOf is grouped with the properties here even though its field's Javadoc speaks of
		// class membership; XMLRep declares it an rdf:Property with domain and range Class.
		ar.add(subClassOf);
		ar.add(member);
		return ar;
	}

	/**
	 * Combines both groups and the fixed ID into one list for callers that need every name at
	 * once.
	 */
	private static ArrayList init_all()
	{
		// The builders are called again instead of copying the Classes and Properties fields, so
		// the result comes from the name fields alone and a caller's changes to those lists do not
		// affect it.
		ArrayList ar = init_Classes();
		// Appending keeps the class entries first; with nine classes and nine properties, the
		// properties fill indexes 9 to 17.
		ar.addAll(init_Properties());
		// fixed "generated" ID
		ar.add(genID1);
		// The result has 19 entries: nine classes, then nine properties, then genID1 at index 18.
		// All 19 local names are distinct, so the list has no duplicates for any prefix.
		return ar;
	}

}
