package gr.calmeria.ics.rdfsuite.services.exceptions;

/**
 * Parent of the export failures (database, output, connection, empty database, default
 * namespaces, missing RUL path).
 */
public class ExporterException extends RdfSuiteException {

    public ExporterException() {
        super();
    }

    public ExporterException(String message) {
        super(message);
    }

    public ExporterException(String message, Throwable cause) {
        super(message, cause);
    }
}
