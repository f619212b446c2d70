/*
 * Unchecked model-level exception under RdfSuiteException; since it has no no-argument
 * constructor, every subclass must pass a message or a cause.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class SwkmModelException extends RdfSuiteException 
{
   public SwkmModelException(String message) {
        super(message);
    }

    public SwkmModelException(Throwable cause) {
        super(cause);
    }

    public SwkmModelException(String message, Throwable cause) {
        super(message, cause);
    }
}
