/*
 * Creates a category named test2 whose named entities are fetched by running a SPARQL query read
 * from a file, with a template query file also attached, and registers it with the mining
 * component. Up to three optional command-line arguments override, in this order, the endpoint,
 * the entities query file and the template file. The component is started first and shut down
 * last. The category's setters must run before retrieveNamedEntitiesByQuery, which is what fills
 * in the entities.
 */
package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.Category;
import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.XLink;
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

public class ClientAddCategoryByQuery {
        
    public static void main(String[] args) 
            throws XLinkIsOffException, CategoryAlreadyExistsException, IllegalCategoryNameException, NoProperCategoryNameException, MalformedURLException, URISyntaxException, FileNotFoundException, NoProperXLinkRepositoryException, IOException {
       
        EntityMiningComponent emc = new GateEntityMiningComponent(Resources.XLinkRepo_forTestClients);
        
        // start the EntityMiningComponent
        emc.startup(); 
        
        // print prior categories
        emc.printAvailableCategories();
        
        // The XLink is given the same started component instance that the category is later added
        // to.
        XLink xlink = new XLink();
        xlink.setEntityMiningComponent(emc);
        
        Category categoryToAdd = new Category("test2");
        categoryToAdd.setEndpoint(args.length > 0 ? args[0] : "http://dbpedia.org/sparql");
        // Argument positions are fixed, so overriding the query file also requires passing an
        // endpoint as the first argument.
        categoryToAdd.setSparqlQueryFilepathOfEntities(args.length > 1 ? args[1] : "sparql/entitiesQuery.sparql");
        categoryToAdd.setTemplateQuery(args.length > 2 ? args[2] : "sparql/templates/species.template");
        // The endpoint, query file and template are set above, so they are already in place when
        // this call retrieves the entities.
        categoryToAdd.retrieveNamedEntitiesByQuery();
        
        emc.addNewCategory(categoryToAdd);
        
        // stop the EntityMiningComponent
        emc.shutdown();
    }
}
