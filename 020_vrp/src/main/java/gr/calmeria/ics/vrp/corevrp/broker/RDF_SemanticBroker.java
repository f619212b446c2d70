package gr.calmeria.ics.vrp.corevrp.broker;

import gr.calmeria.ics.vrp.corevrp.model.Link;
import gr.calmeria.ics.vrp.corevrp.model.Literal;
import gr.calmeria.ics.vrp.corevrp.model.Model;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Class;
import gr.calmeria.ics.vrp.corevrp.model.RDF_DAG;
import gr.calmeria.ics.vrp.corevrp.model.RDF_MetaClass;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Property;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Resource;
import gr.calmeria.ics.vrp.corevrp.model.Resource;
import gr.calmeria.ics.vrp.corevrp.validator.RDF_Validator;
import gr.calmeria.ics.vrp.corevrp.vocabulary.XMLSchema_DT;
import gr.calmeria.ics.vrp.corevrp.vocabulary.rdf;
import gr.calmeria.ics.vrp.corevrp.vocabulary.rdfschema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.TreeSet;

/**
 * Answers the questions that the renderings ask about a validated model: its classes, properties
 * and resources, the class and property hierarchies (from the validator's DAGs), domains, ranges,
 * types, links and labels.
 *
 * In the methods with two flags the first, transitive, also takes what is inherited or reached
 * through the hierarchies (superclasses, subclasses, superproperties), and the second, sorted,
 * orders the result by label. The one flag of the other collection methods is transitive where
 * the answer depends on the hierarchies, and sorted where it does not.
 */
public class RDF_SemanticBroker
{
	private Model model;
	private RDF_DAG classDag;
	private RDF_DAG propertyDag;

	/**
	 * The DAGs are the validator's; when its loop checks did not run, they are built here.
	 */
	public RDF_SemanticBroker(Model model, RDF_Validator valid)
	{
		this.model = model;
		if (valid.getsubClassOfDAG()==null)
			valid.create_class_dag();
		if (valid.getsubPropertyOfDAG()==null)
			valid.create_property_dag();
		classDag = valid.getsubClassOfDAG();
		propertyDag = valid.getsubPropertyOfDAG();
	}

//
// Labels
//
	/** The first rdfs:label, else the local name, else the whole URI. */
	public String getLabelFor(Resource res)
	{
		if (res==null)
			return "";
		if (res instanceof RDF_Resource)
			for (Iterator it=((RDF_Resource)res).getlabel().iterator(); it.hasNext(); ) {
				Object l = it.next();
				if (l instanceof Literal)
					return ((Literal)l).getvalue();
			}
		String name = res.getName();
		return name.equals("") ? res.getID() : name;
	}

	/** The namespaces of the model's nodes, for the title of a rendering. */
	public String getNamespaceInfor()
	{
		TreeSet ns = new TreeSet();
		for (Iterator it=model.getNodes().iterator(); it.hasNext(); ) {
			Object o = it.next();
			if (o instanceof Resource && !((Resource)o).getNS().equals(""))
				ns.add(((Resource)o).getNS());
		}
		StringBuffer sb = new StringBuffer("Namespaces:");
		for (Iterator it=ns.iterator(); it.hasNext(); )
			sb.append("  ").append(it.next());
		return sb.toString();
	}

//
// The model's nodes
//
	public Collection getAllClasses(boolean sorted)
	{
		return order(model.getClasses(), sorted);
	}

	public Collection getAllProperties(boolean sorted)
	{
		return order(model.getProperties(), sorted);
	}

	/** Every described node that is neither a class nor a property. */
	public Collection getAllResources(boolean sorted)
	{
		ArrayList l = new ArrayList();
		for (Iterator it=model.getDataResources().iterator(); it.hasNext(); ) {
			Object o = it.next();
			if (o instanceof RDF_Resource)
				l.add(o);
		}
		return order(l, sorted);
	}

	public RDF_Resource getResourceByID(String id)
	{
		Resource r = model.getResource(id);
		return (r instanceof RDF_Resource) ? (RDF_Resource)r : null;
	}

//
// Hierarchies
//
	public Collection getRootClasses(boolean sorted)
	{
		return order(classDag.getRoots(), sorted);
	}

	public Collection getRootProperties(boolean sorted)
	{
		return order(propertyDag.getRoots(), sorted);
	}

	public Collection getSubClasses(RDF_Class cls, boolean transitive, boolean sorted)
	{
		return order(relatives(classDag, cls, 0, transitive), sorted);
	}

	public Collection getSuperClasses(RDF_Class cls, boolean transitive, boolean sorted)
	{
		return order(relatives(classDag, cls, 1, transitive), sorted);
	}

	public Collection getSubProperties(RDF_Property prop, boolean transitive, boolean sorted)
	{
		return order(relatives(propertyDag, prop, 0, transitive), sorted);
	}

