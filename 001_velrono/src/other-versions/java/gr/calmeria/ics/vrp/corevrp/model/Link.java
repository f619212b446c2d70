package gr.calmeria.ics.vrp.corevrp.model;

import com.sun.msv.datatype.xsd.DatatypeFactory;
import com.sun.msv.datatype.xsd.XSDatatype;

import java.util.ArrayList;
import java.util.Iterator;

import org.relaxng.datatype.Datatype;

/**
 * One statement of a property. Subject and object start as Integer indices into Existing, and
 * solve_links replaces them with the stored objects.
 */
public class Link {
	
	private Object subject;
	private Object object; // it's either Integer/Resource/Literal
	
	Link() {}
	
	Link(int subj, int obj) {
		subject = new Integer(subj);
		object = new Integer(obj);
	}
	
	Link(int subj, Literal obj) {
		subject = new Integer(subj);
		object = obj;
	}
	
	/**
	 * Returns -1 once the subject is no longer an index, for example after solve_links.
	 */
	int getsubject_int() {
		if (subject instanceof Integer) {
			Integer I = (Integer)subject;
			return I;
		} else
			return -1;
	}

	public Object getsubject() {
		return subject;
	}

	void setsubject(int subj) {
		subject = new Integer(subj);
	}
	
	public void setsubject(Resource r) {
		subject = r;
	}

	public Object getobject() {
		return object;
	}

	void setobject(int obj) {
		object = new Integer(obj);
	}
	
	public void setobject(Resource r) {
		object = r;
	}
	
	public void setobject(Literal lit) {
		object = lit;
	}
	
	/**
	 * Only Integer ends are replaced, so a second call changes nothing.
	 */
	public void solve_links(Existing existing) {
		if (subject instanceof Integer)
			subject = existing.get(((Integer)subject).intValue());
		if (object instanceof Integer)
			object = existing.get(((Integer)object).intValue());
	}
	
	/**
	 * Domain is checked before range, so a link that fails both reports only the domain error.
	 * This never returns false; failure comes as the exception.
	 */
	public boolean domain_range_check(ArrayList domain,ArrayList range) throws Exception {
		try {
			this.domain_check(domain);
			this.range_check(range);
		} catch (Exception e) {
			throw e;
		}
		return true;
	}
	
	/**
	 * An empty range accepts any object. A literal matches rdfs:Literal, any XML Schema datatype
	 * its value validates against, or a class with rdfs:Literal as a direct superclass. A resource
	 * object must match via has_type. Any other object matches only rdfs:Resource.
	 */
	private boolean range_check(ArrayList range) throws Exception {
		if (range.size() <= 0)
			return true;
		boolean lit = false; // check if is literal or class
		ArrayList al = new ArrayList(1);
		if (this.getobject() instanceof Literal)
			lit = true;
		Iterator it = range.iterator();
		while (it.hasNext()) {
			RDF_Class c = (RDF_Class)it.next();
			al.add(c.getID());
			if (lit) { // check if you equal at least one of the range classes, if it's a literal
				if (c.getID().equals("http://www.w3.org/2000/01/rdf-schema#Literal")) // data type
					return true;
				if (c.getID().startsWith("http://www.w3.org/2001/XMLSchema#")) {
					String object_string = ((Literal)this.getobject()).getvalue(); // literal value
					if (Link.checkLiteralType(object_string,c.getID()))
							return true;
				}
				// could be a sub class of rdf:Literal
				if (c.containssubClassOf_type("http://www.w3.org/2000/01/rdf-schema#Literal"))
					return true;
			} else { // check if you are of that type or a sub class/property of that type, if not literal
				if (this.getobject() instanceof RDF_Resource) {
					if (((RDF_Resource)this.getobject()).has_type(c)) // includes checking for sub class/property stuff
						return true;
				} else {
					if (c.getID().equals("http://www.w3.org/2000/01/rdf-schema#Resource")) // resource
						return true;
				}
			}
		}
		// none of the range classes/properties were matched, throw exception about range error
		String s = "";
		if (lit)
			s = ((Literal)this.getobject()).getvalue();
		else
			s = (this.getobject() instanceof Resource) ? ((Resource)this.getobject()).getID() : String.valueOf(this.getobject());
		// The message lists every range ID tried, not only the last one.
		throw new Exception("range error: " + s + " should be of type " + al + " ");
	}
	
	/**
	 * The subject must match at least one domain class. A subject that is not an RDF_Resource
	 * matches only rdfs:Resource.
	 */
	private boolean domain_check(ArrayList domain) throws Exception {
		if (domain.size() <= 0)
			return true; // no domain to check with, subject can be of any type
		ArrayList al = new ArrayList(1);
		Iterator it = domain.iterator();
		while (it.hasNext()) {
			RDF_Class c = (RDF_Class)it.next();
			al.add(c.getID());
			if (this.getsubject() instanceof RDF_Resource) {
				if (((RDF_Resource)this.getsubject()).has_type(c)) // includes checking for sub class/property stuff
					return true;
			} else {
				if (c.getID().equals("http://www.w3.org/2000/01/rdf-schema#Resource")) // resource
					return true;
			}
		}
		// the subject is the one that failed the domain check
		Object subj = this.getsubject();
		// The subject may still be an Integer index if solve_links was not run, so it is printed
		// as is.
		String s = (subj instanceof Resource) ? ((Resource)subj).getID() : String.valueOf(subj);
		throw new Exception("domain error: " + s + " should be of type " + al + " ");
	}

	public static boolean checkLiteralType(String obj,String dts) {
		int i = dts.indexOf("#");
		if (i>=0)
			dts = dts.substring(i+1);
		try {
			XSDatatype dt = DatatypeFactory.getTypeByName(dts);
			if ((((Datatype)dt).isValid(obj, null))) {
				return true;
			} else 
				return false;
		} catch (Exception e) {
			System.out.println(e);
	  }
		return false;
	}

}
