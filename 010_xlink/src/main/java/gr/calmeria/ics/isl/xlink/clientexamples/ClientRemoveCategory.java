/*
 * Deletes one category from the test-client repository through the entity mining component, with
 * startup before the call and shutdown after it.
 */
package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperXLinkRepositoryException;
import gr.calmeria.ics.isl.xlink.exceptions.XLinkIsOffException;
import gr.calmeria.ics.isl.xlink.gate.GateEntityMiningComponent;
import gr.calmeria.ics.isl.xlink.resources.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;

import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFParseException;

public class ClientRemoveCategory {

	public static void main(String[] args) throws RDFParseException,
			RepositoryException, CategoryNotFoundException,
			FileNotFoundException, UnsupportedEncodingException, IOException,
			XLinkIsOffException, MalformedURLException, URISyntaxException,
			NoProperXLinkRepositoryException {
		EntityMiningComponent emc = new GateEntityMiningComponent(
				Resources.XLinkRepo_forTestClients);
		emc.startup();
		// The name is passed exactly as written, "Mammal". main declares CategoryNotFoundException
		// among its checked exceptions, and it propagates uncaught from this call if raised.
		emc.removeCategory("Mammal");
		emc.shutdown();
	}

}
