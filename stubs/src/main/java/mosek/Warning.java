/*
 * Part of the stand-in for the MOSEK Java API (commercial; no registry serves it). See Task.
 */
package mosek;

public class Warning extends mosek.Exception {

    public Warning(String message) {
        super(message);
    }
}
