/*
 * A SwkmModelException subtype whose three constructors pass a message, a cause, or both to the
 * parent.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class TripleCreationException extends SwkmModelException {

    public TripleCreationException(String message) {
        super(message);
    }

    public TripleCreationException(Throwable cause) {
        super(cause);
    }

    public TripleCreationException(String message, Throwable cause) {
        super(message, cause);
    }
}
