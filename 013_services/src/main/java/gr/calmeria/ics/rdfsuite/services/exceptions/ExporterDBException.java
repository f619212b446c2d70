/*
 * An ExporterException subtype with four constructors that forward to the superclass.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class ExporterDBException extends ExporterException {

    public ExporterDBException() {
        super();
    }

    public ExporterDBException(String message) {
        super(message);
    }

    /**
     * The cause-only form passes an empty string as the message together with the cause.
     */
    public ExporterDBException(Throwable cause) {
        super("", cause);
    }

    public ExporterDBException(String message, Throwable cause) {
        super(message, cause);
    }
}
