package gr.calmeria.ics.rdfsuite.services.exceptions;

/**
 * A document or a namespace that cannot be read into a model.
 */
public class ParsingException extends SwkmModelException {

    public ParsingException(String message) {
        super(message);
    }

    public ParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
