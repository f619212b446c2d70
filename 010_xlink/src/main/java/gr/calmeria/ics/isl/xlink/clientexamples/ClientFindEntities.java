/*
 * Finds named entities in the text of a web page, links them to URIs, prints them and exports them
 * in three formats. XLink drives the work. It needs the started mining component set before
 * retrieveEntities, matchEntities runs after retrieval, and getEntities then returns the result.
 * The component is shut down as soon as the entity list is held, before printing and export, which
 * work only from that list. Optional arguments give the page URL, the accepted category name and
 * the output directory, each with a default.
 */
package gr.calmeria.ics.isl.xlink.clientexamples;

import gr.calmeria.ics.isl.xlink.Entity;
import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.XLink;
import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperXLinkRepositoryException;
import gr.calmeria.ics.isl.xlink.exceptions.XLinkIsOffException;
import gr.calmeria.ics.isl.xlink.gate.GateEntityMiningComponent;
import gr.calmeria.ics.isl.xlink.resources.Resources;
import gr.calmeria.ics.isl.xlink.resultexporter.CSVExporter;
import gr.calmeria.ics.isl.xlink.resultexporter.ResultExporter;
import gr.calmeria.ics.isl.xlink.resultexporter.TXTExporter;
import gr.calmeria.ics.isl.xlink.resultexporter.XMLExporter;
import gr.calmeria.ics.isl.xlink.textextractor.TextExtractor;
import gr.calmeria.ics.isl.xlink.textextractor.WebPageTextExtractor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;

public class ClientFindEntities {
    
    public static void main(String[] args) 
            throws XLinkIsOffException, MalformedURLException, URISyntaxException, FileNotFoundException, NoProperXLinkRepositoryException, IOException, FalseFileTypeException {
       
        // instantiate EntityMiningComponent
        EntityMiningComponent emc = new GateEntityMiningComponent(Resources.XLinkRepo_forTestClients);
        
        // start the EntityMiningComponent
        emc.startup(); 
        
        // print prior categories
        emc.printAvailableCategories();
        
        XLink xlink = new XLink();
        
        // set the EntityMiningComponent
        xlink.setEntityMiningComponent(emc);
        
        // accept entities of the species category only
        HashSet<String> acceptedCategoryNames = new HashSet<>();
        // Only one accepted category name is added, taken from the second argument or defaulting
        // to species, although the set could hold several.
        acceptedCategoryNames.add(args.length > 1 ? args[1] : "species");
        
        // get text from web page url
        TextExtractor extractor = new WebPageTextExtractor(args.length > 0 ? args[0] : "http://en.wikipedia.org/wiki/Yellowfin_tuna");
        
        // The extractor supplies the page text, and only entities whose category is in the
        // accepted set are meant to be kept.
        xlink.retrieveEntities(extractor, acceptedCategoryNames);
        
        // match entities
        xlink.matchEntities();
        
        // The list is fetched before shutdown, and both the printing loop and the exporters use
        // only this list afterwards.
        ArrayList<Entity> entities = xlink.getEntities();
        
        emc.shutdown();
        
        System.out.println("----------");
        System.out.println("# Detected entities: ");
        // For each entity this prints its name, its category and its matching URIs, using the URI
        // collection's string form.
        for (Entity entity : entities) {
            System.out.println("Entity name: " + entity.getName());
            System.out.println("Category: " + entity.getCategoryName());
            System.out.println("Matching URIs: " + entity.getMatchingURIs());
            System.out.println("-----");
        }
        
        // The output path is built by plain string concatenation, so a directory argument needs
        // its trailing separator; for example, "out" would produce "outfile2.xml".
        ResultExporter exp1 = new XMLExporter((args.length > 2 ? args[2] : "results/") + "file2.xml", entities);
        exp1.exportResults();
        
        // This uses the same entity list and directory as above, with a separate file name for
        // each of the XML, TXT and CSV outputs.
        ResultExporter exp2 = new TXTExporter((args.length > 2 ? args[2] : "results/") + "file2.txt", entities);
        exp2.exportResults();
        
        // Exporter exceptions are not caught, so a failure in an earlier export prevents the later
        // ones from running.
        ResultExporter exp3 = new CSVExporter((args.length > 2 ? args[2] : "results/") + "file2.csv", entities);
        exp3.exportResults();
    }
}
