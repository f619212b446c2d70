/*
 * A ChangeImpactException subtype with no state of its own; each of its four constructors passes
 * its arguments directly to the superclass.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class ComparingDifferentTriplesException extends ChangeImpactException {
        
        public ComparingDifferentTriplesException() {
        super();
    }
        
        public ComparingDifferentTriplesException(Throwable t) {
        super(t);
    }
        public ComparingDifferentTriplesException(String message) {
        super(message);
    }
        public ComparingDifferentTriplesException(String message, Throwable cause) {
        super(message, cause);
    }
}
