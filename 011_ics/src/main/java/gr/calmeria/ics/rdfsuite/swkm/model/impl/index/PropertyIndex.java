package gr.calmeria.ics.rdfsuite.swkm.model.impl.index;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;

/**
 * Concept to property
 */
public interface PropertyIndex extends HierarchicIndex<IRDF_Property> {

}
