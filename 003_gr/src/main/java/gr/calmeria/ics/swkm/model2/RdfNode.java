package gr.calmeria.ics.swkm.model2;

import gr.calmeria.ics.swkm.model2.views.Inheritable;

/**
 * A node of a model. toString() gives the URI of a resource, the id of a blank node and the
 * lexical form of a literal.
 */
public interface RdfNode {

    RdfType type();

    /**
     * The node with the same identity in the given model.
     */
    RdfNode mappedTo(Model model);

    /**
     * The node as a member of the subClassOf hierarchy if it is a class, of the subPropertyOf
     * hierarchy if it is a property. Throws IllegalStateException for a literal.
     */
    Inheritable asInheritable();

    Inheritable asClass();

    Inheritable asProperty();

    boolean is(Uri uri);
}
