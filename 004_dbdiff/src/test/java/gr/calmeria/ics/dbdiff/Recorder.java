/*
 * Collects the differences DbDiff reports through DeltaReporterAdapter callbacks as strings of
 * table, kind, name or values, and side. It hands them back sorted. Tables, columns, foreign keys,
 * indexes and rows are recorded; any other callback keeps the adapter's behaviour.
 */
package gr.calmeria.ics.dbdiff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * Writes each difference DbDiff reports as one line, for the tests to read back.
 */
class Recorder extends DeltaReporterAdapter {
    private final List<String> events = new ArrayList<String>();

    @Override
    public void extraTable(String table, In where) {
        events.add(table + " table " + where);
    }

    @Override
    public void extraColumn(String table, Column column, In where) {
        events.add(table + " column " + column.getAttribute(Column.Attribute.COLUMN_NAME) + " " + where);
    }

    @Override
    public void extraForeignKey(String table, ForeignKey foreignKey, In where) {
        events.add(table + " foreign key " + foreignKey.getAttribute(ForeignKey.Attribute.FK_NAME) + " " + where);
    }

    @Override
    public void extraIndex(String table, Index index, In where) {
        events.add(table + " index " + index.getAttribute(Index.Attribute.INDEX_NAME) + " " + where);
    }

    @Override
    public void extraRow(String table, Row row, In where) {
        // TreeMap orders the values by column name, so a row always prints the same way, such as
        // {ID=2, NAME=Chania}.
        events.add(table + " row " + new TreeMap<String, Object>(row.getAttributes()) + " " + where);
    }

    /**
     * Sorts in place and returns the same list, so events added later would land in it unsorted.
     */
    List<String> sorted() {
        Collections.sort(events);
        return events;
    }
}
