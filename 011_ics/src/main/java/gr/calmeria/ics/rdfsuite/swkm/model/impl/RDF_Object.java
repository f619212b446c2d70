/*
 * Builds rdf:object triples whose subject is a reified IRDF_Statement and whose object may be any
 * value, with the predicate always fetched from the model's RDF namespace. getSubject throws
 * ClassCastException if a non-statement subject was stored through the base class.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Object;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Statement;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFNS;

import org.apache.log4j.Logger;

/**
 * This class represents the rdf:object statement  
 *
 */
public class RDF_Object extends RDF_Triple implements IRDF_Object {
	protected static final Logger log = Logger.getLogger(RDF_Object.class);
	
	public RDF_Object(IRDF_Model model, boolean inferred) {
		super(inferred);
		setPredicate(model.getNamespace(RDFNS.NS).getProperty(RDFNS.object));
	}
	
	public RDF_Object(IRDF_Model model, IRDF_Statement subject, Object object, boolean inferred) {	
		super(subject, model.getNamespace(RDFNS.NS).getProperty(RDFNS.object), object, inferred);
	}
	
	public void setSubject(IRDF_Statement subject) {
		super.setSubject(subject);
	}
	
	public IRDF_Statement getSubject() {
		return (IRDF_Statement) super.getSubject();
	}
	
	
}
