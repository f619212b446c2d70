package edu.bath.matchmaker.prefs;

import com.google.common.base.Function;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the preference library of the matchmaker project (not served by a registry): an
 * ordering over Guava's Ordering, with the members the repair code calls. Lesser elements are
 * preferred.
 */
public final class Preference<T> {

    private final Ordering<T> ordering;

    private Preference(Ordering<T> ordering) {
        this.ordering = ordering;
    }

    public static <C extends Comparable> Preference<C> natural() {
        return new Preference<C>(Ordering.<C>natural());
    }

    public <F> Preference<F> onResultOf(Function<F, ? extends T> function) {
        return new Preference<F>(ordering.onResultOf(function));
    }

    public <S extends T> Preference<S> reverse() {
        return new Preference<S>(ordering.<S>reverse());
    }

    /**
     * This preference first, the other one among the elements that this one ranks equal.
     */
    public <U extends T> Preference<U> preferredTo(Preference<? super U> other) {
        return new Preference<U>(ordering.<U>compound(other.ordering));
    }

    /**
     * The first k blocks of equally preferred elements, best block first.
     */
    public <E extends T> List<List<E>> topElements(Iterable<E> elements, int k) {
        List<E> sorted = ordering.sortedCopy(elements);
        List<List<E>> blocks = new ArrayList<>();
        for (E e : sorted) {
            if (blocks.isEmpty() || ordering.compare(last(blocks), e) != 0) {
                if (blocks.size() == k) {
                    break;
                }
                blocks.add(new ArrayList<E>());
            }
            blocks.get(blocks.size() - 1).add(e);
        }
        return blocks;
    }

    private static <E> E last(List<List<E>> blocks) {
        List<E> block = blocks.get(blocks.size() - 1);
        return block.get(block.size() - 1);
    }
}
