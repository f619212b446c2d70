package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.Entity;
import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.Triple;
import gr.calmeria.ics.isl.xlink.XLink;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;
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
 * An example of a client program that uses XLink to connect a list of entities and visualize the result.\p
 * 
 * A {@link GateEntityMiningComponent} object is used:
 * {@link ClientConnectEntities#main(String[])}.\p 
 * 
 * As a simple textual input, a short list of fish species is used. 
 * As a target category of entities {@link ClientConnectEntities#main(String[])}, "fish_species" was selected.\p
 * 
 * The {@link XLink#retrieveEntities(String, java.util.HashSet)} was used to extract entities from this text.\p
 * {@link XLink#link()} is used to link entities with semantic resources.\p
 * Finally {@link XLink#connect()} is used to discover associations between the extracted entities.\p
 */

public class ClientConnectEntities {
	
	/**
	 * Runs extraction, linking and association discovery on a fixed text and prints the outcome.
	 * Any declared exception ends main before emc.shutdown() runs.
	 */
	public static void main(String[] args) throws XLinkIsOffException, MalformedURLException, URISyntaxException, FileNotFoundException, NoProperXLinkRepositoryException, IOException, FalseFileTypeException, CategoryNotFoundException {
		
		EntityMiningComponent emc;
		
		// Initializes a GATE EntityMiningComponent, installed on the specified XLink repository
		// Starts running the EntityMiningComponent, in order to process the repository configuration files
		emc = new GateEntityMiningComponent(Resources.XLinkRepo_forTestClients);
		emc.startup();
		// Prints the categories of the repository; compare them with the name added to
		// acceptedCategoryNames below.
		emc.printAvailableCategories();
		
		// Initializes a XLink object 
		XLink xlink = new XLink();
		// Assigns a EntityMiningComponent object to XLink 
		xlink.setEntityMiningComponent(emc);
		
		// HashSet containing the possible categories of extracted entities 
		// Here, entities of kind "fish_species" are examined
		HashSet<String> acceptedCategoryNames = new HashSet<String>();
		// Only this one name is accepted; further names would have to be added to the same set
		// before retrieveEntities.
		acceptedCategoryNames.add("fish_species");
		
		// Creates a WebPageTextExtractor for the WikiPedia page of the shark; the result is not used
		new WebPageTextExtractor("http://en.wikipedia.org/wiki/Shark");
		
		// Entities of the accepted categories are retrieved from the specified input text
		xlink.retrieveEntities(" angel shark\n Australian angelshark\n Greece Italy  \n", acceptedCategoryNames);
		
		// Links the entities with semantic resources and discovers associations between them
		xlink.link();
		// Called after link(), following the order in the class description. getEntities and
		// getAssociations are read only after both.
		xlink.connect();
			
		// Retrieve the entities extracted
		ArrayList<Entity> entities = xlink.getEntities();
    	
    	// Shutdown the EntityMiningComponent object and all the associated services
    	emc.shutdown();
    	
		// Output starts after shutdown and uses only the entities list fetched before it.
		System.out.println("----------");
    	System.out.println("# Detected entities: ");
    	for (Entity entity:entities){
    		System.out.println("Entity name: "+entity.getName());
    		System.out.println("Category: "+entity.getCategoryName());
    		System.out.println("Matching URIs: "+entity.getLinkingURIs());
    		System.out.println("");
    		
    	}
    	
    	emc.getCategory("fish_species");
    	
    	// Associations are read from the xlink object, filled by connect() above, not from the
    	// individual entities.
    	ArrayList<Triple> outgoing_properties = xlink.getAssociations();
    	
    	for (Triple triple: outgoing_properties){
    		System.out.println(triple.toString());
    	}
    	
    	System.out.println("\n-----");
	}
}
