/*
 * Runs a disambiguation experiment over a folder tree of text documents and writes one
 * semicolon-separated row per document. listFiles first fills the static files map, keyed by
 * directory name. main then takes each listed document and reads its info properties (entity name
 * and real category) and the evaluation config's possible categories for that entity. It extracts
 * entities, adds one candidate per possible category, links the entities, builds the semantic
 * graph and lets the semantic distance method pick one candidate. A row scores 1 when the picked
 * category equals the real one ignoring case, else 0.
 */
package gr.calmeria.ics.isl.xlink.experiments;

import gr.calmeria.ics.isl.xlink.Entity;
import gr.calmeria.ics.isl.xlink.EntityMiningComponent;
import gr.calmeria.ics.isl.xlink.XLink;
import gr.calmeria.ics.isl.xlink.enumclasses.DisambiguationMethod;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryAlreadyExistsException;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;
import gr.calmeria.ics.isl.xlink.exceptions.IllegalCategoryNameException;
import gr.calmeria.ics.isl.xlink.exceptions.KBMNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperCategoryNameException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperSPARQLTemplateQuery;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperXLinkRepositoryException;
import gr.calmeria.ics.isl.xlink.exceptions.XLinkIsOffException;
import gr.calmeria.ics.isl.xlink.gate.GateEntityMiningComponent;
import gr.calmeria.ics.isl.xlink.gate.HelpingFunctions;
import gr.calmeria.ics.isl.xlink.resources.Resources;
import gr.calmeria.ics.isl.xlink.textextractor.TXTTextExtractor;
import gr.calmeria.ics.isl.xlink.textextractor.TextExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFParseException;

public class SemanticDistanceNEDExperiments {
    //The map that contains the document granularities and their corresponding filepaths
    public static TreeMap<String, TreeSet<String>> files;
    /**
     * Holds the absolute paths of plain files that listFiles has seen since the last subdirectory
     * finished. It is shared across recursive calls, and each finished subdirectory takes the
     * current set and leaves a fresh one behind.
     */
    public static TreeSet<String> temp = new TreeSet<String>();
    

