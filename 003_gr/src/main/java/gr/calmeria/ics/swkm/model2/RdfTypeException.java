package gr.calmeria.ics.swkm.model2;

/**
 * Thrown when a triple would declare one node both a class and a property.
 */
public class RdfTypeException extends RuntimeException {
    public RdfTypeException(String message) {
        super(message);
    }
}
