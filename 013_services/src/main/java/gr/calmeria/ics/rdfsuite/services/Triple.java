/*
 * Read-only view of one statement as subject, predicate and object strings.
 */
package gr.calmeria.ics.rdfsuite.services;

public interface Triple {
    public String getSubject();

    public String getPredicate();

    public String getObject();
}
