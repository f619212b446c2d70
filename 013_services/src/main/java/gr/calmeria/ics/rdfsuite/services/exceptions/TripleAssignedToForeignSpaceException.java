/*
 * Carries the triples that were put into a space outside the allowed namespaces, together with
 * that allowed list, and builds its message from them when asked. The single-triple constructor
 * wraps its pair in a one-element list and delegates to the collection constructor. The
 * message-and-cause constructor leaves both fields null. getMessage falls back to the parent
 * message when no triples are held, and otherwise lists the namespaces and one line per pair.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

import gr.calmeria.ics.rdfsuite.services.TripleValue;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Triples are assigned to a name or graph space with which they are associated.
 * This exception is thrown when that assignment is wrong, i.e. when the space
 * is not among the available namespaces.
 */
public class TripleAssignedToForeignSpaceException extends ModelUpdateException {

    /**
     * Null only when the message-and-cause constructor is used or a null collection is passed in.
     */
    private final Collection<AssignedTriple> assignedTriples;
    private final Collection<String> availableNamespaces;
    
    
    public TripleAssignedToForeignSpaceException(String message, Throwable cause) {
        super(message, cause);
        this.assignedTriples  = null;
        this.availableNamespaces = null;
    }
    
    public TripleAssignedToForeignSpaceException(TripleValue triple, String assignedNamespace, Collection<String> availableNamespaces) {
        // Arrays.asList returns a fixed-size list, so the stored collection cannot grow.
        this(Arrays.asList(new AssignedTriple(triple, assignedNamespace)), availableNamespaces);
    }
    
    /**
     * This implicitly calls the parent's no-argument constructor, so the readable text comes only
     * from the overridden getMessage; a null triple collection is kept as null.
     */
    public TripleAssignedToForeignSpaceException(Collection<AssignedTriple> assignedTriples, Collection<String> availableNamespaces) {
        if ( availableNamespaces == null) 
            availableNamespaces = Collections.<String>emptyList();
        
        this.assignedTriples  = assignedTriples;
        this.availableNamespaces = availableNamespaces;
    }
    
    @Override
    public String getMessage() {
        // Null triples mark the message-and-cause case, so the stored parent message is returned
        // instead of a built one.
        if ( assignedTriples == null ) return super.getMessage();
        
        StringBuilder sb = new StringBuilder();
        // Example: namespaces printing as [a#, b#] and a triple t assigned to c# give a header
        // naming [a#, b#], then the line 't --> c#'.
        sb.append("One or more triples were assigned to wrong name or graph spaces. Available namespaces were: ").append(availableNamespaces)
                .append("\n").append("Triples and their wrongly assigned spaces: \n");
        for (AssignedTriple t : assignedTriples ) {
            sb.append(t.getTriple()).append(" --> ").append(t.getSpace()).append("\n");
        }
        return sb.toString();
     }
    
    /**
     * Returns the stored collection itself, which may be null, unlike getAvailableNamespaces.
     */
    public Collection<AssignedTriple> getWronglyAssignedTriples() {
        return assignedTriples;
    }
    
    public Collection<String> getAvailableNamespaces() {
        // The null guard covers the message-and-cause case; otherwise callers get a read-only view
        // that still reflects later changes to the stored collection.
        if ( availableNamespaces == null ) return Collections.<String>emptyList();
        return Collections.unmodifiableCollection(availableNamespaces);
    }
    
    /**
     * A {@link TripleValue}-Space pair.
     */
    public static class AssignedTriple {
        /**
         * Both values are stored exactly as given, null included; getMessage prints a null as
         * 'null'.
         */
        private final TripleValue triple;
        private final String space;
        
        public AssignedTriple(TripleValue triple, String space) {
            this.triple = triple;
            this.space = space;
        }
        
        public TripleValue getTriple() {return triple;}
        public String getSpace() {return space;}
    }
}
