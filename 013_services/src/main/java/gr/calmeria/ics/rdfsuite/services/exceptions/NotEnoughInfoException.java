/*
 * A ChangeImpactException subtype whose four constructors forward their arguments unchanged to the
 * parent.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class NotEnoughInfoException extends ChangeImpactException {

    private static final long serialVersionUID = 1L;

    public NotEnoughInfoException() {
    }

    /**
     * Despite its name, this String parameter is passed to the parent as the message.
     */
    public NotEnoughInfoException(String cause) {
        super(cause);
    }

    public NotEnoughInfoException(Throwable t) {
        super(t);
    }

    public NotEnoughInfoException(String message, Throwable cause) {
        super(message, cause);
    }

}