    /**
     * Arguments are optional and positional: dataset folder, info folder, evaluation config file
     * and result file. A built-in default path is used for any that is missing.
     */
    public static void main(String[] args) throws XLinkIsOffException, MalformedURLException, URISyntaxException, FileNotFoundException, NoProperXLinkRepositoryException, IOException, FalseFileTypeException, CategoryNotFoundException, KBMNotFoundException, NoProperSPARQLTemplateQuery, RDFParseException, RepositoryException, CategoryAlreadyExistsException, NoProperCategoryNameException, IllegalCategoryNameException {
        // listFiles puts into this map, so it must exist before that call; a null map would make
        // the first put throw NullPointerException.
        files = new TreeMap();

        //The paths of needed files
        File folder                = new File(args.length > 0 ? args[0] : "C:\\Experiments\\DatasetWithStopwords\\Dataset\\");
        // The info folder is joined to a file name by plain concatenation, so it must end with a
        // path separator.
        String infoFilePath         = args.length > 1 ? args[1] : "C:\\Experiments\\DatasetWithStopwords\\Info\\";
        String evaluationConfigFilePath = args.length > 2 ? args[2] : "C:\\x-link-2.1_configFiles\\evaluationConfig.properties";

        //Retrieving the files of dataset and saving their paths in @files
        listFiles(folder);

        //Denotes the path of result file
        FileWriter fw = new FileWriter(args.length > 3 ? args[3] : "C:\\Experiments\\results\\SemanticDistance_nopartial_withstp_radius1_deleteAfter2.csv");

        // Every row written below uses the same ten fields in the same order as this header,
        // separated by ";".
        PrintWriter out = new PrintWriter(fw);

        //Start creating the file with the results
        //Headers of information
        out.print("Granularity");
        out.print(";");
        out.print("Method");
        out.print(";");
        out.print("Named Entity");
        out.print(";");
        out.print("Real category");
        out.print(";");
        out.print("Assigned category");
        out.print(";");
        out.print("Number of occurences");
        out.print(";");
        out.print("Achieved precision");
        out.print(";");
        out.print("Path of file");
        out.print(";");
        out.print("NER Required Time (msecs)");
        out.print(";");
        out.print("NED Required Time (msecs)");
        // A blank line separates the header from the first result row.
        out.println();
        out.println();

        //Run
        EntityMiningComponent emc = new GateEntityMiningComponent(Resources.XLinkRepo_forTestClients);
        // The component is started before its categories are printed and its matching settings
        // changed. These settings are set once and hold for the whole run.
        emc.startup();
        emc.printAvailableCategories();
        emc.disablePartialMatching();//Suppose complete matching
        emc.changeConnectRadius(1);

        XLink xlink = new XLink();
        xlink.setEntityMiningComponent(emc);
        
        // The counter is reset before the run and printed at the end as the number of ties.
        xlink.noproper = 0;
        // This same set of category names is passed to entity retrieval for every document.
        HashSet<String> acceptedCategoryNames = new HashSet();
        acceptedCategoryNames.add("country");
        acceptedCategoryNames.add("fish");
        acceptedCategoryNames.add("plant");
        acceptedCategoryNames.add("automobile");
        acceptedCategoryNames.add("mammal");
        acceptedCategoryNames.add("island");
        acceptedCategoryNames.add("company");
        acceptedCategoryNames.add("programminglanguage");        
        acceptedCategoryNames.add("insect");
        acceptedCategoryNames.add("various");

        // One try covers the whole loop, so the first exception stops all remaining documents. The
        // exception is logged and the writer is closed.
        try { 
            //Retrieve the paths of files for each granularity
            for (String granularity : files.keySet()) {
                //for each path
                for (String filePath : files.get(granularity)) {
                    System.out.println("\n" + filePath);

                    
                    File docPath        = new File(filePath);
                    int correctMatchings= 0;
                    double precision    = 0;
                    
                    //Path of file with the information of the document
                    String[] split = docPath.getName().split("__");
                    String docName="";

                    // A name with exactly one "__" keeps the part before it: "X_cat_3__2.txt"
                    // gives "X_cat_3_info.properties". Any other name only has ".txt" replaced:
                    // "X_cat_3.txt" gives "X_cat_3_info.properties".
                    if(split.length==2){
                        docName = split[0] + "_info.properties";
                    }
                    else{
                        docName = docPath.getName().replace(".txt", "_info.properties");
                    }
                    
                    //Read properties from info file
                    Properties prop    = new Properties();
                    // A missing info file throws FileNotFoundException. The outer catch then ends
                    // the run.
                    InputStream in     = new FileInputStream(infoFilePath + docName);
                    prop.load(in);
                    in.close();
                                        
                    
                    // The evaluation config is read again for each document.
                    Properties propEv               = new Properties();
                    InputStream inEv                = new FileInputStream(evaluationConfigFilePath);
                    propEv.load(inEv);
                    inEv.close();
                                      

                    String entityName               = prop.getProperty("entityName");
                    String realCategory             = prop.getProperty("realCategory");
                    // The key is the lower-cased entity name plus ".possibleCategories". If it is
                    // absent the value is null, and the later split throws NullPointerException.
                    String possibleCategories       = propEv.getProperty(entityName.toLowerCase() + ".possibleCategories");

                    

                    // The NER time covers building the text extractor and retrieving the entities.
                    long nerStart = System.currentTimeMillis();
                    
                    TextExtractor txt = new TXTTextExtractor(docPath.getAbsolutePath());
                    xlink.retrieveEntities(txt, acceptedCategoryNames);
                    long nerEnd = System.currentTimeMillis()-nerStart;

                    
                    // Rebuilds the entity list from three sources. Acronyms found in the text
                    // become copies of each entity whose name is the acronym's full form, keeping
                    // its category. Existing entities are kept when one of their may-refer-to
                    // labels names an extracted entity. One candidate is added per possible
                    // category. Entities that none of these rules add are left out of the list
                    // passed to setEntities.
                    if (Resources.PARTIAL_MATCHING_ENABLED){
                        HashSet<Entity> entities_new = new HashSet();
                        Map<String, String> acronyms = HelpingFunctions.findPossibleAcronymsInText(txt.extractText());
                        for (String acronym : acronyms.keySet()){
                            String reference = acronyms.get(acronym);
                            for (Entity entity : xlink.getEntitiesWithName(reference)){
                                Entity temp = new Entity(acronym);
                                temp.setCategoryName(entity.getCategoryName());
                                temp.setMayRefersToName(reference);
                                entities_new.add(temp);
                            }
                        }

                        for (Entity entity : xlink.getEntities()){
                            for (String label : entity.getMayRefersToName()){
                                if (xlink.getEntitiesWithName(label).size() > 0){
                                    entities_new.add(entity);
                                }
                            }
                        }

                        ArrayList<Entity> ambiguousEntities = new ArrayList();
                        for (String possibleCategory: possibleCategories.split(";")){
                            Entity temp = xlink.getEntity(entityName, possibleCategory.replace("_",""));
                            if (temp == null){
                                temp = new Entity(entityName);
                                temp.setCategoryName(possibleCategory.replace("_", ""));
                            }
                            ambiguousEntities.add(temp);
                        }
                        entities_new.addAll(ambiguousEntities);
                        
                        ArrayList<Entity> temp = new ArrayList();
                        for (Entity entity : entities_new){
                            temp.add(entity);
                        }
                        // Prints the entity count before and after the rebuild.
                        System.out.println(xlink.getEntities().size() + "\t" + entities_new.size());
                        xlink.setEntities(temp);
                    }

                    //End. Entities extracted

                    ArrayList<Entity> entities = xlink.getEntities();

                    // If the real entity was not extracted, a new entity with that name and the
                    // real category stands in for it.
                    Entity realEntity = xlink.getEntity(entityName,realCategory);
                    if (realEntity==null){
                        realEntity=new Entity(entityName);
                        realEntity.setCategoryName(realCategory);
                    }

                    Set<Entity> ambiguousEntities = new HashSet();
                    // Category names lose their underscores before lookup, so
                    // "programming_language" matches "programminglanguage". Candidates that were
                    // not extracted are created and appended to the list so that they take part in
                    // linking. The set of candidates is what disambiguation chooses from.
                    for (String possibleCategory: possibleCategories.split(";")){
                        Entity temp = xlink.getEntity(entityName,possibleCategory.replace("_",""));
                        if (temp==null){
                            temp = new Entity(entityName);
                            temp.setCategoryName(possibleCategory.replace("_", ""));
                            entities.add(temp);
                        }
                        ambiguousEntities.add(temp);
                    }
                    
                    // The list with the added candidates must be set before link() so that those
                    // candidates are linked too.
                    xlink.setEntities(entities);


                    // The semantic graph is built from the entity list as it stands after linking,
                    // so link() must run first.
                    xlink.link();
                    entities = xlink.getEntities();
                    
                    xlink.createSemanticGraph(entities, null);

                    if (realEntity != null) {
                        //Disambiguate among the candidate entities of all possible categories
                        correctMatchings = 0;
                        precision = 0;
                        // The NED time covers only the disambiguate call.
                        long nedStart = System.currentTimeMillis();
                        Entity predicted   = xlink.disambiguate(DisambiguationMethod.SemanticDistance, txt.extractText(), ambiguousEntities);
                        long nedEnd = System.currentTimeMillis()-nedStart;

                        if (predicted != null) {
                            System.out.println(" - Predicted entity " + predicted.getName() + " " + predicted.getCategoryName());
                        }

                        // Precision is 1 only for a non-null prediction whose category equals the
                        // real category ignoring case. Otherwise it stays 0.
                        if(predicted!=null&&realCategory.equalsIgnoreCase(predicted.getCategoryName())){    
                            precision=1;
                        }

                        //Properties of result file
                        //Print results in file
                        out.print(granularity);
                        out.print(";");
                        out.print("SemanticDistance");
                        out.print(";");
                        out.print(realEntity.getName());
                        out.print(";");
                        out.print(realEntity.getCategoryName());
                        out.print(";");
                        if(predicted!=null)
                            out.print(predicted.getCategoryName());
                        else
                            out.print("NA");
                        out.print(";");
                        out.print(realEntity.getNumOfOccurrences());
                        out.print(";");
                        // Precision is 0 or 1, so the int cast writes "0" or "1".
                        out.print(Integer.toString( (int) precision).replace(".", ","));
                        out.print(";");
                        out.print(filePath);
                        out.print(";");
                        out.print(nerEnd);
                        out.print(";");
                        out.print(nedEnd);
                        out.println();

                        // Each row is flushed as soon as it is written, so the rows already
                        // finished reach the file even if a later document fails.
                        out.flush();

                    } else {
                        System.out.println("Problem in " + filePath);
                    }
                }
            }

        } catch (Exception ex) {
            //Handle exception
            Logger.getLogger(SemanticDistanceNEDExperiments.class.getName()).log(Level.SEVERE, null, ex);
            
            out.flush();
            out.close();
            fw.close();
        }

        //Finish creating the file with the results
        out.flush(); 
        out.close();
        fw.close();
        
        // Prints the tie count kept in the XLink instance's noproper field.
        System.out.println("# of ties = " + xlink.noproper);
        
        emc.shutdown();
    }

    /**
     * Method that saves in a map the absolute paths of the files that belong to the same folder
     */
    public static void listFiles(File folder) {


        String directory = "";
        for (final File fileEntry : folder.listFiles()) {
            if (fileEntry.isDirectory()) {
                directory = fileEntry.getName();
                listFiles(fileEntry);
                files.put(directory, temp);
                temp = new TreeSet<String>();
            } else {
                temp.add(fileEntry.getAbsolutePath());
            }
        }
    }
}
