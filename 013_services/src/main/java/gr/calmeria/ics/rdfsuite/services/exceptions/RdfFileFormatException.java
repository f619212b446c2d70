/*
 * Reports RDF/XML input with a bad start, as a SwkmModelException.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class RdfFileFormatException extends SwkmModelException
{
    /**
     * The argument is a base URI, placed in a fixed message saying the content does not start with
     * '<'.
     */
    public RdfFileFormatException(String uri) {
        super("RDF/XML file with base uri " + uri + " does not " + "start with <");
    }

    public RdfFileFormatException(Throwable cause) {
        super(cause);
    }

    public RdfFileFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
