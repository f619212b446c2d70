package gr.calmeria.ics.rdfsuite.services;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Represents a delta (incremental update) of a set of RDF triples. Deltas in SWKM
 * are together the additions and deletions that are done to a model. 
 */
@XmlSeeAlso({ TrigDelta.class, TripleDelta.class })
public abstract class Delta implements Serializable {

	/**
	 * Retrieves the added triples.
	 * 
	 * @return a set of added triples
	 */
	public Set<TripleValue> getAdded() {
		// Builds a new set on every call, so repeated calls redo the full iteration. TrigDelta
		// overrides this with a cached set.
		return toSet(getAddedStream());
	} 

	/**
	 * Retrieves the deleted triples.
	 * 
	 * @return a set of deleted triples
	 */
	public Set<TripleValue> getDeleted() {
		return toSet(getDeletedStream());
	}
	
	// Duplicates in the iterable collapse here.
	private static <T> Set<T> toSet(Iterable<T> iterable) {
		Set<T> set = new HashSet<>(32);
		
		for(T t : iterable) {
			set.add(t);
		}
		
		return set;
	}
	
	public abstract Iterable<TripleValue> getAddedStream();
	public abstract Iterable<TripleValue> getDeletedStream();
	
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof Delta)) {
			return false;
		}
		Delta that = (Delta) o;
		// Compares as sets, so deltas of different subclasses are equal when their added and
		// deleted triples match.
		return getAdded().equals(that.getAdded()) && getDeleted().equals(that.getDeleted());
	}
	
	@Override
	public int hashCode() {
		return getAdded().hashCode() + getDeleted().hashCode();
	}

	/**
	 * Tests to see whether two deltas conflict on their added/deleted sets.
	 * 
	 * @param delta
	 * @return
	 */
	public boolean conflictsWith(Delta delta) {
		// True when a triple added here is deleted in delta, or a triple deleted here is added in
		// delta.
		Set<TripleValue> deleted = delta.getDeleted();
        
		for (TripleValue triple : getAddedStream()) {
			if (deleted.contains(triple)) {
				return true;
			}
		}

		Set<TripleValue> added = delta.getAdded();

		for (TripleValue triple : getDeletedStream()) {
			if (added.contains(triple)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the union delta of two deltas.
	 * 
	 * @param delta
	 * @return
	 */
	public Delta union(Delta delta) {
		// Example: added {a} and added {b} give added {a, b}. Triples that end up both added and
		// deleted are kept, so check isConsistent if that matters.
		Set<TripleValue> union_added = new HashSet<TripleValue>(getAdded());
		Set<TripleValue> union_deleted = new HashSet<TripleValue>(getDeleted());

		union_added.addAll(delta.getAdded());
		union_deleted.addAll(delta.getDeleted());

		return new TripleDelta(union_added, union_deleted);
	}

	/**
	 * Returns the intersection delta of two deltas.
	 * 
	 * @param delta
	 * @return
	 */
	public Delta intersection(Delta delta) {
		// The result is always a TripleDelta, whatever subclass this is.
		Set<TripleValue> added = getAdded();
		Set<TripleValue> deleted = getDeleted();
		Set<TripleValue> intersection_added = new HashSet<TripleValue>();
		Set<TripleValue> intersection_deleted = new HashSet<TripleValue>();

		for (TripleValue tr : delta.getAdded()) {
			if (added.contains(tr)) {
				intersection_added.add(tr);
			}
		}

		for (TripleValue tr : delta.getDeleted()) {
			if (deleted.contains(tr)) {
				intersection_deleted.add(tr);
			}
		}

		return new TripleDelta(intersection_added, intersection_deleted);
	}

	/**
	 * Returns the difference delta of two deltas, by keeping triples of this delta that do not occur in the parameter.
	 * 
	 * @param otherDelta Difference Delta
	 * @return Delta with triples of this delta that do not occur in <i>otherDelta</i>
	 */
	public Delta difference(Delta otherDelta) {
		Set<TripleValue> difference_added = new HashSet<TripleValue>(getAdded());
		Set<TripleValue> difference_deleted = new HashSet<TripleValue>(getDeleted());

		difference_added.removeAll(otherDelta.getAdded());
		difference_deleted.removeAll(otherDelta.getDeleted());

		return new TripleDelta(difference_added, difference_deleted);
	}

	public boolean isConsistent() {
		// A delta conflicts with itself when some triple is both in its added and its deleted set.
		return !conflictsWith(this);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[Added:\n");

		for (Triple t : getAdded()) {
			sb.append("  ").append(t).append("\n");
		}

		sb.append("\nDeleted:\n");

		for (Triple t : getDeleted()) {
			sb.append("  ").append(t).append("\n");
		}

		sb.append("]");
		return sb.toString();
	}
}
