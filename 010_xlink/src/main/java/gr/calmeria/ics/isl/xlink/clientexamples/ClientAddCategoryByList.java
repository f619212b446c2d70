/*
 * Registers a new category named test1 whose named entities come from a hand-built list of five
 * island names rather than from a query. The GateEntityMiningComponent is opened on the test
 * repository, started before categories are printed or added, and shut down at the end. The
 * category's endpoint, resource class and names are all set before it is handed to addNewCategory.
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
import java.util.TreeSet;

public class ClientAddCategoryByList {
    
    public static void main(String[] args) 
            throws XLinkIsOffException, CategoryAlreadyExistsException, IllegalCategoryNameException, NoProperCategoryNameException, MalformedURLException, URISyntaxException, FileNotFoundException, NoProperXLinkRepositoryException, IOException {
       
        EntityMiningComponent emc = new GateEntityMiningComponent(Resources.XLinkRepo_forTestClients);
        
        // start the EntityMiningComponent
        emc.startup(); 
        
        // print prior categories
        emc.printAvailableCategories();
        
        // A TreeSet keeps the names sorted and drops duplicates, so adding "Crete" a second time
        // would still leave five entries.
        TreeSet<String> names = new TreeSet<>();
        names.add("Crete");
        names.add("Santorini");
        names.add("Chios");
        names.add("Samos");
        names.add("Paros");
        Category categoryToAdd = new Category("test1");
        // The first command-line argument, when given, replaces the default DBpedia SPARQL
        // endpoint.
        categoryToAdd.setEndpoint(args.length > 0 ? args[0] : "http://dbpedia.org/sparql");
        categoryToAdd.setResourceClass("http://dbpedia.org/ontology/NascarDriver");
        categoryToAdd.setNamedEntities(names);
        
        // Nothing in main catches the declared exceptions, such as CategoryAlreadyExistsException,
        // so if this call throws, shutdown below is skipped.
        emc.addNewCategory(categoryToAdd);
        
        emc.shutdown();
    }
}
