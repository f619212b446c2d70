package gr.calmeria.ics.vrp.corevrp.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * RDF_Class class extends gr.calmeria.ics.vrp.corevrp.RDF_Resource class
 * 
 *
 */

public class RDF_Class extends RDF_Resource {

	/** Constructor without parameters for constructing just an empty class */
	public RDF_Class() {
		super();
	}

	/** Constructor that accepts a container's URL */
	RDF_Class(URL url) {
		super();
		setID(url.toString());
	}

	/** Constructor that accepts a container's URL as a String */
	public RDF_Class(String id) {
		super();
		setID(id);
	}

	/** Constructor that accepts as parameters the name of a resource */
	public RDF_Class(Resource resource) {
		super();
		setID(resource.getID());
	}

	/**
	 * Construct a new gr.calmeria.ics.vrp.corevrp.RDF_Class resource containing the supplied RDF_Resource
	 * @param RDF_Resource	r
	 */
	public RDF_Class(RDF_Resource r) {
		// Copies ID, comment, label, seeAlso, isDefinedBy, value and type from r. The new class
		// starts with no superclasses.
		super();
		setID(r.getID());
		setcomment(r.getcomment());
		setlabel(r.getlabel());
		setseeAlso(r.getseeAlso());
		setisDefinedBy(r.getisDefinedBy());
		setvalue(r.getvalue());
		settype(r.gettype());
	}

	/**
	 * Super Classes for this resource. The following must always hold: Resource != subClassOf.contains(Resource) 
	 * and Resource is subtype of subclass Resource instanceof subClassOf
	 * rdfs:subClassOf property indicates membership of a class
	 */

	private ArrayList subClassOf = new ArrayList();
	
	/**Add a new rdfs:subClassOf entry */
	public void addsubClassOf(RDF_Class subclass_res) {
		// The equality check keeps each superclass at most once.
		if (!subClassOf.contains(subclass_res)) // avoid redundancy
			subClassOf.add(subclass_res);
	}

	/**Get all rdfs:subClassOf property values for this class */
	public ArrayList getsubClassOf() {
		return subClassOf;
	}
	
	/**Set new rdfs:subClassOf property values for this class*/
	public void setsubClassOf(ArrayList subclasses) {
		// The given list becomes the field itself, so later changes to it by the caller show here.
		subClassOf = subclasses;
	}

	/**
	 * Returns with the following meaning: We check if Resource X is a subtype of type described by subClassOf.contains(Y.getID())
	 * Example: subClassOf.contains(http://www.w3.org/2002/07/owl#DatatypeProperty ) return true, if X is an
	 * instance of http://www.w3.org/2002/07/owl#DatatypeProperty the above URI exists in ArrayList subClassOf
	 * @param String	url
	 * @return	true if the Resource is defined in the ArrayList subClassOf.
	 */
	// TODO support deeper levels
	public boolean containssubClassOf_type(String url) {
		// Only direct superclasses are checked.
		for (int i = 0; i < subClassOf.size(); i++) {
			RDF_Class a=(RDF_Class)subClassOf.get(i);
			if (a.getID() == null ? url == null : a.getID().equals(url))
				return true;
		}
		return false;
	}

// TODO support deeper levels

	/**
	 * Returns with the following meaning: We check if Resource X is a subtype of type described by subClassOf.contains(Y)
	 * Used for domain and range checks, see below
	 * @param RDF_Class	rdf_c
	 * @return	true if the RDF_Class is defined in the ArrayList subClassOf.
	 */
	public boolean containssubClassOf_type(RDF_Class rdfc) {
		// Compares by identity and only against direct superclasses.
		for (int i = 0; i < subClassOf.size(); i++) {
			Object obj = subClassOf.get(i);
			if (obj == rdfc)
				return true;
		}
		return false;
	}
	
	/**
	 * Check if the resource is type of (URI)class by checking the types of its subclasses and super classes
	 * @param RDF_Class	rdfc
	 * @return	true if the resource is defined in the ArrayList of rdf:type entries.
	 */
	public boolean has_type(RDF_Class rdfc) {
		// True if rdfc is a direct type, a superclass at any depth of one of the types, or a type
		// of a superclass. The recursion keeps no visited set, so it ends only if subClassOf links
		// form no cycle.
		if (gettype().contains(rdfc))
			return true;
		for (int i = 0; i < gettype().size(); i++) {
			RDF_Class cls = (RDF_Class) gettype().get(i);
			if (cls.inherit_sCO(rdfc))
				return true;
		}

		Iterator iterator = getsubClassOf().iterator();
		while (iterator.hasNext()) {
			RDF_Class obj = (RDF_Class) iterator.next();
			if (obj.has_type(rdfc))
				return true;
		}
		return false;
	}

	/**
	 * True if rdf_c is reachable through subClassOf at any depth, compared by identity. This needs
	 * the same acyclic precondition as has_type.
	 */
	boolean inherit_sCO(RDF_Class rdf_c) {

		if (containssubClassOf_type(rdf_c))
			return true;
		else {
			ArrayList list = getsubClassOf();
			for (int i = 0; i < list.size(); i++) {
				RDF_Class obj = (RDF_Class) list.get(i);
				if (obj.inherit_sCO(rdf_c))
					return true;
			}
			return false;
		}
	}

}
