/*
 * Hook applied to each loaded entity before comparison; every method does nothing, so subclasses
 * override them to change attributes in place.
 */
package gr.calmeria.ics.dbdiff;

import gr.calmeria.ics.dbdiff.DeltaReporter.In;

public class Normalizer {

    public void normalizeRow(Row row, In which) {
    }

    public void normalizeColumn(Column column, In which) {
    }

    public void normalizeForeignKey(ForeignKey foreignKey, In which) {

    }

    public void normalizeIndex(Index index, DeltaReporter.In which) {
    }
}
