/*
 * Part of the stand-in for the MOSEK Java API (commercial; no registry serves it). See Task.
 */
package mosek;

public class ArrayLengthException extends mosek.Exception {

    public ArrayLengthException(String message) {
        super(message);
    }
}
