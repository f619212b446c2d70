/*
 * Stores RDF triples in memory and answers lookups on them. Nodes are interned per model in maps
 * keyed by URI, blank id or Literal, and each is also listed under its name in byName. Triples are
 * interned in an insertion-ordered map and indexed by subject, predicate and object, and each
 * triple carries the set of graphs that hold it. Adding and deleting keep these structures in step
 * and notify triple listeners only when a graph membership really changes. Node kinds are computed
 * from the triples when asked, and the Adder and Query inner classes give fluent insertion and
 * string-matched lookup over the same indexes.
 */
package gr.calmeria.ics.swkm.model2;

import gr.calmeria.ics.swkm.model2.Nodes.Blank;
import gr.calmeria.ics.swkm.model2.Nodes.LiteralValue;
import gr.calmeria.ics.swkm.model2.Nodes.Node;
import gr.calmeria.ics.swkm.model2.Nodes.ResourceNode;
import gr.calmeria.ics.swkm.model2.event.RdfNodeListener;
import gr.calmeria.ics.swkm.model2.event.TripleListener;
import gr.calmeria.ics.swkm.model2.labels.LabelManager;
import gr.calmeria.ics.swkm.model2.labels.PredefinedLabels;
import gr.calmeria.ics.swkm.model2.vocabulary.Rdf;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;
import gr.calmeria.ics.swkm.model2.vocabulary.XmlSchema;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An in-memory model: triples indexed by subject, predicate and object, each with the named graphs
 * that hold it. Triples added without a graph go to the default named graph.
 */
class MemoryModel implements Model {

    /**
     * Graph that receives triples added with no graph; defaultNamedGraph maps it to a resource,
     * creating that resource on first use.
     */
    static final String DEFAULT_GRAPH = "urn:default-graph";

    /**
     * When true, add refuses triples that mix a class and a property, and typeOf also infers kinds
     * from how schema triples use a node.
     */
    private final boolean typeInference;
    private final Map<Uri, ResourceNode> resources = new HashMap<>();
    private final Map<String, Blank> blanks = new HashMap<>();
    private final Map<Literal, LiteralValue> literals = new HashMap<>();
    /**
     * Every interned node, listed under its name field. Nodes of different kinds can share a name,
     * so each entry is a list. Entries are only ever added here, never removed.
     */
    private final Map<String, List<Node>> byName = new HashMap<>();
    /**
     * Maps each triple to its one interned instance, so an equal key built in add or delete finds
     * the instance whose graphs set is kept up to date. Its insertion order sets the order of
     * unconstrained queries, nodesInTriples and namedGraphs.
     */
    private final Map<Triple, Triple> triples = new LinkedHashMap<>();
    /**
     * Node to the triples that use it in this position. An entry is dropped once its set empties,
     * so these maps hold only nodes of stored triples.
     */
    private final Map<RdfNode, Set<Triple>> bySubject = new HashMap<>();
    private final Map<RdfNode, Set<Triple>> byPredicate = new HashMap<>();
    private final Map<RdfNode, Set<Triple>> byObject = new HashMap<>();
    private final List<TripleListener> tripleListeners = new ArrayList<>();
    private final List<RdfNodeListener> nodeListeners = new ArrayList<>();
    /**
     * Stays null until setLabelManager is called; updateLabels does nothing while it is null.
     */
    private LabelManager labelManager;

    MemoryModel(boolean typeInference) {
        this.typeInference = typeInference;
    }

    // ---------------------------------------------------------------- nodes

    private <N extends Node> N named(N node) {
        // Callers reach here only after the kind-specific map had no entry, so each node is listed
        // once under its name.
        byName.computeIfAbsent(node.name, k -> new ArrayList<>(1)).add(node);
        return node;
    }

    @Override
    public LiteralNode mapLiteral(Literal lit) {
        LiteralValue n = literals.get(lit);
        // Looks the node up first and only creates one on a miss, so equal literals always give
        // the same node object. put returns the value it stored, which keeps creation to one
        // expression.
        return n != null ? n : named(put(literals, lit, new LiteralValue(this, lit)));
    }

