package gr.calmeria.ics.rdfsuite.services.exceptions;

/**
 * A FailedToEditInstanceException for a property removal that fails.
 */
public class FailedToRemovePropertyException extends FailedToEditInstanceException {

    public FailedToRemovePropertyException(String message) {
        super(message);
    }

    public FailedToRemovePropertyException(String message, Throwable cause) {
        super(message, cause);
    }
}
