/*
 * Marks the object nodes that stand for blank nodes.
 */
package gr.calmeria.ics.swkm.model2;

public interface BlankNode extends ObjectNode {
}
