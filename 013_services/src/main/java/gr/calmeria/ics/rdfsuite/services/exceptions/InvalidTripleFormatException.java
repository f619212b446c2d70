/*
 * A SwkmModelException subtype whose three constructors each shape the message differently.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class InvalidTripleFormatException extends SwkmModelException {

    /**
     * The argument is embedded, e.g. xml gives Input Format xml not supported.
     */
    public InvalidTripleFormatException(String message) {
        super("Input Format " + message + " not supported");
    }

    /**
     * Passes an empty message together with the cause.
     */
    public InvalidTripleFormatException(Throwable cause) {
        super("", cause);
    }

    public InvalidTripleFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
