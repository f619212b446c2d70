/*
 * Part of the stand-in for the MOSEK Java API (commercial; no registry serves it). See Task.
 * The environment holds nothing here: Task solves in the JVM.
 */
package mosek;

public class Env {

    public void init() {
    }

    public void dispose() {
    }
}
