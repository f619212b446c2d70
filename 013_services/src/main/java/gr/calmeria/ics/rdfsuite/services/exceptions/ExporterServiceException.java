/*
 * An RdfSuiteException subtype, not an ExporterException, with constructors for no arguments, a
 * message, or a message plus cause.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class ExporterServiceException extends RdfSuiteException {
    public ExporterServiceException() {
        super();
    }

    public ExporterServiceException(String message) {
        super(message);
    }

    public ExporterServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
