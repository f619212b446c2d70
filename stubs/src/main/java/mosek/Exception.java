/*
 * Part of the stand-in for the MOSEK Java API (commercial; no registry serves it). See Task.
 */
package mosek;

public class Exception extends RuntimeException {

    public Exception(String message) {
        super(message);
    }
}
