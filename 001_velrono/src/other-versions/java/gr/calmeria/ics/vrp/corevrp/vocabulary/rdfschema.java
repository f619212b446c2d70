/*
 * Holds the RDF Schema vocabulary as full URI strings, plus the whole schema rendered as RDF/XML
 * in one string. Each URI is the shared namespace constant with a local name appended. Three
 * static lists group the URIs: classes, properties, and a combined list that also holds a
 * generated identifier. Private builder methods fill the lists during class initialisation. The
 * string constants they read are compile-time constants, so those constants are already set when
 * the builders run. There is no instance state, and callers read the static fields directly.
 */
package gr.calmeria.ics.vrp.corevrp.vocabulary;

import java.util.ArrayList;

/**
 * All members are static, so an instance, though the default constructor allows one, carries
 * nothing of its own.
 */
public class rdfschema
{
	
	// RDF Schema Classes and Properties
	public static final String NS = "http://www.w3.org/2000/01/rdf-schema#";
	   // Class Resource
	public static final String Resource = NS + "Resource";
	/**
	 * comment and label are rdfs properties even though they sit under the Resource heading, and
	 * init_Properties puts them in the property list. Every field like this is a static final
	 * String built only from literals, which makes it a compile-time constant. Other classes
	 * inline its value at compile time, so changing NS or a local name means rebuilding those
	 * classes too.
	 */
	public static final String comment = NS + "comment";
	/**
	 * label lands at index 1 of Properties and at index 9 of all, because all places the eight
	 * class URIs first, at indexes 0 to 7.
	 */
	public static final String label = NS + "label";
	// Class Class
	public static final String Class = NS + "Class";
	/**
	 * subClassOf is the eighth property added, so it sits at index 7 of Properties and at index 15
	 * of all.
	 */
	public static final String subClassOf = NS + "subClassOf";
	/**
	 * subPropertyOf is added just before subClassOf: index 6 in Properties and index 14 in all.
	 */
	public static final String subPropertyOf = NS + "subPropertyOf";
	/**
	 * XMLRep declares isDefinedBy as a subproperty of seeAlso, but the lists hold both as flat,
	 * unrelated entries.
	 */
	public static final String seeAlso = NS + "seeAlso";
	/**
	 * isDefinedBy sits at index 4 of Properties, between range and seeAlso.
	 */
	public static final String isDefinedBy = NS + "isDefinedBy";
	// Classes ConstraintResource and ConstraintProperty, subclasses of Class. 
	// Also domain and range are subproperties of (and thus instances of) ConstraintProperty
	public static final String ConstraintResource = NS + "ConstraintResource";
	/**
	 * ConstraintResource and ConstraintProperty both go into the class list, yet XMLRep has no
	 * element for either. The lists and the XML string therefore do not cover the same set of
	 * terms.
	 */
	public static final String ConstraintProperty = NS + "ConstraintProperty";
	/**
	 * domain and range are listed only as properties. Their own domain and range appear only
	 * inside XMLRep.
	 */
	public static final String domain = NS + "domain";
	/**
	 * range follows domain at index 3 of Properties.
	 */
	public static final String range = NS + "range";
	/**
	 * Literal is added to the class list, so looking up its URI in Classes finds it at index 4.
	 */
	public static final String Literal = NS + "Literal";
	// Container
	public static final String Container = NS + "Container";
	// ContainerMemberShipProperty, subproperty of Property and  .. Container
	public static final String ContainerMembershipProperty = NS + "ContainerMembershipProperty";
	// "member", instancia Container. Also _1.._n subproperties of it
	public static final String member = NS + "member";
	// Class Datatype
	public static final String Datatype = NS + "Datatype";
	
