package gr.calmeria.ics.vrp.corevrp.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * this class saves the RDF Class and RDF Property DAG
 */
public class RDF_DAG 
{
	/**
	 * Value of the dag is an ArrayList with 0 having the descendants 
	 * 1 ancestors
	 * 2 the flattened_descendants, no immediate
	 * 3 the flattened_ancestors, no immediate
	 */

  public HashMap dag = new HashMap();
  
  /**
   * Rebuilt by loopcheck. Without cycles, every node comes before its sub nodes.
   */
  private ArrayList order = new ArrayList();
  
  public ArrayList getorder()
  {
  	return order;
  }
  
  // this variable loop holds true only is the DAG has no cycles
  private boolean no_loop = true;
  
  /**
   * Gets the node that closed a cycle each time a gray node is reached again, so a node can appear
   * more than once.
   */
  private ArrayList loop_element = new ArrayList(); // holds resources that have cycles
  
  // this variable holds the roots of the DAG
  private HashSet roots = new HashSet();
  
  public HashSet getroots()
  {
  	return roots;
  }
  
  // this variable holds the leaves of the DAG
  private HashSet leaves = new HashSet();
  
  // the nodes whose relatives getRelatives is collecting, so a cycle back to one of them ends there
  private HashSet relatives_in_progress = new HashSet();
  
  public ArrayList getloop_element()
  {
  	return loop_element;
  }
  
  public boolean getno_loop()
  {
  	return no_loop;
  }
  
  public HashMap getdag()
  {
    return dag;
  }
  
  /**
   * Prosthese mia nea klash sto DAG mas.
   * @param sub tha einai sub class toy super_res
   * @param super_res h super klash
   **/
	public void enter(String sub, String super_res) {
		enter(sub,super_res,false);
	}
	
	public void enter(Resource sub,Resource super_res) {
		enter(sub,super_res,true);
	}
	
  /**
   * Creates super_res as a root if it is new, and drops sub from roots because it now has a
   * parent. A sub first created here never enters roots. The resource flag only changes the text
   * of the duplicate message. A repeated edge is printed and leaves the DAG unchanged.
   */
  public void enter(Object sub, Object super_res, boolean resource) 
  {
  	if (!dag.containsKey(super_res)) // Den exei prostethei kai tsekarei parakatw.
		{
		  ArrayList new_al = new ArrayList();
		  new_al.add(new HashSet()); // ta sub classes ths
		  new_al.add(new HashSet()); // ta super classes ths
		  // Slots 2 and 3 start at 0 until getRelatives stores the descendant and ancestor counts.
		  new_al.add(new Integer(0));
		  new_al.add(new Integer(0));
		  dag.put(super_res,new_al);	
		  roots.add(super_res);
		}
  	if (roots.contains(sub)) // is my sub in roots, since it has a parent, so it can't be a root
  		roots.remove(sub);
	  ArrayList al = (ArrayList)dag.get(super_res);
	  HashSet list = (HashSet)al.get(0);
		String s;
		if (resource)
			s = ((Resource)sub).getID();
		else
			s = sub.toString(); // for strings
	  if (list.contains(sub))
	  {
		  System.out.println("The class/property " + s  + " is already a sub class/property for " + super_res);
	  }
	  else {
		  list.add(sub);
		  if (!dag.containsKey(sub)) {
			  ArrayList new_al = new ArrayList();
			  new_al.add(new HashSet());
			  new_al.add(new HashSet());
			  new_al.add(new Integer(0));
			  new_al.add(new Integer(0));
			  dag.put(sub,new_al);	
		  }
		  al=(ArrayList)dag.get(sub);
		  list=(HashSet)al.get(1);
		  list.add(super_res);						
	  } 
  }
  
  /**
   * Adds a node with no edges as a root. Its entry has only slots 0 and 1.
   */
  public void enter(String s) {
	  if (!dag.containsKey(s)) // Den exei prostethei.
	  {
		  ArrayList al = new ArrayList();
			al.add(new HashSet());
			al.add(new HashSet());
			dag.put(s,al);
			roots.add(s);
	  }
  }
  
  public void enter(Resource s){
  	if (!dag.containsKey(s)) // Den exei prostethei.
	  {
		  ArrayList al = new ArrayList();
			al.add(new HashSet());
			al.add(new HashSet());
			al.add(new Integer(0));
			al.add(new Integer(0));
			dag.put(s,al);
			roots.add(s);
	  }
  }
  
