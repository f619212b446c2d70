/*
 * A RegistryException subtype taking a message and optional cause, forwarded unchanged to the
 * superclass.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class IllegalRULQueryException extends RegistryException {

    public IllegalRULQueryException(String message) {
        super(message);
    }

    public IllegalRULQueryException(String message, Throwable cause) {
        super(message, cause);
    }
}
