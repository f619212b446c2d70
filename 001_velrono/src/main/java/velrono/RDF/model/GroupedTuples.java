/*
 * Keeps one list of distinct tuples and, for each bulk add, records a new group holding that
 * call's tuples. Tuples already present are taken from the list, so groups share the stored
 * instances.
 */
package velrono.RDF.model;

import java.util.Collection;
import java.util.Iterator;

public class GroupedTuples extends AbstractTuples
{
  private Tuples[] groups = {};

  public GroupedTuples() { }

  public GroupedTuples(int size) { super(size); }

  public GroupedTuples(Collection collection) { super(collection); }

  public int getNumberOfGroups() { return groups.length; }

  public Tuples getTuplesByGroup(int index) { return groups[index]; }

  public boolean addAll(Collection collection, boolean exclusive)
  {
    // An empty collection adds no group and reports no change.
    if (collection.size() == 0) return false;
    Tuples[] items = new Tuples[groups.length + 1];
    System.arraycopy(groups, 0, items, 0, groups.length);
    items[groups.length] = new UngroupedTuples();

    boolean modified = false;
    Iterator i = collection.iterator();
    while (i.hasNext()) {
      Tuple item = (Tuple)i.next();
      int index;
      if ((index = indexOf(item)) < 0) {
        modified = true;
        index = size();
        add(item);
      }
      else item = (Tuple)get(index);
      items[groups.length].add(item);
    }
    groups = items;
    return modified;
  }

  public Object clone() {
    GroupedTuples object = new GroupedTuples((Collection)super.clone());
    // The clone shares this groups array and the group objects in it.
    object.groups = groups;
    return object;
  }
}
