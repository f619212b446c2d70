/*
 * Returns an input stream looked up by a string key.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

import java.io.InputStream;

public interface AvailableStreams {
    
    public InputStream getStream(String key);
}
