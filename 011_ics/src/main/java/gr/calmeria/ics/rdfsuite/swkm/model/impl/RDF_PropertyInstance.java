/*
 * A statement whose predicate is a schema property: subject resource, property, and a resource
 * or literal object.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_PropertyInstance;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;

public class RDF_PropertyInstance extends RDF_Triple implements IRDF_PropertyInstance {

	public RDF_PropertyInstance(IRDF_Resource subject, IRDF_Property predicate, Object object, boolean inferred) {
		super(subject, predicate, object, inferred);
	}
}
