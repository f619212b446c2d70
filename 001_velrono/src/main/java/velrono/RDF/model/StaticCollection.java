/*
 * A read-only collection that always holds exactly one element, the object itself, so a single
 * tuple can be passed where a collection of tuples is expected. Membership uses the object's own
 * equals, and every mutator throws UnsupportedOperationException.
 */
package velrono.RDF.model;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public class StaticCollection implements Collection
{
  public int size() { return 1; }

  public void clear() { throw new UnsupportedOperationException(); }

  public boolean isEmpty() { return false; }

  public Object[] toArray() { return new Object[] { this }; }

  public Object[] toArray(Object[] array) 
  {
    // A zero-length array is replaced by a new one-slot array of the same component type;
    // otherwise slot 0 of the given array is filled and that array is returned.
    if (array.length < 1)
      array = (Object[])Array.newInstance(array.getClass().getComponentType(), 1);
    array[0] = this;
    return array;
  }

  public boolean add(Object element) { throw new UnsupportedOperationException(); }

  public boolean contains(Object element) { return this.equals(element); }

  public boolean remove(Object element) { throw new UnsupportedOperationException(); }

  public boolean addAll(Collection collection) { throw new UnsupportedOperationException(); }

  public boolean containsAll(Collection collection)
  {
    // True for an empty collection; otherwise every element must equal this object.
    Iterator it = collection.iterator();
    while (it.hasNext()) {
      if (!this.equals(it.next())) return false;
    }
    return true;
  }

  public boolean removeAll(Collection collection) { throw new UnsupportedOperationException(); }

  public boolean retainAll(Collection collection) { throw new UnsupportedOperationException(); }

  public Iterator iterator() { return new StaticCollectionIterator(this); }
}
