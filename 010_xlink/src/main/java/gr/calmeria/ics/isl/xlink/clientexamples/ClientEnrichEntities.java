package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.Entity;
import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.Triple;
import gr.calmeria.ics.isl.xlink.XLink;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperSPARQLTemplateQuery;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperXLinkRepositoryException;
import gr.calmeria.ics.isl.xlink.exceptions.XLinkIsOffException;
import gr.calmeria.ics.isl.xlink.gate.GateEntityMiningComponent;
import gr.calmeria.ics.isl.xlink.resources.Resources;
import gr.calmeria.ics.isl.xlink.textextractor.WebPageTextExtractor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * An example of a client program that uses XLink to enrich a list of entities and print the result.\p
 * 
 * A {@link GateEntityMiningComponent} object is used:
 * {@link ClientEnrichEntities#main(String[])}.\p 
 * 
 * As a simple textual input, a short list of fish species is used. 
 * As a target category of entities {@link ClientEnrichEntities#main(String[])}, "fish_species" was selected.\p
 * 
 * The {@link XLink#retrieveEntities(String, java.util.HashSet)} was used to extract entities from this text.\p
 * {@link XLink#link()} is used to link entities with semantic resources.\p
 * Finally {@link XLink#enrich()} is used to retrieve additional knowledge for the extracted entities.\p
 */

public class ClientEnrichEntities {

	/**
	 * Same pipeline as the linking example, with enrich() added after link(). Any declared
	 * exception, including NoProperSPARQLTemplateQuery, ends main before emc.shutdown() runs.
	 */
	public static void main(String[] args) throws XLinkIsOffException, MalformedURLException, URISyntaxException, FileNotFoundException, NoProperXLinkRepositoryException, IOException, FalseFileTypeException, CategoryNotFoundException, NoProperSPARQLTemplateQuery {
		
		EntityMiningComponent emc;
		
		// A GATE EntityMiningComponent object is created for the specified repository
		emc = new GateEntityMiningComponent(Resources.XLinkRepo_forTestClients);
		
		// Start using the EntityMiningComponent
		emc.startup();
		
		// Print out information about the categories available in this repository 
		emc.printAvailableCategories();
		
		// Initialize a XLink object 
		XLink xlink = new XLink();
		// Assign an EntityMiningComponent object to XLink 
		xlink.setEntityMiningComponent(emc);
		
		// HashSet containing accepted categories of extracted entities 
		HashSet<String> acceptedCategoryNames = new HashSet<String>();
		// Only "fish_species" is accepted; further category names must be added to this set before
		// retrieveEntities is called.
		acceptedCategoryNames.add("fish_species");
		
		// Creates a WebPageTextExtractor for the WikiPedia page of the shark; the result is not used
		new WebPageTextExtractor("http://en.wikipedia.org/wiki/Shark");
		
		// Using the GateEntityMiningComponent, entities of kind: "fish_species" are retrieved from the specified input text
		xlink.retrieveEntities(" angel shark\n Australian angelshark\n Greece Italy  \n", acceptedCategoryNames);
		
		// Using the GateEntityMiningComponent, links of the extracted entities with semantic resources are detected 
		xlink.link();
		
		// Discovers additional knowledge related to the entities 
		xlink.enrich();
		
		// The recognized and linked entities
		ArrayList<Entity> entities = xlink.getEntities();
    	
    	// Shutdown the EntityMiningComponent object and all the associated services
    	emc.shutdown();
    	
    	// Prints the acquired knowledge about each entity
		System.out.println("----------");
    	// Printing happens after shutdown and uses only the entity list fetched before it.
    	System.out.println("# Detected entities: ");
    	for (Entity entity:entities){
    		System.out.println("Entity name: "+entity.getName());
    		System.out.println("Category: "+entity.getCategoryName());
    		System.out.println("Matching URIs: "+entity.getLinkingURIs());
    		System.out.println("");
    		// Here the results of enrich() are read per entity, unlike the connect example, which
    		// reads associations from xlink.
    		ArrayList<Triple> properties = entity.getProperties();
        	for (Triple triple: properties){
        		System.out.println(triple.toString());
        	}
        	// The separator closes each entity's block, so an empty entity list prints only the
        	// header.
        	System.out.println("\n-----");
    	}
	}
}
