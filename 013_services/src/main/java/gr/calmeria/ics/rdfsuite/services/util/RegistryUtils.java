/*
 * Checks whether two version URIs belong to the same schema. Both must exist as VERSION instances,
 * and then the raw RDF/XML results of the belongsToSchema query for each are compared as plain
 * strings.
 */
package gr.calmeria.ics.rdfsuite.services.util;

import gr.calmeria.ics.rdfsuite.services.Format;
import gr.calmeria.ics.rdfsuite.services.Registry;

public class RegistryUtils {

	public static boolean belongToSameNamespace(Registry registry, String v1, String v2){
		if ( !registry.existInstanceURI(Registry.ClassName.VERSION, v1) ||
		     !registry.existInstanceURI(Registry.ClassName.VERSION, v2) )
			return false;
		
		String ns1 = registry.evaluatePredefinedQuery("Versioning", "belongsToSchema",
				new String[]{v1}, Format.RDF_XML);
		String ns2 = registry.evaluatePredefinedQuery("Versioning", "belongsToSchema",
				new String[]{v2}, Format.RDF_XML);
		return ns1.equals(ns2);
	}
	
}
