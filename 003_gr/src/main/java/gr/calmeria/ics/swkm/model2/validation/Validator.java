/*
 * Checks a model against constraints and reports each violation as an ExtendedValidationProblem
 * naming triples to remove and, for some, triples to add. A subclass's check emits problems to a
 * consumer; run drops any whose message is in alreadyRepaired. The public entry points either hand
 * the remaining problems to a ValidationHandler or throw on the first one. ExtendedValidator
 * covers the RDF Schema rules in a fixed order, and PlanetDataValidator flags subjects that have
 * several values of three single-valued properties. Messages serve as problem identities, so their
 * wording has to stay the same from run to run.
 */
package gr.calmeria.ics.swkm.model2.validation;

import gr.calmeria.ics.graph.Node;
import gr.calmeria.ics.graph.concrete.PrimaryGraph;
import gr.calmeria.ics.graph.path.Path;
import gr.calmeria.ics.swkm.model2.LiteralNode;
import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.RdfNode;
import gr.calmeria.ics.swkm.model2.RdfType;
import gr.calmeria.ics.swkm.model2.Resource;
import gr.calmeria.ics.swkm.model2.Triple;
import gr.calmeria.ics.swkm.model2.Uri;
import gr.calmeria.ics.swkm.model2.repair.deltas.TripleSet;
import gr.calmeria.ics.swkm.model2.vocabulary.Rdf;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;
import gr.calmeria.ics.swkm.model2.vocabulary.XmlSchema;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Checks a model and hands each problem found to a handler. Every problem names the triples whose
 * removal, or the triples whose addition, would mend it; its message tells it from the others.
 */
public abstract class Validator {

    /**
     * Each call makes a new validator, so an alreadyRepaired set given to one does not reach
     * another.
     */
    public static Validator ExtendedValidator() {
        return new ExtendedValidator();
    }

    public static Validator PlanetDataValidator() {
        return new PlanetDataValidator();
    }

    /**
     * Problems whose message is in this set are not reported.
     */
    protected Set<String> alreadyRepaired = Collections.emptySet();

    /**
     * Must pass every problem to the consumer. The consumer may throw, which is how the
     * first-problem entry points stop the check early.
     */
    protected abstract void check(Model model, Consumer<ExtendedValidationProblem> problems);

    /**
     * Message equality is the only test, so two different problems with the same text are filtered
     * together.
     */
    private void run(Model model, Consumer<ExtendedValidationProblem> problems) {
        check(model, p -> {
            if (!alreadyRepaired.contains(p.getMessage())) {
                problems.accept(p);
            }
        });
    }

    public void validate(Model model, ValidationHandler handler) {
        // Each unfiltered problem dispatches itself to the handler through handledBy.
        run(model, p -> p.handledBy(handler));
    }

    /**
     * The whole model is checked; the suspicious triples (those a repair added or removed on
     * trial) are checked like the others.
     */
    public void validate(Model model, ValidationHandler handler, TripleSet suspicious) {
        validate(model, handler);
    }

    public void returnFirstProblem(Model model) throws ExtendedValidationException {
        run(model, p -> {
            // The exception propagates out of check's loops, ending validation at the first
            // unfiltered problem.
            throw new ExtendedValidationException(p);
        });
    }

    public void validateAndFailOnFirstProblem(Model model) throws ValidationException {
        run(model, p -> {
            throw new ValidationException(p);
        });
    }

    /**
     * Records each triple as the strings of its subject, predicate and object, in iteration order;
     * callers add the triples to add afterwards.
     */
    static ExtendedValidationProblem problem(String message, ErrorCode code, Iterable<Triple> toRemove) {
        ExtendedValidationProblem p = new ExtendedValidationProblem(message, code, true);
        for (Triple t : toRemove) {
            p.addTripleToRemove(t.subject().toString(), t.predicate().toString(), t.object().toString());
        }
        return p;
    }

    /**
     * The RDF Schema constraints: no cycles in subClassOf or subPropertyOf; each property declared
     * in the schema has one domain and one range, compatible with those of the properties it
     * specialises; the subjects and objects of its triples are instances of them.
     */
    public static class ExtendedValidator extends Validator {

        /**
         * Numbers the wildcards of all validators, so that no two problems share one.
         */
        private static final AtomicInteger wildcards = new AtomicInteger();

        /**
         * Stores the caller's set itself, not a copy, so messages added to it later are filtered
         * too.
         */
        public void setAlreadyRepaired(Set<String> messages) {
            this.alreadyRepaired = messages;
        }