	// Generated identifier resource
	public static final String genID1 = NS + "genID:1"; 

//	 all collections are ArrayLists rather than sets or bags
	// Class to "look"-up in case it's a class
	// URI of Classes is all what we'll need
	public static ArrayList Classes = init_Classes();
	// list of RDFS Properties
	public static ArrayList Properties = init_Properties();
	// list of classes and properties
	public static ArrayList all = init_all();
	// RDF/XML serialization of the RDF Schema vocabulary
		public final static String XMLRep =
"<?xml version=\"1.0\"?>"+
"<!DOCTYPE rdf:RDF ["+
"   <!ENTITY rdf \"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"+
"     <!ENTITY rdfs \"http://www.w3.org/2000/01/rdf-schema#\">"+
"]>"+

"  <!-- Universal RDF Schema namespace written by Jane Doe, 29.01.2003. -->"+
"<rdf:RDF"+
"   xmlns:rdf=\"&rdf;\""+
"   xmlns:rdfs=\"&rdfs;\""+
">"+
"<rdfs:Class rdf:about=\"&rdfs;Resource\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/>"+
"  <rdfs:label xml:lang=\"en\">Resource</rdfs:label>"+
"  <rdfs:comment>The class resource, everything.</rdfs:comment>"+
"</rdfs:Class>"+

"<rdf:Property rdf:about=\"&rdf;type\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/>"+
"  <rdfs:label xml:lang=\"en\">type</rdfs:label>"+
"  <rdfs:comment>Indicates membership of a class</rdfs:comment>"+
"  <rdfs:range rdf:resource=\"&rdfs;Class\"/>"+
"  <rdfs:domain rdf:resource=\"&rdfs;Resource\"/>"+
"</rdf:Property>"+

"<rdfs:Class rdf:about=\"&rdfs;Class\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/>"+
"  <rdfs:label xml:lang=\"en\">Class</rdfs:label>"+
"  <rdfs:comment>The concept of Class</rdfs:comment>"+
"  <rdfs:subClassOf rdf:resource=\"&rdfs;Resource\"/>"+
"</rdfs:Class>"+

"<rdf:Property rdf:about=\"&rdfs;subClassOf\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/>"+
"  <rdfs:label xml:lang=\"en\">subClassOf</rdfs:label>"+
"  <rdfs:comment>Indicates membership of a class</rdfs:comment>"+
"  <rdfs:range rdf:resource=\"&rdfs;Class\"/>"+
"  <rdfs:domain rdf:resource=\"&rdfs;Class\"/>"+
"</rdf:Property>"+

"<rdf:Property rdf:about=\"&rdfs;subPropertyOf\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/>"+
"  <rdfs:label xml:lang=\"en\">subPropertyOf</rdfs:label>"+
"  <rdfs:comment>Indicates specialization of properties</rdfs:comment>"+
"  <rdfs:range rdf:resource=\"&rdf;Property\"/>"+
"  <rdfs:domain rdf:resource=\"&rdf;Property\"/>"+
"</rdf:Property>"+

"<rdfs:Class rdf:about=\"&rdf;Property\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/>"+
"  <rdfs:label xml:lang=\"en\">Property</rdfs:label>"+
"  <rdfs:comment>The concept of a property.</rdfs:comment>"+
"  <rdfs:subClassOf rdf:resource=\"&rdfs;Resource\"/>"+
"</rdfs:Class>"+

"<rdf:Property rdf:about=\"&rdfs;comment\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/>"+
"  <rdfs:label xml:lang=\"en\">comment</rdfs:label>"+
"  <rdfs:comment>Use this for descriptions</rdfs:comment>"+
"  <rdfs:domain rdf:resource=\"&rdfs;Resource\"/>"+
"  <rdfs:range rdf:resource=\"&rdfs;Literal\"/>"+
"</rdf:Property>"+

"<rdf:Property rdf:about=\"&rdfs;label\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/>"+
"  <rdfs:label xml:lang=\"en\">label</rdfs:label>"+
"  <rdfs:comment>Provides a human-readable version of a resource name.</rdfs:comment>"+
"  <rdfs:domain rdf:resource=\"&rdfs;Resource\"/>"+
"  <rdfs:range rdf:resource=\"&rdfs;Literal\"/>"+
"</rdf:Property>"+

"<rdf:Property rdf:about=\"&rdfs;domain\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/>"+
"  <rdfs:label xml:lang=\"en\">domain</rdfs:label>"+
"  <rdfs:comment>A domain class for a property type</rdfs:comment>"+
" <rdfs:range rdf:resource=\"&rdfs;Class\"/>"+
"  <rdfs:domain rdf:resource=\"&rdf;Property\"/>"+
"</rdf:Property>"+

"<rdf:Property rdf:about=\"&rdfs;range\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/>"+
"  <rdfs:label xml:lang=\"en\">range</rdfs:label>"+
"  <rdfs:comment>A range class for a property type</rdfs:comment>"+
"  <rdfs:range rdf:resource=\"&rdfs;Class\"/>"+
"  <rdfs:domain rdf:resource=\"&rdf;Property\"/>"+
"</rdf:Property>"+

"<rdf:Property rdf:about=\"&rdfs;seeAlso\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/>"+
"  <rdfs:label xml:lang=\"en\">seeAlso</rdfs:label>"+
"  <rdfs:comment>A resource that provides information about the subject resource</rdfs:comment>"+
"  <rdfs:range rdf:resource=\"&rdfs;Resource\"/>"+
"  <rdfs:domain "+
"  rdf:resource=\"&rdfs;Resource\"/>"+
"</rdf:Property>"+

"<rdf:Property rdf:about=\"&rdfs;isDefinedBy\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/>"+
"  <rdf:type resource=\"&rdf;Property\"/>"+
"  <rdfs:subPropertyOf rdf:resource=\"&rdfs;seeAlso\"/>"+
"  <rdfs:label xml:lang=\"en\">isDefinedBy</rdfs:label>"+
"  <rdfs:comment>Indicates the namespace of a resource</rdfs:comment>"+
"  <rdfs:range rdf:resource=\"&rdfs;Resource\"/>"+
"  <rdfs:domain rdf:resource=\"&rdfs;Resource\"/>"+
"</rdf:Property>"+

"<rdfs:Class rdf:about=\"&rdfs;Literal\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/>"+
"  <rdfs:label xml:lang=\"en\">Literal</rdfs:label>"+
"  <rdfs:comment>This represents the set of atomic values, eg. textual strings.</rdfs:comment>"+
"</rdfs:Class>"+

"<rdfs:Class rdf:about=\"&rdf;Statement\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/>"+
"  <rdfs:label xml:lang=\"en\">Statement</rdfs:label>"+
"  <rdfs:subClassOf rdf:resource=\"&rdfs;Resource\"/>"+
"  <rdfs:comment>The class of RDF statements.</rdfs:comment>"+
"</rdfs:Class>"+

"<rdf:Property about=\"&rdf;subject\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/>"+
"  <rdfs:label xml:lang=\"en\">subject</rdfs:label>"+
"  <rdfs:comment>The subject of an RDF statement.</rdfs:comment>"+
"  <rdfs:domain rdf:resource=\"&rdf;Statement\"/>"+
"  <rdfs:range rdf:resource=\"&rdfs;Resource\"/>"+
"</rdf:Property>"+

"<rdf:Property about=\"&rdf;predicate\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/>"+
"  <rdfs:label xml:lang=\"en\">predicate</rdfs:label>"+
"  <rdfs:comment>the predicate of an RDF statement.</rdfs:comment>"+
"  <rdfs:domain rdf:resource=\"&rdf;Statement\"/>"+
"  <rdfs:range rdf:resource=\"&rdf;Property\"/>"+
"</rdf:Property>"+

"<rdf:Property about=\"&rdf;object\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/>"+
"  <rdfs:label xml:lang=\"en\">object</rdfs:label>"+
"  <rdfs:comment>The object of an RDF statement.</rdfs:comment>"+
"  <rdfs:domain rdf:resource=\"&rdf;Statement\"/>"+
"</rdf:Property>"+

"<rdfs:Class rdf:about=\"&rdfs;Container\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/>"+
"  <rdfs:label xml:lang=\"en\">Container</rdfs:label>"+
"  <rdfs:subClassOf rdf:resource=\"&rdfs;Resource\"/>"+
"  <rdfs:comment>This represents the set Containers.</rdfs:comment>"+
"</rdfs:Class>"+

"<rdfs:Class rdf:about=\"&rdf;Bag\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/>"+
"  <rdfs:label xml:lang=\"en\">Bag</rdfs:label>"+
"  <rdfs:comment xml:lang=\"en\">An unordered collection.</rdfs:comment>"+
"  <rdfs:subClassOf rdf:resource=\"&rdfs;Container\"/>"+
"</rdfs:Class>"+

"<rdfs:Class rdf:about=\"&rdf;Seq\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/>"+
"  <rdfs:label xml:lang=\"en\">Seq</rdfs:label>"+
"  <rdfs:comment xml:lang=\"en\">An ordered collection.</rdfs:comment>"+
"  <rdfs:subClassOf rdf:resource=\"&rdfs;Container\"/>"+
"</rdfs:Class>"+

"<rdfs:Class rdf:about=\"&rdf;Alt\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/>"+
"  <rdfs:label xml:lang=\"en\">Alt</rdfs:label>"+
"  <rdfs:comment xml:lang=\"en\">A collection of alternatives.</rdfs:comment>"+
"  <rdfs:subClassOf rdf:resource=\"&rdfs;Container\"/>"+
"</rdfs:Class>"+

"<rdfs:Class rdf:about=\"&rdfs;ContainerMembershipProperty\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/>"+
"  <rdfs:label xml:lang=\"en\">ContainerMembershipProperty</rdfs:label>"+
"  <rdfs:comment>The container membership properties, rdf:1, rdf:2, ..., all of which are sub-properties of 'member'.</rdfs:comment>"+
"  <rdfs:subClassOf rdf:resource=\"&rdf;Property\"/>"+
"</rdfs:Class>"+

"<rdf:Property rdf:about=\"&rdfs;member\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/>"+
"  <rdfs:label xml:lang=\"en\">member</rdfs:label>"+
"  <rdfs:comment>a member of a container</rdfs:comment>"+
"  <rdfs:domain rdf:resource=\"&rdfs;Container\"/>"+
"</rdf:Property>"+

"<rdf:Property rdf:about=\"&rdf;value\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/>"+
"  <rdfs:label xml:lang=\"en\">value</rdfs:label>"+
"  <rdfs:comment>Identifies the principal value (usually a string) of a property when the property value is a structured resource</rdfs:comment>"+
"  <rdfs:domain rdf:resource=\"&rdfs;Resource\"/>"+
"</rdf:Property>"+

"<!-- the following are new additions, Nov 2002 -->"+

"<rdfs:Class rdf:about=\"&rdf;List\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/>"+
"  <rdfs:label xml:lang=\"en\">List</rdfs:label>"+
"  <rdfs:comment xml:lang=\"en\">The class of RDF Lists</rdfs:comment>"+
"</rdfs:Class>"+

"<rdf:List rdf:about=\"&rdf;nil\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/>"+
"  <rdfs:label xml:lang=\"en\">nil</rdfs:label>"+
"  <rdfs:comment xml:lang=\"en\">The empty list, with no items in it."+
" If the rest of a list is nil then the list has no more items in it.</rdfs:comment>"+
"</rdf:List>"+

"<rdf:Property rdf:about=\"&rdf;first\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/>"+
"  <rdfs:label xml:lang=\"en\">first</rdfs:label>"+
"  <rdfs:comment xml:lang=\"en\">The first item in an RDF list. Also often called the head.</rdfs:comment>"+
"  <rdfs:domain rdf:resource=\"&rdf;List\"/>"+
"</rdf:Property>"+

"<rdf:Property rdf:about=\"&rdf;rest\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/>"+
"  <rdfs:label xml:lang=\"en\">rest</rdfs:label>"+
"  <rdfs:comment xml:lang=\"en\">The rest of an RDF list after the first item. Also often called the tail.</rdfs:comment>"+
"  <rdfs:domain rdf:resource=\"&rdf;List\"/>"+
"  <rdfs:range rdf:resource=\"&rdf;List\"/>"+
"</rdf:Property>"+

"<rdfs:Class rdf:about=\"&rdfs;Datatype\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdfs;\"/>"+
"  <rdfs:label xml:lang=\"en\">Datatype</rdfs:label>"+
"  <rdfs:comment xml:lang=\"en\">The class of datatypes.</rdfs:comment>"+
"</rdfs:Class>"+

"\t<rdfs:Datatype rdf:about=\"&rdf;XMLLiteral\">"+
"  <rdfs:isDefinedBy rdf:resource=\"&rdf;\"/>"+
"  <rdfs:label xml:lang=\"en\">XMLLiteral</rdfs:label>"+
"  <rdfs:comment>The class of XML literals.</rdfs:comment>"+
"</rdfs:Datatype>"+

"<rdf:Description rdf:about=\"&rdfs;\">"+
"  <rdfs:seeAlso rdf:resource=\"http://www.w3.org/2000/01/rdf-schema-more\"/>"+
"</rdf:Description>"+

"</rdf:RDF>"	;	




// initialising all 
private static ArrayList init_Classes()
	{
		// A new list is built on every call. init_all depends on this to get its own copy rather
		// than extending the list held in Classes.
		ArrayList AL = new ArrayList();
		// Insertion order fixes the indexes, Resource at 0 through Datatype at 7, eight entries in
		// all. The list is a raw ArrayList, so elements come back as Object and callers must cast
		// them to String.
		AL.add(Resource);
		AL.add(Class);
		AL.add(ConstraintResource);
		AL.add(ConstraintProperty);
		AL.add(Literal);
		// Container is here, but rdf:Bag, rdf:Seq and rdf:Alt, which XMLRep makes subclasses of
		// it, are not in any list because they belong to the rdf namespace.
		AL.add(Container);
		// ContainerMembershipProperty counts as a class here, while member, the property it
		// relates to, goes into Properties.
		AL.add(ContainerMembershipProperty);
		AL.add(Datatype);
		// The caller owns the returned list. Only the static initialiser and init_all call this
		// method, and each gets a separate instance.
		return AL;			
	}

