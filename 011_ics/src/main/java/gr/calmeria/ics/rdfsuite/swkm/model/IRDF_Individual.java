/*
 * An individual resource whose property instances, as subject or as object, are read from a given
 * model, either all of them keyed by string or those matching one string.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

import java.util.Collection;
import java.util.Map;

public interface IRDF_Individual extends IRDF_Resource {
    Map<String, IRDF_PropertyInstance> getSubjectOfs(IRDF_Model model);
    Collection getSubjectOf(IRDF_Model model, String s);
    Map<String, IRDF_PropertyInstance> getObjectOfs(IRDF_Model model);
    Collection getObjectOf(IRDF_Model model, String o);
}
