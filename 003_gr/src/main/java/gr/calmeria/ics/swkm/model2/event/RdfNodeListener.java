package gr.calmeria.ics.swkm.model2.event;

/**
 * A listener on the nodes of a model; the model keeps it, nothing is told to it.
 */
public interface RdfNodeListener {
}
