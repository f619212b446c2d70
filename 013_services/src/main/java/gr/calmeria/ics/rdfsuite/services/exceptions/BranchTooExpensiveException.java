/*
 * A ChangeImpactException subtype with no behavior of its own; each of its four constructors
 * forwards its arguments unchanged to the superclass.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class BranchTooExpensiveException extends ChangeImpactException {
	
    /**
     * Declares the serialization version id explicitly rather than letting the runtime compute one
     * from the class shape.
     */
    private static final long serialVersionUID = 1L;
    
	public BranchTooExpensiveException() {
        super();
    }
	
    /**
     * The string argument, though named cause, becomes the exception message, not a chained cause.
     */
    public BranchTooExpensiveException(String cause) {
        super(cause);
    };
    
    public BranchTooExpensiveException(Throwable t) {
        super(t);
    }

    public BranchTooExpensiveException(String message, Throwable cause) {
        super(message, cause);
    }
}
