package gr.calmeria.ics.swkm.model2.labels;

/**
 * Keeps the hierarchy labels of a model up to date.
 */
public interface LabelManager {

    void updateLabels(PredefinedLabels labels);
}
