package gr.calmeria.ics.swkm.model2;

/**
 * The result of a query.
 */
public interface Triples extends Iterable<Triple> {

    Iterable<RdfNode> objects();
}
