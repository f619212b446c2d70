package velrono.RDF.model;

import velrono.RQL.engine.SymbolTable;
import velrono.RQL.engine.VariableNotBoundException;

/**
 * An RDF value, resolved to a literal value against a symbol table.
 */

public abstract class Value
{
  /**
   * Resolves this value against the given bindings, failing if a needed variable is unbound.
   */
  public abstract LiteralValue getValue(SymbolTable vars)
                                throws VariableNotBoundException;
}
