/*
 * Holds an RDF model's triples and a map from each ID to its node object, and turns them into the
 * linked structure that RDF_SemanticBroker queries. Both addStatement overloads go through add,
 * which checks the triple against the kinds its nodes already have and creates or promotes those
 * nodes in Existing through node. fetch_all parses each namespace document into the same model and
 * records which nodes it brought. Building then runs castToMetaClass, infer if wanted,
 * setResourceRoot and solve_links, in the order getModelPart also uses for a part of the model.
 */
package gr.calmeria.ics.vrp.corevrp.model;

import gr.calmeria.ics.vrp.corevrp.Output;
import gr.calmeria.ics.vrp.corevrp.Position;
import gr.calmeria.ics.vrp.corevrp.RDF_Error;
import gr.calmeria.ics.vrp.corevrp.parser.parser;
import gr.calmeria.ics.vrp.corevrp.vocabulary.rdf;
import gr.calmeria.ics.vrp.corevrp.vocabulary.rdfschema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The RDF model the parser fills. addStatement records each triple and gives its subject,
 * predicate and object their kind (class, property, statement, container or plain resource) in
 * Existing at once, reporting a kind that contradicts an earlier one. The relations between the
 * nodes (types, hierarchies, domains and ranges, property links, statement parts, container
 * members, comments and labels) are built by solve_links, once castToMetaClass has given the
 * classes of classes their final objects.
 */
public class Model {

    /**
     * Maps each ID to its node and also gives each node an integer index (get_int, get(int)),
     * which links, statement parts and container members store instead of the node.
     */
    public Existing existing;

    /**
     * Parallel to positions: entry i of positions is where statement i was read, since add appends
     * to both together and getModelPart reads them by the same index.
     */
    private ArrayList statements = new ArrayList();
    private ArrayList positions = new ArrayList();
    private String baseURI = "";
    private int sysID = 0;
    private boolean resourceRoot = false;
    private boolean inference = false;
    /** Namespace URI to Namespace, one for each namespace document fetched. */
    private HashMap namespaces = new HashMap();
    private Output out = new Output();

    public Model(boolean initBuiltins) {
        existing = new Existing(initBuiltins);
    }

    public String getBaseURI() { return baseURI; }
    public void setBaseURI(String uri) { baseURI = uri; }
    /**
     * Pre-increment, so the first ID is "genID:1"; the counter belongs to this model only.
     */
    public String genSysID() { return "genID:" + (++sysID); }
    public ArrayList getStatements() { return statements; }
    public HashMap getNamespaces() { return namespaces; }
    /** With b, rdfs:Resource becomes the type of untyped resources and the root of the classes. */
    public void setResourceRoot(boolean b) { resourceRoot = b; }

    // ---------------------------------------------------------------- construction

    public void addStatement(String pred, String subj, String obj, Position pos) {
        add(new Triple(pred, subj, obj), pos);
    }

    public void addStatement(String pred, String subj, Literal obj, Position pos) {
        add(new Triple(pred, subj, obj), pos);
    }

    /**
     * The order of these codes matters: node derives error numbers from them, and KIND_NAMES is
     * indexed by them.
     */
    private static final int RESOURCE = 0, CLASS = 1, PROPERTY = 2, STATEMENT = 3, CONTAINER = 4;
    private static final String[] KIND_NAMES = {"Resource", "Class", "Property", "Statement", "Container"};

