/*
 * Callback interface receiving one comparison: start and end events bracket the report and each
 * table, and each extra* event names the table, the entity and the side, FIRST or SECOND, holding
 * it.
 */
package gr.calmeria.ics.dbdiff;

public interface DeltaReporter {

    void startReport();

    void startTable(String table);

    void endTable(String table);

    void endReport();

    void extraTable(String table, In where);

    void extraColumn(String table, Column column, In where);

    void extraForeignKey(String table, ForeignKey foreignKey, In where);

    void extraIndex(String table, Index index, In where);

    void extraRow(String table, Row row, In where);

    public static enum In {
        FIRST, SECOND
    }
}
