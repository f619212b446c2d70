/*
 * A SwkmModelException subtype that forwards a message, a cause, or both to the superclass and
 * adds nothing else.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class EmptyModelException extends SwkmModelException {

    public EmptyModelException(String message) {
        super(message);
    }

    public EmptyModelException(Throwable cause) {
        super(cause);
    }

    public EmptyModelException(String message, Throwable cause) {
        super(message, cause);
    }
}
