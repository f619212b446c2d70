/*
 * String helpers for RDF URIs. They split a URI into namespace and local name at the first '#', or
 * else at the last '/'. They also give a rough literal test and check whether a URI's namespace is
 * RDF, RDFS, RDFSuite or XML Schema.
 */
package gr.calmeria.ics.rdfsuite.swkm.utils;

import gr.calmeria.ics.rdfsuite.services.exceptions.InvalidUriException;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSuiteNS;

public class Utils {
	 
        public static String getLocalNamePart(String uri) throws InvalidUriException {
		// The special root name has no separator, so it is returned whole.
		if(uri.equals("VIRTUAL_ROOT")) return uri;
		else {
			int sharpIndex = uri.indexOf("#");
			
			// Without a '#', the local name follows the last slash; for example, a/b/c gives c. A
			// URI with neither separator throws InvalidUriException.
			if(sharpIndex < 0) {
				int namestart = uri.lastIndexOf("/");
				
				if(namestart == -1) {
					throw new InvalidUriException("Illegal URI: '" + uri + "'");
				}
				
				return uri.substring(namestart + 1);
			}
			else {
				return uri.substring(sharpIndex + 1);
			}
		}
	}
	
	public static String getNsPart(String uri) {
		if(uri.indexOf("#") < 0) {
			int namestart = uri.lastIndexOf("/");
			
			// Also covers a slash only at index 0, where the whole URI is returned unchanged.
			if(namestart <= 0) {
				return uri;
			}
			
			return uri.substring(0, namestart + 1);
                }
		else {
			// Cuts after the first '#' and keeps it; for example, ns#a#b gives ns#.
			int namestart = uri.indexOf("#");
                return uri.substring(0, namestart + 1);
        }
	} 
        public static boolean isLiteral(String object)
        {
            // Quoted strings and values starting with a digit or a minus sign count as literals.
            // The argument must be non-empty for charAt(0).
            return (object.contains("\"") &&  object.startsWith("\"")) || Character.isDigit(object.charAt(0)) || object.charAt(0)=='-';
        }  
        public static boolean belongsToDefaultNamespace(String uri)
        {
            return getNsPart(uri).equals(RDFSchemaNS.NS) ||
                    getNsPart(uri).equals(RDFNS.NS) ||
                    getNsPart(uri).equals(RDFSuiteNS.NS) ||
                    getNsPart(uri).equals("http://www.w3.org/2001/XMLSchema#");
        }
        
}
