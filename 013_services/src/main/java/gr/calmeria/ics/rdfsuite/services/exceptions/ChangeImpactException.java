/*
 * Base of the change-impact exceptions in this package, an RdfSuiteException subtype whose four
 * constructors forward message and cause unchanged.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class ChangeImpactException extends RdfSuiteException {
    public ChangeImpactException() {
        super();
    }
    public ChangeImpactException(Throwable t) {
        super(t);
    }
    public ChangeImpactException(String message) {
        super(message);
    }
    public ChangeImpactException(String message, Throwable cause) {
        super(message, cause);
    }

}
