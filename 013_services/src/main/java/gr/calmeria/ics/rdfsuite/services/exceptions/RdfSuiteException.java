/*
 * Root of this exception family; because it extends RuntimeException, it and every subclass are
 * unchecked, so callers need not declare them.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class RdfSuiteException extends RuntimeException {

    public RdfSuiteException() {
        super();
    }

    public RdfSuiteException(String message) {
        super(message);
    }

    public RdfSuiteException(String message, Throwable cause) {
        super(message,  cause);
    }

    public RdfSuiteException(Throwable cause) {
        super(cause);
    }
}
