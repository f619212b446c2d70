/*
 * Updates the "Mammals" category through the query-based update operation. The component over the
 * test-client repository is started before the call and shut down after it.
 */
package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.Category;
import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryAlreadyExistsException;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.EmptyListOfNamedEntitiesException;
import gr.calmeria.ics.isl.xlink.exceptions.IllegalCategoryNameException;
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

public class ClientUpdateCategoryByQuery {

	public static void main(String[] args) throws FileNotFoundException,
			UnsupportedEncodingException, CategoryAlreadyExistsException,
			IOException, XLinkIsOffException, IllegalCategoryNameException,
			NoProperCategoryNameException, MalformedURLException,
			URISyntaxException, NoGivenSPARQLEndpointException,
			NoGivenSparqlQueryFileException, NoProperXLinkRepositoryException,
			EmptyListOfNamedEntitiesException, CategoryNotFoundException,
			RDFParseException, RepositoryException {
		EntityMiningComponent emc = new GateEntityMiningComponent(
				Resources.XLinkRepo_forTestClients);
		emc.startup();
		// The category is looked up as an object, and only its name string goes to the update. If
		// getCategory returned null, getName would throw NullPointerException before any update
		// runs.
		Category category = emc.getCategory("Mammals");
		// main declares NoGivenSPARQLEndpointException, NoGivenSparqlQueryFileException and
		// EmptyListOfNamedEntitiesException among the exceptions of this call. None is caught
		// here, so any of them ends main.
		emc.updateCategoryByQuery(category.getName());
		emc.shutdown();
	}

}
