/*
 * Keeps a registry of objects keyed by URL, where each URL gets a fixed integer index into a
 * parallel list and callers can look objects up by either form. When asked, the constructor first
 * preloads the RDF and RDFS built-in classes, which become indexes 0 to 11 in the order listed.
 */
package gr.calmeria.ics.vrp.corevrp.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

// holds already existing nodes
public class Existing {
	/**
	 * Next index to hand out; it matches values' length because each new key appends exactly one
	 * entry.
	 */
	int count = 0;
	int cap = 10000; // capacity
	HashMap URL_map = new HashMap(cap);
	ArrayList values = new ArrayList(cap);
	
	public Existing(boolean init) {
		if (init) {
			init();
		}
	}

	private void init() {
		RDF_Class c = new RDF_Class("http://www.w3.org/1999/02/22-rdf-syntax-ns#Alt");
		this.put("http://www.w3.org/1999/02/22-rdf-syntax-ns#Alt",c);
		this.put("http://www.w3.org/1999/02/22-rdf-syntax-ns#Seq",new RDF_Class("http://www.w3.org/1999/02/22-rdf-syntax-ns#Seq"));
		this.put("http://www.w3.org/1999/02/22-rdf-syntax-ns#Bag",new RDF_Class("http://www.w3.org/1999/02/22-rdf-syntax-ns#Bag"));
		this.put("http://www.w3.org/1999/02/22-rdf-syntax-ns#Property",new RDF_Class("http://www.w3.org/1999/02/22-rdf-syntax-ns#Property"));
		this.put("http://www.w3.org/1999/02/22-rdf-syntax-ns#Statement",new RDF_Class("http://www.w3.org/1999/02/22-rdf-syntax-ns#Statement"));
		this.put("http://www.w3.org/2000/01/rdf-schema#Class",new RDF_Class("http://www.w3.org/2000/01/rdf-schema#Class"));
		this.put("http://www.w3.org/2000/01/rdf-schema#ConstraintResource",new RDF_Class("http://www.w3.org/2000/01/rdf-schema#ConstraintResource"));
		this.put("http://www.w3.org/2000/01/rdf-schema#ConstraintProperty",new RDF_Class("http://www.w3.org/2000/01/rdf-schema#ConstraintProperty"));
		this.put("http://www.w3.org/2000/01/rdf-schema#Container",new RDF_Class("http://www.w3.org/2000/01/rdf-schema#Container"));
		this.put("http://www.w3.org/2000/01/rdf-schema#ContainerMembershipProperty",new RDF_Class("http://www.w3.org/2000/01/rdf-schema#ContainerMembershipProperty"));
		this.put("http://www.w3.org/2000/01/rdf-schema#Literal",new RDF_Class("http://www.w3.org/2000/01/rdf-schema#Literal"));
		this.put("http://www.w3.org/2000/01/rdf-schema#Resource",new RDF_Class("http://www.w3.org/2000/01/rdf-schema#Resource"));
	}
	
	public Object get(String URL) {
		Object o = URL_map.get(URL);
		if (o==null) return o;
		Integer Int = (Integer)o;
		// The map holds only the index, so the object is read from the list at that position.
		return values.get((int)Int);
	}
	
	public int get_int(String URL) {
		Object o = URL_map.get(URL);
		// -1 signals an unknown URL, since real indexes start at 0.
		if (o==null) return -1;
		Integer Int = (Integer)o;
		return Int;
	}
	
	public Object get(int i) {
		return values.get(i);
	}
	
	public String get_url(int i) {
		Resource r = (Resource)this.get(i);
		return r.getID();
	}

	/**
	 * A new URL takes index count (the first put gets 0, the second 1), while a known URL keeps
	 * its index and only its object is replaced, so indexes given out earlier stay valid.
	 */
	public int put(String URL,Object obj) {
		Object o = URL_map.get(URL);
		Integer I = null;
		if (o==null) {
			I = new Integer(count);
			URL_map.put(URL,I);
			values.add(count,obj); // careful just an object to hold the place!!!
			count++; 
		} else {
			I = (Integer)o;
			values.set(I,obj); // update it, maybe it changed
		}
		return I; // returns the absolute position that the object should hold in the array
	}
	
	/**
	 * Returns the live list, so callers see later puts.
	 */
	public Collection values() { 
		return values;
	}
	
	public boolean containsKey(String URL) {
		return URL_map.containsKey(URL);
	}
	
	/**
	 * Counts keys, not objects, so after changesKey it can be larger than values().size().
	 */
	public int size() {
		return URL_map.size();
	}
	
	/**
	 * The new URI is pointed at the old index and the old key is kept, so both resolve to the same
	 * object; an unknown oldURI changes nothing.
	 */
	public void changesKey(String oldURI, String URI) {
		int count = this.get_int(oldURI);
		if (count != -1) {
			Integer I = new Integer(count);
			URL_map.put(URI, I);
		}
	}
}
