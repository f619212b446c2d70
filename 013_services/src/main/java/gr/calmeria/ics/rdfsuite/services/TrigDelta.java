/*
 * A Delta whose added and deleted triples are held as TriG text and parsed only when asked for.
 * getTriples reads the text into an RDF_Model and keeps only the non-inferred triples as
 * TripleValue sets. Each parsed set is cached behind a SoftReference, so the garbage collector may
 * drop it, and the next call then parses the text again. The stream accessors return the same
 * sets, so the Delta set operations inherited from the superclass work on the parsed triples.
 */
package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.rdfsuite.services.util.IOUtils;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Triple;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Model;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
public class TrigDelta extends Delta {

	private String added;
	private String deleted;
	
	private enum TriplesSet {
		ADDED, DELETED;
	}
	
	/**
	 * Excluded from XML binding, so only the two TriG strings are marshalled. After unmarshalling,
	 * the cache starts empty and is filled on the first access.
	 */
	@XmlTransient
	private final Map<TriplesSet, SoftReference<Set<TripleValue>>> tripleCaches = new EnumMap<>(TriplesSet.class);
	
	/**
	 * Needed only for XML binding, which then fills the fields directly.
	 */
	@SuppressWarnings("unused")
	private TrigDelta() {}
	
	public TrigDelta(String added, String deleted) {
		this.added = added;
		this.deleted = deleted;
	}
	
	private Set<TripleValue> fromCache(TriplesSet triplesSet) {
		SoftReference<Set<TripleValue>> ref = tripleCaches.get(triplesSet);
		if(ref == null) {
			return null;
		}
		return ref.get();
	}
	
	private void toCache(TriplesSet triplesSet, Set<TripleValue> triples) {
		tripleCaches.put(triplesSet, new SoftReference<>(triples));
	}
	
	@Override
	public Set<TripleValue> getAdded() {
		return getTriples(added, TriplesSet.ADDED);
	}
	
	@Override
	public Set<TripleValue> getDeleted() {
		return getTriples(deleted, TriplesSet.DELETED);
	}
	
	/**
	 * Callers always get an unmodifiable view. A parse or lookup failure is wrapped in a
	 * RuntimeException.
	 */
	private Set<TripleValue> getTriples(String trig, TriplesSet triplesType) {
		Set<TripleValue> result = fromCache(triplesType);
		if(result != null) {
			return Collections.unmodifiableSet(result);
		} 

		result = new HashSet<>();
		RDF_Model model = new RDF_Model();
		model.import_default_namespaces();

		try {
			model.read(IOUtils.toStream(trig), null, RDF_Model.TRIG, false, false);
		} catch(Exception e) {
			throw new RuntimeException(e);
		}

		// Each inner collection is read positionally: subject, predicate, object.
		Collection<Collection<Object>> col = model.toTriples(true);

		for(Collection<Object> triples : col) {
			Iterator<Object> it = triples.iterator();
			try {
				String subject = (String) it.next();
				String predicate = (String) it.next();
				String object = (String) it.next();
				
				// Looks up the stored triple again because only the model's triple object carries
				// the inferred flag. Inferred triples are dropped, so the result holds only
				// triples stated in the TriG text.
				Iterator ti = model.retrieveTriples(subject, predicate, object);
				IRDF_Triple trp = (IRDF_Triple) ti.next();
				
				if(!trp.isInferredTriple()) {
					result.add(new TripleValue(subject, predicate, object));
				}

			} catch(Exception e) {
				throw new RuntimeException(e);
			}
		}
		
		// The cache holds the mutable set, but only unmodifiable views of it are ever returned, so
		// callers cannot corrupt the cached copy.
		toCache(triplesType, result);
		return Collections.unmodifiableSet(result);
	}
	
	public String getAddedTrig() {
		return added;
	}
	
	public String getDeletedTrig() {
		return deleted;
	}
	
	@Override
	public Iterable<TripleValue> getAddedStream() {
		return getAdded();
	}
	
	@Override
	public Iterable<TripleValue> getDeletedStream() {
		return getDeleted();
	}
}
