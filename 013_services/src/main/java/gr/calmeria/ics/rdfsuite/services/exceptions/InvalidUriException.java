/*
 * A SwkmModelException subtype forwarding a message, a cause, or both to the superclass, with no
 * fields of its own.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class InvalidUriException extends SwkmModelException {

    public InvalidUriException(String message) {
        super(message);
    }

    public InvalidUriException(Throwable cause) {
        super(cause);
    }

    public InvalidUriException(String message, Throwable cause) {
        super(message, cause);
    }
}
