/*
 * Chooses whether a hierarchy walk returns direct neighbours only or every reachable node.
 */
package gr.calmeria.ics.swkm.model2;

public enum Transitively {
    YES, NO
}
