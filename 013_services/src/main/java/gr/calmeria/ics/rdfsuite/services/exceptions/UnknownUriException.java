/*
 * Reports a URI found neither as a namespace nor as a graphspace, through SwkmModelException.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class UnknownUriException extends SwkmModelException {

    
    public UnknownUriException(String uri) {

        super("Uri " + uri + " does not exist in Main Memory neither as a namespace nor as a graphspace");
    }
    
    public UnknownUriException(Throwable cause) {
            // The cause-only form sends an empty string as the message, not text derived from the
            // cause.
            super("", cause);
    }

    public UnknownUriException(String message, Throwable cause) {
        super(message, cause);
    }
}
