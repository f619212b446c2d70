/*
 * A ChangeImpactException that prefixes string messages with a fixed invalid-triple text.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class InvalidTripleException extends ChangeImpactException {

    private static final long serialVersionUID = 1L;
    private static String message = "A triple you provided is Invalid";

    public InvalidTripleException() {
        super(message);
    }

    /**
     * Produces the fixed text, a colon and the argument, e.g. s becomes A triple you provided is
     * Invalid: s.
     */
    public InvalidTripleException(String cause) {
        super(message + ": " + cause);
    }

    public InvalidTripleException(Throwable t) {
        super(t);
    }

    /**
     * Here the parameter shadows the static text, so the caller's message is used without the
     * prefix.
     */
    public InvalidTripleException(String message, Throwable cause) {
        super(message, cause);
    }
}
