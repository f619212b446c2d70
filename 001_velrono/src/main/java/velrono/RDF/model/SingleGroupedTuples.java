/*
 * A tuple table in which each stored tuple is its own group: the group count is the row count, and
 * group i is row i itself.
 */
package velrono.RDF.model;

import java.util.Collection;

public class SingleGroupedTuples extends AbstractTuples
{
  public SingleGroupedTuples() { }

  public SingleGroupedTuples(Tuple row) { super(row); }

  public SingleGroupedTuples(int size) { super(size); }

  public SingleGroupedTuples(Collection collection) { super(collection); }

  public int getNumberOfGroups() { return size(); }

  public Tuples getTuplesByGroup(int index) { return getTuple(index); }

  public Object clone() { return new SingleGroupedTuples((Collection)super.clone()); }
}