    @Override
    public LiteralNode mapLiteral(String s) {
        return mapLiteral(Literal.create(s));
    }

    @Override
    public Resource mapResource(Resource id) {
        return mapResource(id.getUri());
    }

    @Override
    public Resource mapResource(Uri name) {
        ResourceNode n = resources.get(name);
        return n != null ? n : named(put(resources, name, new ResourceNode(this, name, null)));
    }

    @Override
    public Resource mapResource(String name) {
        return mapResource(Uri.parse(name));
    }

    @Override
    public BlankNode mapBlankNode(String id) {
        Blank n = blanks.get(id);
        return n != null ? n : named(put(blanks, id, new Blank(this, id)));
    }

    private static <K, V> V put(Map<K, V> map, K key, V value) {
        map.put(key, value);
        return value;
    }

    /**
     * "_:id" and the ids of known blank nodes give blank nodes, any other name a resource.
     */
    @Override
    public ObjectNode mapObjectNode(String name) {
        // For example "_:b1" gives blank node b1.
        if (name.startsWith("_:")) {
            return mapBlankNode(name.substring(2));
        }
        // A bare id gives a blank node only when one with that id is known and no resource has
        // that URI, so an existing resource wins a clash. Otherwise the name is parsed as a URI,
        // and a UriFormatException from Uri.parse reaches the caller; mapObject relies on that.
        if (blanks.containsKey(name) && !resources.containsKey(Uri.parse(name))) {
            return blanks.get(name);
        }
        return mapResource(name);
    }

    @Override
    public RdfNode map(String name) {
        return mapObjectNode(name);
    }

    /**
     * An object given as text: a known resource or blank node of that name, else a literal when
     * the text cannot be a name or starts as a number or date does, else a resource.
     */
    RdfNode mapObject(String text) {
        // Resources and blank nodes already interned under exactly this text win over a new
        // literal. Literals with that name are skipped here and handled by the checks below.
        for (Node n : byName.getOrDefault(text, Collections.emptyList())) {
            if (!(n instanceof LiteralValue)) {
                return n;
            }
        }
        // Empty text is read as a space, so it skips the literal test and goes on to
        // mapObjectNode. Text starting with a digit, a sign or a double quote, such as "42" or
        // "-3", always becomes a plain literal.
        char first = text.isEmpty() ? ' ' : text.charAt(0);
        if (Character.isDigit(first) || first == '-' || first == '+' || first == '"') {
            return mapLiteral(text);
        }
        try {
            return mapObjectNode(text);
        } catch (Uri.UriFormatException e) {
            return mapLiteral(text);
        }
    }

    // ---------------------------------------------------------------- triples

    @Override
    public Triple add(Resource g, ObjectNode s, Resource p, RdfNode o) {
        Resource graph = g == null ? defaultNamedGraph() : mapResource(g);
        // Nodes not interned in this model are converted with mappedTo. This keeps the triple and
        // the indexes on this model's nodes, so equal triples meet in the triples map.
        ObjectNode subject = s instanceof Node && ((Node) s).model == this ? s : s.mappedTo(this);
        Resource predicate = mapResource(p);
        RdfNode object = o instanceof Node && ((Node) o).model == this ? o : o.mappedTo(this);
        Triple key = new Triple(subject, predicate, object);
        // An existing equal triple is reused. The kind check and the indexing run only for a
        // triple new to the model, and an existing triple may simply gain another graph.
        Triple t = triples.get(key);
        if (t == null) {
            if (typeInference) {
                // Throws RdfTypeException before the triple is stored or indexed. Nodes mapped
                // above stay interned.
                checkKinds(subject, predicate, object);
            }
            t = key;
            triples.put(t, t);
            index(bySubject, subject, t);
            index(byPredicate, predicate, t);
            index(byObject, object, t);
        }
        // Listeners hear of an addition only when the graph is new for this triple, so adding the
        // same triple to the same graph again is silent. Iterating a copy lets a listener add or
        // remove listeners while it is being called.
        if (t.graphs.add(graph)) {
            for (TripleListener l : new ArrayList<>(tripleListeners)) {
                l.onTripleAddition(graph, t);
            }
        }
        return t;
    }

