/*
 * An RdfSuiteException subtype with no fields; its constructors forward a message, a cause, or
 * both, and there is no no-argument form.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class DataTriplesNotSupportedException extends RdfSuiteException {

    public DataTriplesNotSupportedException(String message) {
        super(message);
    }

    public DataTriplesNotSupportedException(String message, Throwable t) {
        super(message, t);
    }

    public DataTriplesNotSupportedException(Throwable t) {
        super(t);
    }
}
