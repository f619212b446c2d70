/*
 * A SwkmModelException subtype whose three constructors pass a message, a cause, or both straight
 * to the superclass.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class AnonIdCreationException extends SwkmModelException {

    public AnonIdCreationException(String message) {
        super(message);
    }

    public AnonIdCreationException(Throwable cause) {
        super(cause);
    }

    public AnonIdCreationException(String message, Throwable cause) {
        super(message, cause);
    }
}