    private static void index(Map<RdfNode, Set<Triple>> index, RdfNode node, Triple t) {
        index.computeIfAbsent(node, k -> new LinkedHashSet<>()).add(t);
    }

    private static void unindex(Map<RdfNode, Set<Triple>> index, RdfNode node, Triple t) {
        // Expects the node to be indexed. Callers pass only the positions of a triple that is
        // leaving the model.
        Set<Triple> set = index.get(node);
        set.remove(t);
        if (set.isEmpty()) {
            index.remove(node);
        }
    }

    @Override
    public AddContext add() {
        return new Adder();
    }

    /**
     * Removes the triple from every graph that holds it.
     */
    @Override
    public boolean delete(Triple triple) {
        // Looks up the interned triple, because the argument may be an equal but separate instance
        // whose graphs set is not the one stored.
        Triple t = triples.get(triple);
        if (t == null) {
            return false;
        }
        // Iterates a copy because removeFromGraph shrinks t.graphs. Listeners get one deletion
        // event per graph, and the triple leaves the indexes with its last graph.
        for (Resource g : new ArrayList<>(t.graphs)) {
            removeFromGraph(t, g);
        }
        return true;
    }

    @Override
    public boolean delete(Iterable<Triple> toDelete) {
        boolean any = false;
        for (Triple t : toDelete) {
            // The non-short-circuit or deletes every triple even after one succeeds; the result is
            // true if at least one was present.
            any |= delete(t);
        }
        return any;
    }

    private void removeFromGraph(Triple t, Resource g) {
        // A graph that does not hold the triple changes nothing and fires no event.
        if (!t.graphs.remove(g)) {
            return;
        }
        // Only removing the last graph takes the triple out of the map and the three indexes.
        if (t.graphs.isEmpty()) {
            triples.remove(t);
            unindex(bySubject, t.subject(), t);
            unindex(byPredicate, t.predicate(), t);
            unindex(byObject, t.object(), t);
        }
        for (TripleListener l : new ArrayList<>(tripleListeners)) {
            l.onTripleDeletion(g, t);
        }
    }

    @Override
    public QueryBuilder triples() {
        return new Query();
    }

    @Override
    public int tripleCount() {
        return triples.size();
    }

    Set<Triple> withSubject(RdfNode n) {
        // Returns the stored index set itself, or an immutable empty one. Callers must not modify
        // it, and it changes as triples are added or deleted.
        return bySubject.getOrDefault(n, Collections.emptySet());
    }

    Set<Triple> withPredicate(RdfNode n) {
        return byPredicate.getOrDefault(n, Collections.emptySet());
    }

    Set<Triple> withObject(RdfNode n) {
        return byObject.getOrDefault(n, Collections.emptySet());
    }

    /**
     * The objects of the triples (s, p, ?).
     */
    List<RdfNode> objectsOf(RdfNode s, Uri p) {
        // Each (s, p, o) is stored only once, so the list has no repeated objects.
        List<RdfNode> result = new ArrayList<>();
        for (Triple t : withSubject(s)) {
            if (t.predicate().is(p)) {
                result.add(t.object());
            }
        }
        return result;
    }

    /**
     * The subjects of the triples (?, p, o).
     */
    List<RdfNode> subjectsOf(Uri p, RdfNode o) {
        List<RdfNode> result = new ArrayList<>();
        for (Triple t : withObject(o)) {
            if (t.predicate().is(p)) {
                result.add(t.subject());
            }
        }
        return result;
    }

