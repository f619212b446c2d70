/*
 * A node that carries one Literal, returned by getLiteral.
 */
package gr.calmeria.ics.swkm.model2;

public interface LiteralNode extends RdfNode {

    Literal getLiteral();
}
