package gr.calmeria.ics.vrp.corevrp.model;

import java.net.URL;
import java.util.ArrayList;

/**
 * The gr.calmeria.ics.vrp.corevrp.RDF_Container class (‘rdfs:Container’) represents a container concept in RDF Schema
 * @see <a href="http://www.w3.org/TR/rdf-schema/#ch_container">http://www.w3.org/TR/rdf-schema/#ch_container</a>.
 * 
 *
 */

public class RDF_Container extends RDF_Resource {

	/** Constructor without parameters for constructing just an empty class */
	RDF_Container() {
		super();
	}

	/** Constructor that accepts a container's URL */
	RDF_Container(URL url) {
		super();
		setID(url.toString());
	}

	/** Constructor that accepts a container's URL as a String */
	RDF_Container(String name) {
		super();
		setID(name);
	}

	/** Constructor that accepts as parameters the name of a resource */
	RDF_Container(Resource name) {
		super();
		setID(name.getID());
	}

	RDF_Container(RDF_Resource r) {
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
	 * The member elements of the container. rdfs:member property indicates the elements of a container.  
	 */
	private ArrayList member = new ArrayList();

	/**Add a new rdfs:member entry */
	public void addmember(Object obj) {
		// Inserts at the front, so members come out in reverse order of adding. Adding a, b, c
		// gives [c, b, a].
		member.add(0, obj);
	}

	/**Get all rdfs:member property values for this container */
	public ArrayList getmember() {
		return member;
	}

	/** Replaces integer elements resulting from parsing with actual resources*/
	public void solve_links(Existing existing) {
		// Builds a new list in the same order, with each Integer replaced by the object at that
		// position in existing. A list taken earlier from getmember is no longer the field.
		ArrayList new_member = new ArrayList();
		for (int i = 0; i < member.size(); i++) {
			Object obj = member.get(i);
			if (obj instanceof Integer) {
				Integer pos = (Integer) obj;
				new_member.add(existing.get(pos.intValue()));
			} else {
				new_member.add(obj);
			}
		}
		member = new_member;
	}
}
