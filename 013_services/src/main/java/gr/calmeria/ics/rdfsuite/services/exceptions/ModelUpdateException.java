package gr.calmeria.ics.rdfsuite.services.exceptions;

/**
 * A change to a model that cannot be applied.
 */
public class ModelUpdateException extends RdfSuiteException {

    public ModelUpdateException() {
        super();
    }

    public ModelUpdateException(String message, Throwable cause) {
        super(message, cause);
    }
}
