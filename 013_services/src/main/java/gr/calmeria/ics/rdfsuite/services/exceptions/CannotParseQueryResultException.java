/*
 * An unchecked exception for a query result that could not be parsed, optionally carrying the raw
 * result text and its Format for callers to inspect.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

import gr.calmeria.ics.rdfsuite.services.Format;

public class CannotParseQueryResultException extends RuntimeException {    
    private final String queryResult;
    private final Format format;

    /**
     * Wraps an underlying failure; queryResult and format stay null here, so callers of the
     * getters must handle null.
     */
    public CannotParseQueryResultException(String message, Throwable cause) {
        super(message, cause);
        this.queryResult = null;
        this.format = null;
    }

    /**
     * Quotes the raw result on a new line, e.g. result abc gives Unexpected query result, a
     * newline, then 'abc'.
     */
    public CannotParseQueryResultException(String queryResult, Format format) {
        this("Unexpected query result:\n'" + queryResult + "'", queryResult, format);
    }

    public CannotParseQueryResultException(String message, String queryResult, Format format) {
        super(message);
        this.queryResult = queryResult;
        this.format = format;
    }

    public String getQueryResult() {
        return queryResult;
    }

    public Format getFormat() {
        return format;
    }
}