        @Override
        protected void check(Model model, Consumer<ExtendedValidationProblem> problems) {
            // Cycles come first, then domain and range counts for each declared property, then
            // compatibility along each subPropertyOf triple, then the typing of each property's
            // triples. Problems reach the consumer in this order.
            cycles(model, RdfSchema.SUBCLASSOF, ErrorCode.CYCLE_IN_SUBCLASSOF, problems);
            cycles(model, RdfSchema.SUBPROPERTYOF, ErrorCode.CYCLE_IN_SUBPROPERTYOF, problems);
            Set<Resource> properties = schemaProperties(model);
            for (Resource p : properties) {
                restriction(model, p, RdfSchema.DOMAIN, ErrorCode.NO_DOMAIN, ErrorCode.NON_UNIQUE_DOMAIN, problems);
                restriction(model, p, RdfSchema.RANGE, ErrorCode.NO_RANGE, ErrorCode.NON_UNIQUE_RANGE, problems);
            }
            for (Triple sub : model.triples().p(RdfSchema.SUBPROPERTYOF).fetch()) {
                compatible(model, sub, RdfSchema.DOMAIN, ErrorCode.INCOMPATIBLE_DOMAIN, problems);
                compatible(model, sub, RdfSchema.RANGE, ErrorCode.INCOMPATIBLE_RANGE, problems);
            }
            for (Resource p : properties) {
                instances(model, p, problems);
            }
        }

        private static boolean builtIn(Resource r) {
            Uri uri = r.getUri();
            // Namespaces are compared up to the last '#' or '/', so a name counts as built in when
            // it shares that prefix with one of the three namespace URIs.
            return uri.hasEqualNamespace(Rdf.NAMESPACE) || uri.hasEqualNamespace(RdfSchema.NAMESPACE)
                    || uri.hasEqualNamespace(XmlSchema.NAMESPACE);
        }

        /**
         * The properties that the schema declares (by rdf:type, subPropertyOf, domain or range),
         * outside the RDF, RDF Schema and XML Schema namespaces.
         */
        private static Set<Resource> schemaProperties(Model model) {
            Set<Resource> result = new LinkedHashSet<>();
            List<RdfNode> candidates = new ArrayList<>();
            for (Triple t : model.triples().p(Rdf.TYPE).fetch()) {
                RdfNode type = t.object();
                // Reads as is(rdf:Property) || (Resource && METAPROPERTY). A subject is therefore
                // a candidate when it is typed rdf:Property, or typed by a resource the model
                // classifies as a metaproperty.
                if (type.is(Rdf.PROPERTY) || type instanceof Resource && type.type() == RdfType.METAPROPERTY) {
                    candidates.add(t.subject());
                }
            }
            for (Uri p : new Uri[] {RdfSchema.SUBPROPERTYOF, RdfSchema.DOMAIN, RdfSchema.RANGE}) {
                for (Triple t : model.triples().p(p).fetch()) {
                    candidates.add(t.subject());
                    // The identity comparison works because p is taken from the array of these
                    // same constants. Both ends of a subPropertyOf triple are properties, but only
                    // the subject of a domain or range triple.
                    if (p == RdfSchema.SUBPROPERTYOF) {
                        candidates.add(t.object());
                    }
                }
            }
            for (RdfNode n : candidates) {
                // Blank nodes and literals are dropped, and the set keeps each property once, in
                // order of first appearance.
                if (n instanceof Resource && !builtIn((Resource) n)) {
                    result.add((Resource) n);
                }
            }
            return result;
        }

        /**
         * One problem per cycle that a depth-first search closes (CyclesFinder), with the cycle's
         * triples to remove; the message starts the cycle at its least name, so it stays the same
         * from one validation to the next.
         */
        private static void cycles(Model model, Uri relation, ErrorCode code,
                Consumer<ExtendedValidationProblem> problems) {
            PrimaryGraph graph = new PrimaryGraph();
            // One graph node per distinct model node; the triple behind each edge is kept under
            // its [subject, object] pair.
            Map<RdfNode, Node> nodes = new LinkedHashMap<>();
            Map<List<Node>, Triple> edges = new HashMap<>();
            for (Triple t : model.triples().p(relation).fetch()) {
                Node s = nodes.computeIfAbsent(t.subject(), graph::newNode);
                Node o = nodes.computeIfAbsent(t.object(), graph::newNode);
                graph.newEdge(s, o);
                edges.put(Arrays.asList(s, o), t);
            }
            for (Path path : CyclesFinder.findAllCycles(graph)) {
                List<Triple> cycle = new ArrayList<>();
                // A path of n nodes gives n-1 edges. Each consecutive pair is looked up as a
                // subList, which matches the Arrays.asList key because List equals and hashCode go
                // by elements. A path A, B, A gives the triples from A to B and from B to A.
                for (int i = 0; i + 1 < path.size(); i++) {
                    cycle.add(edges.get(path.nodes().subList(i, i + 2)));
                }
                problems.accept(problem(cycleMessage(cycle, relation), code, cycle));
            }
        }

