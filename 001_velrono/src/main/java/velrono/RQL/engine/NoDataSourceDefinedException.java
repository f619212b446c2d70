package velrono.RQL.engine;

/**
 * Indicates that a query is to be run but no data source (i.e. model) is specified.
 */

public class NoDataSourceDefinedException
    extends Exception {

    /**
     * Thrown by RqlEngine.query when no data source has been set. This form carries no message.
     */
    public NoDataSourceDefinedException() {
    }

    public NoDataSourceDefinedException(String message) {
        super(message);
    }

    public NoDataSourceDefinedException(Throwable cause) {
        super(cause);
    }

    public NoDataSourceDefinedException(String message, Throwable cause) {
        super(message, cause);
    }

}
