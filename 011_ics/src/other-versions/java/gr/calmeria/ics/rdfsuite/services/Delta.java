/*
 * Models a change set as two groups of TripleValue, added and deleted, which subclasses expose
 * only as iterables. The concrete methods here copy those iterables into HashSets on every call.
 * Equality, hashing, conflict tests and set algebra are all built on those sets, so the order of
 * the streams and any repeated triples never matter. union and difference always return a new
 * TripleDelta, whatever the runtime type of either operand, and leave both operands unchanged.
 */
package gr.calmeria.ics.rdfsuite.services;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Encodes an abstract delta, i.e. the set of triples added to and deleted from some RDF knowledge-base.
 */
@XmlSeeAlso({TrigDelta.class, TripleDelta.class})
public abstract class Delta
{
    /**
     * @return the set of values added by this delta
     */
    public Set<TripleValue> getAdded()
    {
        // A fresh set is built on each call, so callers may change the result without affecting
        // the delta, and every call repeats the full iteration.
        return toSet(getAddedStream());
    }

    /**
     * @return the set of values deleted by this delta
     */
    public Set<TripleValue> getDeleted()
    {
        return toSet(getDeletedStream());
    }

    // Copies any iterable into a HashSet, so duplicates collapse; 32 is only the starting
    // capacity, not a limit.
    private static <T> Set<T> toSet(Iterable<T> i)
    {
        Set<T> set = new HashSet<>(32);
        for (T t : i)
            set.add(t);
        return set;
    }

    /**
     * @return an iterable over the values added by this delta
     */
    public abstract Iterable<TripleValue> getAddedStream();


    /**
     * @return an iterable over the values deleted by this delta
     */
    public abstract Iterable<TripleValue> getDeletedStream();


    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof Delta))
            return false;
        Delta that = (Delta)o;
        // Because this compares sets, deltas of different subclasses are equal when they add and
        // delete the same triples; a TrigDelta can equal a TripleDelta.
        return this.getAdded().equals(that.getAdded()) && this.getDeleted().equals(that.getDeleted());
    }

    @Override
    public int hashCode()
    {
        // Summing the two set hashes keeps hashCode consistent with the set-based equals.
        return this.getAdded().hashCode() + this.getDeleted().hashCode();
    }

    /**
     * Tests whether this delta is in conflict with the specified one 
     * @param delta the other delta to test for conflicts
     * @return <code>true</code> if the specified delta conflicts with this one, <code>false</code> otherwise
     */
    public boolean conflictsWith(Delta delta)
    {
        // The other delta's sides are built into sets once, while this delta's sides are only
        // streamed. A conflict is a triple that this delta adds and the other deletes, or one that
        // this delta deletes and the other adds.
        Set<TripleValue> deleted = delta.getDeleted();
        for (TripleValue triple : this.getAddedStream())
            if (deleted.contains(triple))
                return true;
        Set<TripleValue> added = delta.getAdded();
        for (TripleValue triple : this.getDeletedStream())
            if (added.contains(triple))
                return true;
        return false;
    }

    /**
     * @param delta a delta modeling an RDF knowledge-base
     * @return the union of this delta with the one represented by the specified argument
     */
    public Delta union(Delta delta)
    {
        Set<TripleValue> union_added = new HashSet<>(getAdded());
        Set<TripleValue> union_deleted = new HashSet<>(getDeleted());
        union_added.addAll(delta.getAdded());
        union_deleted.addAll(delta.getDeleted());
        return new TripleDelta(union_added, union_deleted);
    }

    /**
     * @param otherDelta a delta modeling an RDF knowledge-base
     * @return the difference of this delta with the one represented by the specified argument
     */
    public Delta difference(Delta otherDelta)
    {
        Set<TripleValue> difference_added = new HashSet<>(getAdded());
        Set<TripleValue> difference_deleted = new HashSet<>(getDeleted());
        // Each side is reduced only by the same side of the argument. With added {a,b} and deleted
        // {c}, minus added {b} and deleted {a}, the result is added {a} and deleted {c}.
        difference_added.removeAll(otherDelta.getAdded());
        difference_deleted.removeAll(otherDelta.getDeleted());
        return new TripleDelta(difference_added, difference_deleted);
    }

    /**
     * Tests whether this delta represents a valid transition i.e.
     * if the set of added triples is disjoint with the set of deleted triples 
     *
     * @return <code>true</code> if this delta is consistent i.e. if its added triples
     *         are disjoint with its deleted triples, <code>false</code> otherwise
     */
    public boolean isConsistent()
    {
        // Passing itself makes conflictsWith report whether the added and deleted sets share any
        // triple.
        return !this.conflictsWith(this);
    }

    /**
     * Returns a string representation of this delta
     * @return a string representation of this delta (for debugging)
     */
     @Override
     public String toString()
     {
         StringBuilder sb = new StringBuilder();
         sb.append("[Added:\n");
         for (Iterator<TripleValue> addedIterator = getAdded().iterator(); addedIterator.hasNext(); )
         {
             Triple t = addedIterator.next();
             sb.append("  ").append(t).append("\n");
         }
         sb.append("\nDeleted:\n");
         for (Iterator<TripleValue> deletedIterator = getDeleted().iterator(); deletedIterator.hasNext(); )
         {
             Triple t = deletedIterator.next();
             sb.append("  ").append(t).append("\n");
         }
         sb.append("]");
         return sb.toString();
     }
}
