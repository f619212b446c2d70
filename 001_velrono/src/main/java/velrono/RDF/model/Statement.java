/*
 * An RDF triple stored as a fixed three-value tuple that is also a one-element collection of
 * itself, so it can stand wherever a Tuples table is expected. Positions 0, 1 and 2 map to
 * subject, predicate and object for get and set, and adding rows throws
 * UnsupportedOperationException.
 */
package velrono.RDF.model;

import java.util.Collection;

public class Statement extends StaticCollection implements Tuple
{
  private LiteralValue subject;
  private LiteralValue predicat;
  private LiteralValue object;

  public Statement() { }

  public Statement(LiteralValue subject, LiteralValue predicat, LiteralValue object)
  {
    this.subject = subject;
    this.predicat = predicat;
    this.object = object;
  }

  public LiteralValue getSubject() { return subject; }
  public LiteralValue getPredicat() { return predicat; }
  public LiteralValue getObject() { return object; }

  public boolean add(Tuple row) { throw new UnsupportedOperationException(); }

  public int getNumberOfGroups() { return 1; }

  public Object clone()
  {
    // The copy shares the same three value objects.
    return new Statement(subject, predicat, object);
  }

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

  public Value get(int index) throws ArrayIndexOutOfBoundsException
  {
    if (index == 0) return subject;
    if (index == 1) return predicat;
    if (index == 2) return object;
    throw new ArrayIndexOutOfBoundsException();
  }

  public void set(int index, LiteralValue value)
  {
    if (index == 0) subject = value;
    else if (index == 1) predicat = value;
    else if (index == 2) object = value;
    else throw new ArrayIndexOutOfBoundsException();
  }

  public int getSize() { return 3; }

  public boolean equals(Object o)
  {
    // A non-Statement argument falls back to identity comparison, which gives false here; a null
    // field in this statement throws NullPointerException, whereas hashCode counts a null as 0.
    if (!(o instanceof Statement)) return super.equals(o);
    Statement other = (Statement)o;

    if (!this.subject.equals(other.subject)) return false;
    if (!this.predicat.equals(other.predicat)) return false;
    if (!this.object.equals(other.object)) return false;
    return true;
  }

  public int hashCode()
  {
    // Combines the three hashes in order with multiplier 31; for example, hashes 1, 2 and 3 give
    // (1*31+2)*31+3 = 1026.
    int hash = (subject == null) ? 0 : subject.hashCode();
    hash = 31 * hash + ((predicat == null) ? 0 : predicat.hashCode());
    hash = 31 * hash + ((object == null) ? 0 : object.hashCode());
    return hash;
  }
}