    private void add(Triple t, Position pos) {
        String p = t.getPredicate(), s = t.getSubject();
        boolean lit = !t.getIsObjectResource();
        String o = lit ? null : (String) t.getObject();
        // The predicate becomes a property before any check, so even a rejected triple leaves its
        // predicate's node.
        node(p, PROPERTY, pos);
        int subjKind = RESOURCE, objKind = RESOURCE;
        // Only the four well-known classes change the subject's kind; typing by any other class
        // leaves the subject a plain resource, while the object always becomes a class.
        if (p.equals(rdf.type)) {
            if (lit) { error(22, s, pos); return; }
            if (o.equals(rdfschema.Class)) subjKind = CLASS;
            else if (o.equals(rdf.Property)) subjKind = PROPERTY;
            else if (o.equals(rdf.Statement)) subjKind = STATEMENT;
            else if (o.equals(rdf.Bag) || o.equals(rdf.Seq) || o.equals(rdf.Alt)) subjKind = CONTAINER;
            objKind = CLASS;
            // Checked before node is called, so the triple is dropped with error 21 rather than
            // recorded with a kind clash.
            if (existing.get(o) instanceof RDF_Property) { error(21, o, pos); return; }
        } else if (p.equals(rdfschema.subClassOf)) {
            subjKind = CLASS; objKind = CLASS;
        } else if (p.equals(rdfschema.subPropertyOf)) {
            // Subject and object are checked separately, so error 13 is reported for the subject
            // and 14 for the object, and the first one found stops the triple.
            if (existing.get(s) instanceof RDF_Class) { error(13, s, pos); return; }
            if (!lit && existing.get(o) instanceof RDF_Class) { error(14, o, pos); return; }
            subjKind = PROPERTY; objKind = PROPERTY;
        } else if (p.equals(rdfschema.domain) || p.equals(rdfschema.range)) {
            boolean range = p.equals(rdfschema.range);
            if (existing.get(s) instanceof RDF_Class) { error(range ? 15 : 17, s, pos); return; }
            if (!lit && existing.get(o) instanceof RDF_Property) { error(range ? 16 : 18, o, pos); return; }
            subjKind = PROPERTY; objKind = CLASS;
        } else if (p.equals(rdf.subject) || p.equals(rdf.predicate) || p.equals(rdf.object)) {
            // Only rdf:predicate forces a kind on its object; the objects of rdf:subject and
            // rdf:object keep whatever kind they have.
            subjKind = STATEMENT;
            if (p.equals(rdf.predicate)) objKind = PROPERTY;
        } else if (p.startsWith(rdf.NS + "_")) {
            String n = p.substring(rdf.NS.length() + 1);
            // Member indices must be positive with no leading zero: rdf:_1 and rdf:_12 pass,
            // rdf:_0 and rdf:_01 give error 100.
            if (!n.matches("[1-9][0-9]*")) { error(100, p, pos); return; }
            subjKind = CONTAINER;
        } else if (p.equals(rdfschema.comment) || p.equals(rdfschema.label)) {
            if (!lit) { error(19, s, pos); return; }
        }
        // Catches a literal where a resource kind is required, for example a literal object of
        // rdfs:subClassOf (objKind CLASS) or of rdf:predicate (objKind PROPERTY).
        if (lit && objKind != RESOURCE) { error(20, p, pos); return; }
        // Nodes for subject and object are made only after every check has passed.
        node(s, subjKind, pos);
        if (!lit)
            node(o, objKind, pos);
        statements.add(t);
        positions.add(pos);
    }

    private void error(int number, String id, Position pos) {
        new RDF_Error().emit_error(3, number, id, "Model.addStatement", pos);
    }

    private static int kindOf(Object o) {
        if (o instanceof RDF_Class) return CLASS;
        if (o instanceof RDF_Property) return PROPERTY;
        if (o instanceof RDF_Statement) return STATEMENT;
        if (o instanceof RDF_Container) return CONTAINER;
        return RESOURCE;
    }

    /** Returns the node of id, created or turned into the given kind; errors 3/1 to 3/12. */
    private RDF_Resource node(String id, int kind, Position pos) {
        RDF_Resource r = (RDF_Resource) existing.get(id);
        if (r == null) {
            r = new RDF_Resource(id);
            r.setLine(pos.getLine());
            r.setColumn(pos.getColumn());
            existing.put(id, r);
        }
        // Asking for RESOURCE never changes a node, so a class later used as a plain subject stays
        // a class.
        int old = kindOf(r);
        if (kind == RESOURCE || kind == old)
            return r;
        if (old != RESOURCE) {
            // 3/1..3/12: from Class, Property, Statement, Container to each of the other three
            int to = kind - 1 - (kind > old ? 1 : 0);
            new RDF_Error().emit_error(3, (old - 1) * 3 + to + 1,
                    id + " (" + KIND_NAMES[old] + " used as " + KIND_NAMES[kind] + ")", "Model.addStatement", pos);
            // On a clash the node keeps its first kind and the statement is still recorded by add.
            return r;
        }
        // A plain resource is promoted by building the typed object from it and replacing it in
        // existing, keeping the position of its first mention.
        RDF_Resource n;
        if (kind == CLASS) n = new RDF_Class(r);
        else if (kind == PROPERTY) n = new RDF_Property(r);
        else if (kind == STATEMENT) n = new RDF_Statement(r);
        else n = new RDF_Container(r);
        n.setLine(r.getLine());
        n.setColumn(r.getColumn());
        existing.put(id, n);
        return n;
    }

