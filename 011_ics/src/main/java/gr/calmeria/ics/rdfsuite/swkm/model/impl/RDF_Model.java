/*
 * The in-memory RDF model. Documents are read as RDF/XML (through Sesame's Rio parser) or as
 * TriG (through TrigParser), one triple at a time. Each triple becomes a typed triple object:
 * subClassOf, subPropertyOf, type, domain, range, comment, label, seeAlso and isDefinedBy
 * triples get their own classes, and any other predicate gives a property instance. Classes and
 * properties are kept by the namespace their URI starts with; other resources are individuals
 * kept by URI. Every triple is filed in the model's MultiMaps by the resource it belongs to, and
 * in its namespace or graphspace: schema triples (about classes and properties) belong to the
 * namespace of their subject, data triples of a TriG graph to that graph's graphspace, and all
 * triples of an RDF/XML document to the namespace the document is read as.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.services.exceptions.ParsingException;
import gr.calmeria.ics.rdfsuite.services.exceptions.TripleCreationException;
import gr.calmeria.ics.rdfsuite.services.exceptions.ValidationException;
import gr.calmeria.ics.rdfsuite.swkm.model.AvailableStreams;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Comment;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Container;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Domain;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Graphspace;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Individual;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_IsDefinedBy;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Label;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Literal;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Member;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Namespace;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Object;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Predicate;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_PropertyInstance;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Range;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_SeeAlso;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Statement;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_SubClass;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_SubProperty;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Subject;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Triple;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Type;
import gr.calmeria.ics.rdfsuite.swkm.utils.Utils;
import gr.calmeria.ics.rdfsuite.swkm.utils.ValidationParams;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSuiteNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.XMLSchemaNS;
import gr.calmeria.ics.rdfsuite.trig.TrigParser;
import gr.calmeria.ics.vrp.corevrp.Position;
import gr.calmeria.ics.rdfsuite.vrp.label.HierarchyLabel;
import gr.calmeria.ics.vrp.corevrp.model.RDF_DAG;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiHashMap;
import org.apache.commons.collections.MultiMap;
import org.apache.log4j.Logger;
import org.openrdf.model.BNode;
import org.openrdf.model.Literal;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.impl.ValueFactoryImpl;
import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.RDFParser;
import org.openrdf.rio.Rio;
import org.openrdf.rio.helpers.RDFHandlerBase;

public class RDF_Model implements IRDF_Model {

	/** Content types of read. */
	public static String RDF_XML = "RDF/XML";
	public static String TRIG = "TRIG";

	protected static final Logger log = Logger.getLogger(RDF_Model.class);

	/** The four namespaces every model has; their classes are not reported by getClasses. */
	private static final Set<String> DEFAULT_NAMESPACES = new HashSet<String>(Arrays.asList(
			RDFNS.NS, RDFSchemaNS.NS, XMLSchemaNS.NS, RDFSuiteNS.NS));

	private HashMap<String, IRDF_Namespace> namespaces = new LinkedHashMap<String, IRDF_Namespace>();
	private HashMap<String, IRDF_Graphspace> graphspaces = new LinkedHashMap<String, IRDF_Graphspace>();
	/** Keyed by predicate URI. */
	private MultiMap propertyInstances = new MultiHashMap();
	/** Every resource that is neither a class nor a property, keyed by URI. */
	private HashMap classInstances = new HashMap();
	private HashMap containers = new HashMap();
	/** Keyed by the subject of the subsumption triple; superClasses and superProperties by its object. */
	private MultiMap subClasses = new MultiHashMap();
	private MultiMap superClasses = new MultiHashMap();
	private MultiMap subProperties = new MultiHashMap();
	private MultiMap superProperties = new MultiHashMap();
	/** Keyed by the typed resource; instances by the class. */
	private MultiMap types = new MultiHashMap();
	private MultiMap instances = new MultiHashMap();
	private MultiMap domains = new MultiHashMap();
	private MultiMap ranges = new MultiHashMap();
	private MultiMap comments = new MultiHashMap();
	private MultiMap labels = new MultiHashMap();
	private MultiMap seeAlsos = new MultiHashMap();
	private MultiMap isDefinedBys = new MultiHashMap();
	private MultiMap members = new MultiHashMap();
	private HashMap<IRDF_Statement, IRDF_Subject> subjects = new HashMap<IRDF_Statement, IRDF_Subject>();
	private HashMap<IRDF_Statement, IRDF_Object> objects = new HashMap<IRDF_Statement, IRDF_Object>();
	private HashMap<IRDF_Statement, IRDF_Predicate> predicates = new HashMap<IRDF_Statement, IRDF_Predicate>();
	/** Every triple, keyed by its subject, predicate and object strings. */
	private final Map<List<String>, IRDF_Triple> triples = new LinkedHashMap<List<String>, IRDF_Triple>();
	/** Namespaces read through import_namespaces, so that none is read twice. */
	private final Set<String> imported = new HashSet<String>();
	private AvailableStreams availableStreams;
	private final ValidationParams validation_params = new ValidationParams();

	public RDF_Model() {
	}

	public ValidationParams getValidation_params() {
		return validation_params;
	}

	// ---------------------------------------------------------------- reading

	public void read(InputStream path, String locator, String content_type, boolean imported, boolean reloaded) throws IOException {
		import_default_namespaces();
		if (TRIG.equals(content_type)) {
			new TrigParser(path, this, locator, false).parse();
		} else if (RDF_XML.equals(content_type)) {
			readRdfXml(path, locator, imported);
		} else {
			throw new ParsingException("Unknown content type " + content_type + " of " + locator);
		}
	}

	/**
	 * Reads a file, or a URL when no file has that name.
	 */
	public void read(String path, String locator, String content_type, boolean imported, boolean reloaded) throws IOException {
		File f = new File(path);
		InputStream in = f.exists() ? new FileInputStream(f) : new URL(path).openStream();
		try {
			read(in, locator, content_type, imported, reloaded);
		} finally {
			in.close();
		}
	}

	/**
	 * Every triple of the document belongs to the namespace named by locator, which is also the
	 * base URI of the document. With imported set, the namespaces the document declares are
	 * imported as well.
	 */
	private void readRdfXml(InputStream in, String locator, boolean importDeclared) throws IOException {
		final IRDF_Namespace ns = locator == null ? null : getOrCreateNamespace(locator);
		final ArrayList<String> declared = new ArrayList<String>();
		RDFParser parser = Rio.createParser(RDFFormat.RDFXML);
		// Namespaces may be file paths (a schema read under its path plus '#'), which the default
		// factory refuses as URIs that are not absolute.
		parser.setValueFactory(new ValueFactoryImpl() {
			@Override
			public URI createURI(String uri) {
				return uri.indexOf(':') < 0 ? new PathURI(uri) : super.createURI(uri);
			}
		});
		parser.setRDFHandler(new RDFHandlerBase() {
			@Override
			public void handleNamespace(String prefix, String uri) {
				declared.add(uri);
			}

			@Override
			public void handleStatement(Statement st) {
				addTriple(toString(st.getSubject()), st.getPredicate().stringValue(), toObject(st.getObject()), ns, null);
			}

			private String toString(Value v) {
				return v instanceof BNode ? "_:" + v.stringValue() : v.stringValue();
			}

			private Object toObject(Value v) {
				if (!(v instanceof Literal))
					return toString(v);
				Literal l = (Literal) v;
				// A plain literal comes with the datatype xsd:string, which RDF 1.1 gives it.
				String type = l.getDatatype() == null || l.getDatatype().stringValue().equals(XMLSchemaNS.stringDT)
						? null : l.getDatatype().stringValue();
				return new RDF_Literal(l.getLanguage(), l.getLabel(), type);
			}
		});
		try {
			parser.parse(in, locator == null ? "" : locator);
		} catch (Exception e) {
			throw new ParsingException("Cannot read " + locator + ": " + e.getMessage(), e);
		}
		if (importDeclared)
			import_namespaces(declared, locator);
	}

	/**
	 * Adds a triple read from a document to the graphspace graphspaceUri (none when null). A
	 * schema triple goes to the namespace of its subject, any other triple is data. Relative
	 * subject and object URIs are resolved against baseUri.
	 */
	public <T> boolean read_triple(String s, String p, String o, T unused, String graphspaceUri, boolean strict, String baseUri) {
		import_default_namespaces();
		s = resolve(s, baseUri);
		o = Utils.isLiteral(o) ? o : resolve(o, baseUri);
		IRDF_Namespace ns = isSchemaTriple(s, p, o) ? getOrCreateNamespace(Utils.getNsPart(s)) : null;
		addTriple(s, p, o, ns, graphspaceUri);
		return true;
	}

	private static String resolve(String uri, String baseUri) {
		return baseUri != null && !uri.contains(":") ? baseUri + uri : uri;
	}

	/**
	 * The object is a literal when it is quoted or numeric (see Utils.isLiteral); the datatype
	 * and language then apply to it. The position is recorded on the subject.
	 */
	public boolean addStatement(String s, String p, String o, String datatype, String language, Position position) throws TripleCreationException {
		import_default_namespaces();
		Object object = o;
		if (Utils.isLiteral(o) && (datatype != null || language != null)) {
			object = new RDF_Literal(language, literal(o).getValue(), datatype);
		}
		IRDF_Namespace ns = isSchemaTriple(s, p, o) ? getOrCreateNamespace(Utils.getNsPart(s)) : null;
		IRDF_Triple t = addTriple(s, p, object, ns, null);
		if (position != null) {
			t.getSubject().setLine(position.getLine());
			t.getSubject().setColumn(position.getColumn());
		}
		return true;
	}

	/**
	 * A schema triple is a subClassOf, subPropertyOf, domain or range triple, one typing its
	 * subject as a class or a property, or any triple about a class or property the model knows.
	 */
	boolean isSchemaTriple(String s, String p, String o) {
		if (p.equals(RDFSchemaNS.subClassOf) || p.equals(RDFSchemaNS.subPropertyOf)
				|| p.equals(RDFSchemaNS.domain) || p.equals(RDFSchemaNS.range))
			return true;
		if (p.equals(RDFNS.type) && (o.equals(RDFSchemaNS.Class) || o.equals(RDFNS.Property)))
			return true;
		IRDF_Namespace ns = namespaces.get(Utils.getNsPart(s));
		return ns != null && (ns.getClass(s) != null || ns.getProperty(s) != null);
	}

	/**
	 * Builds the triple for s, p and o (o a string or an IRDF_Literal), or finds it when the model
	 * holds it already, and files it in the model, in ns when given and in the graphspace named
	 * graphspaceUri when given.
	 */
	IRDF_Triple addTriple(String s, String p, Object o, IRDF_Namespace ns, String graphspaceUri) {
		String os = o instanceof IRDF_Literal ? o.toString() : objectString((String) o);
		List<String> key = Arrays.asList(s, p, os);
		IRDF_Triple t = triples.get(key);
		if (t == null) {
			t = newTriple(s, p, o);
			triples.put(key, t);
		}
		if (ns != null)
			((RDF_Namespace) ns).addTriple(t);
		if (graphspaceUri != null)
			((RDF_Graphspace) getOrCreateGraphspace(graphspaceUri)).addTriple(t);
		return t;
	}

	/**
	 * Literals are compared in the form RDF_Literal prints them, so "5" and 5 are one object.
	 */
	private static String objectString(String o) {
		return Utils.isLiteral(o) ? literal(o).toString() : o;
	}

	/**
	 * The TriG parser gives a datatype without its angle brackets ("5"^^http://...), which
	 * RDF_Literal expects; they are put back first.
	 */
	private static RDF_Literal literal(String o) {
		int i = o.lastIndexOf("\"^^");
		if (i >= 0 && !o.startsWith("<", i + 3))
			o = o.substring(0, i + 3) + "<" + o.substring(i + 3) + ">";
		return new RDF_Literal(o);
	}

	private IRDF_Triple newTriple(String s, String p, Object o) {
		if (p.equals(RDFSchemaNS.subClassOf)) {
			IRDF_SubClass t = new RDF_SubClass(this, getOrCreateClass(s), getOrCreateClass((String) o), false);
			addSubClass(t.getSubject(), t);
			return t;
		}
		if (p.equals(RDFSchemaNS.subPropertyOf)) {
			IRDF_SubProperty t = new RDF_SubProperty(this, getOrCreateProperty(s), getOrCreateProperty((String) o), false);
			addSubProperty(t.getSubject(), t);
			return t;
		}
		if (p.equals(RDFSchemaNS.domain)) {
			IRDF_Property prop = getOrCreateProperty(s);
			IRDF_Domain t = new RDF_Domain(this, prop, getOrCreateClass((String) o), false);
			addDomain(prop, t);
			return t;
		}
		if (p.equals(RDFSchemaNS.range)) {
			IRDF_Property prop = getOrCreateProperty(s);
			IRDF_Range t = new RDF_Range(this, prop, getOrCreateClass((String) o), false);
			addRange(prop, t);
			return t;
		}
		if (p.equals(RDFNS.type) && !(o instanceof IRDF_Literal)) {
			IRDF_Resource subject;
			if (o.equals(RDFSchemaNS.Class))
				subject = getOrCreateClass(s);
			else if (o.equals(RDFNS.Property))
				subject = getOrCreateProperty(s);
			else
				subject = getOrCreateResource(s);
			IRDF_Type t = new RDF_Type(this, subject, getOrCreateClass((String) o), false);
			addType(subject, t);
			return t;
		}
		IRDF_Resource subject = getOrCreateResource(s);
		Object object = o instanceof IRDF_Literal ? o
				: Utils.isLiteral((String) o) ? literal((String) o) : null;
		if (p.equals(RDFSchemaNS.comment) && object != null) {
			IRDF_Comment t = new RDF_Comment(this, subject, (IRDF_Literal) object, false);
			addComment(subject, t);
			return t;
		}
		if (p.equals(RDFSchemaNS.label) && object != null) {
			IRDF_Label t = new RDF_Label(this, subject, (IRDF_Literal) object, false);
			addLabel(subject, t);
			return t;
		}
		if (object == null)
			object = getOrCreateResource((String) o);
		if (p.equals(RDFSchemaNS.seeAlso) && object instanceof IRDF_Resource) {
			IRDF_SeeAlso t = new RDF_SeeAlso(this, subject, (IRDF_Resource) object, false);
			addSeeAlso(subject, t);
			return t;
		}
		if (p.equals(RDFSchemaNS.isDefinedBy) && object instanceof IRDF_Resource) {
			IRDF_IsDefinedBy t = new RDF_IsDefinedBy(this, subject, (IRDF_Resource) object, false);
			addIsDefinedBy(subject, t);
			return t;
		}
		IRDF_PropertyInstance t = new RDF_PropertyInstance(subject, getOrCreateProperty(p), object, false);
		addPropertyInstance(t);
		return t;
	}

	private IRDF_Class getOrCreateClass(String uri) {
		RDF_Namespace ns = (RDF_Namespace) getOrCreateNamespace(Utils.getNsPart(uri));
		IRDF_Class c = ns.getClass(uri);
		if (c == null) {
			c = new RDF_Class(uri, ns);
			ns.addClass(c);
		}
		return c;
	}

	private IRDF_Property getOrCreateProperty(String uri) {
		RDF_Namespace ns = (RDF_Namespace) getOrCreateNamespace(Utils.getNsPart(uri));
		IRDF_Property p = ns.getProperty(uri);
		if (p == null) {
			p = new RDF_Property(uri, ns);
			ns.addProperty(p);
		}
		return p;
	}

	/**
	 * The class or property named uri, or else the individual, made when first named.
	 */
	private IRDF_Resource getOrCreateResource(String uri) {
		IRDF_Resource r = retrieveResource(uri);
		if (r == null) {
			IRDF_Individual i = new RDF_Individual(uri, this);
			addClassInstance(i);
			r = i;
		}
		return r;
	}

	public AvailableStreams getAvailableStreams() {
		return availableStreams;
	}

	public void setAvailableStreams(AvailableStreams streams) {
		this.availableStreams = streams;
	}

	// ---------------------------------------------------------------- namespaces and graphspaces

	public HashMap<String, IRDF_Namespace> getNamespaces() {
		return namespaces;
	}

	public void setNamespaces(HashMap namespaces) {
		this.namespaces = namespaces;
	}

	public void addNamespace(IRDF_Namespace namespace) {
		namespaces.put(namespace.getURI(), namespace);
	}

	public IRDF_Namespace getNamespace(String uri) {
		return namespaces.get(uri);
	}

	public IRDF_Namespace getOrCreateNamespace(String uri) {
		IRDF_Namespace ns = namespaces.get(uri);
		if (ns == null) {
			ns = new RDF_Namespace(uri, this);
			addNamespace(ns);
		}
		return ns;
	}

	public HashMap<String, IRDF_Graphspace> getGraphspaces() {
		return graphspaces;
	}

	public void setGraphspaces(HashMap graphspaces) {
		this.graphspaces = graphspaces;
	}

	public void addGraphspace(IRDF_Graphspace graphspace) {
		graphspaces.put(graphspace.getURI(), graphspace);
	}

	public IRDF_Graphspace getGraphspace(String uri) {
		return graphspaces.get(uri);
	}

	public IRDF_Graphspace getOrCreateGraphspace(String uri) {
		IRDF_Graphspace gs = graphspaces.get(uri);
		if (gs == null) {
			gs = new RDF_Graphspace(uri, this);
			addGraphspace(gs);
		}
		return gs;
	}

	/**
	 * Makes a namespace for each URI and, when the available streams hold a document for it (by
	 * the URI, or by the URI without its final '#'), reads that document into it, once.
	 */
	public void import_namespaces(ArrayList namespaces, String baseURI) throws ParsingException {
		for (Object o : namespaces) {
			String uri = (String) o;
			getOrCreateNamespace(uri);
			if (availableStreams == null || DEFAULT_NAMESPACES.contains(uri) || !imported.add(uri))
				continue;
			InputStream in = availableStreams.getStream(uri);
			if (in == null && uri.endsWith("#"))
				in = availableStreams.getStream(uri.substring(0, uri.length() - 1));
			if (in == null)
				continue;
			try {
				in = new BufferedInputStream(in);
				read(in, uri, isXml(in) ? RDF_XML : TRIG, true, false);
			} catch (ParsingException e) {
				throw e;
			} catch (Exception e) {
				throw new ParsingException("Cannot read namespace " + uri + ": " + e.getMessage(), e);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					log.warn("Cannot close namespace " + uri, e);
				}
			}
		}
	}

	/** An RDF/XML document starts with '<', a TriG document does not. */
	private static boolean isXml(InputStream in) throws IOException {
		in.mark(1024);
		int c;
		do {
			c = in.read();
		} while (c != -1 && Character.isWhitespace(c));
		in.reset();
		return c == '<';
	}

	public void import_graphspaces(ArrayList graphspaces, String baseURI) throws ParsingException {
		for (Object o : graphspaces)
			getOrCreateGraphspace((String) o);
	}

	/**
	 * The RDF and RDF Schema namespaces with their classes and properties; done once.
	 */
	public void import_default_namespaces() {
		if (namespaces.containsKey(RDFSchemaNS.NS))
			return;
		RDF_Namespace rdfs = (RDF_Namespace) getOrCreateNamespace(RDFSchemaNS.NS);
		for (Object c : RDFSchemaNS.get_Classes(this).values())
			rdfs.addClass((IRDF_Class) c);
		for (IRDF_Property p : RDFSchemaNS.get_Properties(this).values())
			rdfs.addProperty(p);
		RDF_Namespace rdf = (RDF_Namespace) getOrCreateNamespace(RDFNS.NS);
		rdf.addClass(new RDF_Class(RDFNS.Property, rdf));
		for (String p : Arrays.asList(RDFNS.type, RDFNS.subject, RDFNS.predicate, RDFNS.object))
			rdf.addProperty(new RDF_Property(p, rdf));
	}

	public void import_xmlschema_namespace() {
		RDF_Namespace xsd = (RDF_Namespace) getOrCreateNamespace(XMLSchemaNS.NS);
		for (Object c : XMLSchemaNS.get_Classes(this).values())
			xsd.addClass((IRDF_Class) c);
	}

	public void import_rdfsuite_namespace() {
		RDF_Namespace suite = (RDF_Namespace) getOrCreateNamespace(RDFSuiteNS.NS);
		suite.addClass(new RDF_Class(RDFSuiteNS.Graph, suite));
		suite.addClass(new RDF_Class(RDFSuiteNS.LiteralType, suite));
	}

	// ---------------------------------------------------------------- resources

	public MultiMap getPropertyInstances() { return propertyInstances; }

	public void setPropertyInstances(MultiMap propertyInstances) { this.propertyInstances = propertyInstances; }

	public void addPropertyInstance(IRDF_PropertyInstance propertyInstance) {
		propertyInstances.put(propertyInstance.getPredicate().getURI(), propertyInstance);
	}

	public Collection getPropertyInstance(String uri) { return (Collection) propertyInstances.get(uri); }

	public HashMap getClassInstances() { return classInstances; }

	public void setClassInstances(HashMap classInstances) { this.classInstances = classInstances; }

	public void addClassInstance(IRDF_Individual individual) { classInstances.put(individual.getURI(), individual); }

	public IRDF_Individual getClassInstance(String uri) { return (IRDF_Individual) classInstances.get(uri); }

	public HashMap getContainers() { return containers; }

	public void setContainers(HashMap containers) { this.containers = containers; }

	public void addContainer(IRDF_Container container) { containers.put(container.getURI(), container); }

	public IRDF_Container getContainer(String uri) { return (IRDF_Container) containers.get(uri); }

	/**
	 * The class, property, individual or container named uri, or null.
	 */
	public IRDF_Resource retrieveResource(String uri) {
		IRDF_Namespace ns = namespaces.get(Utils.getNsPart(uri));
		if (ns != null) {
			if (ns.getClass(uri) != null)
				return ns.getClass(uri);
			if (ns.getProperty(uri) != null)
				return ns.getProperty(uri);
		}
		if (classInstances.containsKey(uri))
			return (IRDF_Resource) classInstances.get(uri);
		return (IRDF_Resource) containers.get(uri);
	}

	/**
	 * rdfs:Resource, which every class specializes, and the classes of the namespaces other than
	 * RDF, RDF Schema, XML Schema and the RDFSuite's. A class is original when a triple types it
	 * as rdfs:Class, and inferred when it is known only as the subject or object of other triples
	 * (as rdfs:Resource is). Each flag keeps only the classes of its kind; with both or neither
	 * set, every class is returned.
	 */
	public Collection<IRDF_Class> getClasses(boolean inferred, boolean original) {
		Collection<IRDF_Class> c = new ArrayList<IRDF_Class>();
		IRDF_Namespace rdfs = getNamespace(RDFSchemaNS.NS);
		IRDF_Class resource = rdfs == null ? null : rdfs.getClass(RDFSchemaNS.Resource);
		if (resource != null && (inferred == original || isDeclared(resource, RDFSchemaNS.Class) == original))
			c.add(resource);
		for (IRDF_Namespace ns : namespaces.values()) {
			if (DEFAULT_NAMESPACES.contains(ns.getURI()))
				continue;
			for (IRDF_Class cls : ns.getClasses().values())
				if (inferred == original || isDeclared(cls, RDFSchemaNS.Class) == original)
					c.add(cls);
		}
		return c;
	}

	/** Properties, chosen as getClasses chooses classes, with rdf:Property for rdfs:Class. */
	public Collection<IRDF_Property> getProperties(boolean inferred, boolean original) {
		Collection<IRDF_Property> c = new ArrayList<IRDF_Property>();
		for (IRDF_Namespace ns : namespaces.values()) {
			if (DEFAULT_NAMESPACES.contains(ns.getURI()))
				continue;
			for (IRDF_Property p : ns.getProperties().values())
				if (inferred == original || isDeclared(p, RDFNS.Property) == original)
					c.add(p);
		}
		return c;
	}

	private boolean isDeclared(IRDF_Resource r, String type) {
		return triples.containsKey(Arrays.asList(r.getURI(), RDFNS.type, type));
	}

	// ---------------------------------------------------------------- triples by kind

	private static Collection list(MultiMap map, Object key) {
		Collection c = (Collection) map.get(key);
		return c == null ? new ArrayList() : c;
	}

	public MultiMap getSubClasses() { return subClasses; }

	public void setSubClasses(MultiMap subClasses) { this.subClasses = subClasses; }

	public void setSuperClassesOf(IRDF_Class cls, Collection<IRDF_SubClass> superClasses) {
		for (Object o : list(subClasses, cls))
			this.superClasses.remove(((IRDF_SubClass) o).getObject(), o);
		subClasses.remove(cls);
		for (IRDF_SubClass t : superClasses)
			addSubClass(cls, t);
	}

	/** The subClassOf triples whose object is cls. */
	public Collection<IRDF_SubClass> getSuperClassOf(IRDF_Class cls) { return list(superClasses, cls); }

	/** The subClassOf triples whose subject is cls. */
	public Collection<IRDF_SubClass> getSubClassOf(IRDF_Class cls) { return list(subClasses, cls); }

	public void addSubClass(IRDF_Class cls, IRDF_SubClass subClass) {
		subClasses.put(cls, subClass);
		superClasses.put(subClass.getObject(), subClass);
	}

	public MultiMap getSubProperties() { return subProperties; }

	public void setSubProperties(MultiMap subProperties) { this.subProperties = subProperties; }

	public void setSubProperties(IRDF_Property property, Collection<IRDF_SubProperty> subPropertes) {
		for (Object o : list(subProperties, property))
			superProperties.remove(((IRDF_SubProperty) o).getObject(), o);
		subProperties.remove(property);
		for (IRDF_SubProperty t : subPropertes)
			addSubProperty(property, t);
	}

	/** The subPropertyOf triples whose subject is property1. */
	public Collection<IRDF_SubProperty> getSubProperty(IRDF_Property property1) { return list(subProperties, property1); }

	/** The subPropertyOf triples whose object is property1. */
	public Collection<IRDF_SubProperty> getSuperProperty(IRDF_Property property1) { return list(superProperties, property1); }

	public void addSubProperty(IRDF_Property property1, IRDF_SubProperty subProperty) {
		subProperties.put(property1, subProperty);
		superProperties.put(subProperty.getObject(), subProperty);
	}

	public MultiMap getTypes() { return types; }

	public void setTypes(MultiMap types) { this.types = types; }

	public void setTypes(IRDF_Resource resource, Collection<IRDF_Type> types) {
		for (Object o : list(this.types, resource))
			instances.remove(((IRDF_Type) o).getObject(), o);
		this.types.remove(resource);
		for (IRDF_Type t : types)
			addType(resource, t);
	}

	/** Null when the resource has no type triple. */
	public Collection<IRDF_Type> getType(IRDF_Resource resource) { return (Collection<IRDF_Type>) types.get(resource); }

	public Collection<IRDF_Type> getInstances(IRDF_Class cls) { return list(instances, cls); }

	public void addType(IRDF_Resource resource, IRDF_Type type) {
		types.put(resource, type);
		instances.put(type.getObject(), type);
	}

	public MultiMap getDomains() { return domains; }

	public void setDomains(MultiMap domains) { this.domains = domains; }

	public void setDomains(IRDF_Property property, Collection<IRDF_Domain> domains) {
		this.domains.remove(property);
		for (IRDF_Domain t : domains)
			this.domains.put(property, t);
	}

	public Collection getDomain(IRDF_Property property) { return list(domains, property); }

	public void addDomain(IRDF_Property property, IRDF_Domain domain) { domains.put(property, domain); }

	public MultiMap getRanges() { return ranges; }

	public void setRanges(MultiMap ranges) { this.ranges = ranges; }

	public void setRanges(IRDF_Property property1, Collection<IRDF_Range> ranges) {
		this.ranges.remove(property1);
		for (IRDF_Range t : ranges)
			this.ranges.put(property1, t);
	}

	public Collection getRange(IRDF_Property property) { return list(ranges, property); }

	public void addRange(IRDF_Property property, IRDF_Range range) { ranges.put(property, range); }

	public MultiMap getComments() { return comments; }

	public void setComments(MultiMap comments) { this.comments = comments; }

	public void setComments(IRDF_Resource resource, Collection<IRDF_Comment> comments) {
		this.comments.remove(resource);
		for (IRDF_Comment t : comments)
			this.comments.put(resource, t);
	}

	public Collection getComment(IRDF_Resource resource) { return list(comments, resource); }

	public void addComment(IRDF_Resource resource, IRDF_Comment comment) { comments.put(resource, comment); }

	public MultiMap getLabels() { return labels; }

	public void setLabels(MultiMap labels) { this.labels = labels; }

	public void setLabels(IRDF_Resource resource, Collection<IRDF_Label> labels) {
		this.labels.remove(resource);
		for (IRDF_Label t : labels)
			this.labels.put(resource, t);
	}

	public Collection getLabel(IRDF_Resource resource) { return list(labels, resource); }

	public void addLabel(IRDF_Resource resource, IRDF_Label label) { labels.put(resource, label); }

	public MultiMap getSeeAlsos() { return seeAlsos; }

	public void setSeeAlsos(MultiMap seeAlsos) { this.seeAlsos = seeAlsos; }

	public void setSeeAlsos(IRDF_Resource resource, Collection<IRDF_SeeAlso> seeAlsos) {
		this.seeAlsos.remove(resource);
		for (IRDF_SeeAlso t : seeAlsos)
			this.seeAlsos.put(resource, t);
	}

	public Collection getSeeAlso(IRDF_Resource resource) { return list(seeAlsos, resource); }

	public void addSeeAlso(IRDF_Resource resource, IRDF_SeeAlso seeAlso) { seeAlsos.put(resource, seeAlso); }

	public MultiMap getIsDefinedBys() { return isDefinedBys; }

	public void setIsDefinedBys(MultiMap isDefinedBys) { this.isDefinedBys = isDefinedBys; }

	public void setIsDefinedBys(IRDF_Resource resource, Collection<IRDF_IsDefinedBy> isDefinedBys) {
		this.isDefinedBys.remove(resource);
		for (IRDF_IsDefinedBy t : isDefinedBys)
			this.isDefinedBys.put(resource, t);
	}

	public Collection getIsDefinedBy(IRDF_Resource resource) { return list(isDefinedBys, resource); }

	public void addIsDefinedBy(IRDF_Resource resource, IRDF_IsDefinedBy isDefinedBy) { isDefinedBys.put(resource, isDefinedBy); }

	public HashMap<IRDF_Statement, IRDF_Subject> getSubjects() { return subjects; }

	public void setSubjects(HashMap<IRDF_Statement, IRDF_Subject> subjects) { this.subjects = subjects; }

	public IRDF_Subject getSubject(IRDF_Statement statement) { return subjects.get(statement); }

	public void addSubject(IRDF_Statement statement, IRDF_Subject subject) { subjects.put(statement, subject); }

	public HashMap<IRDF_Statement, IRDF_Object> getObjects() { return objects; }

	public void setObjects(HashMap<IRDF_Statement, IRDF_Object> objects) { this.objects = objects; }

	public IRDF_Object getObject(IRDF_Statement s) { return objects.get(s); }

	public void addObject(IRDF_Statement statement, IRDF_Object object) { objects.put(statement, object); }

	public HashMap<IRDF_Statement, IRDF_Predicate> getPredicates() { return predicates; }

	public void setPredicates(HashMap<IRDF_Statement, IRDF_Predicate> predicates) { this.predicates = predicates; }

	public IRDF_Predicate getPredicate(IRDF_Statement s) { return predicates.get(s); }

	public void addPredicate(IRDF_Statement statement, IRDF_Predicate predicate) { predicates.put(statement, predicate); }

	public MultiMap getMembers() { return members; }

	public void setMembers(MultiMap members) { this.members = members; }

	public Collection getMember(IRDF_Container c) { return list(members, c); }

	public void addMember(IRDF_Container container, IRDF_Member member) { members.put(container, member); }

	// ---------------------------------------------------------------- triples as strings

	static Collection<Collection<String>> toStrings(Collection<IRDF_Triple> ts) {
		Collection<Collection<String>> c = new ArrayList<Collection<String>>();
		for (IRDF_Triple t : ts)
			c.add(toStrings(t));
		return c;
	}

	private static List<String> toStrings(IRDF_Triple t) {
		Object o = t.getObject();
		return Arrays.asList(t.getSubject().getURI(), t.getPredicate().getURI(),
				o instanceof IRDF_Resource ? ((IRDF_Resource) o).getURI() : o.toString());
	}

	/**
	 * Every triple of the model as subject, predicate and object strings; inferred triples only
	 * when includeInferred is set.
	 */
	public Collection toTriples(boolean includeInferred) {
		Collection<Collection<String>> c = new ArrayList<Collection<String>>();
		for (Map.Entry<List<String>, IRDF_Triple> e : triples.entrySet())
			if (includeInferred || !e.getValue().isInferredTriple())
				c.add(e.getKey());
		return c;
	}

	/**
	 * The triples of the namespace, or else of the graphspace, named uri; empty when neither
	 * exists.
	 */
	public Collection toTriples(String uri) {
		if (namespaces.containsKey(uri))
			return namespaces.get(uri).toTriples();
		if (graphspaces.containsKey(uri))
			return graphspaces.get(uri).toTriples();
		return new ArrayList();
	}

	/**
	 * The triples matching the three strings; a null string matches anything.
	 */
	public Iterator<IRDF_Triple> retrieveTriples(String uri1, String uri2, String uri3) {
		if (uri1 != null && uri2 != null && uri3 != null) {
			IRDF_Triple t = triples.get(Arrays.asList(uri1, uri2, objectString(uri3)));
			return (t == null ? new ArrayList<IRDF_Triple>() : Arrays.asList(t)).iterator();
		}
		String o = uri3 == null ? null : objectString(uri3);
		Collection<IRDF_Triple> c = new ArrayList<IRDF_Triple>();
		for (Map.Entry<List<String>, IRDF_Triple> e : triples.entrySet()) {
			List<String> k = e.getKey();
			if ((uri1 == null || uri1.equals(k.get(0))) && (uri2 == null || uri2.equals(k.get(1)))
					&& (o == null || o.equals(k.get(2))))
				c.add(e.getValue());
		}
		return c.iterator();
	}

	public Iterator<IRDF_Triple> retrieveTriples(IRDF_Resource subject, IRDF_Property predicate, Object object) {
		return retrieveTriples(subject == null ? null : subject.getURI(), predicate == null ? null : predicate.getURI(),
				object == null ? null : object instanceof IRDF_Resource ? ((IRDF_Resource) object).getURI() : object.toString());
	}

	// ---------------------------------------------------------------- hierarchies and validation

	private static RDF_DAG dag(Collection subsumptions) {
		RDF_DAG dag = new RDF_DAG();
		for (Object o : subsumptions) {
			IRDF_Triple t = (IRDF_Triple) o;
			dag.enter(t.getSubject(), t.getObject(), false);
		}
		return dag;
	}

	/** The subClassOf hierarchy of the classes that are not metaclasses. */
	public RDF_DAG createClassDag() {
		return dag(subsumptions(subClasses, false));
	}

	/** The subClassOf hierarchy of the metaclasses. */
	public RDF_DAG createMetaClassDag() {
		return dag(subsumptions(subClasses, true));
	}

	public RDF_DAG createPropertyDag() {
		return dag(subsumptions(subProperties, false));
	}

	/** The subPropertyOf hierarchy of properties typed by a metaproperty. */
	public RDF_DAG createMetaPropertyDag() {
		return dag(subsumptions(subProperties, true));
	}

	private Collection subsumptions(MultiMap map, boolean meta) {
		Collection c = new ArrayList();
		for (Object o : map.values()) {
			IRDF_Triple t = (IRDF_Triple) o;
			if ((t.getSubject() instanceof RDF_MetaClass) == meta)
				c.add(t);
		}
		return c;
	}

	/** Builds the four hierarchies into the validation parameters. */
	public void createDags() {
		validation_params.subClassOfDag = createClassDag();
		validation_params.subMetaClassOfDag = createMetaClassDag();
		validation_params.subPropertyOfDag = createPropertyDag();
		validation_params.subMetaPropertyOfDag = createMetaPropertyDag();
	}

	/** Gives each class and property of the four hierarchies its interval label. */
	public void createLabels() throws Exception {
		createDags();
		new HierarchyLabel(this, validation_params.subClassOfDag, validation_params.subPropertyOfDag,
				validation_params.subMetaClassOfDag, validation_params.subMetaPropertyOfDag);
	}

	/**
	 * Checks the subClassOf and subPropertyOf hierarchies for loops, and that each domain and
	 * range of a property is a class. Each problem is an error of the validation parameters;
	 * when there is any, a ValidationException carries them all.
	 */
	public void validate() throws Exception {
		createDags();
		if (!validation_params.subClassOfDag.loopcheck())
			validation_params.addValidationError("The subClassOf hierarchy has a loop");
		if (!validation_params.subPropertyOfDag.loopcheck())
			validation_params.addValidationError("The subPropertyOf hierarchy has a loop");
		for (Object o : domains.values())
			checkTyped(((IRDF_Domain) o).getObject(), "domain");
		for (Object o : ranges.values())
			checkTyped(((IRDF_Range) o).getObject(), "range");
		if (!validation_params.getValidationErrors().isEmpty())
			throw new ValidationException("The model is not valid", validation_params.getValidationErrors(),
					validation_params.getValidationWarnings());
	}

	/** A class named by a domain or range must be declared, or be of a default namespace. */
	private void checkTyped(IRDF_Class c, String what) {
		if (!DEFAULT_NAMESPACES.contains(c.getNamespacePart()) && !isDeclared(c, RDFSchemaNS.Class)
				&& getSubClassOf(c).isEmpty())
			validation_params.addValidationError("The " + what + " " + c.getURI() + " is not declared a class");
	}

	/**
	 * Removes each subClassOf and subPropertyOf triple that follows from the others by
	 * transitivity.
	 */
	public void eliminateRedundancies() throws Exception {
		for (Object o : new ArrayList(subClasses.values())) {
			IRDF_SubClass t = (IRDF_SubClass) o;
			for (IRDF_SubClass other : getSubClassOf(t.getSubject()))
				if (other != t && other.getObject().isDescendantOf(t.getObject())) {
					remove(t);
					break;
				}
		}
		for (Object o : new ArrayList(subProperties.values())) {
			IRDF_SubProperty t = (IRDF_SubProperty) o;
			for (IRDF_SubProperty other : getSubProperty(t.getSubject()))
				if (other != t && other.getObject().getAncestors().contains(t.getObject())) {
					remove(t);
					break;
				}
		}
	}

	private void remove(IRDF_Triple t) {
		triples.values().remove(t);
		if (t instanceof IRDF_SubClass) {
			subClasses.remove(t.getSubject(), t);
			superClasses.remove(t.getObject(), t);
		} else {
			subProperties.remove(t.getSubject(), t);
			superProperties.remove(t.getObject(), t);
		}
		if (t.getNamespace() != null)
			((RDF_Namespace) t.getNamespace()).getTriples().remove(t);
		for (IRDF_Graphspace gs : t.getGraphspaces().values())
			gs.getTriples().remove(t);
	}

	// ---------------------------------------------------------------- writing

	public Map<String, File> write_file(String path, String content_type, String md5, boolean write_validation, boolean write_digest) throws FileNotFoundException, Exception {
		throw new UnsupportedOperationException("writing a model is left to the exporter");
	}

	public Map write_string(String content_type, String md5, boolean write_validation, boolean write_digest) throws FileNotFoundException, Exception {
		throw new UnsupportedOperationException("writing a model is left to the exporter");
	}

	public Map<String, File> write_original_and_inferred_in_file(String path, String content_type, String md5, boolean write_validation, boolean write_digest) throws FileNotFoundException, Exception {
		throw new UnsupportedOperationException("writing a model is left to the exporter");
	}

	public Map write_original_and_inferred_in_string(String content_type, String md5, boolean write_validation, boolean write_digest) throws FileNotFoundException, Exception {
		throw new UnsupportedOperationException("writing a model is left to the exporter");
	}

	/** A URI without a scheme, such as a file path followed by '#' and a local name. */
	private static class PathURI implements URI {
		private final String uri;

		PathURI(String uri) {
			this.uri = uri;
		}

		public String stringValue() { return uri; }

		public String getNamespace() { return Utils.getNsPart(uri); }

		public String getLocalName() { return uri.substring(getNamespace().length()); }

		@Override
		public boolean equals(Object o) { return o instanceof URI && ((URI) o).stringValue().equals(uri); }

		@Override
		public int hashCode() { return uri.hashCode(); }

		@Override
		public String toString() { return uri; }
	}
}
