/*
 * A SwkmModelException subtype whose three constructors pass a message, a cause, or both straight
 * to the parent.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class TrigException extends SwkmModelException {
    public TrigException(String message) {
        super(message);
    }

    public TrigException(Throwable cause) {
        super(cause);
    }

    public TrigException(String message, Throwable cause) {
        super(message, cause);
    }
}
