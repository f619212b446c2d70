package velrono.RQL.engine;

/**
 * Indicates that an operation requires a bound model, but there is none when
 * this operation is requested.
 */

public class NoModelBoundException
    extends Exception {

    /**
     * Thrown by ranges when they are used before a model is bound. Range.bindModel swallows it
     * from reset.
     */
    public NoModelBoundException() {
    }

    public NoModelBoundException(String message) {
        super(message);
    }

    public NoModelBoundException(Throwable cause) {
        super(cause);
    }

    public NoModelBoundException(String message, Throwable cause) {
        super(message, cause);
    }

}
