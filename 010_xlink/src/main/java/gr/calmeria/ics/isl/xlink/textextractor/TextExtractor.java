/*
 * Contract for objects that return a source's text and location.
 */
package gr.calmeria.ics.isl.xlink.textextractor;

import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;

public interface TextExtractor {

    public String extractText() throws FalseFileTypeException;
    public String extractPath();

}
