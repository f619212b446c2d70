/*
 * A FailedToEditInstanceException subtype that forwards a message, optionally with a cause, and
 * adds no state of its own.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class FailedToEditInstanceUriException extends FailedToEditInstanceException {

    public FailedToEditInstanceUriException(String message) {
        super(message);
    }

    public FailedToEditInstanceUriException(String message, Throwable cause) {
        super(message, cause);
    }
}
