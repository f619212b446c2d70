/*
 * A collection of tuples that can be split into numbered groups, each itself a Tuples, with rows
 * fetched by index.
 */
package velrono.RDF.model;

import java.util.Collection;

public interface Tuples extends Collection
{
  public boolean add(Tuple row);
  public int getNumberOfGroups();
  public Tuples getTuplesByGroup(int index);
  public boolean addAll(Collection collection, boolean exclusive);
  public Tuple getTuple(int index);
  public Object clone();
}
