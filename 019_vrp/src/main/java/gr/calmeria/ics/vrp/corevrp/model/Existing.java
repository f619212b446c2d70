package gr.calmeria.ics.vrp.corevrp.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 *	
 *	Auxiliary class to store non-anonymous resources
 *
 *
 */
public class Existing {
	/* count holds the number of resources added in the HashMap*/
	int count=0;
	/**
	 * This is only the starting capacity of both containers. The HashMap and ArrayList grow past
	 * it, so it is not a limit on the number of resources.
	 */
	int cap=10000;
	
/*	URL_map is a HashMap that maps resource name/id to resource's (as stored in the ArrayList) position 
 *	in the ArrayList*/
	HashMap URL_map=new HashMap(cap);// maps a resource's name/id to the position its address is stored in the ArrayList

	ArrayList values=new ArrayList(cap);// stores the addresses of the resources
	
	/**
	 * When flag is true, the twelve built-in RDF and RDFS classes from init() are registered
	 * first, so they take positions 0 to 11 in the order they are put.
	 */
	public Existing(boolean flag){
		if (flag==true)
			init();
	}

	private void init() {
		Object obj;
		obj = new RDF_Class("http://www.w3.org/1999/02/22-rdf-syntax-ns#Alt");
		put( "http://www.w3.org/1999/02/22-rdf-syntax-ns#Alt",obj);

		obj = new RDF_Class("http://www.w3.org/1999/02/22-rdf-syntax-ns#Seq");
		put("http://www.w3.org/1999/02/22-rdf-syntax-ns#Seq",obj);

		obj = new RDF_Class("http://www.w3.org/1999/02/22-rdf-syntax-ns#Bag");
		put("http://www.w3.org/1999/02/22-rdf-syntax-ns#Bag",obj);

		obj = new RDF_Class("http://www.w3.org/1999/02/22-rdf-syntax-ns#Property");
		put("http://www.w3.org/1999/02/22-rdf-syntax-ns#Property",obj);

		obj = new RDF_Class("http://www.w3.org/1999/02/22-rdf-syntax-ns#Statement");
		put("http://www.w3.org/1999/02/22-rdf-syntax-ns#Statement",obj);

		obj = new RDF_Class("http://www.w3.org/2000/01/rdf-schema#Class");
		put("http://www.w3.org/2000/01/rdf-schema#Class",obj);

		obj = new RDF_Class("http://www.w3.org/2000/01/rdf-schema#ConstraintResource");
		put("http://www.w3.org/2000/01/rdf-schema#ConstraintResource",obj);

		obj = new RDF_Class("http://www.w3.org/2000/01/rdf-schema#ConstraintProperty");
		put("http://www.w3.org/2000/01/rdf-schema#ConstraintProperty",obj);

		obj = new RDF_Class("http://www.w3.org/2000/01/rdf-schema#Container");
		put("http://www.w3.org/2000/01/rdf-schema#Container",obj);

		obj = new RDF_Class("http://www.w3.org/2000/01/rdf-schema#ContainerMembershipProperty");
		put("http://www.w3.org/2000/01/rdf-schema#ContainerMembershipProperty",obj);

		obj = new RDF_Class("http://www.w3.org/2000/01/rdf-schema#Literal");
		put("http://www.w3.org/2000/01/rdf-schema#Literal",obj);

		obj = new RDF_Class("http://www.w3.org/2000/01/rdf-schema#Resource");
		put("http://www.w3.org/2000/01/rdf-schema#Resource",obj);
	}

/*	get(String name) returns the resource that is stored in the ArrayList with key
 * 	the given name*/
	public Object get(String name) {
		Object obj=URL_map.get(name);
		if (obj==null)
			return obj;		
		Integer pos=(Integer)obj;		
		return values.get(pos.intValue());		
	}
	
	/**
	 * Returns -1 for an unknown name. Valid positions start at 0, so -1 cannot clash with a real
	 * entry.
	 */
	public int get_int(String name){
		Object obj=URL_map.get(name);
		if (obj==null)
			return -1;
		Integer pos=(Integer)obj;
		return pos.intValue();
	}
	
	public Object get(int pos) {
		return values.get(pos);
	}
	/**
	 * The object at pos must be a Resource, otherwise the cast throws ClassCastException.
	 */
	public String get_url(int pos){
		Resource r= (Resource)get(pos);
		return r.getID();
	}
	
	/**
	 * A new url is appended at position count. A known url keeps its position and only its object
	 * is replaced, so Integer positions held by Link and RDF_Container stay valid. Example:
	 * put("a",x) gives 0, put("b",y) gives 1, then put("a",z) gives 0 again with z in place of x.
	 */
	public int put(String url,Object obj) {
		Object ob=URL_map.get(url);
		Integer pos=null;
		if(ob==null)
		{
			pos=new Integer(count);
			URL_map.put(url, pos);
			// count equals values.size() as long as values only grows here, so this inserts at the
			// end.
			values.add(count, obj);
			count++;
		}
		else
		{
			pos=(Integer)ob;
			values.set(pos.intValue(), obj);
		}
		return pos.intValue();
	}
	public Collection values()
	{
		return values;
	}
	public boolean containsKey(String url)
	{
		if (URL_map.containsKey(url))
			return true;
		else
			return false;
	}
	/**
	 * Counts keys, not stored objects. After changesKey an alias is an extra key, so this can
	 * exceed the number of stored objects.
	 */
	public int size(){
		return URL_map.size();
	}
	/**
	 * Adds name2 as a second key for the position of name1, and name1 stays mapped. An unknown
	 * name1 changes nothing.
	 */
	public void changesKey(String name1, String name2) {
		int pos=get_int(name1);
		if (pos!=-1){
		Integer r=new Integer(pos);
		URL_map.put(name2,r);		
		}
	}

	
}
