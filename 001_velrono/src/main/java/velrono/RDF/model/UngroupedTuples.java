/*
 * The plain concrete tuple list: it keeps the base behaviour of one group, index 0, holding every
 * row.
 */
package velrono.RDF.model;

import java.util.Collection;

public class UngroupedTuples extends AbstractTuples
{
  public UngroupedTuples() { }

  public UngroupedTuples(Tuple row) { super(row); }

  public UngroupedTuples(int size) { super(size); }

  public UngroupedTuples(Collection collection) { super(collection); }

  public Object clone() { return new UngroupedTuples((Collection)super.clone()); }
}
