/*
 * A list-backed table of tuples that reports itself as a single group, index 0 being the whole
 * list. Its bulk add can skip tuples already present, comparing with their equals; subclasses
 * change how groups are reported.
 */
package velrono.RDF.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractTuples extends ArrayList implements Tuples
{
  public AbstractTuples() { }

  public AbstractTuples(int size) { super(size); }

  public AbstractTuples(Collection collection) { super(collection); }

  public boolean add(Tuple row) { return super.add(row); }

  public int getNumberOfGroups() { return 1; }

  public Tuples getTuplesByGroup(int index)
  {
    if (index != 0) throw new ArrayIndexOutOfBoundsException();
    return this;
  }

  public boolean addAll(Collection collection, boolean exclusive)
  {
    // When not exclusive, or when the list is empty, everything is appended unchanged, so
    // duplicates inside the incoming collection are kept.
    if (!exclusive || size() == 0)
      return super.addAll(collection);

    boolean modified = false;
    Iterator i = collection.iterator();
    while (i.hasNext()) {
      Tuple row = (Tuple)i.next();
      if (!contains(row)) {
        modified = true;
        this.add(row);
      }
    }
    return modified;
  }

  public Tuple getTuple(int index) { return (Tuple)get(index); }
}
