/*
 * Part of the stand-in for the MOSEK Java API (commercial; no registry serves it). See Task.
 */
package mosek;

public class Error extends mosek.Exception {

    public Error(String message) {
        super(message);
    }
}
