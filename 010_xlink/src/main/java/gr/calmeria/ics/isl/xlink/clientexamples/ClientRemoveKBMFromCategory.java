/*
 * Removes the entry "kbm1" from the "Mammals" category. It starts the component, fetches the
 * category object by name, asks that object to remove the entry, and then shuts the component
 * down.
 */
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

import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFParseException;

public class ClientRemoveKBMFromCategory {

	public static void main(String[] args) throws RDFParseException,
			RepositoryException, IOException, CategoryNotFoundException,
			MalformedURLException, URISyntaxException, FileNotFoundException,
			NoProperXLinkRepositoryException, KBMNotFoundException {
		EntityMiningComponent emc = new GateEntityMiningComponent(
				Resources.XLinkRepo_forTestClients);
		emc.startup();
		Category category = emc.getCategory("Mammals");
		// The component goes in along with the name, so the category works through the same
		// started instance. KBMNotFoundException, declared on main, propagates uncaught if raised.
		category.removeKBMS("kbm1", emc);
		 emc.shutdown();
	}

}
