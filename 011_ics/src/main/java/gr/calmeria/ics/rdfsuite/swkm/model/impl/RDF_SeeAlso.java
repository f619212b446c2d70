/*
 * Models an rdfs:seeAlso triple linking one resource to another. The constructors look up the
 * seeAlso predicate in the model's RDF Schema namespace, and the object is narrowed to
 * IRDF_Resource.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_SeeAlso;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;

import org.apache.log4j.Logger;

public class RDF_SeeAlso extends RDF_Triple implements IRDF_SeeAlso {

	
	protected static final Logger log=Logger.getLogger(RDF_SeeAlso.class);
	
	public RDF_SeeAlso(IRDF_Model model,boolean inferred)
	{
		super(inferred);
		setPredicate(model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.seeAlso));
	}

	public RDF_SeeAlso(IRDF_Model model,IRDF_Resource subject, IRDF_Resource object, boolean inferred) {
		super(subject, model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.seeAlso), object, inferred);
	}

	public void setObject(IRDF_Resource object) {
		
		super.setObject(object);
	}

	@Override
	public IRDF_Resource getObject() {
		
		// The cast throws ClassCastException if the base class holds an object that is not an
		// IRDF_Resource.
		return (IRDF_Resource)super.getObject();
	}
}
