/*
 * A compound iterator over a fixed array of iterators passed as varargs. nextIterator hands them
 * out in array order, and the cursor last records how many have been taken.
 * AbstractCompoundIterator drives the element traversal over them.
 */
package gr.calmeria.ics.rdfsuite.swkm.utils;

import java.util.Iterator;

/**
 * CompoundIterator is an implementation of {@link AbstractCompoundIterator} which takes at runtime all iterators
 * as a sequence of arguments of type {@code <? extends E>}
 * @param <E> The element type of the iterators
 */
public class CompoundIterator<E> extends AbstractCompoundIterator {

    private Iterator<? extends E>[] iterators;
    /**
     * Index of the next array slot to hand out, from 0 up to iterators.length.
     */
    private int last;


    /**
     * Creates a compound iterator over the given iterators.
     *
     * @param it The list of {@link java.util.Iterator Iterators} of type {@code <? extends E>}
     */
    public CompoundIterator(Iterator<? extends E>...it){
         iterators = it;
         last=0;
    }

    public void remove() {
        // Removal is not supported through the compound view.
        throw new UnsupportedOperationException();
    }

    /**
     * Retrieves the next {@link java.util.Iterator} to be visited.
     * @return the next Iterator
     */
    public Iterator<? extends E> nextIterator() {
        if (!hasNextIterator()){
            throw new UnsupportedOperationException();
        }
        // The post-increment returns slot last and then advances. With two iterators, calls return
        // iterators[0], then iterators[1], after which hasNextIterator is false.
        return iterators[last++];
    }


    /**
     * Checks if there is at least an Iterator left to be treated.
     * @return true if there is at least one Iterator, false otherwise.
     */
    public boolean hasNextIterator(){
        return last<iterators.length;
    }

}
