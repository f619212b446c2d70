/*
 * Something named by a URI.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

public interface Identifiable {

    String getURI();
}
