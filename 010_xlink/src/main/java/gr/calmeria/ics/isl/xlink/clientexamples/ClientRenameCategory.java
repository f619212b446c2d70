/*
 * Renames the "Mammals" category to "Mammals_2" in the test-client repository, between a startup
 * and a shutdown of the entity mining component.
 */
package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryAlreadyExistsException;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryNotFoundException;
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

public class ClientRenameCategory {

	public static void main(String[] args) throws RDFParseException,
			RepositoryException, CategoryNotFoundException,
			FileNotFoundException, UnsupportedEncodingException, IOException,
			CategoryAlreadyExistsException, XLinkIsOffException,
			NoProperCategoryNameException, IllegalCategoryNameException,
			MalformedURLException, URISyntaxException,
			NoProperXLinkRepositoryException {
		EntityMiningComponent emc = new GateEntityMiningComponent(
				Resources.XLinkRepo_forTestClients);
		emc.startup();
		// The current name comes first and the new name second. main declares
		// CategoryNotFoundException, CategoryAlreadyExistsException, IllegalCategoryNameException
		// and NoProperCategoryNameException for this call, and any of them raised here leaves main
		// uncaught. Running the example a second time passes the same pair of names again.
		emc.renameCategory("Mammals","Mammals_2");
		emc.shutdown();
	}

}