  /**
   * Aferoyme mia klash apo to DAG mas.
   * @param sub h klash poy tha afaireghei apo tis sub toy super_res
   * @param super_res h super klash
   * */
	public boolean remove(Resource sub, Resource super_res) {
		return remove(sub,super_res,true);
	}
	
	public boolean remove(String sub, String super_res) {
		return remove(sub,super_res,false);
	}
	
	/**
	 * Deletes a node only when it has no sub and no super edges left. Returns false otherwise or
	 * if the node is unknown. roots is not updated.
	 */
	public boolean remove(Resource res) {
	  if (!dag.containsKey(res))	// Den exei prosthethei.
		{
		  return false;	
		}
	  ArrayList al = (ArrayList)dag.get(res);
	  HashSet list = (HashSet)al.get(0);
	  HashSet list2 = (HashSet)al.get(1);
	  if (list.size()==0 && list2.size()==0) {
	  	dag.remove(res);
	  	return true;
	  } else 
	  	return false;
	}
	
  /**
   * Removes the edge from both ends but keeps both entries, even if they are left with no edges.
   * roots is not recomputed; findRoots rebuilds it.
   */
  public boolean remove(Object sub, Object super_res, boolean resource) 
  {
  	if (!dag.containsKey(super_res))// Den exei prosthethei.
		{
		  System.err.println("The class/property "+super_res+" is not entered jet.");
		  return false;	
		}
	  ArrayList al = (ArrayList)dag.get(super_res);
	  HashSet list = (HashSet)al.get(0);
	  if (list.contains(sub) == false)
	  {
		  System.err.println("The class/property "+sub+" is not entered for "+super_res+" .");
		  return false;
	  }
	  list.remove(sub);
	  al=(ArrayList)dag.get(sub);
	  if (dag.containsKey(sub)) {
		  ArrayList al2 = (ArrayList)dag.get(sub);
		  HashSet list2 = (HashSet)al2.get(1);
		  list2.remove(super_res);
	  }
	  return true;
  }
  
  public void enumerate()
	{
	  Collection keys = dag.keySet();
	  for (Iterator it1 = keys.iterator(); it1.hasNext();)
	  	{
				System.out.println();
				Object next = it1.next();
				ArrayList al=(ArrayList)dag.get(next);
				String s;
				if (next instanceof Resource)
					s = ((Resource)next).getID();
				else // for strings
					s = next.toString();
			  System.out.println("The sub resources of "+s+": ");

			  HashSet values = (HashSet)al.get(0); 

			  for (Iterator it2 = values.iterator(); it2.hasNext();)
			  {
					String v;
				  Object value = it2.next();
				  if (value instanceof Resource)
				  	v = ((Resource)value).getID();
				  else // strings
				  	v = value.toString();	
					System.out.println(v + " ");
				}
		}
		return;
  }

  
  public boolean loopcheck()
  {
  	HashMap pred = new HashMap();
  	HashMap color = new HashMap();
  	order = new ArrayList();
  	no_loop = true;
  	loop_element = new ArrayList();
  	// Every key and every sub value must have a color before the walk, because visit reads the
  	// color of each sub it meets.
  	paint_white(color);
	  Collection keys = color.keySet();
	  for (Iterator it = keys.iterator(); it.hasNext();)
	  {
		  Object next = it.next();
		  if (dag.containsKey(next)) {
				  ArrayList al=(ArrayList)dag.get(next); 
					HashSet values = (HashSet)al.get(0); // get sub/descendants (as they are structured)
					if (color.get(next).equals("w"))
					{
				  	pred.put(next,null);
				  	this.visit(next,values,color,pred);				 
					}
		  } else { // ends here
		  	Object color_next = color.get(next.toString());
				if (color_next.equals("w"))
				{
			  	color.put(next,"b");
			  	order.add(0,next);
				}
		  }
	  }
  	if (no_loop)
  		return true;
  	else
  		return false;
  }
  
