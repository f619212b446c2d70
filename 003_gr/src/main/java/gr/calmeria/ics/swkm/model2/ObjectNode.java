package gr.calmeria.ics.swkm.model2;

/**
 * A node that may stand as subject: a resource or a blank node.
 */
public interface ObjectNode extends RdfNode {

    ObjectNode mappedTo(Model model);
}
