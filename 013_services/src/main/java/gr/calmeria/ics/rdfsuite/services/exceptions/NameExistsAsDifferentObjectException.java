package gr.calmeria.ics.rdfsuite.services.exceptions;

/**
 * An exception signifying the case when the data to add describe an entity that
 * is equivalent to a different one (according to its name) currently being in
 * the database
 *
 */
public class NameExistsAsDifferentObjectException extends InfeasibleUpdateException {

    /**
     * Extends InfeasibleUpdateException, so handlers of infeasible updates catch it too.
     */
    private static final long serialVersionUID = -3888937148019053307L;

    public NameExistsAsDifferentObjectException() {
        // Uses the inherited fixed message about an infeasible update.
        super();
    };

    public NameExistsAsDifferentObjectException(String cause) {
        // The text ends up after the inherited prefix and ": ".
        super(cause);
    };

    public NameExistsAsDifferentObjectException(Throwable t) {
        super(t);
    }

    public NameExistsAsDifferentObjectException(String message, Throwable cause) {
        // Passed up unchanged, so this message has no prefix.
        super(message, cause);
    }
}
