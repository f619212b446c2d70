/*
 * Implements every DeltaReporter callback as a no-op, so a subclass overrides only the events it
 * needs; it is abstract although no method is.
 */
package gr.calmeria.ics.dbdiff;

public abstract class DeltaReporterAdapter implements DeltaReporter {

    public void startReport() {
    }

    public void startTable(String table) {
    }

    public void endTable(String table) {
    }

    public void endReport() {
    }

    public void extraColumn(String table, Column column, In where) {
    }

    public void extraForeignKey(String table, ForeignKey foreignKey, In where) {
    }

    public void extraIndex(String table, Index index, In where) {
    }

    public void extraRow(String table, Row row, In where) {
    }

    public void extraTable(String table, In where) {
    }
}
