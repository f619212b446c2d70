package gr.calmeria.ics.swkm.model2.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the errors of one validation in the order found.
 */
public class ProblemCollector implements ValidationHandler {

    private final List<ExtendedValidationProblem> errors = new ArrayList<>();

    @Override
    public void handleError(ValidationProblem problem) {
        errors.add((ExtendedValidationProblem) problem);
    }

    /**
     * The validators report errors only.
     */
    @Override
    public void handleWarning(ValidationProblem problem) {
    }

    public List<ExtendedValidationProblem> getErrors() {
        return errors;
    }
}
