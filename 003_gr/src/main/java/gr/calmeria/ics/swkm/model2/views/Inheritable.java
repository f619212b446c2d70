package gr.calmeria.ics.swkm.model2.views;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.RdfNode;
import gr.calmeria.ics.swkm.model2.Transitively;

/**
 * A class in the subClassOf hierarchy or a property in the subPropertyOf hierarchy.
 */
public interface Inheritable extends RdfNode {

    /**
     * True when this node is a proper descendant of the given one.
     */
    boolean isDescendantOf(RdfNode node);

    Iterable<Inheritable> ancestors(Transitively transitively);

    Iterable<Inheritable> descendants(Transitively transitively);

    RdfNode mappedTo(Model model);
}