    // ---------------------------------------------------------------- model building

    /** Classes whose instances are classes become RDF_MetaClass of kind 2, of properties kind 3. */
    public void castToMetaClass() {
        for (int i = 0; i < statements.size(); i++) {
            Triple t = (Triple) statements.get(i);
            if (!t.getPredicate().equals(rdf.type) || !t.getIsObjectResource())
                continue;
            Object s = existing.get(t.getSubject());
            Object c = existing.get((String) t.getObject());
            // Kind 2 when the typed subject is a class, 3 when it is a property; typing of other
            // nodes is skipped.
            int kind = s instanceof RDF_Class ? 2 : s instanceof RDF_Property ? 3 : 0;
            // A class already cast is skipped, so the first qualifying statement fixes the kind:
            // if ex:M types a class and later a property, it stays kind 2.
            if (kind == 0 || !(c instanceof RDF_Class) || c instanceof RDF_MetaClass)
                continue;
            RDF_MetaClass m = new RDF_MetaClass((RDF_Class) c, kind);
            existing.put(m.getID(), m);
            // it stays in the namespace that brought it
            for (Iterator it = namespaces.values().iterator(); it.hasNext();) {
                Namespace n = (Namespace) it.next();
                if (n.contains((Resource) c)) n.addName(m);
            }
        }
    }

    /** Asks solve_links to type the subjects and objects of each property by its domain and range. */
    public void infer() {
        // Only sets a flag; it takes effect if called before solve_links.
        inference = true;
    }

    public void solve_links() {
        for (int i = 0; i < statements.size(); i++) {
            Triple t = (Triple) statements.get(i);
            String p = t.getPredicate();
            RDF_Resource s = (RDF_Resource) existing.get(t.getSubject());
            // Nodes are looked up again here so the lists hold the final objects, including
            // metaclasses made by castToMetaClass.
            Object o = t.getIsObjectResource() ? existing.get((String) t.getObject()) : t.getObject();
            if (s == null || o == null)
                continue;   // left out by an error in addStatement
            // Index of the object node, or null for a literal; statement parts and container
            // members store this index rather than the node, and a literal object of rdf:object is
            // stored as the Literal.
            Integer opos = o instanceof Literal ? null : new Integer(existing.get_int((String) t.getObject()));
            if (p.equals(rdf.type)) s.gettype().add(o);
            else if (p.equals(rdfschema.subClassOf) && s instanceof RDF_Class && o instanceof RDF_Class)
                ((RDF_Class) s).addsubClassOf((RDF_Class) o);
            else if (p.equals(rdfschema.subPropertyOf) && s instanceof RDF_Property && o instanceof RDF_Property)
                ((RDF_Property) s).addsubPropertyOf((RDF_Property) o);
            else if (p.equals(rdfschema.domain) && s instanceof RDF_Property && o instanceof RDF_Class)
                ((RDF_Property) s).adddomain((RDF_Class) o);
            else if (p.equals(rdfschema.range) && s instanceof RDF_Property && o instanceof RDF_Class)
                ((RDF_Property) s).addrange((RDF_Class) o);
            else if (p.equals(rdfschema.comment)) s.getcomment().add(o);
            else if (p.equals(rdfschema.label)) s.getlabel().add(o);
            else if (p.equals(rdfschema.seeAlso)) s.getseeAlso().add(o);
            else if (p.equals(rdfschema.isDefinedBy)) s.getisDefinedBy().add(o);
            else if (p.equals(rdf.value)) s.getvalue().add(o);
            else if (p.equals(rdf.subject) && s instanceof RDF_Statement) ((RDF_Statement) s).setsubject(opos);
            else if (p.equals(rdf.object) && s instanceof RDF_Statement) ((RDF_Statement) s).setobject(opos != null ? (Object) opos : o);
            else if (p.equals(rdf.predicate) && s instanceof RDF_Statement && o instanceof RDF_Property)
                ((RDF_Statement) s).setpredicate((RDF_Property) o);
            else if (p.startsWith(rdf.NS + "_") && s instanceof RDF_Container)
                ((RDF_Container) s).addmember(opos != null ? (Object) opos : o);
            // Every recorded triple, including rdf:type and hierarchy triples, also becomes a link
            // on its predicate, which RDF_SemanticBroker reads in getLinksWithSubject and
            // getLinksWithObject.
            Object prop = existing.get(p);
            Link link = o instanceof Literal ? new Link(existing.get_int(s.getID()), (Literal) o)
                                             : new Link(existing.get_int(s.getID()), opos.intValue());
            if (prop instanceof RDF_Property)
                ((RDF_Property) prop).addlink(link);
        }
        // Runs after the loop because inferTypes reads the links just built.
        if (inference)
            inferTypes();
        // Runs after inference, so rdfs:Resource is added only to classes with no superclass and
        // nodes with no type even after inference.
        if (resourceRoot) {
            RDF_Class root = (RDF_Class) existing.get(rdfschema.Resource);
            for (Iterator it = getNodes().iterator(); it.hasNext();) {
                Object n = it.next();
                if (n instanceof RDF_Class && n != root && ((RDF_Class) n).getsubClassOf().isEmpty())
                    ((RDF_Class) n).addsubClassOf(root);
                if (n instanceof RDF_Resource && ((RDF_Resource) n).gettype().isEmpty())
                    ((RDF_Resource) n).gettype().add(root);
            }
        }
        // Last, once every list is filled, each node resolves its own references against existing.
        for (Iterator it = getNodes().iterator(); it.hasNext();) {
            Object n = it.next();
            if (n instanceof RDF_Resource)
                ((RDF_Resource) n).solve_links(existing);
        }
    }

