/*
 * A statement resource that holds separate subject, predicate and object triples. The value
 * getters unwrap the object of each triple, so getSubject returns the subject triple's object
 * rather than the triple itself.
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
		return object;
	}
	public IRDF_Property getPredicate() 
	{
		return this.getPredicateTriple().getObject();
	}
	public IRDF_Predicate getPredicateTriple() 
	{
		return predicate;
	}
	public IRDF_Resource getSubject() 
	{
		return subject.getObject();
	}
	public IRDF_Subject getSubjectTriple() 
	{
		return subject;
	}
	/**
	 * True only when the subject, predicate and object values are all non-null. It reads through
	 * the three holder triples, so each holder must itself be present before this is called.
	 */
	public boolean valid() 
	{
		if(this.getSubject()!=null && this.getPredicate()!=null && this.getObject()!=null)
			return true;
		else return false;
	}
	
}
