/*
 * A node named by a Uri that can be mapped into another model.
 */
package gr.calmeria.ics.swkm.model2;

import gr.calmeria.ics.swkm.model2.views.Inheritable;

public interface Resource extends ObjectNode {

    Resource mappedTo(Model model);

    Uri getUri();

    Inheritable asInheritable();
}
