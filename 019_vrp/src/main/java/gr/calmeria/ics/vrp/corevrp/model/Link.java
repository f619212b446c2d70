package gr.calmeria.ics.vrp.corevrp.model;

import com.sun.msv.datatype.xsd.DatatypeFactory;
import com.sun.msv.datatype.xsd.XSDatatype;

import gr.calmeria.ics.vrp.corevrp.RDF_Error;

import java.util.ArrayList;

/**
 * A link is defined as triple subject-object, where
 * subject and object can be an integer or an object (Resource or Literal)
 * 
 *
 */

public class Link {
	/**
	 * Each end holds either an Integer position into Existing, set while parsing, or the Resource
	 * or Literal itself once solve_links has run.
	 */
	private Object subject;
	private Object object;

	Link() {
	}

	Link(int src, int dest) {
		subject = new Integer(src);
		object = new Integer(dest);
	}

	Link(int src, Literal literal) {
		subject = new Integer(src);
		object = literal;
	}

	/**
	 * Returns -1 once the subject is no longer an Integer position.
	 */
	int getsubject_int() {
		if (subject instanceof Integer) {
			Integer value = (Integer) subject;
			return value.intValue();
		}
		return -1;
	}

	public Object getsubject() {
		return subject;
	}

	void setsubject(int pos) {
		subject = new Integer(pos);
	}

	public void setsubject(Resource obj) {
		subject = obj;
	}

	public Object getobject() {
		return object;
	}

	void setobject(int pos) {
		object = new Integer(pos);
	}

	public void setobject(Resource obj) {
		object = obj;
	}

	public void setobject(Literal literal) {
		object = literal;
	}

	/**
	 * Replaces Integer positions with the objects stored there. Ends that are already resolved are
	 * left alone, so a second call changes nothing. This must run before the checks, which cast
	 * the ends to Resource or Literal.
	 */
	public void solve_links(Existing existing) {
		if (subject instanceof Integer) {
			Integer pos = (Integer) subject;
			subject = existing.get(pos.intValue());
		}
		if (object instanceof Integer) {
			Integer pos = (Integer) object;
			object = existing.get(pos.intValue());
		}
	}
	/**
	 * Performs domain and range checks.
	 * @param	domain ArrayList of the gr.calmeria.ics.vrp.corevrp.RDF_Class domain classes.
	 * @param	range ArrayList of the gr.calmeria.ics.vrp.corevrp.RDF_Class range classes.
	 * @exception RDF_Error (Domain or Range wrong)
	 */
	public boolean domain_range_check(ArrayList domain, ArrayList range) throws RDF_Error {
		try {
			domain_check(domain);
			range_check(range);
			return true;
		} catch (RDF_Error e) {
			throw e;
		}

	}

	/**
	 * Performs range checks.
	 * @param	range ArrayList of the gr.calmeria.ics.vrp.corevrp.RDF_Class range classes.
	 * @return true if ok.
	 * @exception RDF_Error (Range wrong)
	 */
	private boolean range_check(ArrayList range) throws RDF_Error {
		// An empty range list puts no constraint on the object.
		if (range.size() <= 0)
			return true;
		boolean literal_range = false;
		ArrayList rng = new ArrayList(1);
		if (getobject() instanceof Literal) {
			literal_range = true;
		}
		for (int i = 0; i < range.size(); i++) {
			RDF_Class rdfc = (RDF_Class) range.get(i);
			rng.add(rdfc.getID());
			// The ranges are alternatives, and the first one that matches accepts. A literal
			// matches rdfs:Literal, an XSD datatype its value validates against, or a class with
			// rdfs:Literal among its direct superclasses.
			if (literal_range) {
				// check if range is
				// http://www.w3.org/2000/01/rdf-schema#Literal
				if (rdfc.getID().equals("http://www.w3.org/2000/01/rdf-schema#Literal"))
					return true;
				// check if range is XSD
				if (rdfc.getID().startsWith("http://www.w3.org/2001/XMLSchema#")) {
					if (checkLiteralType(((Literal) getobject()).getvalue(), rdfc.getID()))
						return true;
				}
				// check if range is subtype of Literal
				if (rdfc.containssubClassOf_type("http://www.w3.org/2000/01/rdf-schema#Literal"))
					return true;
			} else {
				// in one of the ranges
				if (getobject() instanceof RDF_Resource) {
					if (((RDF_Resource) getobject()).has_type(rdfc))
						return true;
				} else {
					// An object that is not an RDF_Resource passes only against rdfs:Resource.
					if (rdfc.getID().equals("http://www.w3.org/2000/01/rdf-schema#Resource"))
						return true;
				}
			}
		}
		// Reached only when no range matched. The message lists every range ID.
		String obj = "";
		if (literal_range)
			obj = ((Literal) getobject()).getvalue();
		else
			obj = ((Resource) getobject()).getID();
		throw (new RDF_Error("range error: " + obj + " should be of type " + rng + " ", line(), column()));

	}

	/**
	 * Performs domain checks.
	 * @param	domain ArrayList of the gr.calmeria.ics.vrp.corevrp.RDF_Class domain classes.
	 * @return true if ok.
	 * @exception RDF_Error (Domain wrong)
	 */
	private boolean domain_check(ArrayList domain) throws RDF_Error {
		// An empty domain list puts no constraint on the subject. Otherwise it follows the same
		// any-one-matches rule as range_check.
		if (domain.size() <= 0)
			return true;
		ArrayList dom = new ArrayList(1);
		for (int i = 0; i < domain.size(); i++) {
			RDF_Class rdfc = (RDF_Class) domain.get(i);
			dom.add(rdfc.getID());
			if (getsubject() instanceof RDF_Resource) {
				if (((RDF_Resource) getsubject()).has_type(rdfc))
					return true;
			} else {
				if (rdfc.getID().equals("http://www.w3.org/2000/01/rdf-schema#Resource"))
					return true;
			}
		}
		String obj = ((Resource) getsubject()).getID();
		throw (new RDF_Error("domain error: " + obj + " should be of type " + dom + " ", line(), column()));
	}

	/** The position of the subject, where the link's statement stands. */
	private int line() {
		return subject instanceof RDF_Resource ? ((RDF_Resource) subject).getLine() : 0;
	}

	private int column() {
		return subject instanceof RDF_Resource ? ((RDF_Resource) subject).getColumn() : 0;
	}

	public static boolean checkLiteralType(String instance, String schemaDatatype) {
		int pos = schemaDatatype.indexOf("#");
		if (pos >= 0) {
			pos++; // get first char after #
			schemaDatatype = schemaDatatype.substring(pos);
		}

		XSDatatype xsd = null;
		try {
			xsd = DatatypeFactory.getTypeByName(schemaDatatype);
			if (xsd.isValid(instance, null))
				return true;
			else
				return false;
		} catch (Exception e) {
			System.out.println(e);
		}
		return false;
	}
}
