/*
 * A ChangeImpactException subtype whose four constructors forward nothing, a message, a cause, or
 * both to the parent.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class UpdatingIllegalNameSpacesException extends ChangeImpactException {
    /**
     * This fixed serial version keeps serialized instances compatible for as long as the value
     * stays the same.
     */
    private static final long serialVersionUID = 5566919046424212641L;

    public UpdatingIllegalNameSpacesException() {
        super();
    }

    /**
     * Despite its name, this String parameter is passed to the parent as the message.
     */
    public UpdatingIllegalNameSpacesException(String cause) {
        super(cause);
    }

    public UpdatingIllegalNameSpacesException(Throwable t) {
        super(t);
    }

    public UpdatingIllegalNameSpacesException(String message, Throwable cause) {
        super(message, cause);

    }

}
