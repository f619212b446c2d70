/*
 * Represents an rdfs:label triple from a resource to an IRDF_Literal, and both constructors fetch
 * the predicate from the model's RDF Schema namespace. The short constructor leaves subject and
 * object for later setters, and getObject throws ClassCastException if a non-literal object was
 * stored.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Label;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Literal;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;

import org.apache.log4j.Logger;

public class RDF_Label extends RDF_Triple implements IRDF_Label {

	protected static final Logger log = Logger.getLogger(RDF_Label.class);
	
	public RDF_Label(IRDF_Model model, boolean inferred) {
		super(inferred);
		setPredicate(model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.label));
	}
	
	public RDF_Label(IRDF_Model model, IRDF_Resource subject, IRDF_Literal object, boolean inferred) {
		super(subject, model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.label), object, inferred);
	}

	public void setObject(IRDF_Literal object) {
		super.setObject(object);
	}
	
	public IRDF_Literal getObject() {
		return (IRDF_Literal) super.getObject();
	}
	
	
}
