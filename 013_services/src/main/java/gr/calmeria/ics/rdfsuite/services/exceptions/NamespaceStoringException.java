/*
 * Signals a failure to store a namespace; it is an unchecked SwkmModelException whose constructors
 * take a message, a cause, or both.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class NamespaceStoringException extends SwkmModelException {

    public NamespaceStoringException(String message) {
        super(message);
    }

    public NamespaceStoringException(Throwable cause) {
        super(cause);
    }

    public NamespaceStoringException(String message, Throwable cause) {
        super(message, cause);
    }
}
