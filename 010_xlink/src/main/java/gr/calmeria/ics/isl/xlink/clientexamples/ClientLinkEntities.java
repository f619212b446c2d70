/*
 * Command-line example that detects entities in a text and links them. It builds an entity mining
 * component over the test-client repository, starts it, and hands it to an XLink instance.
 * Detection is limited to the "Mammals" category. For each entity found, it prints the name,
 * category, complete label, rank, text positions and top URIs, then shuts the component down.
 */
package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.Entity;
import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.XLink;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperXLinkRepositoryException;
import gr.calmeria.ics.isl.xlink.exceptions.XLinkIsOffException;
import gr.calmeria.ics.isl.xlink.gate.GateEntityMiningComponent;
import gr.calmeria.ics.isl.xlink.resources.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;

import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFParseException;

public class ClientLinkEntities {

	public static void main(String[] args) throws RDFParseException,
			RepositoryException, XLinkIsOffException, MalformedURLException,
			URISyntaxException, FileNotFoundException,
			NoProperXLinkRepositoryException, IOException,
			FalseFileTypeException, CategoryNotFoundException {
		EntityMiningComponent emc = new GateEntityMiningComponent(
				Resources.XLinkRepo_forTestClients);
		// The component is started before its categories are printed or it is attached to XLink,
		// and the same instance is shut down at the end of main.
		emc.startup();
		emc.printAvailableCategories();
		XLink xlink = new XLink();
		xlink.setEntityMiningComponent(emc);
		// Only category names in this set are passed as accepted. Here it holds the single name
		// "Mammals"; adding that name a second time would still leave one entry.
		HashSet<String> acceptedCategoryNames = new HashSet<String>();
		acceptedCategoryNames.add("Mammals");
		// With no arguments, the literal "Give a text" is processed. With arguments, only the
		// first is used, so the arguments "a zebra" extra process just "a zebra".
		xlink.retrieveEntities(args.length > 0 ? args[0] : "Give a text", acceptedCategoryNames);
		// link runs after retrieveEntities and before getEntities, so the list printed below comes
		// from this text and this category filter.
		xlink.link();
		ArrayList<Entity> entities = xlink.getEntities();
		System.out.println("----------");
		System.out.println("# Detected entities: ");
		for (Entity entity : entities) {
			System.out.println("Entity name: " + entity.getName());
			System.out.println("Category: " + entity.getCategoryName());
			System.out.println("Complete label: " + entity.getMayRefersToName());
			System.out.println("Rank: " + entity.getRank());
			System.out.println("Positions: " + entity.getTextPositions());
			System.out.println("URIs: " + entity.getTopLinkingURIs());
			System.out.println("");
		}
		emc.shutdown();
	}

}
