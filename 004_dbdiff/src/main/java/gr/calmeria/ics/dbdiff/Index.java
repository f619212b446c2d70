package gr.calmeria.ics.dbdiff;

/**
 * Represents the index of a table
 */
public interface Index extends Entity<Index.Attribute> {

    /**
     * Constant names are looked up as result-set column labels, so they must match those labels
     * exactly.
     */
    enum Attribute {

        INDEX_NAME, TABLE_NAME, NON_UNIQUE, INDEX_QUALIFIER, TYPE,
        ORDINAL_POSITION, COLUMN_NAME, ASC_OR_DESC, FILTER_CONDITION
    }

}
