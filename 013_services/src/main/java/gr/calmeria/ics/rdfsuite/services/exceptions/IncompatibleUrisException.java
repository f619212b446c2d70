/*
 * A SwkmModelException subtype; one constructor builds its message from two URIs, the others
 * forward their arguments unchanged.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class IncompatibleUrisException extends SwkmModelException {

    /**
     * For inputs a and b the message is Incompatible Base Uris a,b in file and parameters.
     */
    public IncompatibleUrisException(String uri1, String uri2) {
        super("Incompatible Base Uris " + uri1 + "," + uri2 + " in file and parameters");
    }

    public IncompatibleUrisException(String message) {
        super(message);
    }

    public IncompatibleUrisException(Throwable cause) {
        super(cause);
    }

    public IncompatibleUrisException(String message, Throwable cause) {
        super(message, cause);
    }
}
