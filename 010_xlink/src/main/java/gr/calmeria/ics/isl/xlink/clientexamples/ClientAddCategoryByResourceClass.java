/*
 * Builds a category named test3 whose named entities are retrieved as members of a given resource
 * class from a SPARQL endpoint, and adds it to the mining component. No names are supplied by
 * hand, so retrieval depends on the resource class and the endpoint being set first. The component
 * is started before use and shut down after the category is added.
 */
package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.Category;
import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryAlreadyExistsException;
import gr.calmeria.ics.isl.xlink.exceptions.IllegalCategoryNameException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperCategoryNameException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperXLinkRepositoryException;
import gr.calmeria.ics.isl.xlink.exceptions.XLinkIsOffException;
import gr.calmeria.ics.isl.xlink.gate.GateEntityMiningComponent;
import gr.calmeria.ics.isl.xlink.resources.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;

public class ClientAddCategoryByResourceClass {
    
    public static void main(String[] args) 
            throws XLinkIsOffException, CategoryAlreadyExistsException, IllegalCategoryNameException, NoProperCategoryNameException, MalformedURLException, URISyntaxException, FileNotFoundException, NoProperXLinkRepositoryException, IOException {
       
        EntityMiningComponent emc = new GateEntityMiningComponent(Resources.XLinkRepo_forTestClients);
        
        // start the EntityMiningComponent
        emc.startup(); 
        
        // print prior categories
        emc.printAvailableCategories();
        
        
        Category categoryToAdd = new Category("test3");
        // This resource class is a YAGO class URI as used by DBpedia.
        categoryToAdd.setResourceClass("http://dbpedia.org/class/yago/IslandsOfGreece");
        categoryToAdd.setEndpoint(args.length > 0 ? args[0] : "http://dbpedia.org/sparql");
        // Both setters above must run first, because this call retrieves entities for that class
        // from that endpoint.
        categoryToAdd.retrieveNamedEntitiesByResourceClass();
        
        // ClientChangeCategoryAttributes looks up a category named test3, so that example relies
        // on this one having been run first.
        emc.addNewCategory(categoryToAdd);
        
        // shut down the EntityMiningComponent
        emc.shutdown();
    }
}
