/*
 * A SwkmModelException subtype with no state, whose constructors forward a message, a cause, or
 * both directly to the superclass.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class InvalidDatabaseRepresentationException extends SwkmModelException {
    
    public InvalidDatabaseRepresentationException(String message) {
        super(message);
    }

    public InvalidDatabaseRepresentationException(Throwable cause) {
        super(cause);
    }

    public InvalidDatabaseRepresentationException(String message, Throwable cause) {
        super(message, cause);
    }
}
