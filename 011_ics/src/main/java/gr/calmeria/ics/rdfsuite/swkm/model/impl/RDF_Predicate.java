/*
 * Builds rdf:predicate triples that link a reified IRDF_Statement to the property it uses, with
 * the predicate fetched from the model's RDF namespace. The setters accept only a statement and a
 * property, and the getters cast back to those types.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Predicate;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Statement;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFNS;

import org.apache.log4j.Logger;

public class RDF_Predicate extends RDF_Triple implements IRDF_Predicate {

	protected static final Logger log = Logger.getLogger(RDF_Predicate.class);
	
	public RDF_Predicate(IRDF_Model model, boolean inferred) {
		super(inferred);
		setPredicate(model.getNamespace(RDFNS.NS).getProperty(RDFNS.predicate));
	}
	
	/**
	 * The object parameter is typed IRDF_Resource, wider than what setObject accepts, so getObject
	 * throws ClassCastException if it is not an IRDF_Property.
	 */
	public RDF_Predicate(IRDF_Model model, IRDF_Statement subject, IRDF_Resource object, boolean inferred) {
		super(subject, model.getNamespace(RDFNS.NS).getProperty(RDFNS.predicate), object, inferred);
	}
	
	public void setSubject(IRDF_Statement subject) {
		super.setSubject(subject);
	}
	
	public void setObject(IRDF_Property object) {
		super.setObject(object);
	}
	
	public IRDF_Statement getSubject() {
		return (IRDF_Statement) super.getSubject();
	}
	
	public IRDF_Property getObject() {
		return (IRDF_Property) super.getObject();
	}

}
