package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.Category;
import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.KBMNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperXLinkRepositoryException;
import gr.calmeria.ics.isl.xlink.gate.GateEntityMiningComponent;
import gr.calmeria.ics.isl.xlink.resources.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;

/**
 * An example of a client program, that sets the endpoint of a KBM.\p
 * 
 * The category is selected using a {@link EntityMiningComponent} object.\p
 * 
 * The {@link Category#addKBMSEndpoint(String, String, EntityMiningComponent)} method sets the endpoint of the KBM "factForge" to
 * "http://dbpedia.org/sparql".\p
 */

public class ClientChangeKBMAttributes {

	/**
	 * Same sequence as the other KBM examples: startup, category lookup, change, shutdown. An
	 * exception from any step leaves main before emc.shutdown() runs.
	 */
	public static void main(String[] args) throws IOException, CategoryNotFoundException, MalformedURLException, URISyntaxException, FileNotFoundException, NoProperXLinkRepositoryException, KBMNotFoundException {
		
		EntityMiningComponent emc;
		
		// Initializes a GATE EntityMiningComponent, installed on the specified XLink repository
		// Starts running the EntityMiningComponent, in order to process the repository configuration files
		emc = new GateEntityMiningComponent(Resources.XLinkRepo_forTestClients);
		// getCategory and addKBMSEndpoint run only after this call, and both receive or come from
		// this started emc.
		emc.startup();
		
		// Chooses user specified category
		Category category = emc.getCategory("Fish Species");
		
		// Sets the endpoint of a particular KBM
		category.addKBMSEndpoint("factForge", args.length > 0 ? args[0] : "http://dbpedia.org/sparql", emc);
		
		// Shutdown the EntityMiningComponent object and all the associated services
		emc.shutdown();
	}
}
