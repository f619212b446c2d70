/*
 * Supplies the model's node objects: resources, blank nodes and literals, each tied to the
 * MemoryModel that created it. Equality and hash depend only on a kind number and the name (for
 * literals, on the Literal), never on the model, so equal nodes from two models collide in one
 * map. Type questions go to the creating model's typeOf. A resource answers hierarchy questions by
 * a breadth-first walk over that model's objectsOf and subjectsOf for subClassOf or subPropertyOf.
 */
package gr.calmeria.ics.swkm.model2;

import gr.calmeria.ics.swkm.model2.views.Inheritable;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The nodes of the in-memory model. A node is equal to the node of the same kind and name in any
 * model, so nodes of two models can share a map; type and hierarchy questions go to the model that
 * made the node.
 */
final class Nodes {

    private Nodes() {
    }

    abstract static class Node implements RdfNode {
        final MemoryModel model;
        final String name;

        Node(MemoryModel model, String name) {
            this.model = model;
            this.name = name;
        }

        /**
         * Tells the subclasses apart in equals and hashCode: 1 for resources, 2 for blank nodes, 3
         * for literals. A blank node whose id equals a URI's text is therefore still unequal to
         * that resource.
         */
        abstract int kind();

        @Override
        public RdfType type() {
            return model.typeOf(this);
        }

        @Override
        public boolean is(Uri uri) {
            return false;
        }

        @Override
        public Inheritable asInheritable() {
            // Blank nodes and literals keep this default, and the asClass and asProperty below
            // route to it, so all three calls throw for them.
            throw new IllegalStateException(this + " is not in a class or property hierarchy");
        }

        @Override
        public Inheritable asClass() {
            return asInheritable();
        }

        @Override
        public Inheritable asProperty() {
            return asInheritable();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Node && ((Node) o).kind() == kind() && ((Node) o).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode() + kind();
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * A resource; as an Inheritable it walks subClassOf or subPropertyOf, as asClass/asProperty
     * chose, or by its type when asInheritable left the choice open.
     */
    static final class ResourceNode extends Node implements Resource, Inheritable {
        final Uri uri;
        /**
         * Null leaves the relation to be chosen from the node's type at each walk; asClass and
         * asProperty fix it.
         */
        private final Uri hierarchy;

        ResourceNode(MemoryModel model, Uri uri, Uri hierarchy) {
            super(model, uri.toString());
            this.uri = uri;
            this.hierarchy = hierarchy;
        }

        @Override
        int kind() {
            return 1;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public boolean is(Uri other) {
            return uri.equals(other);
        }

        @Override
        public Resource mappedTo(Model other) {
            return other.mapResource(uri);
        }

        @Override
        public Inheritable asInheritable() {
            return this;
        }

        @Override
        public Inheritable asClass() {
            // A new node equal to this one (same kind and name), differing only in the relation it
            // walks.
            return new ResourceNode(model, uri, RdfSchema.SUBCLASSOF);
        }

        @Override
        public Inheritable asProperty() {
            return new ResourceNode(model, uri, RdfSchema.SUBPROPERTYOF);
        }

        private Uri hierarchy() {
            if (hierarchy != null) {
                return hierarchy;
            }
            // Only PROPERTY picks subPropertyOf; every other type, METAPROPERTY and INDIVIDUAL
            // included, walks subClassOf.
            return type() == RdfType.PROPERTY ? RdfSchema.SUBPROPERTYOF : RdfSchema.SUBCLASSOF;
        }

        @Override
        public boolean isDescendantOf(RdfNode node) {
            for (Inheritable a : ancestors(Transitively.YES)) {
                // Matches by string form only, so the argument may come from another model or be
                // any node kind with the same text.
                if (a.toString().equals(node.toString())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public Iterable<Inheritable> ancestors(Transitively transitively) {
            return walk(true, transitively);
        }

        @Override
        public Iterable<Inheritable> descendants(Transitively transitively) {
            return walk(false, transitively);
        }

        private List<Inheritable> walk(boolean up, Transitively transitively) {
            Uri relation = hierarchy();
            Set<ResourceNode> seen = new LinkedHashSet<>();
            Deque<ResourceNode> todo = new ArrayDeque<>();
            todo.add(this);
            while (!todo.isEmpty()) {
                ResourceNode n = todo.poll();
                for (RdfNode next : up ? model.objectsOf(n, relation) : model.subjectsOf(relation, n)) {
                    if (next instanceof ResourceNode && !next.equals(this)) {
                        // Rebuilt with the walked relation fixed, so later hierarchy queries on it
                        // stay in the same hierarchy whatever its type.
                        ResourceNode r = new ResourceNode(model, ((ResourceNode) next).uri, relation);
                        if (seen.add(r) && transitively == Transitively.YES) {
                            todo.add(r);
                        }
                    }
                }
            }
            return new ArrayList<Inheritable>(seen);
        }
    }

    static final class Blank extends Node implements BlankNode {
        Blank(MemoryModel model, String id) {
            super(model, id);
        }

        @Override
        int kind() {
            return 2;
        }

        @Override
        public BlankNode mappedTo(Model other) {
            return other.mapBlankNode(name);
        }
    }

    static final class LiteralValue extends Node implements LiteralNode {
        final Literal literal;

        LiteralValue(MemoryModel model, Literal literal) {
            super(model, literal.getValue());
            this.literal = literal;
        }

        @Override
        int kind() {
            return 3;
        }

        @Override
        public Literal getLiteral() {
            return literal;
        }

        @Override
        public LiteralNode mappedTo(Model other) {
            return other.mapLiteral(literal);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof LiteralValue && ((LiteralValue) o).literal.equals(literal);
        }

        @Override
        public int hashCode() {
            return literal.hashCode();
        }
    }
}
