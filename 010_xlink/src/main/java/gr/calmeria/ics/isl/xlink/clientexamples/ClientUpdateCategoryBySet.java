/*
 * Updates the "Mammals" category with a fixed set of three entity names, between startup and
 * shutdown of the component over the test-client repository.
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
import java.util.Set;
import java.util.TreeSet;

import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFParseException;

public class ClientUpdateCategoryBySet {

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
		// The variable is typed as Set, but the TreeSet behind it keeps the names sorted and
		// unique, so they iterate as Cheetah, Hippo, Wolf. A repeated add would leave the count at
		// three.
		Set<String> names = new TreeSet<String>();
		names.add("Hippo");
		names.add("Cheetah");
		names.add("Wolf");
		// The category name is followed by the set. EmptyListOfNamedEntitiesException and the
		// category-name exceptions declared on main propagate uncaught if raised.
		emc.updateCategoryBySet("Mammals", names);
		emc.shutdown();
	}

}
