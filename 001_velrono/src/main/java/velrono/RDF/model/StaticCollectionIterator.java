/*
 * Yields its collection exactly once: next returns the stored object and clears it, after which
 * hasNext is false and further calls return null.
 */
package velrono.RDF.model;

import java.util.Iterator;

public class StaticCollectionIterator implements Iterator
{
  private StaticCollection collection;

  public StaticCollectionIterator(StaticCollection collection) { this.collection = collection; }

  public void remove() { throw new UnsupportedOperationException(); }

  public boolean hasNext() { return collection != null; }

  public Object next()
  {
    StaticCollection c = collection;
    collection = null;
    return c;
  }
}
