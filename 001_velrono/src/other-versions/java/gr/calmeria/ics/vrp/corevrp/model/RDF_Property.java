package gr.calmeria.ics.vrp.corevrp.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * h klash afth antistoixei sta RDF-properties pou 
 * yparxoyn gia na syndesoyn ta antikeimena
 **/
public class RDF_Property extends RDF_Resource
{
	

  
	RDF_Property() {}
	
  /**
	 * ftiaxnei thn klash RDF_Property mesa apo to URL toy antikeimeoy 
	 * @param theURI to url toy anikeimenoy 
   */   
  RDF_Property(URL theURI) 
  {		  
		setID(theURI.toString());		
  }
  
  /**
   * ftiaxnei RDF_Property me String
   * @param theURI string pou antistoixei sto URI toy antkeimenoy
   */
  RDF_Property(String theURI) 
  {		  
	  setID(theURI);
  }
  
  public RDF_Property(Resource res)
  {
	  this.setID(res.getID());
  }

  public RDF_Property(RDF_Resource res) {
  	this.setID(res.getID());
	  this.setcomment(res.getcomment());
	  this.setlabel(res.getlabel());
	  this.setseeAlso(res.getseeAlso());
	  this.setisDefinedBy(res.getisDefinedBy());
	  this.setvalue(res.getvalue());
	  this.settype(res.gettype());
  }
  
  /**
   * ta superproperties ths
   */
  private ArrayList subPropertyOf = new ArrayList(2);

  /**
   * oi klaseis toy range ths property
   */
  private ArrayList range = new ArrayList(1);
  
  /**
   * oi klaseis toy domain ths property 
   */
  private ArrayList domain = new ArrayList(1);
  
  /**
   * Links hold Integer indices into Existing until solve_links replaces them.
   */
  private ArrayList link_list = new ArrayList();
  
  public void addsubPropertyOf(RDF_Property subPO)
  {
  	if (!subPropertyOf.contains(subPO))
  		subPropertyOf.add(subPO);
  }
  
  public ArrayList getsubPropertyOf()
	{
		return subPropertyOf;
	}
  
  public void addrange(RDF_Class r)
	{
  	if (!range.contains(r))
  		range.add(r);
	}
	
  public ArrayList getrange()
	{
		return range;
	}
  
  public void adddomain(RDF_Class d)
  {
  	if (!domain.contains(d))
  		domain.add(d);
  }
  
	/**
	 * The setters store the given list itself rather than a copy.
	 */
	public void setrange(ArrayList range)
	{
		this.range = range;
	}
	
	public void setsubPropertyOf(ArrayList subPropertyOf)
	{
		this.subPropertyOf = subPropertyOf;
	}
	
	public ArrayList getdomain()
  {
    return domain;
  }
  
	public void setdomain(ArrayList dom)
  {
    domain = dom;
  }
  
	
	
	// adds new link
	public void addlink(int subj, int obj) { // link obj1 and obj2
		// since it's not in the list add it!
		if (!link_contains(subj,obj)) {
			Link link = new Link(subj,obj);
			link_list.add(link);
		}
	}
	
	void addlink(int subj, Literal obj) { // link obj1 and obj2
		// since it's not in the list add it!
		if (!link_contains(subj,obj)) {
			Link link = new Link(subj,obj);
			link_list.add(link);
		}
	}
	
	// check if link already exists
	boolean link_contains(int subj,int obj) {
		// Skips links with a literal object and compares all others. Meant for use before
		// solve_links, while ends are still Integer
		// indices.
		int i = 0;
		while (i < link_list.size()) {
			Link link = (Link)link_list.get(i++);
			Object object = link.getobject();
			if (object instanceof Literal) 
				continue;
			int subject = link.getsubject_int();
			if (subject == subj) {
				Integer INT = ((Integer)object);
				if (INT.intValue()==obj) 
					return true;
			}
		}
		return false;
	}
	
	// check if link already exists
	boolean link_contains(int subj,Literal obj) {
		// Skips links whose object is not a literal.
		int i = 0;
		while (i < link_list.size()) {
			Link link = (Link)link_list.get(i++);
			Object object = link.getobject();
			if (!(object instanceof Literal)) 
				continue;
			Literal l = (Literal)object;
			int subject = link.getsubject_int();
			if (subject == subj) {
				if (l.equals(obj)) 
					return true;
			}
		}
		return false;
	}
	
	public ArrayList getlink()
	{
		return link_list;
	}
	
	/**
	 * The same Link objects are resolved in place and then put into a new list. The inherited
	 * fields are resolved afterwards.
	 */
	public void solve_links(Existing existing) {
		ArrayList al = new ArrayList();
		for (Iterator i = link_list.iterator(); i.hasNext();) {
			Link l = (Link)i.next();
			l.solve_links(existing);
			al.add(l);
		}
		link_list = al;
		super.solve_links(existing); // resolve full RDFresource
	}
	
	/**
	 * Stops at the first failing link and appends this property's ID to the message. has_type
	 * needs resolved ends, so solve_links must run first.
	 */
	public boolean range_domain_check() throws Exception {
		for (Iterator i = link_list.iterator(); i.hasNext();) {
			Link l = (Link)i.next();
			try {
				l.domain_range_check(this.getdomain(), this.getrange());
			} catch (Exception e) {
				throw new Exception(e.getMessage() + " used with " + this.getID());
			}
		}
		return true;
	}
}
