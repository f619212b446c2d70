/*
 * Pairs a statement's subject, predicate and object with the named graphs holding it; graphs play
 * no part in equality.
 */
package gr.calmeria.ics.swkm.model2;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A statement of a model with the named graphs that hold it. Two triples are equal when subject,
 * predicate and object are.
 */
public final class Triple {

    private final ObjectNode subject;
    private final Resource predicate;
    private final RdfNode object;
    /**
     * Package-visible, so same-package code fills it; the set holds each graph once, in insertion
     * order.
     */
    final Set<Resource> graphs = new LinkedHashSet<>();

    Triple(ObjectNode subject, Resource predicate, RdfNode object) {
        this.subject = subject;
        this.predicate = predicate;
        this.object = object;
    }

    public ObjectNode subject() {
        return subject;
    }

    public Resource predicate() {
        return predicate;
    }

    public RdfNode object() {
        return object;
    }

    public Collection<Resource> graphs() {
        // A read-only view, not a copy, so later graph additions show through it.
        return Collections.unmodifiableSet(graphs);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Triple)) {
            return false;
        }
        Triple t = (Triple) o;
        return subject.equals(t.subject) && predicate.equals(t.predicate) && object.equals(t.object);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal triples hash alike whatever their graphs.
        return (subject.hashCode() * 31 + predicate.hashCode()) * 31 + object.hashCode();
    }

    @Override
    public String toString() {
        return "<" + subject + ", " + predicate + ", " + object + ">";
    }
}
