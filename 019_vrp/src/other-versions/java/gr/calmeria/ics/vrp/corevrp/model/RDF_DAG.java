package gr.calmeria.ics.vrp.corevrp.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Each key in dag maps to an ArrayList: [0] a HashSet of children, [1] a HashSet of parents, [2] a
 * descendant count and [3] an ancestor count. Keys are Strings or Resources depending on which
 * enter was used.
 */
public class RDF_DAG {
	public HashMap dag = new HashMap();

	/**
	 * Arraylist holding the nodes of the no_cycle DAG
	 */
	private ArrayList order = new ArrayList();

	public ArrayList getorder() {
		return order;
	}

	/**
	 * True only if is acyclic
	 */
	private boolean no_loop = true;

	/**
	 * Nodes that participate in the loops for this DAG
	 */
	private ArrayList loop_element = new ArrayList();
	/**
	 * Holding root nodes (as String or Resource objects)
	 */
	private HashSet roots = new HashSet();

	/**
	 * The nodes whose relatives getRelatives is collecting, so a cycle back to one of them ends there
	 */
	private HashSet relatives_in_progress = new HashSet();

	public HashSet getroots() {
		return roots;
	}

	/**
	 * Holding leaf nodes
	 */
	private HashSet leaves = new HashSet();

	public ArrayList getloop_element() {
		return loop_element;
	}

	public boolean getno_loop() {
		return no_loop;
	}

	public HashMap getdag() {
	    return dag;
	}
	
	
	
	/**
	 * Enters a sub Resouce of a parent Resource into the DAG (a new list
	 * initially empty is created for each resource added in the DAG with the
	 * resource as index. It is the list that holds subclasses and superclasses
	 * 
	 * @param child
	 * @param parent
	 */
	public void enter(String child, String parent) {
		enter(child, parent, false);
	} // not a Resource child instance

	public void enter(Resource child, Resource parent) {
		enter(child, parent, true);
	} // Accepting Resource objects

	/**
	 * flag only says whether child is a Resource, for the message text. A true flag with a
	 * non-Resource child throws ClassCastException. A new parent starts as a root. A repeated edge
	 * only prints a message and changes no sets.
	 */
	public void enter(Object child, Object parent, boolean flag) {
		if (!dag.containsKey(parent))// if it is the first time this resource is
		// added
		{
			ArrayList arr_tmp = new ArrayList();
			// array list holding superclasses and subclasses
			arr_tmp.add(new HashSet()); // subclasses
			
			/*
			 * resources are added initially with no subclass or superclass. They are
			 * appended to the list only when there construct wrt subClassOf/subPropertyOf
			 * containing them as parent or child
			 */
			
			arr_tmp.add(new HashSet());
			// holding superclasses
			/* See above */
			arr_tmp.add(new Integer(0)); //number of descendants
			arr_tmp.add(new Integer(0)); //number of ancestors
			dag.put(parent, arr_tmp); // putting array list representing the children
											// of this resource

			roots.add(parent);// the parent is a root node until some link node lead
			// to it

		}
		// The child stops being a root even when the edge already existed.
		if (roots.contains(child)) {
			roots.remove(child);// the child now has a parent, so it is no longer a root
		}

		// the .get(0) indicates the corresponding list with its children
		HashSet current_children = (HashSet) ((ArrayList) dag.get(parent)).get(0);

		String obj = null;
		if (flag) {
			obj = ((Resource) child).getID();
		} else {
			obj = ((String) child.toString());
		}
		if (current_children.contains(child)) {
			System.out.println("The class/property " + obj + " is already a sub class/property for " + parent);
		} else {
			current_children.add(child);
			// A child entry created here is not added to roots, since it now has a parent.
			if (!dag.containsKey(child)) {
				ArrayList arr_tmp = new ArrayList();
				// array list holding superclasses and subclasses
				arr_tmp.add(new HashSet()); // subclasses
				/*
				 * resources are added initially with no subclass or superclass. They are
				 * appended to the list only when there construct wrt subClassOf/subPropertyOf
				 * containing them as parent or child
				 */
				
				arr_tmp.add(new HashSet());
				// holding superclasses
				/* See above */
				
				arr_tmp.add(new Integer(0)); //number of descendants
				arr_tmp.add(new Integer(0)); //number of ancestors

				dag.put(child, arr_tmp); // putting array list representing the children
												// of this resource
			}

			// register the parent among the child's superclasses
			((HashSet)((ArrayList) dag.get(child)).get(1)).add(parent);
		}
	}

