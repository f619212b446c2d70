package velrono.RQL.engine;

import velrono.RQL.model.Variable;

/**
 * Indicates that a variable has already been bound in the symbol table.
 */
public class VariableAlreadyBoundException
    extends Exception {
    /**
     * Set only by the Variable constructor, which leaves the message null. The other constructors
     * leave this null.
     */
    private Variable variable;

    public VariableAlreadyBoundException(Variable variable) {
        this.variable=variable;
    }

    public VariableAlreadyBoundException(String message) {
        super(message);
    }

    public VariableAlreadyBoundException(Throwable cause) {
        super(cause);
    }

    public VariableAlreadyBoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