    private boolean has(RdfNode s, Uri p, Uri o) {
        for (RdfNode n : objectsOf(s, p)) {
            if (n.is(o)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- kinds of nodes

    RdfType typeOf(Node n) {
        // Starts the recursion at depth 0; the depth limits how far rdf:type chains are followed.
        return typeOf(n, 0);
    }

    /**
     * Literals are LITERAL; rdfs:Class and its subclasses METACLASS, rdf:Property and its
     * subclasses METAPROPERTY; rdfs:Resource, rdfs:Literal and the datatypes CLASS. Other nodes
     * are classes or properties as rdf:type declares them, or (with type inference) as the
     * schema triples use them, else individuals.
     */
    private RdfType typeOf(RdfNode n, int depth) {
        if (n instanceof LiteralValue) {
            return RdfType.LITERAL;
        }
        if (n.is(RdfSchema.CLASS)) {
            return RdfType.METACLASS;
        }
        if (n.is(Rdf.PROPERTY)) {
            return RdfType.METAPROPERTY;
        }
        if (n.is(RdfSchema.RESOURCE) || n.is(RdfSchema.LITERAL)
                || n instanceof ResourceNode && ((ResourceNode) n).uri.hasEqualNamespace(XmlSchema.NAMESPACE)) {
            return RdfType.CLASS;
        }
        // A resource with a superclass is tested against the rdfs:Class and rdf:Property
        // hierarchies. So a resource declared subClassOf rdfs:Class is a metaclass even without an
        // rdf:type triple.
        if (n instanceof ResourceNode && !objectsOf(n, RdfSchema.SUBCLASSOF).isEmpty()) {
            if (n.asClass().isDescendantOf(mapResource(RdfSchema.CLASS))) {
                return RdfType.METACLASS;
            }
            if (n.asClass().isDescendantOf(mapResource(Rdf.PROPERTY))) {
                return RdfType.METAPROPERTY;
            }
        }
        for (RdfNode t : objectsOf(n, Rdf.TYPE)) {
            // A node typed by itself, or a type reached once the depth passes 8, counts as unknown
            // and is skipped, which stops cycles such as A type B, B type A. Example: for C
            // rdf:type rdfs:Class, typeOf(rdfs:Class, 1) is METACLASS, so C is CLASS.
            RdfType k = t.equals(n) || depth > 8 ? null : typeOf(t, depth + 1);
            if (k == RdfType.METACLASS) {
                return RdfType.CLASS;
            }
            if (k == RdfType.METAPROPERTY) {
                return RdfType.PROPERTY;
            }
        }
        // With inference, a node is a class when something is typed by it, or it is at either end
        // of subClassOf, or it is a domain or range value. It is a property when used as a
        // predicate, at either end of subPropertyOf, or given a domain or range. The class test
        // runs first, so a node meeting both counts as a class.
        if (typeInference) {
            if (!subjectsOf(Rdf.TYPE, n).isEmpty() || !objectsOf(n, RdfSchema.SUBCLASSOF).isEmpty()
                    || !subjectsOf(RdfSchema.SUBCLASSOF, n).isEmpty() || !subjectsOf(RdfSchema.DOMAIN, n).isEmpty()
                    || !subjectsOf(RdfSchema.RANGE, n).isEmpty()) {
                return RdfType.CLASS;
            }
            if (!withPredicate(n).isEmpty() || !objectsOf(n, RdfSchema.SUBPROPERTYOF).isEmpty()
                    || !subjectsOf(RdfSchema.SUBPROPERTYOF, n).isEmpty() || !objectsOf(n, RdfSchema.DOMAIN).isEmpty()
                    || !objectsOf(n, RdfSchema.RANGE).isEmpty()) {
                return RdfType.PROPERTY;
            }
        }
        return RdfType.INDIVIDUAL;
    }

    /**
     * Explicit class evidence for checkKinds: rdf:type rdfs:Class, or either end of a subClassOf
     * triple.
     */
    private boolean declaredClass(RdfNode n) {
        return has(n, Rdf.TYPE, RdfSchema.CLASS) || !objectsOf(n, RdfSchema.SUBCLASSOF).isEmpty()
                || !subjectsOf(RdfSchema.SUBCLASSOF, n).isEmpty();
    }

    private boolean declaredProperty(RdfNode n) {
        return has(n, Rdf.TYPE, Rdf.PROPERTY) || !objectsOf(n, RdfSchema.SUBPROPERTYOF).isEmpty()
                || !subjectsOf(RdfSchema.SUBPROPERTYOF, n).isEmpty() || !objectsOf(n, RdfSchema.DOMAIN).isEmpty()
                || !objectsOf(n, RdfSchema.RANGE).isEmpty();
    }

    /**
     * Refuses a triple that declares a class a property or a property a class.
     */
    private void checkKinds(ObjectNode s, Resource p, RdfNode o) {
        // These checks read the model before the new triple is stored. Example: adding (knows,
        // subClassOf, Person) when knows already has an rdfs:domain makes sClass and
        // declaredProperty(knows) both true, so add throws.
        boolean sClass = p.is(RdfSchema.SUBCLASSOF) || p.is(Rdf.TYPE) && o.is(RdfSchema.CLASS);
        boolean sProperty = p.is(RdfSchema.SUBPROPERTYOF) || p.is(RdfSchema.DOMAIN) || p.is(RdfSchema.RANGE)
                || p.is(Rdf.TYPE) && o.is(Rdf.PROPERTY);
        if (sClass && declaredProperty(s) || sProperty && declaredClass(s)
                || p.is(RdfSchema.SUBCLASSOF) && declaredProperty(o)
                || p.is(RdfSchema.SUBPROPERTYOF) && declaredClass(o)) {
            throw new RdfTypeException("<" + s + ", " + p + ", " + o + "> mixes a class and a property");
        }
    }

    /**
     * Collects each distinct node used by a stored triple, in the order the triples were added.
     * Interned nodes that no stored triple uses are left out.
     */
    private Set<RdfNode> nodesInTriples() {
        Set<RdfNode> nodes = new LinkedHashSet<>();
        for (Triple t : triples.keySet()) {
            nodes.add(t.subject());
            nodes.add(t.predicate());
            nodes.add(t.object());
        }
        return nodes;
    }

    @Override
    public Iterable<RdfNode> findNodes(RdfType type, RdfType... types) {
        // EnumSet.of needs at least one kind, so the first one is a separate parameter.
        EnumSet<RdfType> wanted = EnumSet.of(type, types);
        List<RdfNode> result = new ArrayList<>();
        for (RdfNode n : nodesInTriples()) {
            if (wanted.contains(n.type())) {
                result.add(n);
            }
        }
        return result;
    }

    @Override
    public Iterable<Resource> findSchemaNodes(Uri namespace, RdfType type, RdfType... types) {
        List<Resource> result = new ArrayList<>();
        for (RdfNode n : findNodes(type, types)) {
            // Compares the resource URI's namespace string with the string form of the given URI,
            // so the two must be written identically to match.
            if (n instanceof Resource && ((Resource) n).getUri().getNamespace().equals(namespace.toString())) {
                result.add((Resource) n);
            }
        }
        return result;
    }

    private <T> List<T> nodesOf(Class<T> kind) {
        List<T> result = new ArrayList<>();
        for (RdfNode n : nodesInTriples()) {
            if (kind.isInstance(n)) {
                result.add(kind.cast(n));
            }
        }
        return result;
    }

    @Override
    public Iterable<Resource> resources() {
        return nodesOf(Resource.class);
    }

    @Override
    public Iterable<LiteralNode> literals() {
        return nodesOf(LiteralNode.class);
    }

    @Override
    public Iterable<BlankNode> blankNodes() {
        return nodesOf(BlankNode.class);
    }

    @Override
    public Iterable<Resource> namedGraphs() {
        // Only graphs holding at least one stored triple appear; a graph emptied of triples, the
        // default one included, drops out.
        Set<Resource> graphs = new LinkedHashSet<>();
        for (Triple t : triples.keySet()) {
            graphs.addAll(t.graphs);
        }
        return graphs;
    }

    @Override
    public Set<Uri> namespaces() {
        Set<Uri> result = new LinkedHashSet<>();
        for (Resource r : resources()) {
            String ns = r.getUri().getNamespace();
            // Resources whose URI has an empty namespace add nothing.
            if (!ns.isEmpty()) {
                result.add(Uri.parse(ns));
            }
        }
        return result;
    }

    @Override
    public Resource defaultNamedGraph() {
        return mapResource(DEFAULT_GRAPH);
    }

    /**
     * True when the triple is in the model or follows from subClassOf, subPropertyOf and rdf:type
     * through the hierarchies.
     */
    @Override
    public boolean isInferable(ObjectNode s, Resource p, RdfNode o) {
        // A stored triple answers true at once. Otherwise inference covers only subClassOf,
        // subPropertyOf and rdf:type, and any other predicate gives false.
        if (triples().s(s).p(p).o(o).fetch().iterator().hasNext()) {
            return true;
        }
        if (p.is(RdfSchema.SUBCLASSOF)) {
            return s.asClass().isDescendantOf(o);
        }
        if (p.is(RdfSchema.SUBPROPERTYOF)) {
            return s.asProperty().isDescendantOf(o);
        }
        if (p.is(Rdf.TYPE)) {
            // For rdf:type, s counts as an instance of o when one of its declared resource types
            // isDescendantOf o.
            for (RdfNode c : objectsOf(s.mappedTo(this), Rdf.TYPE)) {
                if (c instanceof Resource && c.asClass().isDescendantOf(o)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Kinds are worked out when asked, so there is nothing to recompute.
     */
    @Override
    public void retypeNodes() {
    }

    @Override
    public void setLabelManager(LabelManager labelmng) {
        this.labelManager = labelmng;
    }

    @Override
    public void updateLabels() {
        updateLabels(null);
    }

    @Override
    public void updateLabels(PredefinedLabels labels) {
        // Without a label manager the call does nothing; updateLabels() passes null labels
        // through.
        if (labelManager != null) {
            labelManager.updateLabels(labels);
        }
    }

    @Override
    public void addRdfNodeListener(RdfNodeListener rnl) {
        nodeListeners.add(rnl);
    }

    @Override
    public void removeRdfNodeListener(RdfNodeListener rnl) {
        nodeListeners.remove(rnl);
    }

    @Override
    public void addTripleListener(TripleListener tl) {
        tripleListeners.add(tl);
    }

    @Override
    public void removeTripleListener(TripleListener tl) {
        tripleListeners.remove(tl);
    }

    // ---------------------------------------------------------------- fluent insert

    private final class Adder implements AddContext, AddPredicate, AddObject {
        /**
         * Keeps the graph, subject and predicate given so far. o(...) adds a triple with them and
         * leaves them set, so one Adder can add several objects for the same subject and
         * predicate. A graph never set means the default named graph.
         */
        private Resource g;
        private ObjectNode s;
        private Resource p;

        @Override
        public AddSubject g(Resource graph) {
            g = graph;
            return this;
        }

        @Override
        public AddSubject g(String graph) {
            return g(mapResource(graph));
        }

        @Override
        public AddSubject g(Uri graph) {
            return g(mapResource(graph));
        }

        @Override
        public AddPredicate s(ObjectNode subject) {
            s = subject;
            return this;
        }

        @Override
        public AddPredicate s(Uri subject) {
            return s(mapResource(subject));
        }

        @Override
        public AddPredicate s(String subject) {
            // A string subject goes through mapObjectNode, so "_:x" gives a blank node.
            return s(mapObjectNode(subject));
        }

        @Override
        public AddObject p(Resource predicate) {
            p = predicate;
            return this;
        }

        @Override
        public AddObject p(Uri predicate) {
            return p(mapResource(predicate));
        }

        @Override
        public AddObject p(String predicate) {
            return p(mapResource(predicate));
        }

        @Override
        public Triple o(RdfNode object) {
            return MemoryModel.this.add(g, s, p, object);
        }

        @Override
        public Triple o(Uri object) {
            return o(mapResource(object));
        }

        @Override
        public Triple o(Literal object) {
            return o(mapLiteral(object));
        }

        @Override
        public Triple o(String object) {
            // A string object goes through mapObject's choice, so "42" becomes a literal while the
            // name of a known resource stays a resource.
            return o(mapObject(object));
        }

        private Resource typed(Uri name, Uri... types) {
            Resource r = mapResource(name);
            // types holds predicate and object pairs, and each pair becomes a triple about r in
            // the Adder's current graph. newMetaclass, for example, passes two pairs: type
            // rdfs:Class and subClassOf rdfs:Class.
            for (int i = 0; i < types.length; i += 2) {
                MemoryModel.this.add(g, r, mapResource(types[i]), mapResource(types[i + 1]));
            }
            return r;
        }

        @Override
        public Resource newClass(String name) {
            return newClass(Uri.parse(name));
        }

        @Override
        public Resource newClass(Uri name) {
            return typed(name, Rdf.TYPE, RdfSchema.CLASS);
        }

        @Override
        public Resource newProperty(String name) {
            return newProperty(Uri.parse(name));
        }

        @Override
        public Resource newProperty(Uri name) {
            return typed(name, Rdf.TYPE, Rdf.PROPERTY);
        }

        @Override
        public Resource newMetaclass(String name) {
            return newMetaclass(Uri.parse(name));
        }

        @Override
        public Resource newMetaclass(Uri name) {
            return typed(name, Rdf.TYPE, RdfSchema.CLASS, RdfSchema.SUBCLASSOF, RdfSchema.CLASS);
        }

        @Override
        public Resource newMetaproperty(String name) {
            return newMetaproperty(Uri.parse(name));
        }

        @Override
        public Resource newMetaproperty(Uri name) {
            return typed(name, Rdf.TYPE, RdfSchema.CLASS, RdfSchema.SUBCLASSOF, Rdf.PROPERTY);
        }

        @Override
        public Resource newIndividual(String name) {
            return newIndividual(Uri.parse(name));
        }

        @Override
        public Resource newIndividual(Uri name) {
            return typed(name, Rdf.TYPE, RdfSchema.RESOURCE);
        }

        @Override
        public Resource newAlt(String name) {
            return newAlt(Uri.parse(name));
        }

        @Override
        public Resource newAlt(Uri name) {
            return typed(name, Rdf.TYPE, Uri.parse(Rdf.NAMESPACE + "Alt"));
        }

        @Override
        public Resource newBag(String name) {
            return newBag(Uri.parse(name));
        }

        @Override
        public Resource newBag(Uri name) {
            return typed(name, Rdf.TYPE, Uri.parse(Rdf.NAMESPACE + "Bag"));
        }

        @Override
        public Resource newSeq(String name) {
            return newSeq(Uri.parse(name));
        }

        @Override
        public Resource newSeq(Uri name) {
            return typed(name, Rdf.TYPE, Uri.parse(Rdf.NAMESPACE + "Seq"));
        }

        @Override
        public Resource newNamedGraph(String name) {
            return newNamedGraph(Uri.parse(name));
        }

        @Override
        public Resource newNamedGraph(Uri name) {
            // With no pairs, the graph resource is only interned. It shows in namedGraphs only
            // once a triple is added to it.
            return typed(name);
        }

        @Override
        public Resource newStatement(String name) {
            return newStatement(Uri.parse(name));
        }

        @Override
        public Resource newStatement(Uri name) {
            return typed(name, Rdf.TYPE, Uri.parse(Rdf.NAMESPACE + "Statement"));
        }
    }

    // ---------------------------------------------------------------- queries

    /**
     * Matches nodes by their string form; an unconstrained position matches any node.
     */
    private final class Query implements QueryBuilder {
        /**
         * Each position holds the string form to match, or null when that position is
         * unconstrained.
         */
        private String g;
        private String s;
        private String p;
        private String o;

        @Override
        public QueryBuilder s(RdfNode subject) {
            s = subject.toString();
            return this;
        }

        @Override
        public QueryBuilder g(String graph) {
            g = graph;
            return this;
        }

        @Override
        public QueryBuilder g(Uri graph) {
            return g(graph.toString());
        }

        @Override
        public QueryBuilder g(Resource graph) {
            return g(graph.toString());
        }

        @Override
        public QueryBuilder s(String subject) {
            s = subject;
            return this;
        }

        @Override
        public QueryBuilder s(Uri subject) {
            return s(subject.toString());
        }

        @Override
        public QueryBuilder s(ObjectNode subject) {
            return s(subject.toString());
        }

        @Override
        public QueryBuilder p(String predicate) {
            p = predicate;
            return this;
        }

        @Override
        public QueryBuilder p(Uri predicate) {
            return p(predicate.toString());
        }

        @Override
        public QueryBuilder p(Resource predicate) {
            return p(predicate.toString());
        }

        @Override
        public QueryBuilder o(String object) {
            o = object;
            return this;
        }

        @Override
        public QueryBuilder o(Uri object) {
            return o(object.toString());
        }

        @Override
        public QueryBuilder o(Literal object) {
            // A Literal is matched by its lexical value alone, so its datatype is not constrained.
            return o(object.getValue());
        }

        @Override
        public QueryBuilder o(RdfNode object) {
            return o(object.toString());
        }

        private Collection<Triple> candidates() {
            Collection<Triple> best = null;
            // For each constrained position, gathers the triples indexed under every node of that
            // name in byName and keeps the smallest set as candidates. Example: a subject used in
            // 3 triples and a predicate used in 500 leave only the 3 to scan. With nothing
            // constrained, all triples are scanned; the graph never narrows the set.
            String[] names = {s, p, o};
            List<Map<RdfNode, Set<Triple>>> indexes = Arrays.asList(bySubject, byPredicate, byObject);
            for (int i = 0; i < 3; i++) {
                if (names[i] == null) {
                    continue;
                }
                List<Triple> found = new ArrayList<>();
                for (Node n : byName.getOrDefault(names[i], Collections.emptyList())) {
                    found.addAll(indexes.get(i).getOrDefault(n, Collections.emptySet()));
                }
                if (best == null || found.size() < best.size()) {
                    best = found;
                }
            }
            return best != null ? best : triples.keySet();
        }

        private List<Triple> matching() {
            List<Triple> result = new ArrayList<>();
            for (Triple t : candidates()) {
                // Candidates were narrowed by one position only, so every constraint, the graph
                // included, is checked again on each triple by string form.
                if ((s == null || s.equals(t.subject().toString()))
                        && (p == null || p.equals(t.predicate().toString()))
                        && (o == null || o.equals(t.object().toString()))
                        && (g == null || inGraph(t, g))) {
                    result.add(t);
                }
            }
            return result;
        }

        private boolean inGraph(Triple t, String graph) {
            for (Resource r : t.graphs) {
                if (r.toString().equals(graph)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public Triples fetch() {
            // Matching runs once, at fetch. The returned Triples reads a list of its own, so later
            // changes to the model do not alter it.
            final List<Triple> found = matching();
            return new Triples() {
                @Override
                public Iterator<Triple> iterator() {
                    return found.iterator();
                }

                @Override
                public Iterable<RdfNode> objects() {
                    List<RdfNode> objects = new ArrayList<>();
                    for (Triple t : found) {
                        objects.add(t.object());
                    }
                    return objects;
                }
            };
        }

        /**
         * With a graph given, removes the matching triples from that graph only.
         */
        @Override
        public boolean delete() {
            // Matches are collected into a list before anything is removed, because the candidates
            // can be the stored triples' own key set, which the deletions below change.
            List<Triple> found = matching();
            for (Triple t : found) {
                if (g == null) {
                    MemoryModel.this.delete(t);
                } else {
                    // Iterates a copy because removeFromGraph removes from t.graphs. A triple
                    // still held by other graphs stays in the model.
                    for (Resource r : new ArrayList<>(t.graphs)) {
                        if (r.toString().equals(g)) {
                            removeFromGraph(t, r);
                        }
                    }
                }
            }
            // True when any triple matched, and each matched triple has been removed from the
            // given graph, or from the model when no graph was given.
            return !found.isEmpty();
        }
    }
}
