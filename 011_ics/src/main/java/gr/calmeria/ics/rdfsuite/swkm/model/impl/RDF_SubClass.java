/*
 * Models an rdfs:subClassOf triple as a subsumption whose subject is the subclass and whose object
 * is the superclass, both narrowed to IRDF_Class. The predicate comes from the model's RDF Schema
 * namespace.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_SubClass;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;

import org.apache.log4j.Logger;

public class RDF_SubClass extends RDF_Subsumption implements IRDF_SubClass 
{
	
	protected static final Logger log=Logger.getLogger(RDF_SubClass.class);
	
	public RDF_SubClass(IRDF_Model model,boolean inferred) {
		super(inferred);
		setPredicate(model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.subClassOf));
	}

	public RDF_SubClass(IRDF_Model model,IRDF_Class subject, IRDF_Class object, boolean inferred) 
	{
		super(subject,model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.subClassOf),object,inferred);
	}

	@Override
	public IRDF_Class getSubject() {
		
		// These casts throw ClassCastException if a non-class was stored through the base class.
		return (IRDF_Class)super.getSubject();
	}

	@Override
	public IRDF_Class getObject() {
		
		return (IRDF_Class)super.getObject();
	}
}
