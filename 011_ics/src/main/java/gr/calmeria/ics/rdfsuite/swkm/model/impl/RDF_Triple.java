/*
 * Holds one RDF statement as plain mutable fields: subject, predicate, object, an inferred flag,
 * an optional namespace, and the graphspaces it belongs to. Subclasses fix the predicate and
 * narrow the subject and object through casting getters. This class does no checks, and any field
 * can be replaced through its setter.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Graphspace;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Namespace;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Triple;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class RDF_Triple implements IRDF_Triple {
	
	/**
	 * Keyed by graphspace URI, so adding a second graphspace with the same URI replaces the first.
	 * getGraphspaces and setGraphspaces hand this map itself in and out, not a copy.
	 */
	private 	HashMap<String,IRDF_Graphspace> graphspaces = new HashMap<String,IRDF_Graphspace>();
	private		IRDF_Namespace	namespace;
	private 	IRDF_Resource   subject;
	private 	IRDF_Property   predicate;
	/**
	 * Typed Object so that values other than resources fit here; subclasses cast it back when it
	 * is read.
	 */
	private 	Object 		    object;
	private		boolean			inferred;	
	protected static final Logger log = Logger.getLogger(RDF_Triple.class);
	
	//***********************************Constructors********************************************************************
	public RDF_Triple(boolean inferred){
		this.inferred = inferred;
	}
	
	public RDF_Triple(IRDF_Resource subj, IRDF_Property predicate, Object obj, boolean inferred){
		this.subject   = subj;
		this.predicate = predicate;
		this.object	   = obj;
		this.inferred  = inferred;
				
		// Both log lines call getURI on the subject, so with info logging on, this constructor
		// needs a non-null subject.
		if (log.isInfoEnabled()) log.info("RDF_Triple<init>" + subject.getURI());
		if (log.isInfoEnabled()) log.info("RDF_Triple<init>" + getSubject().getURI());
	}
	
	//***********************************Methods********************************************************************

	// graphspaces are keyed by their URI
	public void addGraphspace(IRDF_Graphspace graphspace) {
		graphspaces.put(graphspace.getURI(),graphspace);
	}
	
	public IRDF_Graphspace getGraphspace(String graphspace_uri){return graphspaces.get(graphspace_uri);}
	
	public HashMap<String, IRDF_Graphspace> getGraphspaces(){return graphspaces;}
	
	public Logger getLog() {return log;}
	
	public void setPredicate(IRDF_Property predicate) {this.predicate = predicate;}
	
	public IRDF_Property getPredicate() {return predicate;}
	
	public Object getObject() {return object;}
	
	public IRDF_Resource getSubject() {return subject;}
	
	public void setGraphspaces(HashMap<String, IRDF_Graphspace> graphspaces) {this.graphspaces = graphspaces;}
	
	public void setObject(Object object) {this.object = object;}
	
	public void setSubject(IRDF_Resource subject) {this.subject = subject;}
		
	public String toString(){return subject+"  -  "+predicate+"  -  "+object;}
	
	/**
	 * toString prints null parts as "null", but stringTo calls getClass on all three parts and so
	 * needs them all set.
	 */
	public String stringTo(){return subject.getClass()+" - "+predicate.getClass()+" - "+object.getClass();}
	
	public boolean isInferredTriple(){return inferred;}
	
	public void setInferredTriple(boolean inferred){this.inferred=inferred;}
	
	public IRDF_Namespace getNamespace() {return namespace;}

	public void setNamespace(IRDF_Namespace n) {namespace = n;}	
	
}
