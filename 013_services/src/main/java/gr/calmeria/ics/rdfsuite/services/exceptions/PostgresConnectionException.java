/*
 * An ExporterException subtype whose four constructors forward nothing, a message, a cause, or
 * both to the parent.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class PostgresConnectionException extends ExporterException {
    
    /**
     * Implicitly calls the parent's no-argument constructor.
     */
    public PostgresConnectionException() {
            
    }
    
    public PostgresConnectionException(String message) {
            super(message);
    }
    
    public PostgresConnectionException(Throwable cause) {
            // The cause-only form sends an empty string as the message together with the cause.
            super("", cause);
    }

    public PostgresConnectionException(String message, Throwable cause) {
            super(message, cause);
    }

}