    /**
     * For each link, the subject gains the property's domain classes and a resource object gains
     * its range classes; a literal object gains nothing. Example: ex:age with domain ex:Person and
     * link (ex:bob, "42") adds ex:Person to the types of ex:bob. The contains checks keep a class
     * from being added twice.
     */
    private void inferTypes() {
        for (Iterator it = getProperties().iterator(); it.hasNext();) {
            RDF_Property p = (RDF_Property) it.next();
            for (Iterator l = p.getlink().iterator(); l.hasNext();) {
                Link link = (Link) l.next();
                Object s = existing.get(((Integer) link.getsubject()).intValue());
                if (s instanceof RDF_Resource)
                    for (Object d : p.getdomain())
                        if (!((RDF_Resource) s).gettype().contains(d)) ((RDF_Resource) s).gettype().add(d);
                if (link.getobject() instanceof Integer) {
                    Object o = existing.get(((Integer) link.getobject()).intValue());
                    if (o instanceof RDF_Resource)
                        for (Object r : p.getrange())
                            if (!((RDF_Resource) o).gettype().contains(r)) ((RDF_Resource) o).gettype().add(r);
                }
            }
        }
    }

    // ---------------------------------------------------------------- queries

    public Collection getNodes() {
        // A fresh list, so the caller can use it while existing changes.
        return new ArrayList(existing.values());
    }

    public Collection getClasses() { return select(RDF_Class.class, true); }
    public Collection getProperties() { return select(RDF_Property.class, true); }

    /** Every node that is neither a class nor a property. */
    public Collection getDataResources() {
        ArrayList l = new ArrayList();
        for (Iterator it = existing.values().iterator(); it.hasNext();) {
            Object o = it.next();
            if (!(o instanceof RDF_Class) && !(o instanceof RDF_Property))
                l.add(o);
        }
        return l;
    }

    private Collection select(Class c, boolean in) {
        ArrayList l = new ArrayList();
        for (Iterator it = existing.values().iterator(); it.hasNext();) {
            Object o = it.next();
            if (c.isInstance(o) == in)
                l.add(o);
        }
        return l;
    }

    public Resource getResource(String id) {
        return (Resource) existing.get(id);
    }

    /**
     * The model of the statements whose subject belongs to no namespace outside the given ones, so
     * the input file's own statements stay.
     */
    public Model getModelPart(HashSet ofInterest) {
        Model part = new Model(resourceRoot);
        part.baseURI = baseURI;
        // Fetched namespaces not of interest; a statement is dropped only when its subject is
        // defined in one of them, and kept when its subject is unknown.
        HashSet others = new HashSet(namespaces.values());
        others.removeAll(ofInterest);
        for (int i = 0; i < statements.size(); i++) {
            Triple t = (Triple) statements.get(i);
            Resource s = getResource(t.getSubject());
            if (s == null || !Namespace.isDefinedINNamespace(s, others))
                part.add(t, (Position) positions.get(i));
        }
        // The part knows only the namespaces of interest, so its castToMetaClass updates only
        // those.
        for (Iterator it = ofInterest.iterator(); it.hasNext();) {
            Namespace ns = (Namespace) it.next();
            part.namespaces.put(ns.getURI(), ns);
        }
        part.castToMetaClass();
        if (inference) part.infer();
        part.setResourceRoot(resourceRoot);
        part.solve_links();
        return part;
    }

