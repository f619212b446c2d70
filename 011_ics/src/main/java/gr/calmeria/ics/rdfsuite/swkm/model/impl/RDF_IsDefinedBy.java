/*
 * Represents an rdfs:isDefinedBy triple from a resource to the resource that defines it; the
 * predicate always comes from the model's RDF Schema namespace. The typed setter restricts the
 * object to IRDF_Resource, and getObject throws ClassCastException if another kind of object was
 * stored through the base class.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_IsDefinedBy;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;

import org.apache.log4j.Logger;

public class RDF_IsDefinedBy extends RDF_Triple implements IRDF_IsDefinedBy {

	protected static final Logger log = Logger.getLogger(RDF_IsDefinedBy.class);

	public RDF_IsDefinedBy(IRDF_Model model, boolean inferred) {
		super(inferred);
		setPredicate(model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.isDefinedBy));
	}
	
	public RDF_IsDefinedBy(IRDF_Model model, IRDF_Resource subject, IRDF_Resource object, boolean inferred) {
		super(subject, model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.isDefinedBy), object, inferred);
	}
	
	public void setObject(IRDF_Resource object) {
		super.setObject(object);
	}
	
	public IRDF_Resource getObject() {
		return (IRDF_Resource) super.getObject();
	}
	
	
}
