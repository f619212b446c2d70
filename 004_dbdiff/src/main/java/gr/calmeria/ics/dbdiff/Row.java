package gr.calmeria.ics.dbdiff;

/**
 * Represents a row of a table
 *
 */
public interface Row extends Entity<String> {}
