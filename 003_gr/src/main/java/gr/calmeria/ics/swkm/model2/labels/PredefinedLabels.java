package gr.calmeria.ics.swkm.model2.labels;

/**
 * Labels given in advance to a label manager.
 */
public interface PredefinedLabels {
}
