/*
 * Changes the stored category test3 in place, giving it a new endpoint and resource class through
 * the Permanent setters, which take the mining component as an argument. The category must already
 * exist, and main declares CategoryNotFoundException for the lookup.
 * ClientAddCategoryByResourceClass is the example that creates it.
 */
package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.Category;
import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperXLinkRepositoryException;
import gr.calmeria.ics.isl.xlink.gate.GateEntityMiningComponent;
import gr.calmeria.ics.isl.xlink.resources.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;

public class ClientChangeCategoryAttributes {
    
    public static void main(String[] args) 
            throws IOException, CategoryNotFoundException, MalformedURLException, URISyntaxException, FileNotFoundException, NoProperXLinkRepositoryException {
       
        EntityMiningComponent emc = new GateEntityMiningComponent(Resources.XLinkRepo_forTestClients);
        
        // start the EntityMiningComponent
        emc.startup(); 
        
        Category category = emc.getCategory("test3");
        // Each Permanent setter receives the started component along with the new value, unlike
        // the plain setters used when a category is first built. The first argument, if given,
        // overrides the default endpoint.
        category.setEndpointPermanent(args.length > 0 ? args[0] : "http://203.0.113.10:8890/sparql", emc);
        category.setResourceClassPermanent("http://factforge.org/ontology/Islands", emc);
        
        emc.shutdown();
    }
}
