/*
 * RdfSuiteException subtype and parent of the edit-failure exceptions here; it requires a message,
 * optionally with a cause.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class FailedToEditInstanceException extends RdfSuiteException {

    public FailedToEditInstanceException(String message) {
        super(message);
    }

    public FailedToEditInstanceException(String message, Throwable cause) {
        super(message, cause);
    }
}
