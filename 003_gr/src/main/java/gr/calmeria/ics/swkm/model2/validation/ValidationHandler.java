package gr.calmeria.ics.swkm.model2.validation;

/**
 * Receives the problems a validator finds.
 */
public interface ValidationHandler {

    void handleError(ValidationProblem problem);

    void handleWarning(ValidationProblem problem);
}
