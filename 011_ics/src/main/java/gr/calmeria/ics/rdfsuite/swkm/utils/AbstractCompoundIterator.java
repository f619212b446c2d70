/*
 * Chains a series of iterators into one. Subclasses supply the inner iterators through
 * hasNextIterator and nextIterator. Both next and hasNext first call proceed, which moves
 * currIterator past exhausted inner iterators until one has an element or none remain. The current
 * iterator is the only state, and remove is left to subclasses.
 */
package gr.calmeria.ics.rdfsuite.swkm.utils;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Abstract implementation of an iterator over several iterators.
 *
 * @param <E> The type of the {@link java.util.Iterator Iterators}
 */
public abstract class AbstractCompoundIterator<E> implements Iterator<E> {
    /**
     * Stays null until proceed fetches the first inner iterator. It then stays on the last
     * iterator reached even when that one is exhausted, so hasNext checks both null and hasNext.
     */
    private Iterator<? extends E> currIterator =null;

    /**
     * Returns the next element in the iteration.
     *
     * @return the next element in the iteration
     * @throws java.util.NoSuchElementException iteration has no more elements
     */
    public E next() {
        // Because proceed runs before every next, an exhausted inner iterator is skipped even when
        // the caller did not call hasNext first.
        proceed();
        // Null here only when the subclass never supplied any iterator at all.
        if (currIterator !=null){
            return currIterator.next();
        }else
            throw new NoSuchElementException();
    }

    /**
     *
     * @return true iff there is at least one value non-retrieved, iff there is at least a non-retrieved element on a <br/>
     *         non-exhausted iterator in the iterators set.
     */
    public boolean hasNext() {
        proceed();
        if (currIterator==null || !currIterator.hasNext())
            return false;
        return true;
    }

    /**
     * Checks which is the next non-exhausted iterator in the list of iterators.As soon as a non-exhausted iterator
     * is met, the procedure stops, ensuring that the current iterator can be safely invoked.
     */
    private void proceed(){
        if (currIterator==null) {
            if(!hasNextIterator())
                    return;
            currIterator = nextIterator();
        }
        if (currIterator.hasNext())
            return;

        // Empty inner iterators are skipped. With inner iterators [] and [a], the loop moves to
        // the second and stops there. If all are empty, currIterator is left on the last one.
        while (hasNextIterator()){
            currIterator = nextIterator();
            if (currIterator.hasNext())
                return;
        }
    }

    /**
     * Returns the next iterator in the list. It is only called after {@link #hasNextIterator()} returned true.
     *
     * @return the next iterator.
     */
    protected abstract Iterator<? extends E> nextIterator();

    /**
     * @return true if there is at least an non-retrieved iterator.
     */
    protected abstract boolean hasNextIterator();

}
