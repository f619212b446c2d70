/*
 * Bridges service-level RDF documents and the swkm model. Documents are parsed into an IRDF_Model,
 * and readAll lets each parse fetch other documents of the same batch by URI. Model contents are
 * exported back as TripleValue collections grouped by namespace or graphspace URI, leaving out the
 * built-in vocabularies in defaultNamespaces. containsTriple answers membership either by exact
 * lookup or through class and property hierarchy checks.
 */
package gr.calmeria.ics.rdfsuite.services.util;

import gr.calmeria.ics.rdfsuite.services.Deps;
import gr.calmeria.ics.rdfsuite.services.Format;
import gr.calmeria.ics.rdfsuite.services.RdfDocument;
import gr.calmeria.ics.rdfsuite.services.SpaceType;
import gr.calmeria.ics.rdfsuite.services.TripleValue;
import gr.calmeria.ics.rdfsuite.swkm.model.AvailableStreams;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Graphspace;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Individual;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Namespace;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Triple;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.utils.Utils;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSuiteNS;
import gr.calmeria.ics.util.Args;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ModelUtils {
	/**
	 * Namespace URIs whose triples getTriplesFromModel leaves out; getDefaultNamespaces exposes
	 * the set read-only.
	 */
	private static final Set<String> defaultNamespaces = new HashSet<String>(Arrays.asList(
			RDFSuiteNS.NS,
			"http://www.w3.org/1999/02/22-rdf-syntax-ns#",
			"http://www.w3.org/2001/XMLSchema#",
			"http://www.w3.org/2000/01/rdf-schema#"));
	/**
	 * Maps each service Format to the format string RDF_Model.read expects; a Format not put here
	 * yields null.
	 */
	private static Map<Format, String> formatDescriptors = new EnumMap<Format, String>(Format.class);
	
	static{
		formatDescriptors.put(Format.RDF_XML, RDF_Model.RDF_XML);
		formatDescriptors.put(Format.TRIG, RDF_Model.TRIG);
	}
	
	public static String getFormatDescriptor(Format format){
		Args.notNull(format);
		return formatDescriptors.get(format);
	}
	
	public static <T extends IRDF_Model> T read(T model, RdfDocument doc, Deps deps){
		Args.notNull(model, doc, deps);
		try{
			// RuntimeExceptions pass through unchanged, while checked exceptions from the parser
			// are wrapped with the original kept as cause.
			model.read(IOUtils.toStream(doc.getContent()), doc.getURI(), getFormatDescriptor(doc.getFormat()), deps.booleanValue(), true);
		}catch(RuntimeException e){
			throw e;
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		return model;
	}
	
	public static <T extends IRDF_Model> T readAll(T model, Collection<? extends RdfDocument> docs, Deps deps){
		Args.notNull(model, docs, deps);
		try{
			// Registers every document by URI before any parse, so any stream the model requests
			// by URI during parsing can be served from the batch whatever the order; the finally
			// block clears it even when a parse fails.
			model.setAvailableStreams(new AvailableDocuments(docs));
			for(RdfDocument doc : docs){
				read(model, doc, deps);
			}
		}catch(RuntimeException e){
			throw e;
		}catch(Exception e){
			throw new RuntimeException(e);
		}finally{
			model.setAvailableStreams(null);
		}
		return model;
	}
	
	
	public static IRDF_Model newDefaultModel(){
		RDF_Model model =  new RDF_Model();
		model.import_default_namespaces();
		model.import_xmlschema_namespace();
		model.import_rdfsuite_namespace();
		return model;
	}
	
	/**
	 * Serves document content by URI during readAll; if two documents share a URI, the later one
	 * in the collection replaces the earlier, and an unknown URI yields null.
	 */
	private static class AvailableDocuments implements AvailableStreams{
		
		private final Map<String, RdfDocument> availableDocs = new HashMap<String, RdfDocument>();
		
		AvailableDocuments(Collection<? extends RdfDocument> docs){
			for(RdfDocument doc : docs){
				availableDocs.put(doc.getURI(), doc);
			}
		}
		
		@Override
		public InputStream getStream(String uri) {
			RdfDocument doc = availableDocs.get(uri);
			if(doc==null)
				return null;
			else
				return IOUtils.toStream(doc.getContent());
		}
		
	}
	
	/**
	 * Merges every per-URI group into one HashSet, so a triple listed under several URIs is kept
	 * once, as judged by TripleValue's equals, and the grouping is lost.
	 */
	public static Set<TripleValue> getFlatTriplesFromModel( IRDF_Model model, SpaceType spaceType){
		Map<String, Collection<TripleValue>> triples = getTriplesFromModel(model, spaceType);
		Set<TripleValue> results = new HashSet<TripleValue>();
		for(Collection<TripleValue> set: triples.values()){
			results.addAll(set);
		}
		return results;
	}
		
	
	/**
	 * A null spaceType exports both kinds, otherwise only the chosen one. When a namespace and a
	 * graphspace share a URI, the graphspace entry is put second and replaces the namespace entry.
	 */
	public static Map<String, Collection<TripleValue>> getTriplesFromModel( IRDF_Model model, SpaceType spaceType){
		Map<String, Collection<TripleValue>> results = new HashMap<String, Collection<TripleValue>>();
		
		if ( spaceType == null || spaceType == SpaceType.NAMESPACE ){
			for(IRDF_Namespace ns : model.getNamespaces().values()){
				if ( defaultNamespaces.contains(ns.getURI())){
					continue;
				}
				
				Collection<TripleValue> triples = new ArrayList<TripleValue>();
				// The first three strings of each collection are taken as subject, predicate and
				// object.
				for (Collection<String> t: ns.toTriples()){
					Iterator<String> i = t.iterator();
					triples.add(new TripleValue( i.next(), i.next(), i.next() ) );
				}
				
				results.put(ns.getURI(), triples);
			}
		}
		
		if ( spaceType == null || spaceType == SpaceType.GRAPHSPACE  ){
			for(IRDF_Graphspace gs : model.getGraphspaces().values()){
				Collection<TripleValue> triples = new ArrayList<TripleValue>();
				
				for (Collection<String> t: gs.toTriples()){
					Iterator<String> i = t.iterator();
					TripleValue tripleValue = new TripleValue ( i.next(), i.next(), i.next() );
					// Looks the triple up again as an object to learn its namespace, using the
					// first match retrieveTriples returns.
					IRDF_Triple tripleObject = model.retrieveTriples(
							tripleValue.getSubject(), tripleValue.getPredicate(),
							tripleValue.getObject()).next();
					
					// triples that belong to a namespace are not graphspace content
					if ( tripleObject.getNamespace() != null )
						continue;
					
					triples.add(tripleValue);
				}
				
				results.put(gs.getURI(), triples);
			}
		}
		
		return results;
	}
	
	public static Set<String> getDefaultNamespaces(){
		return Collections.unmodifiableSet(defaultNamespaces);
	}
	
	public static IRDF_Triple getTriple(IRDF_Model model, TripleValue triple){
		Iterator<IRDF_Triple> it = model.retrieveTriples(triple.getSubject(), triple.getPredicate(), triple.getObject());
		if(it.hasNext()){
			return it.next();
		}else{
			return null;
		}
	}
	
	/**
	 * Returns true on an exact match. Otherwise, for rdfs:subClassOf, rdfs:subPropertyOf and
	 * rdf:type, it asks the model's hierarchy. For example, (A, subClassOf, C) is accepted when
	 * A's isSubClassOf accepts C, even if no such triple is stored.
	 */
	public static boolean containsTriple(IRDF_Model model, TripleValue triple){
		if(getTriple(model, triple) != null)
			return true;
		String predicate=triple.getPredicate();
		if(predicate.equals(RDFSchemaNS.subClassOf)){
			// The class is looked up in the namespace derived from the subject URI; an unknown
			// namespace gives false.
			IRDF_Namespace ns=model.getNamespace(Utils.getNsPart(triple.getSubject()));
			if(ns==null) 
				return false;
			IRDF_Class c1=ns.getClass(triple.getSubject());
			if(c1!=null && c1.isSubClassOf(model, triple.getObject())){
				return true;
			}
		}else if(predicate.equals(RDFSchemaNS.subPropertyOf)){
			IRDF_Namespace ns=model.getNamespace(Utils.getNsPart(triple.getSubject()));
			if(ns==null) 
				return false;
			IRDF_Property p1=ns.getProperty(triple.getSubject());
			if(p1!=null && p1.isSubPropertyOf(model, triple.getObject())){
				return true;
			}
		}else if(predicate.equals(RDFNS.type)){
			IRDF_Individual instance=model.getClassInstance(triple.getSubject());
			if(instance==null)
				return false;
			// The triple holds if any of the individual's types is a class that is a subclass of
			// the object; types that are not classes are skipped.
			for(IRDF_Resource type : instance.getTypes()){
				if(type instanceof IRDF_Class && ((IRDF_Class)type).isSubClassOf(model, triple.getObject())){
					return true;
				}
			}
		}
		return false;
	}
}