        private static String cycleMessage(List<Triple> cycle, Uri relation) {
            // Rotates the cycle to start at the subject that is least by String.compareTo, the
            // earliest one on ties. For subjects C, A, B the message reads "Cycle in <relation>: A
            // > B > C > A".
            int first = 0;
            for (int i = 1; i < cycle.size(); i++) {
                if (cycle.get(i).subject().toString().compareTo(cycle.get(first).subject().toString()) < 0) {
                    first = i;
                }
            }
            StringBuilder sb = new StringBuilder("Cycle in " + relation + ": ");
            for (int i = 0; i < cycle.size(); i++) {
                sb.append(cycle.get((first + i) % cycle.size()).subject()).append(" > ");
            }
            return sb.append(cycle.get(first).subject()).toString();
        }

        private void restriction(Model model, Resource p, Uri restriction, ErrorCode none, ErrorCode many,
                Consumer<ExtendedValidationProblem> problems) {
            List<Triple> found = list(model.triples().s(p).p(restriction).fetch());
            String what = restriction.equals(RdfSchema.DOMAIN) ? "domain" : "range";
            if (found.isEmpty()) {
                // When there is no value, the triple offered for removal is p's rdf:type
                // rdf:Property declaration, or failing that p's first triple as subject. A
                // property known only as a subPropertyOf object has neither, and its problem lists
                // nothing to remove.
                List<Triple> declaration = list(model.triples().s(p).p(Rdf.TYPE).o(Rdf.PROPERTY).fetch());
                if (declaration.isEmpty()) {
                    declaration = list(model.triples().s(p).fetch());
                }
                ExtendedValidationProblem problem = problem("Property " + p + " has no " + what, none,
                        declaration.subList(0, Math.min(1, declaration.size())));
                // The counter only grows across validations, so the same missing restriction gets
                // a new wildcard number on each run. Filtering therefore relies on the message,
                // which holds no number.
                problem.addTripleToAdd(p.toString(), restriction.toString(), "**_POS" + wildcards.incrementAndGet());
                problems.accept(problem);
            } else if (found.size() > 1) {
                // The count is part of the message, so a property whose domains drop from three to
                // two is reported under a new message and is not filtered as already repaired.
                problems.accept(problem("Property " + p + " has " + found.size() + " " + what + "s", many, found));
            }
        }

        private static List<Triple> list(Iterable<Triple> triples) {
            List<Triple> result = new ArrayList<>();
            for (Triple t : triples) {
                result.add(t);
            }
            return result;
        }

        private static RdfNode single(Model model, RdfNode p, Uri restriction) {
            // Looks up by string form. It returns null when the property has no value or several,
            // so the later checks skip what restriction already reports.
            List<Triple> found = list(model.triples().s(p.toString()).p(restriction).fetch());
            return found.size() == 1 ? found.get(0).object() : null;
        }

        private static boolean subsumed(RdfNode sub, RdfNode sup) {
            // By precedence this means: sub equals sup, or sup is rdfs:Resource, or sub is a
            // resource below sup in subClassOf. asClass forces that hierarchy whatever sub's type.
            return sub.equals(sup) || sup.is(RdfSchema.RESOURCE)
                    || sub instanceof Resource && sub.asClass().isDescendantOf(sup);
        }

        /**
         * A subproperty's domain (range) must be a subclass of its superproperty's.
         */
        private static void compatible(Model model, Triple sub, Uri restriction, ErrorCode code,
                Consumer<ExtendedValidationProblem> problems) {
            RdfNode subValue = single(model, sub.subject(), restriction);
            RdfNode supValue = single(model, sub.object(), restriction);
            // Runs only when both properties have exactly one value.
            if (subValue == null || supValue == null || subsumed(subValue, supValue)) {
                return;
            }
            // The options offered are dropping the superproperty's restriction, the subproperty's,
            // or the subPropertyOf triple itself, or adding subValue subClassOf supValue.
            List<Triple> remove = new ArrayList<>();
            remove.addAll(list(model.triples().s(sub.object().toString()).p(restriction).fetch()));
            remove.addAll(list(model.triples().s(sub.subject()).p(restriction).fetch()));
            remove.add(sub);
            ExtendedValidationProblem problem = problem("The " + restriction + " " + subValue + " of "
                    + sub.subject() + " is not a subclass of the " + restriction + " " + supValue + " of "
                    + sub.object(), code, remove);
            problem.addTripleToAdd(subValue.toString(), RdfSchema.SUBCLASSOF.toString(), supValue.toString());
            problems.accept(problem);
        }

