package gr.calmeria.ics.swkm.model2.labels;

/**
 * Computes the hierarchy labels of a model.
 */
public interface Labeler {
}
