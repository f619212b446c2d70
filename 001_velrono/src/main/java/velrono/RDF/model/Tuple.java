/*
 * A row of values addressed by position, itself usable as a Tuples table.
 */
package velrono.RDF.model;

public interface Tuple extends Tuples
{
  public Value get(int index);
  public void set(int index, LiteralValue value);
  public int getSize();
  public boolean equals(Object o);
}