	/**
	 * Adds a node with no edges as a root. A node already present is left unchanged.
	 */
	public void enter(String child) {
		if (!dag.containsKey(child)) {
		ArrayList arr_tmp = new ArrayList();
		
		// array list holding superclasses and subclasses
		arr_tmp.add(new HashSet());// subclasses
		arr_tmp.add(new HashSet());// superclasses

		dag.put(child, arr_tmp); // putting array list representing the children
										// of this resource
		roots.add(child);// the parent is a root node until some link node lead
		// to it
		}
	}

	public void enter(Resource child) {
		if (!dag.containsKey(child)) {
		ArrayList arr_tmp = new ArrayList();
		// array list holding superclasses and subclasses
		arr_tmp.add(new HashSet());// subclasses
		arr_tmp.add(new HashSet());// superclasses

		arr_tmp.add(new Integer(0)); //number of descendants
		arr_tmp.add(new Integer(0)); //number of ancestors
		
		dag.put(child, arr_tmp); // putting array list representing the children
		
		roots.add(child);// the parent is a root node until some link node lead
		// to it

		}
	}
	public boolean remove(Resource child, Resource parent) {
		return remove(child,parent, true);
	}
	public boolean remove(String child, String parent) {
		return remove(child,parent, false);	
	}
	
	/**
	 * Removes only a node with no children and no parents, and returns false otherwise or when the
	 * node is absent. The roots set is not touched.
	 */
	public boolean remove(Resource element) {
		if (!dag.containsKey(element)) return false;
		ArrayList arr = (ArrayList)dag.get(element);
		HashSet child=(HashSet)arr.get(0);
		HashSet parents=(HashSet)arr.get(1);
		if (child.size()==0 && parents.size()==0) {
			dag.remove(element);
			return true;
		}
		return false;
	}
	
	/**
	 * Removes the edge from the parent's children and from the child's parents. An absent parent
	 * or edge prints to stderr and returns false. A child left with no parents is not put back
	 * into roots; findRoots recomputes them.
	 */
	public boolean remove(Object child, Object parent, boolean flag) {
		if (!dag.containsKey(parent) )// the parent is not in the DAG
		{
			System.err.println("The class/property " + parent + " is not entered jet.");
			return false;
		}
		HashSet children = (HashSet) ((ArrayList) dag.get(parent)).get(0);
		if (!children.contains(child)) {
			System.err.println("The class/property " + child + " is not entered for " + parent + " .");
			return false;
		}
		children.remove(child);	
		if(!dag.containsKey(child))	{
			ArrayList arr = (ArrayList)dag.get(child);
		}
		else{
			((HashSet) ((ArrayList) dag.get(child)).get(1)).remove(parent); 
	}		
		return true;		
	}
	
	



	/** Enumerate DAG tree */
	public void enumerate() {

		Iterator i2 = (Iterator) dag.keySet().iterator();
		while (i2.hasNext()) {
			System.out.println("");
			Object obj1 = i2.next();
			ArrayList arr_tmp = (ArrayList) dag.get(obj1);
			String obj = null;
			if (obj1 instanceof Resource) {
				obj = ((Resource) obj1).getID();
			} else {
				obj = ((String) obj1.toString());
			}
			System.out.println("The sub resources of " + obj + ": ");

			Iterator i3 = ((HashSet) arr_tmp.get(0)).iterator();
			while (i3.hasNext()) {
				Object obj2 = i3.next();
				if (obj2 instanceof Resource) {
					obj = ((Resource) obj2).getID();
				} else {
					obj = ((String) obj2.toString());
				}
				System.out.println(obj + " ");
			}
		}

	}

	/**
	 * Depth-first search that marks nodes white (unseen), grey (on the current path) or black
	 * (finished). It rebuilds order as reverse post-order, which puts parents before children when
	 * there is no loop. Each call starts again from no loop found.
	 */
	public boolean loopcheck() {
		HashMap color = new HashMap();

		HashMap anc = new HashMap();//Holds the parent each node was reached from
		
		order = new ArrayList();
		no_loop = true;
		loop_element = new ArrayList();
		paint_white(color);
		Object obj;
		// color covers every key and every child, so each node is either searched from or placed.
		Iterator iterator = color.keySet().iterator();
		while (iterator.hasNext()) {
			obj = iterator.next();

			// check iff root is defined with some relations in dag	
			if (dag.containsKey(obj)) {
				HashSet nodes = (HashSet) ((ArrayList) dag.get(obj)).get(0);//get child nodes
				String s = (String) color.get(obj);
				// Only white nodes start a new search; black ones are already in order.
				if (s.equals("w")) {
					anc.put(obj, null);
					visit(obj, nodes, color, anc);
				}
			} else {
				String s = (String) color.get((String) obj.toString());
				if (s.equals("w")) {
					color.put(obj, "b");
					order.add(0, obj);
				}
			}
		}
		if (no_loop) {
			return true;
		} else
			return false;
	}

