/*
 * An ExporterException subtype whose four constructors forward their arguments to the superclass.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class EmptyDatabaseInExportException extends ExporterException {

    public EmptyDatabaseInExportException() {
        super();
    }

    public EmptyDatabaseInExportException(String message) {
        super(message);
    }

    /**
     * Passes an empty string as the message alongside the cause, via the two-argument superclass
     * constructor.
     */
    public EmptyDatabaseInExportException(Throwable cause) {
        super("", cause);
    }

    public EmptyDatabaseInExportException(String message, Throwable cause) {
        super(message, cause);
    }
}
