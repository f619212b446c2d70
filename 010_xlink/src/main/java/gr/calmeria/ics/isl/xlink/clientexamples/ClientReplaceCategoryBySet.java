/*
 * Replaces the members of the "Mammals" category with a fixed set of three names. The available
 * categories are printed after startup and before the replace, and the component is shut down at
 * the end.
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
import java.util.TreeSet;

import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFParseException;

public class ClientReplaceCategoryBySet {

	public static void main(String[] args) throws XLinkIsOffException,
			CategoryAlreadyExistsException, IllegalCategoryNameException,
			NoProperCategoryNameException, MalformedURLException,
			URISyntaxException, FileNotFoundException,
			NoProperXLinkRepositoryException, IOException,
			CategoryNotFoundException, UnsupportedEncodingException,
			EmptyListOfNamedEntitiesException, RDFParseException,
			RepositoryException {
		EntityMiningComponent emc = new GateEntityMiningComponent(
				Resources.XLinkRepo_forTestClients);
		emc.startup();
		// Because this runs before the replace, the output shows the categories as they stood when
		// the component started.
		emc.printAvailableCategories();
		// TreeSet keeps the names sorted and unique, so they iterate as Horse, Rhino, Zebra
		// whatever the insertion order. Adding "Zebra" again would still leave three names.
		TreeSet<String> names = new TreeSet<String>();
		names.add("Zebra");
		names.add("Horse");
		names.add("Rhino");
		// The category name comes first, then the set of entity names. Exceptions declared on
		// main, such as EmptyListOfNamedEntitiesException, propagate uncaught if raised here.
		emc.replaceCategoryBySet("Mammals", names);
		emc.shutdown();
	}

}
