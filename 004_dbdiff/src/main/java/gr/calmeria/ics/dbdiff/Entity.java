/*
 * Attribute map, keyed by T, readable and writable, behind each compared entity.
 */
package gr.calmeria.ics.dbdiff;

import java.util.Map;

interface Entity<T> {

    Object getAttribute(T attribute);

    void setAttribute(T attribute, Object value);

    Map<T, Object> getAttributes();
}
