/*
 * Updates the "Mammals" category through the resource-class update operation. It fetches the
 * category by name, passes that name on, and shuts the component down afterwards.
 */
package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.Category;
import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryAlreadyExistsException;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.EmptyListOfNamedEntitiesException;
import gr.calmeria.ics.isl.xlink.exceptions.IllegalCategoryNameException;
import gr.calmeria.ics.isl.xlink.exceptions.NoGivenResourceClassException;
import gr.calmeria.ics.isl.xlink.exceptions.NoGivenSPARQLEndpointException;
import gr.calmeria.ics.isl.xlink.exceptions.NoGivenSparqlQueryFileException;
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

public class ClientUpdateCategoryByResourceClass {

	public static void main(String[] args) throws FileNotFoundException,
			UnsupportedEncodingException, CategoryAlreadyExistsException,
			IOException, XLinkIsOffException, IllegalCategoryNameException,
			NoProperCategoryNameException, MalformedURLException,
			URISyntaxException, NoGivenResourceClassException,
			NoProperXLinkRepositoryException, EmptyListOfNamedEntitiesException,
			NoGivenSPARQLEndpointException, CategoryNotFoundException,
			NoGivenSparqlQueryFileException, RDFParseException,
			RepositoryException {
		EntityMiningComponent emc = new GateEntityMiningComponent(
				Resources.XLinkRepo_forTestClients);
		emc.startup();
		// Only the name of the fetched object is used. A null result would make getName throw
		// NullPointerException before the update call.
		Category category = emc.getCategory("Mammals");
		// The throws clause lists NoGivenResourceClassException together with
		// NoGivenSPARQLEndpointException and NoGivenSparqlQueryFileException, unlike the
		// replace-by-resource-class example. Every one of them propagates uncaught from here.
		emc.updateCategoryByResourceClass(category.getName());
		emc.shutdown();
	}

}
