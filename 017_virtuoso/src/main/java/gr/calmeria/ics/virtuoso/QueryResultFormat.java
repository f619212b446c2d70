/*
 * Declares four result formats: CSV, JSON, TSV and XML.
 */
package gr.calmeria.ics.virtuoso;

public enum QueryResultFormat {CSV,JSON,TSV,XML}