	/**
	 * Builds the nine rdfs property URIs in a fixed order. The result is used both for the
	 * Properties field and as the tail of all.
	 */
	private static ArrayList init_Properties()
	{
		// As with the class list, every call gives a fresh ArrayList with no sharing between
		// callers.
		ArrayList AL = new ArrayList();
		// comment is index 0 here, and in all it comes right after the last class, at index 8.
		AL.add(comment);
		AL.add(label);
		AL.add(domain);
		AL.add(range);
		AL.add(isDefinedBy);
		AL.add(seeAlso);
		AL.add(subPropertyOf);
		AL.add(subClassOf);
		// member closes the list at index 8. The numbered membership properties are not stored;
		// only the base member URI is.
		AL.add(member);
		return AL;			
	}
	
	/**
	 * Starts from a second, independent class list, appends a second property list and then the
	 * generated identifier. The Classes and Properties fields are left untouched.
	 */
	private static ArrayList init_all()
	{
		// Calling init_Classes again instead of reading the Classes field gives a list whose
		// changes cannot leak back into Classes.
		ArrayList AL = init_Classes();
		// addAll appends the nine properties in their own order after the eight classes. ArrayList
		// keeps every element added, so a URI present in both source lists would appear twice, and
		// contains would match its first copy.
		AL.addAll(init_Properties());
		// additional...
		AL.add(genID1);
		// genID1 is the namespace plus "genID:1". It is appended last, at index 17 of the 18
		// entries, and is the only entry of all that is in neither Classes nor Properties.
		return AL;			
	}	
		
}
