/*
 * Reports a malformed namespace URI under SwkmModelException; the URI constructor builds a fixed
 * message and the others forward their arguments unchanged.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class NamespaceUriFormatException extends SwkmModelException {

    public NamespaceUriFormatException(String uri) {

        // The message is the URI, then ':::', then the fixed note; a null URI appears as 'null'.
        super(uri + ":::" + "URI is malformed. A valid uri should finish with #");
    }

    public NamespaceUriFormatException(Throwable cause) {
        super(cause);
    }

    public NamespaceUriFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