	public Collection getSuperProperties(RDF_Property prop, boolean transitive, boolean sorted)
	{
		return order(relatives(propertyDag, prop, 1, transitive), sorted);
	}

	public boolean isRootClass(RDF_Class cls)
	{
		return classDag.getRoots().contains(cls);
	}

	public boolean isLeafClass(RDF_Class cls)
	{
		return relatives(classDag, cls, 0, false).isEmpty();
	}

	public boolean isRootProperty(RDF_Property prop)
	{
		return propertyDag.getRoots().contains(prop);
	}

	public boolean isLeafProperty(RDF_Property prop)
	{
		return relatives(propertyDag, prop, 0, false).isEmpty();
	}

//
// Domains and ranges
//
	/** Properties whose domain is the class or, when transitive, one of its superclasses. */
	public Collection getPropertiesWithDomain(RDF_Class cls, boolean transitive)
	{
		return propertiesWith(cls, transitive, true);
	}

	/** Properties whose range is the class or, when transitive, one of its superclasses. */
	public Collection getPropertiesWithRange(RDF_Class cls, boolean transitive)
	{
		return propertiesWith(cls, transitive, false);
	}

	/** The domain of the property, with those of its superproperties when transitive. */
	public Collection getDomainOfProperty(RDF_Property prop, boolean transitive, boolean sorted)
	{
		return order(constraint(prop, transitive, true), sorted);
	}

	public Collection getRangeOfProperty(RDF_Property prop, boolean transitive, boolean sorted)
	{
		return order(constraint(prop, transitive, false), sorted);
	}

//
// Types and instances
//
	/** Resources typed by the class or, when transitive, by one of its subclasses. */
	public Collection getInstanceResources(RDF_Class cls, boolean transitive, boolean sorted)
	{
		return order(instances(getAllResources(false), cls, transitive), sorted);
	}

	/** Classes whose type is the (meta)class or, when transitive, one of its subclasses. */
	public Collection getClassesOfMetaclass(RDF_Class cls, boolean transitive)
	{
		return instances(model.getClasses(), cls, transitive);
	}

	/** Properties whose type is the class or, when transitive, one of its subclasses. */
	public Collection getPropertiesOfClass(RDF_Class cls, boolean transitive)
	{
		return instances(model.getProperties(), cls, transitive);
	}

	/** The classes of the resource, with their superclasses when transitive. */
	public Collection getClassTypes(RDF_Resource res, boolean transitive)
	{
		LinkedHashSet types = new LinkedHashSet();
		for (Iterator it=res.gettype().iterator(); it.hasNext(); ) {
			Object t = it.next();
			if (t instanceof RDF_Class) {
				types.add(t);
				if (transitive)
					types.addAll(relatives(classDag, t, 1, true));
			}
		}
		return new ArrayList(types);
	}

	/** The first class of a class, such as rdfs:Class or a metaclass, or null. */
	public RDF_Class getMetaClass(RDF_Class cls)
	{
		return firstType(cls);
	}

	/** The first class of a property, such as rdf:Property or a subclass of it, or null. */
	public RDF_Class getClassTypeOfProperty(RDF_Property prop)
	{
		return firstType(prop);
	}

//
// Links between resources
//
	/** The statements whose subject is the resource, each with its property. */
	public HashMap getLinksWithSubject(RDF_Resource res)
	{
		return links(res, true);
	}

	/** The statements whose object is the resource, each with its property. */
	public HashMap getLinksWithObject(RDF_Resource res)
	{
		return links(res, false);
	}

//
// Kinds of classes
//
	/** Literal types: rdfs:Literal, rdf:XMLLiteral, the XML Schema datatypes and their subclasses. */
	public boolean isAttributeClass(RDF_Class cls)
	{
		for (Iterator it=selfAndAncestors(cls).iterator(); it.hasNext(); ) {
			String id = ((Resource)it.next()).getID();
			if (id.equals(rdfschema.Literal)||id.equals(rdf.XMLLiteral)||id.startsWith(XMLSchema_DT.NS))
				return true;
		}
		return false;
	}

	/** A class of the RDF or RDF Schema vocabulary itself. */
	public boolean isBasicResource(RDF_Class cls)
	{
		return cls.getID().startsWith(rdf.NS)||cls.getID().startsWith(rdfschema.NS);
	}

	/** A class of classes or of properties. */
	public boolean isSchemaClass(RDF_Class cls)
	{
		return isMetaClass(cls)||isPropertyClass(cls);
	}

	public boolean isMetaClass(RDF_Class cls)
	{
		return (cls instanceof RDF_MetaClass && ((RDF_MetaClass)cls).getKind()==2)
			|| below(cls, rdfschema.Class);
	}

