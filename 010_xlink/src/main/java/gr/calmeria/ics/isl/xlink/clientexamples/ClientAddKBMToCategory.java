package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.Category;
import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.KBM;
import gr.calmeria.ics.isl.xlink.ResourceClass;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.KBMNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperXLinkRepositoryException;
import gr.calmeria.ics.isl.xlink.gate.GateEntityMiningComponent;
import gr.calmeria.ics.isl.xlink.resources.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * An example of a client program, that creates a new {@link KBM} and adds it to a Category, specified by the user.\p
 * The category is selected using a {@link EntityMiningComponent} object.\p
 * 
 * The {@link KBM#addResourceClass(ResourceClass)} method will insert the class "http://dbpedia.org/ontology/Fish" in the KBM.\p
 */

public class ClientAddKBMToCategory {

	/**
	 * Steps run in a fixed order: startup before any category lookup, and all changes before
	 * shutdown. Any exception ends main before emc.shutdown() runs.
	 */
	public static void main(String[] args) throws IOException, CategoryNotFoundException, MalformedURLException, URISyntaxException, FileNotFoundException, NoProperXLinkRepositoryException, KBMNotFoundException {
		
		EntityMiningComponent emc;
		
		// Initializes a GATE EntityMiningComponent, installed on the specified XLink repository
		// Starts running the EntityMiningComponent, in order to process the repository configuration files
		emc = new GateEntityMiningComponent(Resources.XLinkRepo_forTestClients);
		emc.startup();
		
		// Chooses user specified category
		Category category = emc.getCategory("Fish Species");
		
		// Initialize a new KBM and add a resource class and an endpoint to it
		KBM kbm = new KBM("factForge");
		// new URL throws MalformedURLException for a malformed address. The class is registered
		// under the identifier "#1".
		ResourceClass resClass = new ResourceClass("#1", new URL("http://dbpedia.org/ontology/Fish"));
		kbm.addResourceClass(resClass);
		// The KBM is fully populated before addNewKBMS hands it to the category together with emc.
		kbm.addEndpoint(args.length > 0 ? args[0] : "http://factforge.net/sparql");
		
		// Add the new KBM to the category
		category.addNewKBMS(kbm, emc);

		// Shutdown the EntityMiningComponent object and all the associated services
		emc.shutdown();
	}

}
