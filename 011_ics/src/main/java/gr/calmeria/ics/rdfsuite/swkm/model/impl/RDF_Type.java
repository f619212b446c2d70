/*
 * Models an rdf:type triple whose object is the class a resource belongs to. Both constructors
 * look up the type property in the model's RDF namespace. The first one also logs the property it
 * found before setting it as the predicate.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Type;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFNS;

import org.apache.log4j.Logger;

public class RDF_Type extends RDF_Triple implements IRDF_Type{
	
	protected static final Logger log = Logger.getLogger(RDF_Type.class);	
	//***********************************Constructors*************************************************************************
	public RDF_Type(IRDF_Model model, boolean inferred){
		super(inferred);
		IRDF_Property type_property = model.getNamespace(RDFNS.NS).getProperty(RDFNS.type); 
		if(log.isInfoEnabled()) log.info("RDF_Type<init> type_property="+type_property);
		setPredicate(type_property);
	}
	public RDF_Type(IRDF_Model model, IRDF_Resource subject, IRDF_Resource object, boolean inferred){
		super(subject, model.getNamespace(RDFNS.NS).getProperty(RDFNS.type), object, inferred);
	}
		
	//**********************************Other methods*********************************************************************************
	public void setObject(IRDF_Resource object) {super.setObject(object);}
	
	/**
	 * The cast relies on the object having been stored as an IRDF_Resource.
	 * setObject(IRDF_Resource) is only an overload, so the inherited setObject(Object) can still
	 * store other values.
	 */
	public IRDF_Resource getObject(){return (IRDF_Resource)super.getObject();}
	
}
