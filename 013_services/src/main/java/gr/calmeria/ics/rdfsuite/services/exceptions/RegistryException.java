package gr.calmeria.ics.rdfsuite.services.exceptions;

/**
 * Parent of the registry failures (inserting or removing an instance, an illegal RUL query).
 */
public class RegistryException extends RdfSuiteException {

    public RegistryException(String message) {
        super(message);
    }

    public RegistryException(String message, Throwable cause) {
        super(message, cause);
    }
}
