package gr.calmeria.ics.rdfsuite.swkm.model.impl.index;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;

/**
 * Concept to class
 */
public interface ClassIndex extends HierarchicIndex<IRDF_Class> {

}
