/*
 * An ExporterException subtype whose four constructors forward nothing, a message, a cause, or
 * both to the parent.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class NoRulPathProvidedException extends ExporterException {
    
    /**
     * Implicitly calls the parent's no-argument constructor.
     */
    public NoRulPathProvidedException() {
            
    }
    
    public NoRulPathProvidedException(String message) {
            super(message);
    }
    
    public NoRulPathProvidedException(Throwable cause) {
            // The cause-only form sends an empty string as the message together with the cause.
            super("", cause);
    }

    public NoRulPathProvidedException(String message, Throwable cause) {
            super(message, cause);
    }

}
