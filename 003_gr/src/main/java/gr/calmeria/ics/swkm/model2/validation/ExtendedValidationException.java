package gr.calmeria.ics.swkm.model2.validation;

/**
 * Class representing an exception for extended problems. It carries the
 * validation problem that caused it.
 */
public class ExtendedValidationException extends RuntimeException {
   
	
	/**
	 * Calls the no-argument superclass constructor, so this exception's getMessage() is null; read
	 * getProblem() instead.
	 */
	private ValidationProblem problem;
	
	/**
	 * Class constructor.
	 * @param prob the validation problem that caused this exception
	 */
	public ExtendedValidationException(ValidationProblem prob) {
		this.problem = prob;
	}
	
	
	public ValidationProblem getProblem() {
		return problem;
	}
	
}
