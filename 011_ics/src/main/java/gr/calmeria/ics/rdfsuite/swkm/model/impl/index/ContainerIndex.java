package gr.calmeria.ics.rdfsuite.swkm.model.impl.index;

/**
 * Resource to container
 */
public interface ContainerIndex {

}
