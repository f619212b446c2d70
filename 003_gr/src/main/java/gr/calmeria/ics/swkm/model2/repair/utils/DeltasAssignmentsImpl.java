package gr.calmeria.ics.swkm.model2.repair.utils;

import com.google.common.collect.HashBiMap;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.RdfNode;
import gr.calmeria.ics.swkm.model2.RdfType;
import gr.calmeria.ics.swkm.model2.Resource;
import gr.calmeria.ics.swkm.model2.Uri;
import gr.calmeria.ics.swkm.model2.diff.TextualTriple;
import gr.calmeria.ics.swkm.model2.repair.deltas.RepairingDelta;
import gr.calmeria.ics.swkm.model2.vocabulary.Rdf;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;
import gr.calmeria.ics.swkm.model2.vocabulary.XmlSchema;

import java.util.HashMap;

/**
 * Assignment implementation for Vanilla Delta Repair. It assigns an
 * initial value per Class, Metaclass , Metaproperty, plus 4 other values: <br />
 * 1)rdfschema:Resource <br />
 * 2)rdfschema:Class <br />
 * 3)rdf:Property <br />
 * 4)rdfschema:Literal
 **/
public class DeltasAssignmentsImpl {

	/**
	 * True for resources in the RDF, RDF Schema or XML Schema namespace.
	 */
	private static boolean inDefaultNamespaces(Resource resource)
	{
	    Uri uri = resource.getUri();
	    return uri.hasEqualNamespace(Rdf.NAMESPACE)
	        || uri.hasEqualNamespace(RdfSchema.NAMESPACE)
	        || uri.hasEqualNamespace(XmlSchema.NAMESPACE);
	}
	
	
	/**
	 * Numbers non-built-in classes, metaclasses and metaproperties from 0 in the order found, then
	 * appends four built-ins. With 3 such nodes they get 0 to 2, then Resource 3, Class 4,
	 * Property 5 and Literal 6.
	 */
	public static HashBiMap<String,Integer> fetchAssigningValues(Model model)
	{
		HashBiMap<String,Integer> replacers =  HashBiMap.create();
		int i=0;
		// Find all the classes, metaClasses, metaProperties, assign to them an integer value
		for (RdfNode node : model.findNodes(RdfType.CLASS , RdfType.METACLASS,RdfType.METAPROPERTY))
        {
        	// Every node found must be a Resource, or the cast throws.
        	if (!inDefaultNamespaces((Resource)node))
        	{
        		// Values are always distinct, so the bimap never rejects them. Two nodes with the
        		// same text share one key, the later number wins and a number is skipped.
        		replacers.put(node.toString(),new Integer(i));
        		i++;
        	}
        }
		
		
		
		// Also we include some standard wildcarded values such as resource class, property, literal
		replacers.put(RdfSchema.RESOURCE.toString(),new Integer(i++));
		replacers.put(RdfSchema.CLASS.toString(),	new Integer(i++));
		replacers.put(Rdf.PROPERTY.toString(),	    	new Integer(i++));
		replacers.put(RdfSchema.LITERAL.toString(),new Integer(i++));
		return replacers;
	}
	
	
	/**
	 * A small method that indicates if the passed delta is already a wildcarded delta, i.e. whether
	 * any of its added triples contains a wildcard.
	 **/
	public static boolean containsReplacedValues(RepairingDelta initDelta)
	{
		for (TextualTriple tr : initDelta.getAddedSet())
		{
			// Wildcards are recognised only by the "**_" prefix.
			if (tr.subjectText().startsWith("**_") || tr.predicateText().startsWith("**_") ||  tr.objectText().startsWith("**_") )
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the first wildcard appearing as subject of an added triple, or null
	 * **/
	public static String fetchSubjectWildcard(RepairingDelta initDelta)
	{
		for (TextualTriple tr : initDelta.getAddedSet())
		{
			String res = tr.subjectText();
			if (res.startsWith("**_")) return res;
		}
		return null;
	}
	/**
	 * Returns the first wildcard appearing as object of an added triple, or null
	 * **/
	public static String fetchObjectWildcard(RepairingDelta initDelta)
	{
		for (TextualTriple tr : initDelta.getAddedSet())
		{
			String res = tr.objectText();
			if (res.startsWith("**_")) return res;
		}
		return null;
	}
	
	/**
	 * Returns the subject and object wildcards of the first added triple having
	 * wildcards in both positions, or null
	 * **/
	public static HashMap<String,String> fetchSubjectObjectWildcard(RepairingDelta initDelta)
	{
		for (TextualTriple tr : initDelta.getAddedSet())
		{
			String res1 = tr.subjectText();
			String res2 = tr.objectText();
			// Only triples with wildcards in both subject and object qualify; the map holds a
			// single subject-to-object entry.
			if ((res1.startsWith("**_")) && res2.startsWith("**_")) 
			{
				HashMap<String, String> res = new HashMap<String, String>();
				res.put(res1, res2);
				return res;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first wildcard appearing as object of a deleted triple, or null
	 * **/
	public static String fetchDeletedWildcard(RepairingDelta initDelta)
	{
		for (TextualTriple tr : initDelta.getDeletedSet())
		{
			
			// Only the object of deleted triples is checked.
			if (tr.objectText().startsWith("**_")) return tr.objectText();
		}
		return null;
	}
	
}
