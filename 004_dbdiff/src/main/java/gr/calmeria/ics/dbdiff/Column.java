/*
 * Column entity whose enum constant names are read as column labels from JDBC getColumns results.
 */
package gr.calmeria.ics.dbdiff;

/**
 * Represents a column of a table
 */
public interface Column extends Entity<Column.Attribute> {

    enum Attribute {
        COLUMN_NAME, DATA_TYPE, TYPE_NAME, COLUMN_SIZE, DECIMAL_DIGITS,
        NUM_PREC_RADIX, IS_NULLABLE, CHAR_OCTET_LENGTH, ORDINAL_POSITION,
        IS_AUTOINCREMENT
    }

}
