/*
 * Extends FailedToEditInstanceException rather than RegistryException, forwarding a message and an
 * optional cause to the superclass.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class FailedToInsertPropertyException extends FailedToEditInstanceException {

    public FailedToInsertPropertyException(String message) {
        super(message);
    }

    public FailedToInsertPropertyException(String message, Throwable cause) {
        super(message, cause);
    }
}
