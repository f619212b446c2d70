/*
 * A SwkmModelException subtype that hands a message, a cause, or both to the superclass unchanged.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class InvalidRDFLIteralException extends SwkmModelException {

    public InvalidRDFLIteralException(String message) {
        super(message);
    }

    public InvalidRDFLIteralException(Throwable cause) {
        super(cause);
    }

    public InvalidRDFLIteralException(String message, Throwable cause) {
        super(message, cause);
    }
}
