/*
 * An ExporterException subtype with four constructors that only forward their arguments to the
 * superclass.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class ExporterOuputException extends ExporterException {

    public ExporterOuputException() {
        super();
    }

    public ExporterOuputException(String message) {
        super(message);
    }

    /**
     * Passes an empty string as the message together with the cause, through the two-argument
     * superclass constructor.
     */
    public ExporterOuputException(Throwable cause) {
        super("", cause);
    }

    public ExporterOuputException(String message, Throwable cause) {
        super(message, cause);
    }
}