	public boolean isPropertyClass(RDF_Class cls)
	{
		return (cls instanceof RDF_MetaClass && ((RDF_MetaClass)cls).getKind()==3)
			|| below(cls, rdf.Property);
	}

	public boolean isContainerClass(RDF_Class cls)
	{
		return below(cls, rdfschema.Container)||below(cls, rdf.Bag)||below(cls, rdf.Seq)||below(cls, rdf.Alt);
	}

	public boolean isStatementClass(RDF_Class cls)
	{
		return below(cls, rdf.Statement);
	}

//
// Helpers
//
	/** True if the class is the one named or lies under it. */
	private boolean below(RDF_Class cls, String id)
	{
		for (Iterator it=selfAndAncestors(cls).iterator(); it.hasNext(); )
			if (((Resource)it.next()).getID().equals(id))
				return true;
		return false;
	}

	private Collection selfAndAncestors(Object node)
	{
		LinkedHashSet s = relatives(classDag, node, 1, true);
		s.add(node);
		return s;
	}

	/**
	 * The direct subs (slot 0) or supers (slot 1) of a node in a DAG, or all of them at any depth.
	 * Each node is visited once, so a loop left by an unchecked model ends.
	 */
	private LinkedHashSet relatives(RDF_DAG dag, Object node, int slot, boolean transitive)
	{
		LinkedHashSet found = new LinkedHashSet();
		ArrayList todo = new ArrayList();
		todo.add(node);
		while (!todo.isEmpty()) {
			ArrayList al = (ArrayList)dag.getdag().get(todo.remove(0));
			if (al==null)
				continue;
			for (Iterator it=((HashSet)al.get(slot)).iterator(); it.hasNext(); ) {
				Object rel = it.next();
				if (found.add(rel) && transitive)
					todo.add(rel);
			}
		}
		found.remove(node);
		return found;
	}

	private Collection propertiesWith(RDF_Class cls, boolean transitive, boolean domain)
	{
		Collection classes = transitive ? selfAndAncestors(cls) : Collections.singleton(cls);
		ArrayList l = new ArrayList();
		for (Iterator it=model.getProperties().iterator(); it.hasNext(); ) {
			RDF_Property p = (RDF_Property)it.next();
			ArrayList c = domain ? p.getdomain() : p.getrange();
			for (Iterator ci=c.iterator(); ci.hasNext(); )
				if (classes.contains(ci.next())) {
					l.add(p);
					break;
				}
		}
		return l;
	}

	private Collection constraint(RDF_Property prop, boolean transitive, boolean domain)
	{
		LinkedHashSet props = transitive ? relatives(propertyDag, prop, 1, true) : new LinkedHashSet();
		LinkedHashSet c = new LinkedHashSet(domain ? prop.getdomain() : prop.getrange());
		for (Iterator it=props.iterator(); it.hasNext(); ) {
			RDF_Property p = (RDF_Property)it.next();
			c.addAll(domain ? p.getdomain() : p.getrange());
		}
		return c;
	}

	private Collection instances(Collection candidates, RDF_Class cls, boolean transitive)
	{
		ArrayList l = new ArrayList();
		for (Iterator it=candidates.iterator(); it.hasNext(); ) {
			RDF_Resource r = (RDF_Resource)it.next();
			for (Iterator ti=r.gettype().iterator(); ti.hasNext(); ) {
				Object t = ti.next();
				if (t==cls || (transitive && relatives(classDag, t, 1, true).contains(cls))) {
					l.add(r);
					break;
				}
			}
		}
		return l;
	}

	private RDF_Class firstType(RDF_Resource res)
	{
		for (Iterator it=res.gettype().iterator(); it.hasNext(); ) {
			Object t = it.next();
			if (t instanceof RDF_Class)
				return (RDF_Class)t;
		}
		return null;
	}

	private HashMap links(RDF_Resource res, boolean subject)
	{
		HashMap m = new HashMap();
		for (Iterator it=model.getProperties().iterator(); it.hasNext(); ) {
			RDF_Property p = (RDF_Property)it.next();
			for (Iterator li=p.getlink().iterator(); li.hasNext(); ) {
				Link link = (Link)li.next();
				if ((subject ? link.getsubject() : link.getobject())==res)
					m.put(link, p);
			}
		}
		return m;
	}

	private Collection order(Collection c, boolean sorted)
	{
		ArrayList l = new ArrayList(c);
		if (sorted)
			Collections.sort(l, new Comparator() {
				public int compare(Object o1, Object o2) {
					Resource r1 = (Resource)o1, r2 = (Resource)o2;
					int d = getLabelFor(r1).compareToIgnoreCase(getLabelFor(r2));
					return d!=0 ? d : r1.getID().compareTo(r2.getID());
				}
			});
		return l;
	}
}
