package velrono.RQL.model;

import velrono.RQL.engine.SymbolTable;
import velrono.RQL.engine.VariableNotBoundException;

/**
 * <code>Condition</code> serves as root for all other conditions.
 * The selection of a query is given as a <code>DisjunctionCondition</code>.
 */
public abstract class Condition {

    protected Condition() {
    }

    /**
     * The simple class name, e.g. "ConjunctionCondition".
     */
    public String toString() {
        return this.getClass().getName().substring(this.getClass().getName().lastIndexOf('.') + 1);
    }

    /**
     * Leaves leaves unchanged. Composite overrides may return null or a child instead of this.
     */
    public Condition compact() {
        return this;
    }

    public abstract boolean matches(SymbolTable symbolTable) throws VariableNotBoundException;

}
