/*
 * A FailedToEditInstanceException subtype whose two constructors forward a message and an optional
 * cause unchanged to the superclass.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class FailedToEditPropertyException extends FailedToEditInstanceException {

    public FailedToEditPropertyException(String message) {
        super(message);
    }

    public FailedToEditPropertyException(String message, Throwable cause) {
        super(message, cause);
    }
}
