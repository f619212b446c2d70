/*
 * An RdfSuiteException subtype requiring a message, optionally with a cause, both passed to the
 * superclass.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class IllegalDocumentException extends RdfSuiteException {

    public IllegalDocumentException(String message) {
        super(message);
    }

    public IllegalDocumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
