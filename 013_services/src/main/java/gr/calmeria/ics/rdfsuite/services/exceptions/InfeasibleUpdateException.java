/*
 * A ChangeImpactException whose no-argument and single-string constructors start from a fixed
 * infeasible-update text.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class InfeasibleUpdateException extends ChangeImpactException {

    private static final long serialVersionUID = -7001493852505884790L;
    private static final String message = "The update formed by the the input AddDelTriples object is infeasible";

    public InfeasibleUpdateException() {
        super(message);
    };

    /**
     * Appends the argument after a colon, e.g. x gives the fixed text followed by ': x'.
     */
    public InfeasibleUpdateException(String cause) {
        super(message + ": " + cause);
    };

    public InfeasibleUpdateException(Throwable t) {
        super(t);
    }

    /**
     * The message parameter shadows the static text, so this form uses the caller's message as
     * given.
     */
    public InfeasibleUpdateException(String message, Throwable cause) {
        super(message, cause);
    }
}
