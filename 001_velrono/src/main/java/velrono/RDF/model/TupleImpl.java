/*
 * A general tuple backed by a LiteralValue array whose length fixes the tuple size; as a
 * collection it holds only itself. Equality compares position by position against any Tuple,
 * reading the array directly when the other side is also a TupleImpl.
 */
package velrono.RDF.model;

import java.util.Collection;

public class TupleImpl extends StaticCollection implements Tuple
{
  private LiteralValue[] values;

  /**
   * The no-argument form makes a zero-length tuple with no settable positions.
   */
  public TupleImpl() { this(0); }

  public TupleImpl(LiteralValue[] values) { this.values = values; }

  /**
   * Throws ArrayStoreException if an element is not a LiteralValue.
   */
  public TupleImpl(Collection collection) { values = (LiteralValue[])collection.toArray(new LiteralValue[collection.size()]); }

  public TupleImpl(int size) { values = new LiteralValue[size]; }

  /**
   * The clone keeps the same array, so set on either copy changes both.
   */
  public Object clone() { return new TupleImpl(values); }

  public boolean add(Tuple row) { throw new UnsupportedOperationException(); }

  public int getNumberOfGroups() { return 1; }

  public Tuples getTuplesByGroup(int index)
  {
    if (index != 0) throw new ArrayIndexOutOfBoundsException();
    return this;
  }

  public boolean addAll(Collection collection, boolean exclusive) { throw new UnsupportedOperationException(); }

  public Tuple getTuple(int index) 
  {
    if (index != 0) throw new ArrayIndexOutOfBoundsException();
    return this;
  }

  public Value get(int index) { return values[index]; }

  public void set(int index, LiteralValue value) { values[index] = value; }

  public int getSize() { return values.length; }

  public boolean equals(Object o)
  {
    if (!(o instanceof Tuple)) return false;

    if (o instanceof TupleImpl) {
      TupleImpl tuple = (TupleImpl)o;
      if (tuple.values.length != values.length) return false;
      for (int i = values.length - 1; i >= 0; i--) {
        if (!values[i].equals(tuple.values[i])) return false;
      }
    }
    else {
      Tuple tuple = (Tuple)o;
      if (tuple.getSize() != values.length) return false;
      for (int i = values.length - 1; i >= 0; i--) {
        if (!values[i].equals(tuple.get(i))) return false;
      }
    }
    return true;
  }
}
