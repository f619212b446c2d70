/*
 * Models an rdf:subject reification triple, which links a statement (the subject) to the resource
 * that is that statement's subject (the object). Both constructors fetch the predicate from the
 * model's RDF namespace.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Statement;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Subject;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFNS;

import org.apache.log4j.Logger;

public class RDF_Subject extends RDF_Triple implements IRDF_Subject{
	protected static final Logger log = Logger.getLogger(RDF_Subject.class);
		
	//***********************************Constructors*************************************************************************
	public RDF_Subject(IRDF_Model model, boolean inferred){
		super(inferred);
		setPredicate(model.getNamespace(RDFNS.NS).getProperty(RDFNS.subject));
	}
	
	public RDF_Subject(IRDF_Model model, IRDF_Statement subject, IRDF_Resource object, boolean inferred){
		super(subject, model.getNamespace(RDFNS.NS).getProperty(RDFNS.subject), object, inferred);
	}
		
	//**********************************Other methods*********************************************************************************
	public void setSubject(IRDF_Statement subject) { super.setSubject(subject);}
	public IRDF_Statement getSubject() {return (IRDF_Statement)super.getSubject();}	
	
	/**
	 * Same overload pattern: setObject(Object) is still inherited, so getObject's cast holds only
	 * if the object came from this setter or from the typed constructor.
	 */
	public void setObject(IRDF_Resource object) {super.setObject(object);}
	public IRDF_Resource getObject(){return (IRDF_Resource)super.getObject();}
}
