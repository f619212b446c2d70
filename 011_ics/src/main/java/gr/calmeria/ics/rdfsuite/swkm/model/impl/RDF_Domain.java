/*
 * Represents an rdfs:domain triple from a property to a class. Both constructors look the
 * predicate up in the model's RDF Schema namespace, so callers supply only the two ends, and the
 * getters narrow the generic triple ends to IRDF_Property and IRDF_Class.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Domain;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;

import org.apache.log4j.Logger;

public class RDF_Domain extends RDF_Triple implements IRDF_Domain {
	
	protected static final Logger log = Logger.getLogger(RDF_Domain.class);
	
	public RDF_Domain(IRDF_Model model, boolean inferred) {
		super(inferred);
		setPredicate(model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.domain));		
	}
	
	public RDF_Domain(IRDF_Model model, IRDF_Property subj, IRDF_Class obj, boolean inferred) {
		super(subj, model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.domain), obj, inferred);
	}

	/**
	 * The cast throws ClassCastException if the subject was set to something other than an
	 * IRDF_Property.
	 */
	public IRDF_Property getSubject() {
		String by = "RDF_Domain.getSubject ";
		
		return (IRDF_Property) super.getSubject();
	}

	public IRDF_Class getObject() {
		
		return (IRDF_Class) super.getObject();
	}
	

}
