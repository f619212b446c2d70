package gr.calmeria.ics.rdfsuite.common;

/**
 * A statement of a graph: subject, predicate and object as strings, in that order.
 */
public class Triple implements gr.calmeria.ics.rdfsuite.services.Triple {

    private final String subject;
    private final String predicate;
    private final String object;

    public Triple(String subject, String predicate, String object) {
        this.subject = subject;
        this.predicate = predicate;
        this.object = object;
    }

    public String getSubject() {
        return subject;
    }

    public String getPredicate() {
        return predicate;
    }

    public String getObject() {
        return object;
    }
}
