/*
 * Supplies a default Labeler, a fresh empty anonymous instance on each call.
 */
package gr.calmeria.ics.swkm.model2.labels;

public final class Labelers {

    private Labelers() {
    }

    public static Labeler newDefault() {
        return new Labeler() {
        };
    }
}
