/*
 * Models an rdfs:range triple whose subject is a property and whose object is a class. Both
 * constructors look up the range predicate in the model's RDF Schema namespace, and the getters
 * narrow the inherited subject and object to those types.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Range;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;

import org.apache.log4j.Logger;

public class RDF_Range extends RDF_Triple implements IRDF_Range {

	protected static final Logger log=Logger.getLogger(RDF_Range.class);
	
	public RDF_Range(IRDF_Model model,boolean inferred)
	{
		super(inferred);
		// This form sets only the predicate; subject and object are left for later assignment.
		setPredicate(model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.range));
	}
	
	public RDF_Range(IRDF_Model model,IRDF_Property subject,IRDF_Class object,boolean inferred)
	{
		super(subject,
			  model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.range),object,inferred);
	}

	@Override
	public IRDF_Property getSubject() {
		
		// The cast throws ClassCastException if something other than a property was stored as the
		// subject through the base class.
		return (IRDF_Property)super.getSubject();
	}

	@Override
	public IRDF_Class getObject() {
	
		return (IRDF_Class)super.getObject();
	}

}
