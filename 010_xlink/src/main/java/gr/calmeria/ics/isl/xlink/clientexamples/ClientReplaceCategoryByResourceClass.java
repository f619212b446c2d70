/*
 * Replaces the "Mammals" category through the resource-class replace operation. The literal name
 * is passed directly, between startup and shutdown of the component over the test-client
 * repository.
 */
package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryAlreadyExistsException;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.EmptyListOfNamedEntitiesException;
import gr.calmeria.ics.isl.xlink.exceptions.IllegalCategoryNameException;
import gr.calmeria.ics.isl.xlink.exceptions.NoGivenResourceClassException;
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

public class ClientReplaceCategoryByResourceClass {

	public static void main(String[] args) throws FileNotFoundException,
			UnsupportedEncodingException, CategoryAlreadyExistsException,
			IOException, XLinkIsOffException, IllegalCategoryNameException,
			NoProperCategoryNameException, MalformedURLException,
			URISyntaxException, NoGivenResourceClassException,
			NoProperXLinkRepositoryException, EmptyListOfNamedEntitiesException,
			CategoryNotFoundException, RDFParseException, RepositoryException {
		EntityMiningComponent emc = new GateEntityMiningComponent(
				Resources.XLinkRepo_forTestClients);
		emc.startup();
		// No Category object is fetched first, unlike the query and update examples; the name
		// string goes straight in. main declares NoGivenResourceClassException and
		// EmptyListOfNamedEntitiesException, which propagate uncaught from this call if raised.
		emc.replaceCategoryByResourceClass("Mammals");
		emc.shutdown();
	}

}
