package velrono.RQL.engine;

/**
 * Indicates that a variable is not bound in the symbol table.
 */
public class VariableNotBoundException extends Exception{

    /**
     * SymbolTable.get throws this with a message such as name: 'x'.
     */
    public VariableNotBoundException() {
    }

    public VariableNotBoundException(String message) {
        super(message);
    }

    public VariableNotBoundException(Throwable cause) {
        super(cause);
    }

    public VariableNotBoundException(String message, Throwable cause) {
        super(message, cause);
    }

}