    // ---------------------------------------------------------------- namespaces

    /**
     * Reads the document of each namespace named in the input (rdf and rdfs from the schema kept
     * in rdfschema) into this model, and keeps a Namespace of the resources each one brought.
     */
    public void fetch_all(ArrayList urls, parser p) {
        HashSet done = new HashSet();
        boolean schemaRead = false;
        for (int i = 0; i < urls.size(); i++) {
            String ns = urls.get(i).toString();
            // Skips a namespace repeated in the list or already fetched by an earlier call.
            if (!done.add(ns) || namespaces.containsKey(ns))
                continue;
            // rdf and rdfs share one document, read once for both, and every resource of theirs,
            // built-in or used by the input, is the document's
            boolean schema = ns.equals(rdf.NS) || ns.equals(rdfschema.NS);
            // For rdf and rdfs the snapshot is empty, so every node whose ID starts with that
            // namespace counts as its own; for others only nodes new since the snapshot do.
            HashSet before = schema ? new HashSet() : new HashSet(existing.values());
            if (!schema || !schemaRead)
                p.parseNamespace(ns, this);
            // When rdf and rdfs both appear, the second one is not parsed again but still gets its
            // own Namespace.
            schemaRead |= schema;
            Namespace n = new Namespace(ns);
            for (Iterator it = existing.values().iterator(); it.hasNext();) {
                Object o = it.next();
                // Membership is by ID prefix, so a node of another namespace created while parsing
                // this one is not counted.
                if (!before.contains(o) && o instanceof Resource && ((Resource) o).getID().startsWith(ns))
                    n.addName((Resource) o);
            }
            namespaces.put(ns, n);
        }
    }

    // ---------------------------------------------------------------- output

    public void dump() {
        for (Iterator it = getNodes().iterator(); it.hasNext();) {
            Object o = it.next();
            if (!(o instanceof RDF_Resource))
                continue;
            RDF_Resource r = (RDF_Resource) o;
            StringBuffer sb = new StringBuffer(r.getClass().getSimpleName()).append(' ').append(r.getID());
            // Only non-empty lists are printed, except container members, which are always
            // printed.
            if (!r.gettype().isEmpty()) sb.append("\n\ttype: ").append(r.gettype());
            if (r instanceof RDF_Class && !((RDF_Class) r).getsubClassOf().isEmpty())
                sb.append("\n\tsubClassOf: ").append(((RDF_Class) r).getsubClassOf());
            if (r instanceof RDF_Property) {
                RDF_Property p = (RDF_Property) r;
                if (!p.getsubPropertyOf().isEmpty()) sb.append("\n\tsubPropertyOf: ").append(p.getsubPropertyOf());
                if (!p.getdomain().isEmpty()) sb.append("\n\tdomain: ").append(p.getdomain());
                if (!p.getrange().isEmpty()) sb.append("\n\trange: ").append(p.getrange());
            }
            if (r instanceof RDF_Container) sb.append("\n\tmember: ").append(((RDF_Container) r).getmember());
            if (!r.getcomment().isEmpty()) sb.append("\n\tcomment: ").append(r.getcomment());
            if (!r.getlabel().isEmpty()) sb.append("\n\tlabel: ").append(r.getlabel());
            out.outln(sb.toString(), false);
        }
    }

    public int printStatements() {
        for (int i = 0; i < statements.size(); i++)
            out.outln("Model-Triple" + (i + 1) + ": (" + statements.get(i) + ")", false);
        // Numbering starts at 1; the return value is the number of statements printed.
        return statements.size();
    }

    public void printStatistics() {
        out.outln("Statements: " + statements.size(), true);
        out.outln("Classes: " + getClasses().size(), true);
        out.outln("Properties: " + getProperties().size(), true);
        out.outln("Other resources: " + getDataResources().size(), true);
        out.outln("Namespaces fetched: " + namespaces.size(), true);
    }
}
