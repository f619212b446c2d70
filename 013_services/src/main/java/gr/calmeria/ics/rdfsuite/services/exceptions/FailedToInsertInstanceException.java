/*
 * A RegistryException subtype whose two constructors pass a message, and optionally a cause, to
 * the superclass.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class FailedToInsertInstanceException extends RegistryException {

    public FailedToInsertInstanceException(String message) {
        super(message);
    }

    public FailedToInsertInstanceException(String message, Throwable cause) {
        super(message, cause);
    }
}
