/*
 * A statement resource that holds separate subject, predicate and object triples. The value
 * getters unwrap the object of each triple, so getSubject returns the subject triple's object
 * rather than the triple itself. The triples are those the model holds for this statement.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Namespace;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Object;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Predicate;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Statement;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Subject;

import org.apache.log4j.Logger;

public class RDF_Statement extends RDF_Resource implements IRDF_Statement 
{

	private IRDF_Subject subject;
	private IRDF_Predicate predicate;
	private IRDF_Object object;

	protected static final Logger log=Logger.getLogger(RDF_Statement.class);

	public RDF_Statement(String uri,IRDF_Namespace namespace)
	{
		super(uri,namespace);
	}
	public Object getObject() 
	{
		return getObjectTriple().getObject();
	}
	public IRDF_Object getObjectTriple() 
	{
		if(object==null) object=getNamespace().getModel().getObject(this);
		return object;
	}
	public IRDF_Property getPredicate() 
	{
		return this.getPredicateTriple().getObject();
	}
	public IRDF_Predicate getPredicateTriple() 
	{
		if(predicate==null) predicate=getNamespace().getModel().getPredicate(this);
		return predicate;
	}
	public IRDF_Resource getSubject() 
	{
		return getSubjectTriple().getObject();
	}
	public IRDF_Subject getSubjectTriple() 
	{
		if(subject==null) subject=getNamespace().getModel().getSubject(this);
		return subject;
	}
	/**
	 * True only when the three holder triples are in the model and their subject, predicate and
	 * object values are all non-null.
	 */
	public boolean valid() 
	{
		if(getSubjectTriple()!=null && getPredicateTriple()!=null && getObjectTriple()!=null
				&& this.getSubject()!=null && this.getPredicate()!=null && this.getObject()!=null)
			return true;
		else return false;
	}
	
}