  // depth first visit, colors: w = white, g = gray, b = black
  private void visit(Object actual,HashSet values, HashMap color, HashMap pred)
  {
  	color.put(actual,"g");
  	Iterator it = values.iterator();
  	while (it.hasNext())
  	{
  		Object next = it.next();
  		Object color_next = color.get(next);
  		if (color_next.equals("w")) // WHITE
  		{
  			pred.put(next,actual);	
  			if (dag.containsKey(next)) {
		  		ArrayList al=(ArrayList)dag.get(next); 
					HashSet next_values = (HashSet)al.get(0); // get sub/descendants (as they are structured)
	  			this.visit(next,next_values,color,pred);		 		
  			} else {
	  			color.put(next,"b"); // ends here
		  		order.add(0,next);	
  			}
  		} else if (color_next.equals("g")) {// GRAY
  			// circular dependence has been detected
  			no_loop = false;
  			loop_element.add(next);
  		}
  	}
  	color.put(actual,"b");
  	order.add(0,actual);
  }
  
  public String output()
  {
  	StringBuffer bs = new StringBuffer();
  	int i = 0;
 		while (i < order.size()) {
  		Object o = order.get(i++);
  		String s;
  		if (o instanceof Resource)
  			s = ((Resource)o).getID();
			else // for strings
				s = o.toString();
  		bs.append(s+", ");
  	}
  	return bs.toString();
  }
  
  private void paint_white(HashMap color)
  {
  	Collection keys = dag.keySet();
	  for (Iterator it1 = keys.iterator(); it1.hasNext();)
	  {
		  Object next = it1.next();
		  color.put(next,"w");
		  
		  ArrayList al=(ArrayList)dag.get(next); 
		  HashSet values = (HashSet)al.get(0); // get sub/descendants (as they are structured)
			  
		  for (Iterator it2 = values.iterator(); it2.hasNext();)
		  {
			  Object value = it2.next();

			  color.put(value,"w");
		  }
	  }
  }
  
  /**
   * Adds to the kept leaves set without clearing it first, unlike findRoots.
   */
  public HashSet getLeaves()
  {
	  Collection keys = this.dag.keySet();
	  for (Iterator it1 = keys.iterator(); it1.hasNext(); )
		{
		  Object next = it1.next();
		  ArrayList al=(ArrayList)dag.get(next); 
		  HashSet desc = (HashSet)al.get(0); // get sub/descendants
		  if (desc.size()==0) {
		  	this.leaves.add(next);
		  }
		}
		return this.leaves;
  }

  /**
   * Rebuilds roots from every entry with no ancestors.
   */
  public HashSet findRoots()
  {
	  Collection keys = this.dag.keySet();
	  roots = new HashSet();
	  for (Iterator it1 = keys.iterator(); it1.hasNext(); )
		{
		  Object next = it1.next();
		  ArrayList al=(ArrayList)dag.get(next); 
		  HashSet anc = (HashSet)al.get(1); // get super/ancestors
		  if (anc.size()==0) {
		  	this.roots.add(next);
		  }
		}
		return this.roots;
  }
  
  /**
   * 
   * @param res
   * @param i == 0 descendants, == 1 ancestors relatives
   * @return
   */
  public HashSet getRelatives(Resource res, int i) {
  	HashSet rels = new HashSet();
  	ArrayList al = (ArrayList)this.dag.get(res);
  	if (al==null || !relatives_in_progress.add(res))
  		return rels;
  	HashSet dRels = (HashSet)al.get(i);
  	for (Iterator it1 = dRels.iterator(); it1.hasNext();) {
  		Resource relNode = (Resource)it1.next();
  		if (!rels.contains(relNode)) {
  			rels.add(relNode);
  			rels.addAll(this.getRelatives(relNode,i));
  		}
  	}
  	relatives_in_progress.remove(res);
  	Integer relsNum = new Integer(rels.size());
  	if (i==0)
  		al.set(2,relsNum);
  	else
  		al.set(3,relsNum);
  	return rels;
  }
  
  public void getAllDescendants(Resource res) {
  	this.getRelatives(res,0);
  }
  
  /**
   * Walks up from every leaf, so every node above a leaf gets its ancestor count stored.
   */
  public void getAllAncestors() {
  	HashSet leaves = getLeaves();
  	for (Iterator it1 = leaves.iterator(); it1.hasNext();) {
  		Resource leaf = (Resource)it1.next();
  		this.getRelatives(leaf,1);
  	}
  }

  
}