	/**
	 * 
	 * @param obj current Object whose child nodes visit starts
	 * @param nodes the child nodes of this object
	 * @param color
	 * @param anc
	 */
	private void visit(Object obj, HashSet nodes, HashMap color, HashMap anc) {
		color.put(obj, "g");
		Object o=null;
		String s;
		Iterator iterator = nodes.iterator();

		while (iterator.hasNext()) {
			o = iterator.next();

			s = (String) color.get(o);
			if (s.equals("w")) {
				anc.put(o, obj);
				if (dag.containsKey(o)) {
					HashSet new_nodes = (HashSet) ((ArrayList) dag.get(o)).get(0);
					visit(o, new_nodes, color, anc);
				} else {
					color.put(o, "b");
					order.add(0, o);
				}
			} else if (s.equals("g")) {
				// A grey child is on the current path, so this edge closes a cycle. For a→b→a,
				// visiting b finds a grey and records a.
				no_loop = false;
				loop_element.add(o);
			}
		}
		color.put(obj, "b");
		// Prepending on finish puts each node before its descendants. For a→b, b is finished first
		// giving [b], then a gives [a, b].
		order.add(0, obj);
	}

	/**
	 * Joins order with ", " and leaves a trailing separator. For example [a, b] gives "a, b, ".
	 */
	public String output() {
		String r = "";
		int i = 0;
		Object obj = null;

		while (i < order.size()) {
			obj = order.get(i);
			i++;
			String node = "";
			if (obj instanceof Resource) {
				node = ((Resource) obj).getID();
			} else {
				node = ((String) obj.toString());
			}
			r += node + ", ";
		}
		return r;
	}

	/**
	 * Children are painted too, so a child without its own key still has a color.
	 */
	private void paint_white(HashMap color) {
		Collection keys = dag.keySet();
		Iterator iterator = keys.iterator();
		while (iterator.hasNext()) {
			Object obj = iterator.next();
			color.put(obj, "w");
			ArrayList arr_tmp = (ArrayList) dag.get(obj);
			HashSet nodes = (HashSet) arr_tmp.get(0);
			Iterator i_n = nodes.iterator();
			while (i_n.hasNext()) {
				Object o = i_n.next();
				color.put(o, "w");
			}
		}
	}
	/**
	 * leaves is never cleared, so nodes found by earlier calls stay in it.
	 */
	public HashSet getLeaves() {
	Collection keys = dag.keySet();
		Iterator i = keys.iterator();
		while (i.hasNext()) {
			Object obj = i.next();
			ArrayList arr_tmp = (ArrayList) dag.get(obj);
			HashSet nodes = (HashSet) arr_tmp.get(0);
			if (nodes.size()==0)
				leaves.add(obj);
		}
		return leaves;		
	}
	
	/**
	 * Replaces the roots set kept by enter with the nodes whose parent set is empty.
	 */
	public HashSet findRoots() {
		Collection nodes = dag.keySet();
		Iterator i = nodes.iterator();
		roots=new HashSet();
		while (i.hasNext()) {
			Object obj = i.next();
			HashSet parents = (HashSet) ((ArrayList)dag.get(obj)).get(1);
			if(parents.size()==0)
				roots.add(obj);
		}
		return roots;
	}
	
	/**
	 * Collects the transitive closure through index 0 (descendants) or 1 (ancestors). Nodes must
	 * be Resources. A node met again while its own relatives are being collected adds nothing, so
	 * a cycle ends there.
	 */
	public HashSet getRelatives(Resource obj, int array_index) {	
		HashSet set = new HashSet();
		ArrayList values = (ArrayList)dag.get((Object)obj);
		if (values==null || !relatives_in_progress.add(obj)) return set;
		
		Iterator i = ((HashSet) values.get(array_index)).iterator(); 
		while (i.hasNext()) {
			Resource child = (Resource)i.next();
			if (!set.contains((Object)child)){
				set.add(child);
				set.addAll(getRelatives(child,array_index));
			}
		}
		relatives_in_progress.remove(obj);
		// The closure size is recorded in the node's entry, at index 2 for descendants and 3 for
		// ancestors.
		Integer count = new Integer(set.size());
		if (array_index==0)
			values.set(2, (Object)count);
		else
			values.set(3, (Object)count);
		return set;
	}
	public void getAllDescendants(Resource obj){getRelatives(obj,0);}
	/**
	 * Starting from the leaves, the recursion also records ancestor counts for every node it
	 * reaches.
	 */
	public void getAllAncestors(){
		HashSet leaves = getLeaves();
		Iterator i = leaves.iterator();
		while (i.hasNext()){
			Resource leaf = (Resource)i.next();
			getRelatives(leaf,1);
		}
		
	}
	
}
