/*
 * Models an rdfs:subPropertyOf triple between two properties. It keeps the triple storage of
 * RDF_Subsumption and RDF_Triple, takes its predicate from the model's RDF Schema namespace, and
 * narrows the stored subject and object to IRDF_Property.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_SubProperty;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;

import org.apache.log4j.Logger;

public class RDF_SubProperty extends RDF_Subsumption implements IRDF_SubProperty {
	protected static final Logger log = Logger.getLogger(RDF_SubProperty.class);	
	//***********************************Constructors*************************************************************************
	public RDF_SubProperty(IRDF_Model model, boolean inferred) {		
		super(inferred);
		// Subject and object stay null here until they are set through the inherited setters, and
		// the typed getters return null until then.
		setPredicate(model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.subPropertyOf));
	}
	
	public RDF_SubProperty(IRDF_Model model, IRDF_Property subject, IRDF_Property object, boolean inferred) {
		super(subject,model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.subPropertyOf),object,inferred);
	}
	
	//**********************************Other methods*********************************************************************************
	public IRDF_Property getSubject(){return (IRDF_Property)super.getSubject();}
	/**
	 * The cast throws ClassCastException if the inherited setObject(Object) has replaced the
	 * object with something that is not a property.
	 */
	public IRDF_Property getObject(){return (IRDF_Property)super.getObject();}
	
}
