/*
 * A list of Statement rows whose exclusive bulk add casts each incoming element to Statement, so
 * other tuple types throw ClassCastException on that path.
 */
package velrono.RDF.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A table of RDF statements; each row holds the subject, predicate
 * and object of a statement.
 */

public class Statements extends AbstractTuples
{
  public Statements() { }

  public Statements(int size) { super(size); }

  public Statements(Collection collection) { super(collection); }

  /**
   * This overload takes only Statements; the inherited add(Tuple) still accepts any tuple.
   */
  public boolean add(Statement row) { return super.add(row); }

  /**
   * The shallow list copy is wrapped, so the rows are shared.
   */
  public Object clone() { return new Statements((ArrayList)super.clone()); }

  public boolean addAll(Collection collection, boolean exclusive)
  {
    if (!exclusive || size() == 0)
      return super.addAll(collection);

    boolean modified = false;
    Iterator i = collection.iterator();
    while (i.hasNext()) {
      Statement row = (Statement)i.next();
      if (!contains(row)) {
        modified = true;
        this.add(row);
      }
    }
    return modified;
  }

  public Statement getStatement(int index) { return (Statement)get(index); }
}
