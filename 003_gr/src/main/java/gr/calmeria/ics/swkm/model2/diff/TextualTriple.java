/*
 * Holds a triple as the strings of its three parts, so triples can be compared and hashed without
 * reference to any model.
 */
package gr.calmeria.ics.swkm.model2.diff;

import gr.calmeria.ics.swkm.model2.Triple;

/**
 * A triple by the string forms of its subject, predicate and object.
 */
public final class TextualTriple {

    private final String subject;
    private final String predicate;
    private final String object;

    public TextualTriple(String subject, String predicate, String object) {
        this.subject = subject;
        this.predicate = predicate;
        this.object = object;
    }

    /**
     * Only the string forms are kept, so graphs are dropped, and for literals everything but the
     * text toString gives.
     */
    public TextualTriple(Triple triple) {
        this(triple.subject().toString(), triple.predicate().toString(), triple.object().toString());
    }

    public String subjectText() {
        return subject;
    }

    public String predicateText() {
        return predicate;
    }

    public String objectText() {
        return object;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TextualTriple)) {
            return false;
        }
        TextualTriple t = (TextualTriple) o;
        // Text equality alone decides, so a literal and a resource with the same text make equal
        // triples.
        return subject.equals(t.subject) && predicate.equals(t.predicate) && object.equals(t.object);
    }

    @Override
    public int hashCode() {
        // Same formula as Triple.hashCode, applied to the strings.
        return (subject.hashCode() * 31 + predicate.hashCode()) * 31 + object.hashCode();
    }

    @Override
    public String toString() {
        return "(" + subject + ", " + predicate + ", " + object + ")";
    }
}
