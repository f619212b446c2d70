/*
 * Checked exception for failures while running a query; each of its four constructors passes its
 * message and cause straight to Exception.
 */
package velrono.eRQL.engine;

public class RqlExecutingException
        extends Exception {
    public RqlExecutingException() {
        super();
    }

    public RqlExecutingException(String message) {
        super(message);
    }

    public RqlExecutingException(Throwable throwable) {
        super(throwable);
    }

    public RqlExecutingException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
