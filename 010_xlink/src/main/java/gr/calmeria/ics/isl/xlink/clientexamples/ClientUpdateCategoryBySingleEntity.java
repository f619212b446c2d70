/*
 * Updates the "Mammals" category with the one entity name "Cougar", between startup and shutdown
 * of the component over the test-client repository.
 */
package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryAlreadyExistsException;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.EmptyListOfNamedEntitiesException;
import gr.calmeria.ics.isl.xlink.exceptions.IllegalCategoryNameException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperCategoryNameException;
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

public class ClientUpdateCategoryBySingleEntity {

	public static void main(String[] args) throws CategoryNotFoundException,
			FileNotFoundException, IOException, XLinkIsOffException,
			MalformedURLException, URISyntaxException,
			UnsupportedEncodingException, CategoryAlreadyExistsException,
			IllegalCategoryNameException, NoProperCategoryNameException,
			NoProperXLinkRepositoryException,
			EmptyListOfNamedEntitiesException, RDFParseException,
			RepositoryException {
		EntityMiningComponent emc = new GateEntityMiningComponent(
				Resources.XLinkRepo_forTestClients);
		emc.startup();
		// No collection is built. The category name and a single entity string are passed
		// directly, while main still declares EmptyListOfNamedEntitiesException along with the
		// category-name exceptions, all left uncaught.
		emc.updateCategoryBySingleEntity("Mammals","Cougar");
		emc.shutdown();
	}

}