        private static boolean instanceOf(Model model, RdfNode node, RdfNode type) {
            // Any one rdf:type of the node that subsumed accepts is enough; a node with no
            // rdf:type is never an instance.
            for (RdfNode t : model.triples().s(node.toString()).p(Rdf.TYPE).fetch().objects()) {
                if (subsumed(t, type)) {
                    return true;
                }
            }
            return false;
        }

        private static boolean literalType(RdfNode type) {
            return type.is(RdfSchema.LITERAL)
                    || type instanceof Resource && ((Resource) type).getUri().hasEqualNamespace(XmlSchema.NAMESPACE);
        }

        /**
         * The subject of each triple of the property must be an instance of its domain, the
         * object an instance of its range, or a literal if the range is rdfs:Literal or a
         * datatype.
         */
        private static void instances(Model model, Resource p, Consumer<ExtendedValidationProblem> problems) {
            RdfNode domain = single(model, p, RdfSchema.DOMAIN);
            RdfNode range = single(model, p, RdfSchema.RANGE);
            for (Triple t : model.triples().p(p).fetch()) {
                // An rdfs:Resource domain accepts every subject. Otherwise the repairs offered are
                // removing the triple or the domain declaration, or typing the subject with the
                // domain.
                if (domain != null && !domain.is(RdfSchema.RESOURCE) && !instanceOf(model, t.subject(), domain)) {
                    ExtendedValidationProblem problem = problem(t.subject() + " in " + t + " is not an instance of "
                            + domain, ErrorCode.WRONGLY_TYPED_NODE, Collections.singletonList(t));
                    problem.addTripleToRemove(p.toString(), RdfSchema.DOMAIN.toString(), domain.toString());
                    problem.addTripleToAdd(t.subject().toString(), Rdf.TYPE.toString(), domain.toString());
                    problems.accept(problem);
                }
                // With no single range, or an rdfs:Resource range, the object needs no check.
                if (range == null || range.is(RdfSchema.RESOURCE)) {
                    continue;
                }
                if (t.object() instanceof LiteralNode) {
                    // A literal passes only a literal range. Otherwise the options are removing
                    // the triple or replacing the range with rdfs:Literal.
                    if (!literalType(range)) {
                        ExtendedValidationProblem problem = problem("The literal " + t.object() + " in " + t
                                + " is not an instance of " + range, ErrorCode.WRONGLY_TYPED_LITERAL,
                                Collections.singletonList(t));
                        problem.addTripleToRemove(p.toString(), RdfSchema.RANGE.toString(), range.toString());
                        problem.addTripleToAdd(p.toString(), RdfSchema.RANGE.toString(), RdfSchema.LITERAL.toString());
                        problems.accept(problem);
                    }
                } else if (literalType(range) || !instanceOf(model, t.object(), range)) {
                    ExtendedValidationProblem problem = problem(t.object() + " in " + t + " is not an instance of "
                            + range, ErrorCode.WRONGLY_TYPED_NODE, Collections.singletonList(t));
                    problem.addTripleToRemove(p.toString(), RdfSchema.RANGE.toString(), range.toString());
                    // For a literal range only removals are offered.
                    if (!literalType(range)) {
                        problem.addTripleToAdd(t.object().toString(), Rdf.TYPE.toString(), range.toString());
                    }
                    problems.accept(problem);
                }
            }
        }
    }

    /**
     * The PlanetData constraint: a city has at most one area, one population and one founding
     * date. Each subject with several values of one of these gets a problem whose triples to
     * remove are all of them.
     */
    static class PlanetDataValidator extends Validator {

        static final String[] FUNCTIONAL = {"http://dbpedia.org/ontology/areaTotal",
            "http://dbpedia.org/ontology/populationTotal", "http://dbpedia.org/ontology/foundingDate"};

        @Override
        protected void check(Model model, Consumer<ExtendedValidationProblem> problems) {
            for (String p : FUNCTIONAL) {
                // Grouped by the subject's string form. The insertion-ordered map keeps problems
                // in the order of each subject's first triple.
                Map<String, List<Triple>> bySubject = new LinkedHashMap<>();
                for (Triple t : model.triples().p(p).fetch()) {
                    bySubject.computeIfAbsent(t.subject().toString(), k -> new ArrayList<>()).add(t);
                }
                for (Map.Entry<String, List<Triple>> e : bySubject.entrySet()) {
                    if (e.getValue().size() > 1) {
                        // For example, a subject with two populationTotal triples gives "<subject>
                        // has 2 values of <property>", with both triples to remove.
                        problems.accept(problem(e.getKey() + " has " + e.getValue().size() + " values of " + p,
                                ErrorCode.ILLEGAL_TRIPLE, e.getValue()));
                    }
                }
            }
        }
    }
}
