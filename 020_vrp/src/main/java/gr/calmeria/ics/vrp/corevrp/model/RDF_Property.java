/*
 * Models an RDF property as a resource that also holds its super properties, its range and domain
 * classes, and the links recording each use of the property. Links are first added with integer
 * indexes for subject and object, or a Literal object, and duplicates are filtered by
 * link_contains. solve_links then resolves every link and the inherited fields through an Existing
 * table. After that, range_domain_check tests each link against the domain and range. When a link
 * fails, the error gets this property's position and ID attached before it is thrown on.
 */
package gr.calmeria.ics.vrp.corevrp.model;

import gr.calmeria.ics.vrp.corevrp.RDF_Error;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public class RDF_Property extends RDF_Resource {

    public RDF_Property()
    {
        super();
    }

    public RDF_Property(URL theURI)
    {
        super();	
        setID(theURI.toString());
    }

    public RDF_Property(String theURI)
    {
        super();
        setID(theURI);
    }

    public RDF_Property(Resource res)
    {
        super();
        setID(res.getID());
    }

    /**
     * Copies the descriptive fields of a generic resource, so a resource first read without a
     * known kind can become a property.
     */
    public RDF_Property(RDF_Resource res)
    {
        super();
        setID(res.getID());
        setcomment(res.getcomment());
        setlabel(res.getlabel());
        setseeAlso(res.getseeAlso());
        setisDefinedBy(res.getisDefinedBy());
        setvalue(res.getvalue());
        settype(res.gettype());
    }
	
    /**
     * The add methods keep each list free of duplicates by equals; the set methods replace a list
     * outright without that check.
     */
    private ArrayList subPropertyOf = new ArrayList(2);
    private ArrayList range = new ArrayList(1);
    private ArrayList domain = new ArrayList(1);
    private ArrayList link_list = new ArrayList(); //for those who instantiate this property

    public void addsubPropertyOf(RDF_Property subPO)
    {
        if(!subPropertyOf.contains(subPO))
            subPropertyOf.add(subPO);
    }

    public ArrayList getsubPropertyOf()
    {
        return subPropertyOf;
    }

    public void addrange(RDF_Class r)
    {
        if(!range.contains(r))
            range.add(r);
    }

    public ArrayList getrange()
    {
        return range;
    }
	
    public void adddomain(RDF_Class d)
    {
        if(!domain.contains(d))
            domain.add(d);
    }

    public void setrange(ArrayList range){
        this.range = range;
    }

    public void setsubPropertyOf(ArrayList subPropertyOf){
        this.subPropertyOf = subPropertyOf;
    }

    public ArrayList getdomain(){
        return domain;
    }

    public void setdomain(ArrayList dom)
    {
        domain = dom;
    }

    /**
     * A link with the same subject and object index as an existing one is ignored. Each check
     * scans the whole list, so adding n links takes about n squared comparisons.
     */
    public void addlink(int subj, int obj)
    {
        if(!link_contains(subj, obj))
        {
            Link link;
            link = new Link(subj, obj);
            link_list.add(link);
        }
    }

    void addlink(int subj, Literal obj)
    {
        if(!link_contains(subj, obj))
        {
            Link link;
            link = new Link(subj, obj);
            link_list.add(link);
        }
    }

    /**
     * Skips links with a literal object and compares all others. A non-literal object must still
     * be an Integer index, i.e. solve_links has not run yet.
     */
    boolean link_contains(int subj, int obj)
    {
        int p = 0;
        while(p < link_list.size())
        {
            Link link = (Link) link_list.get(p++);
            Object object = link.getobject();
            if(object instanceof Literal)
                continue;
            else
            {
                int subject = link.getsubject_int();
                if(subject == subj)
                {
                    Integer INT = (Integer) object;
                    if(INT.intValue() == obj)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Mirror of the int version: it skips links whose object is not a Literal.
     */
    boolean link_contains(int subj, Literal obj)
    {
        int p = 0;
        while(p < link_list.size())
        {
            Link link = (Link) link_list.get(p++);
            Object object = link.getobject();
            if(object instanceof Literal)
            {
                Literal l = (Literal) object;
                int subject = link.getsubject_int();
                if(subject == subj)
                {
                    if(l.equals(obj)) 
                        return true;
                }
            }
            else continue;
        }
        return false;
    }

    /**
     * Appends without any duplicate check, unlike the index-based forms above.
     */
    public void addlink(Link l){
        link_list.add(l);
    }

    public ArrayList getlink(){
        return link_list;
    }

    /**
     * Each link resolves its own indexes, and the list is then rebuilt with the same links in the
     * same order before the inherited fields are resolved.
     */
    public void solve_links(Existing existing)
    {
        ArrayList al = new ArrayList();
        Iterator i = link_list.iterator();
        while(i.hasNext())
        {
            Link l = (Link) i.next();
            l.solve_links(existing);
            al.add(l);
        }
        link_list = al;
        super.solve_links(existing);  //solve links for all inherited properties from RDF_Resource
    }

    /**
     * Stops at the first link that fails and throws that error after adding this property's
     * reference and name to it. It returns true only when every link passes.
     */
    public boolean range_domain_check() throws RDF_Error
    {
        Iterator i = link_list.iterator();
        while(i.hasNext())
        {
            Link l = (Link) i.next();
            try{
                l.domain_range_check(this.getdomain(), this.getrange());
            }
            catch(RDF_Error e){
                e.addReference(getLine(), getColumn(), getID());
                e.setMessage(e.getMessage() + " used with "+this.getID());
                throw e;
            }
        }//for each link
        return true;
    }
}
