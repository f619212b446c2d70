/*
 * Foreign key entity whose enum names are read as labels from JDBC exported-key results.
 */
package gr.calmeria.ics.dbdiff;

/**
 * Represents a foreign key
 *
 */
public interface ForeignKey extends Entity<ForeignKey.Attribute> {

    enum Attribute {
        PKCOLUMN_NAME, FKTABLE_NAME, FKCOLUMN_NAME, KEY_SEQ, UPDATE_RULE,
        DELETE_RULE, FK_NAME, PK_NAME
    }
}
