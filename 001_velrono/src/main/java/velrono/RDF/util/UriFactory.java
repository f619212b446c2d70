package velrono.RDF.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Hashtable;

/**
 * Converts strings to URIs and caches each result under the exact input string. Entries are never
 * evicted, so the cache grows with every distinct input.
 */
public class UriFactory {

    /**
     * Get and put are separate calls, so two threads may both build and store the same URI. That
     * is harmless because both results are equal. Hashtable rejects null keys, so a null input
     * throws NullPointerException.
     */
    private static Hashtable uriCache = new Hashtable();

    /**
     * This method returns an URI[Comparable | Locatable] for the given input string which can be any arbitrary
     * string. The validity of the input string is not checked! This has to be done by the user.
     * Maybe throws a so-called <code>URISyntaxException</code>, if a given (arbitrary) string does not represent an
     * valid (local) URI. 
     * 
     * @param     uri_candidate        the input string which can be any arbitrary string, 
     *                                 has to be checked by the user!
     * @return    URI                  the URI[Comparable | Locatable] instance which corresponds to the given String
     * @exception URISyntaxException   if the given String does not represent a syntactical 
     *                                 valid (local) URI representation
     */
    public static URI getURI(String uri_candidate) throws URISyntaxException {
    	// replace backslashes with slashes and spaces (" " is inValid in URI) with "%20"
            
    	// if uri_candidate is already stored in cache than give back the URI located in cache        
    	URI uri_result = (URI) uriCache.get(uri_candidate);
        if (uri_result == null) {
                // Backslashes are replaced before spaces are escaped, e.g. "C:\my dir" becomes
                // "C:/my%20dir".
                String escaped = uri_candidate.replace('\\', '/');
                StringBuffer sb = new StringBuffer(escaped);
                int index = 0;
                // The search restarts at the inserted "%", which is not a space, so the loop
                // always ends.
                while ((index = sb.indexOf(" ", index)) >= 0) {
                    sb.replace(index, index + 1, "%20");
                }
                escaped = sb.toString();
                uri_result = null;

                URI uri = null;
                // A failing input throws here before the put, so it is never cached and is
                // re-parsed on every call.
                uri = new URI(escaped);
                uri_result = uri;

                // cached under the original, unescaped input
                uriCache.put(uri_candidate, uri_result);
        } 
    	return uri_result;
    }
}
