/*
 * Unchecked exception that stops a validation at its first problem; it keeps that problem and uses
 * its toString as the message.
 */
package gr.calmeria.ics.swkm.model2.validation;

/**
 * Thrown by Validator.validateAndFailOnFirstProblem with the first problem found.
 */
public class ValidationException extends RuntimeException {

    private final ValidationProblem problem;

    public ValidationException(ValidationProblem problem) {
        super(problem.toString());
        this.problem = problem;
    }

    public ValidationProblem getProblem() {
        return problem;
    }
}
