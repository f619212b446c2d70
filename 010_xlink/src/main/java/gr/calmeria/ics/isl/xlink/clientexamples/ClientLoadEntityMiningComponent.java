/*
 * Minimal start-and-stop example. It builds the entity mining component over the test-client
 * repository, starts it, prints the categories it reports and shuts it down.
 */
package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperXLinkRepositoryException;
import gr.calmeria.ics.isl.xlink.gate.GateEntityMiningComponent;
import gr.calmeria.ics.isl.xlink.resources.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;

import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFParseException;

public class ClientLoadEntityMiningComponent {

	public static void main(String[] args) throws RDFParseException,
			RepositoryException, MalformedURLException, URISyntaxException,
			FileNotFoundException, NoProperXLinkRepositoryException,
			IOException {
		EntityMiningComponent emc = new GateEntityMiningComponent(
				Resources.XLinkRepo_forTestClients);
		// Any checked exception from the constructor or from startup propagates out of main, as
		// the throws clause declares.
		emc.startup();
		emc.printAvailableCategories();
		emc.shutdown();
	}
	
}
