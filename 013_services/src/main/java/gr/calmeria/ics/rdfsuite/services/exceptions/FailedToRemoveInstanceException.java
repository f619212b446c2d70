/*
 * A RegistryException subtype with a required message and optional cause, both handed unchanged to
 * the superclass.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class FailedToRemoveInstanceException extends RegistryException {

    public FailedToRemoveInstanceException(String message) {
        super(message);
    }

    public FailedToRemoveInstanceException(String message, Throwable cause) {
        super(message, cause);
    }
}
