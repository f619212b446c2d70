/*
 * A SwkmModelException subtype requiring a message, optionally with a cause, passed unchanged to
 * the superclass.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class LabelCreationException extends SwkmModelException {

    public LabelCreationException(String message) {
        super(message);
    }

    public LabelCreationException(String message, Throwable cause) {
        super(message, cause);
    }
}
