/*
 * Gives a resource instance views of the triples that mention it. Each getter first uses triples
 * held on the individual itself and, when that store is empty, falls back to the owning model.
 * Property-instance lookups filter the model's IRDF_PropertyInstance triples by comparing subject
 * or object with this individual through equals. Type, comment, label, isDefinedBy and seeAlso
 * lookups ask the model for triples about this resource and return their objects. Results built
 * from the model are new on each call and are never stored back.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Comment;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Individual;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_IsDefinedBy;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Label;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Literal;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_PropertyInstance;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_SeeAlso;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.commons.collections.MultiHashMap;
import org.apache.commons.collections.MultiMap;
import org.apache.log4j.Logger;

public class RDF_Individual extends RDF_Resource implements IRDF_Individual {

	
	/**
	 * Property instances in which this individual is the subject, keyed by predicate URI; while it
	 * is empty, the subject lookups go to the model instead.
	 */
	private MultiMap subject_of;
	/**
	 * Same as subject_of, but for triples whose object is this individual.
	 */
	private MultiMap object_of;
	protected static final Logger log = Logger.getLogger(RDF_Individual.class);
	
	/**
	 * Fallback source for the type, comment, label, isDefinedBy and seeAlso getters; the
	 * property-instance getters use the model passed to them instead.
	 */
	private IRDF_Model model;
	
	public RDF_Individual(String uri, IRDF_Model model) {
		super(uri);
		this.model = model;
		this.subject_of = new MultiHashMap();
		this.object_of = new MultiHashMap();
	}
	
	/**
	 * Once the local map holds any entry, the result is whatever it holds for URI, which is null
	 * when that predicate has no entry. Otherwise it takes every model instance of predicate URI
	 * and keeps those whose object equals this, so an unknown predicate gives an empty list.
	 */
	public Collection<IRDF_PropertyInstance> getObjectOf(IRDF_Model model, String URI) {
		
		if(!this.object_of.isEmpty()){
			return (Collection<IRDF_PropertyInstance>) this.object_of.get(URI);
		}
		else{
			Collection<IRDF_PropertyInstance> p = new ArrayList<IRDF_PropertyInstance>();
			if (model.getPropertyInstance(URI) != null){
				for(Iterator<?> iter = model.getPropertyInstance(URI).iterator();iter.hasNext();){
					IRDF_PropertyInstance property_instance = (IRDF_PropertyInstance)iter.next();
					if ( property_instance.getObject().equals(this) ) p.add(property_instance);
				}
			}
			return p;
		}
	}

	/**
	 * The fallback walks every property instance in the model rather than one predicate, so its
	 * cost grows with the model, and it groups the matches by predicate URI.
	 */
	public MultiMap getObjectOfs(IRDF_Model model){
		
		if ( !this.object_of .isEmpty() ) return this.object_of;
		else {
			MultiMap m = new MultiHashMap(); 
			for (Iterator<?> iter = model.getPropertyInstances().values().iterator(); iter.hasNext();){
				IRDF_PropertyInstance property_instance = (IRDF_PropertyInstance) iter.next();
				if ( property_instance.getObject().equals(this) ) m.put(property_instance.getPredicate().getURI(), property_instance);
			}
			return m;	
		}
	}
	
	/**
	 * Works like getObjectOf but matches on the subject, and logs the requested URI and the
	 * model's instance count at info level.
	 */
	public Collection getSubjectOf(IRDF_Model model, String URI) {
		String by = "RDF_ClassInstance.getSubjectOf ";
		if (log.isInfoEnabled()) {
			log.info(by+URI);
		}
		
		if(!this.subject_of.isEmpty()){
			return (Collection<IRDF_PropertyInstance>) this.subject_of.get(URI);
		}
		else{
			Collection<IRDF_PropertyInstance> p = new ArrayList<IRDF_PropertyInstance>();
			if (model.getPropertyInstance(URI) != null){
				if (log.isInfoEnabled()) {
					log.info(by + " model.getPropertyInstance("+URI+").size="+model.getPropertyInstance(URI).size());
				}
				for(Iterator<?> iter = model.getPropertyInstance(URI).iterator();iter.hasNext();){
					IRDF_PropertyInstance property_instance = (IRDF_PropertyInstance)iter.next();
					if (property_instance.getSubject().equals(this) ) p.add(property_instance);
				}
			}
			else if (log.isInfoEnabled()) {
				log.info(by + " model.getPropertyInstance(URI) null");
			}
			return p;	
		}
	}

	/**
	 * Runs the same full-model scan as getObjectOfs, keyed by predicate URI, but keeps triples
	 * whose subject equals this.
	 */
	public MultiMap getSubjectOfs(IRDF_Model model){	
		if ( !subject_of.isEmpty() ) return subject_of;
		else {
			MultiMap m = new MultiHashMap(); 
			for (Iterator<?> iter = model.getPropertyInstances().values().iterator(); iter.hasNext();){
				IRDF_PropertyInstance property_instance = (IRDF_PropertyInstance) iter.next();
				if ( property_instance.getSubject().equals(this) ) m.put(property_instance.getPredicate().getURI(), property_instance);
			}
			return m;	
		}
	}

	
	/**
	 * A HashSet removes duplicates. For example, direct types {A}, where A has ancestors {B, C},
	 * give {A, B, C}. Each direct type must be an IRDF_Class or the cast throws. getTypes runs
	 * twice, so a model fallback is queried twice.
	 */
	public Collection<IRDF_Resource> getAllTypes(IRDF_Model model) {
		Collection<IRDF_Resource> recursiveTypes = new HashSet<IRDF_Resource>();
		recursiveTypes.addAll(getTypes());
		
		for (Iterator<?> iter = getTypes().iterator(); iter.hasNext();) {
			IRDF_Class type = (IRDF_Class) iter.next();
			Collection<IRDF_Class> super_types = type.getAncestors();
			recursiveTypes.addAll(super_types);				
		}
		return recursiveTypes;
	}

	/**
	 * Collects the objects of type triples, preferring local ones. When neither local triples nor
	 * the model have any, it logs a warning and returns an empty list.
	 */
	public Collection<IRDF_Resource> getTypes() {
		String by = "RDF_Resource.getTypes ";
		
		Collection<IRDF_Resource> t = new ArrayList<IRDF_Resource>();
		if ( !this.types.isEmpty() ) {
			for(Iterator<?> iter = this.types.iterator() ; iter.hasNext() ; ) {
				IRDF_Type type_triple = (IRDF_Type)iter.next();
				t.add(type_triple.getObject());
			}
		}
		else{
			// retrieve type triples from the model
			Collection<IRDF_Type> tps = this.model.getType(this);
			if (tps != null){
				for(Iterator<?> iter = tps.iterator() ; iter.hasNext() ; ) {
					IRDF_Type type_triple = (IRDF_Type)iter.next();
					t.add(type_triple.getObject());
				}
			} else {
				log.warn(by + "No type triple for " + getURI());
			}
		}
		return t;
	}

	/**
	 * Returns the local collection itself when it is not empty, so changes made by the caller
	 * reach this resource; otherwise it returns the model's result, which may be null.
	 */
	public Collection<IRDF_Type> getTypesTriples() {
		
		if ( !this.types.isEmpty() ) return this.types;
		else return this.model.getType(this);
	} 

	/**
	 * Follows the same local-first pattern as getTypes, collecting the literal objects of comment
	 * triples.
	 */
	public Collection<IRDF_Literal> getComments() {
		
		Collection<IRDF_Literal> c = new ArrayList<IRDF_Literal>();
		if ( !this.comments.isEmpty() ) {
			for(Iterator<?> iter = this.comments.iterator() ; iter.hasNext() ; ) {
				IRDF_Comment comment_triple = (IRDF_Comment)iter.next();
				c.add(comment_triple.getObject());
			}
		}
		else{
			for(Iterator<?> iter = this.model.getComment(this).iterator() ; iter.hasNext() ; ) {
				IRDF_Comment comment_triple = (IRDF_Comment)iter.next();
				c.add(comment_triple.getObject());
			}
		}
		return c;
	}

	public Collection<IRDF_Comment> getCommentsTriples() {
		
		if ( !this.comments.isEmpty() ) return this.comments;
		else return this.model.getComment(this);
	}

	/**
	 * Local-first like getComments, collecting the resources named by isDefinedBy triples.
	 */
	public Collection<IRDF_Resource> getIsDefinedBys() {

		Collection<IRDF_Resource> i = new ArrayList<IRDF_Resource>();
		if ( !this.isDefinedBys.isEmpty() ) {
			for(Iterator<?> iter = this.isDefinedBys.iterator() ; iter.hasNext() ; ) {
				IRDF_IsDefinedBy isdef_triple = (IRDF_IsDefinedBy)iter.next();
				i.add(isdef_triple.getObject());
			}
		}
		else{
			for(Iterator<?> iter = this.model.getIsDefinedBy(this).iterator() ; iter.hasNext() ; ) {
				IRDF_IsDefinedBy is_defined_by_triple = (IRDF_IsDefinedBy)iter.next();
				i.add(is_defined_by_triple.getObject());
			}
		}
		return i;
	}

	public Collection<IRDF_IsDefinedBy> getIsDefinedBysTriples() {
		
		if ( !this.isDefinedBys.isEmpty() ) return this.isDefinedBys;
		else return this.model.getIsDefinedBy(this);
	}

	/**
	 * Local-first, collecting label literals; the else branch has no braces, so only the loop
	 * belongs to it.
	 */
	public Collection<IRDF_Literal> getLabels() {
		
		Collection<IRDF_Literal> l = new ArrayList<IRDF_Literal>();
		if ( !this.labels.isEmpty() ) {
			for(Iterator<?> iter = this.labels.iterator() ; iter.hasNext() ; ) {
				IRDF_Label label_triple = (IRDF_Label)iter.next();
				l.add(label_triple.getObject());
			}
		}
		else
			for(Iterator<?> iter = this.model.getLabel(this).iterator() ; iter.hasNext() ; ) {
				IRDF_Label label_triple = (IRDF_Label)iter.next();
				l.add(label_triple.getObject());
			}
		
		return l;
	}

	public Collection<IRDF_Label> getLabelsTriples() {

		if ( !this.labels.isEmpty() ) return this.labels;
		else return this.model.getLabel(this);
	} 
	
	public Collection<IRDF_Resource> getSeeAlsos() {
		
		Collection<IRDF_Resource> sa = new ArrayList<IRDF_Resource>();
		if ( !this.seeAlsos.isEmpty() ) {
			for(Iterator<?> iter = this.seeAlsos.iterator() ; iter.hasNext() ; ) {
				IRDF_SeeAlso seealso_triple = (IRDF_SeeAlso)iter.next();
				sa.add(seealso_triple.getObject());
			}
		}
		else
			for(Iterator<?> iter = this.model.getSeeAlso(this).iterator() ; iter.hasNext() ; ) {
				IRDF_SeeAlso seealso_triple = (IRDF_SeeAlso)iter.next();
				sa.add(seealso_triple.getObject());
			}
		
		return sa;
	} 
	
	
	/**
	 * Like getTypesTriples, it returns the local collection itself when it is not empty, else the
	 * model's.
	 */
	public Collection<IRDF_SeeAlso> getSeeAlsosTriples() {
		
		if ( !this.seeAlsos.isEmpty() ) return this.seeAlsos;
		else return this.model.getSeeAlso(this);
	}


}
