/*
 * A literal value holding text, which toString returns unchanged.
 */
package velrono.RDF.model;

public class StringLiteralValue extends LiteralValue
{
  protected String literal;

  public StringLiteralValue(String literal) { this.literal = literal; }

  public String toString() { return literal; }
}
