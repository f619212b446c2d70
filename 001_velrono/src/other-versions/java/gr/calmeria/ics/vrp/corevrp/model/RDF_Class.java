package gr.calmeria.ics.vrp.corevrp.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * H RDF Klash, me tis klaseis apo tis opoies klhronomei (subClassOf)
 */

public class RDF_Class extends RDF_Resource 
{
	
	public RDF_Class() {}
	
	/**
   * ftiaxnei thn klash RDF_Class mesa apo to URL toy antikeimeoy 
   * @param theURI to url toy anikeimenoy 
   */   
  RDF_Class(URL theURI) 
  {		  
		setID(theURI.toString());		
  }
  
  /**
   * ftiaxnei thn klash RDF_Class mesa apo to URI toy antikeimeoy 
   * @param theURI to URI san String
   */   
  public RDF_Class(String theURI) 
  {		  
	  setID(theURI);
  }
  
  /**
   * Only the ID is taken from a plain Resource. The RDF_Resource overload also copies label,
   * comment and types.
   */
  public RDF_Class(Resource res)
  {
	  this.setID(res.getID());
  }

  /**
   * Promotes a Resource to this subclass, copying its ID, comment, label, seeAlso,
   * isDefinedBy, value and types
   * @param res
   */
  public RDF_Class(RDF_Resource res)
  {
	  this.setID(res.getID());
	  this.setcomment(res.getcomment());
	  this.setlabel(res.getlabel());
	  this.setseeAlso(res.getseeAlso());
	  this.setisDefinedBy(res.getisDefinedBy());
	  this.setvalue(res.getvalue());
	  this.settype(res.gettype());
  }
  
  /** STORES THE CLASSES FROM WHICH THIS CLASS IS INHERITED 
	 * it stores object of the type of this class
	 * ID -> subClassOf links from this to one or more classes
	 * this class may be defined as a subclass of several other classes
	 *  */
  private ArrayList subClassOf = new ArrayList(); // contains RDF_Class
   
  /**
   * prosthetei mia superclass
   * an ayth yparxei hdh tote den thn ksanaprosthetei
   * @param subCO
   */
  public void addsubClassOf(RDF_Class subCO)
	{
  	if (!subClassOf.contains(subCO))
  		subClassOf.add(subCO);
	}
  
  public ArrayList getsubClassOf()
	{
		return subClassOf;
	}
  
  // sets whole array, takes out all previous values
  public void setsubClassOf(ArrayList sub) {
  	// Stores the caller's list itself rather than a copy, so later changes to it show here.
  	subClassOf = sub;
  }
  
  /**
   * you give the type to be checked and it tells you if one of the direct super classes
   * of this class has that ID
   * @param type
   * @return
   */
  public boolean containssubClassOf_type(String type) {
  	int i = 0;
  	while (i < this.subClassOf.size()) {
  		RDF_Class super_class = (RDF_Class)this.subClassOf.get(i++);
  		if (super_class.getID() == null ? type == null : super_class.getID().equals(type)) { // equal IDs
  			return true;
  		}
  	}
  	return false;
  }
  
  /**
   * Looks only at direct superclasses and matches by object identity.
   */
  public boolean containssubClassOf_type(RDF_Class c) {
  	int i = 0;
  	while (i < this.subClassOf.size()) {
  		RDF_Class super_class = (RDF_Class)this.subClassOf.get(i++);
  		if (super_class == c) { // equal objects
  			return true;
  		}
  	}
  	return false;
  }
  
  /**
   * you give the type to be checked and it tells yo if this class is of that type or a SUB type
   * @param c
   * @return
   */
  public boolean has_type(RDF_Class c) {
  	// True if c is a declared type, if a declared type reaches c through subClassOf links, or if
  	// any superclass has_type c. The recursion keeps no visited set, so it ends only on an acyclic
  	// hierarchy.
  	if (this.gettype().contains(c)) // directly of that type, needed by the range and domain checks
  		return true;
  	int j = 0;
  	while (j < this.gettype().size()) { // check his types
  		RDF_Class rdf_class = (RDF_Class)this.gettype().get(j++);
  		if (rdf_class.inherit_sCO(c)) { // checks if the type inherits the subclass/property
  			return true;
  		}
  	}
  	Iterator i = this.getsubClassOf().iterator();
  	while (i.hasNext()) {
  		RDF_Class super_class = (RDF_Class)i.next();
  		if (super_class.has_type(c))
  			return true;
  	}	
  	return false;
  }
  
  // recursive
  // if from this to super there is a path of subclass links
  boolean inherit_sCO(RDF_Class type_class) {
  	if (this.containssubClassOf_type(type_class)) // one of my superclasses is the type
			return true;
  	Iterator i = this.getsubClassOf().iterator();
  	while (i.hasNext()) {
  		RDF_Class super_class = (RDF_Class)i.next();
  		if (super_class.inherit_sCO(type_class))
  			return true; // recursive CHECK 
  	}
  	return false;
  }
  
}
