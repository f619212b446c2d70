package velrono.RQL.engine;

/**
 * Indicates a problem while trying to parse the query.
 */

public class ParsingException
    extends Exception {

    public ParsingException() {
    }

    public ParsingException(String message) {
        super(message);
    }

    public ParsingException(Throwable cause) {
        super(cause);
    }

    /**
     * RqlEngine passes the query text as message and the parser failure as cause.
     */
    public ParsingException(String message, Throwable cause) {
        super(message, cause);
    }

}
