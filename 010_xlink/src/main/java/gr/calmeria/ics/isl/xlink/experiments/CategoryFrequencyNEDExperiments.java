/*
 * Runs a disambiguation experiment over a dataset folder of text files grouped into
 * sub-directories, and writes one semicolon-separated CSV row per file. listFiles must run first,
 * since main iterates only the static files map it fills. For each file, main reads an info
 * properties file for the entity name and real category, and looks up that entity's possible
 * categories in an evaluation config. It then retrieves entities through XLink backed by a GATE
 * mining component, and when Resources.PARTIAL_MATCHING_ENABLED is set it widens them with acronym
 * and candidate entities. Finally XLink picks one candidate with the CategoryFrequency method and
 * main scores it against the real category.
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

public class CategoryFrequencyNEDExperiments {

		
	/**
	 * Maps each sub-directory name, written as the granularity column, to the sorted absolute
	 * paths of its files; being a TreeMap, granularities are processed in name order.
	 */
	public static TreeMap<String, TreeSet<String>> files;
	/**
	 * Shared accumulator that listFiles fills with file paths, hands over to files when a
	 * directory finishes, and then replaces with a fresh set.
	 */
	public static TreeSet<String> temp = new TreeSet<String>();
	
	public static void main(String[] args) throws XLinkIsOffException, MalformedURLException, URISyntaxException, FileNotFoundException, NoProperXLinkRepositoryException, IOException, FalseFileTypeException, CategoryNotFoundException, KBMNotFoundException, NoProperSPARQLTemplateQuery, RDFParseException, RepositoryException, CategoryAlreadyExistsException, NoProperCategoryNameException, IllegalCategoryNameException 
    { 
        // files must exist before listFiles runs, because listFiles stores into it.
        files = new TreeMap<String, TreeSet<String>>();
        // Positional arguments are the dataset folder, the info-properties folder, the evaluation
        // config file and the output CSV; each missing one falls back to a fixed default path.
        File folder = new File(args.length > 0 ? args[0] : "C:\\Experiments\\DatasetWithStopwords\\Dataset\\");
        
    	// The info folder is joined to the properties file name by plain string concatenation, so
    	// it needs a trailing separator.
    	String infoFilePath = args.length > 1 ? args[1] : "C:\\Experiments\\DatasetWithStopwords\\Info\\";
        String evaluationConfigFilePath = args.length > 2 ? args[2] : "C:\\x-link-2.1_configFiles\\evaluationConfig.properties";
        
       
    	// Must run before the loop below, which reads only what this puts into files.
    	listFiles(folder);

       	// FileWriter is opened without append, so an existing results file is overwritten.
       	FileWriter fw = new FileWriter(args.length > 3 ? args[3] : "C:\\Experiments\\results\\CategoryFrequency_withStopwords_partial__.csv");
    	PrintWriter out = new PrintWriter(fw);
    	
    	// Header of ten semicolon-separated columns in the same order as each result row below,
    	// followed by an empty line.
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
    	out.println();
    	out.println();
    	
    	
    	
    	
    	// The component is started before it is handed to XLink and is shut down only at the end
    	// of main.
    	EntityMiningComponent emc = new GateEntityMiningComponent(Resources.XLinkRepo_forTestClients);
		emc.startup();
    	emc.printAvailableCategories();
        // Partial matching is turned on in the component, but the enrichment block further down is
        // governed separately by Resources.PARTIAL_MATCHING_ENABLED.
        emc.enablePartialMatching();
    	
    	XLink xlink = new XLink();
    	xlink.setEntityMiningComponent(emc);
    	

    	// Only these category names are passed to retrieveEntities for each document.
    	HashSet<String> acceptedCategoryNames = new HashSet<String>();
    	acceptedCategoryNames.add("country");
    	acceptedCategoryNames.add("fish");
    	acceptedCategoryNames.add("plant");
    	acceptedCategoryNames.add("automobile");
    	acceptedCategoryNames.add("mammal");
    	acceptedCategoryNames.add("island");
    	acceptedCategoryNames.add("company");
    	acceptedCategoryNames.add("programminglanguage"); 	
    	acceptedCategoryNames.add("insect");
       
        
    	// One try covers every file, so the first exception logs and ends the whole run.
    	try{
	    	for (String granularity : files.keySet()) {
	    		for (String filePath : files.get(granularity)){
	            	System.out.println(filePath);
	         
	            	
	            	File docPath = new File(filePath);
	            	int correctMatchings = 0;
        			double  precision = 0;
	            	
	            	//Read properties
	            	String[] split = docPath.getName().split("__");
	            	String docName = "";
	            	// A name with one double underscore keeps its first part, e.g. Paris__2.txt
	            	// gives Paris_info.properties; any other name has .txt replaced, so Paris.txt
	            	// gives the same file.
	            	if (split.length == 2){
	            		docName = split[0] + "_info.properties";
	            	}else{
		            	docName = docPath.getName().replace(".txt", "_info.properties");
	            	}

	            	
	            	Properties prop = new Properties();
	            	InputStream in = new FileInputStream(infoFilePath + docName);
		            prop.load(in);
		            in.close();
	            	Properties propEv = new Properties();
	            	// The evaluation config is reloaded for every document.
	            	InputStream inEv = new FileInputStream(evaluationConfigFilePath);
		            propEv.load(inEv);
		            inEv.close();
	            	
		           
		            
	            	String entityName = prop.getProperty("entityName");
	            	String realCategory = prop.getProperty("realCategory");
	            	// The config key is the lower-cased entity name plus .possibleCategories, and
	            	// its value is a semicolon-separated category list.
	            	String possibleCategories = propEv.getProperty(entityName.toLowerCase() + ".possibleCategories");              
	            	
	            	//START measuring time
	            	long nerStart = System.currentTimeMillis();
	            	
	            	//Create txt extractor and retrieve the entities
	        		TextExtractor txt = new TXTTextExtractor(docPath.getAbsolutePath());

                    // The NER time spans building the extractor and this retrieval, which fills
                    // XLink's entity list for the current document.
                    xlink.retrieveEntities(txt, acceptedCategoryNames);

                    
                    //END measuring time
		            long nerEnd = (System.currentTimeMillis()-nerStart);
		            
		            //Enhance the entities with partially matched ones--------------------------------
			        
		            
		            if (Resources.PARTIAL_MATCHING_ENABLED){
	                    // Collects the widened entity list; being a HashSet, an entity added twice
	                    // is kept once.
	                    HashSet<Entity> entities_new = new HashSet<Entity>();
	                  
		                
		                //Here we are searching for acronyms inside the document.
		                //We create an entity with the acronym as name and the category of the name that the acronym refers to.
		    			Map<String,String> acronyms = HelpingFunctions.findPossibleAcronymsInText(txt.extractText());
		    			// For each acronym and the name it points to, one acronym entity is made
		    			// per retrieved entity with that name, copying its category and recording
		    			// the name as its may-refer-to target.
		    			for (String acronym : acronyms.keySet()){
		    				String reference = acronyms.get(acronym);
		    				
		    				for (Entity entity : xlink.getEntitiesWithName(reference)){
		    						Entity temp = new Entity(acronym); 
		    						temp.setCategoryName(entity.getCategoryName());
		    						temp.setMayRefersToName(reference);
		    						entities_new.add(temp);
		    				}
		    			}
		               
	                    // Retrieved entities are carried over only when one of their may-refer-to
	                    // labels is the name of a retrieved entity; the rest are not in the list
	                    // set at the end of this block.
	                    for (Entity entity : xlink.getEntities()){
		                    for (String label : entity.getMayRefersToName()){
			                    if (xlink.getEntitiesWithName(label).size() > 0){
		                           entities_new.add(entity);
		                    	}
                            }
                    	}
		                
		                
		               ArrayList<Entity> ambiguousEntities = new ArrayList<Entity>();
	                   
	                   //Add all possible meanings
	                   for (String possibleCategory : possibleCategories.split(";")){
	                	   Entity temp = xlink.getEntity(entityName, possibleCategory.replace("_", ""));
	                	   if (temp == null){
				                // A possible category the retrieval did not produce is still added
				                // as a bare entity, so every possible category takes part.
				                temp = new Entity(entityName);
                                temp.setCategoryName(possibleCategory.replace("_", ""));
	                	   }
	                	   ambiguousEntities.add(temp);
	                   }
	                   
	                   //Enhance x-link entities
	                   entities_new.addAll(ambiguousEntities);
	                   
	                   // setEntities takes a list, so the set is copied into one in the set's
	                   // iteration order.
	                   ArrayList<Entity> temp = new ArrayList<Entity>();
	                   for (Entity entity : entities_new){
	                	   temp.add(entity);
	                   }
	                   
	                   // Prints the entity count before and after enrichment.
	                   System.out.println(xlink.getEntities().size() + "\t" + entities_new.size());
	                   xlink.setEntities(temp);
		            }//end if (Resources.PARTIAL_MATCHING_ENABLED)
		            //-------------------------------------------------------------------------------      
		            
		          //get set of entities
	               ArrayList<Entity> entities = xlink.getEntities();
	            	
		           //Get real entity from the system, or create it if it was not found
            	   Entity realEntity = xlink.getEntity(entityName, realCategory);
            	   // When the real entity was not retrieved, one is created with the real category
            	   // so the row can still be written.
            	   if (realEntity == null){
                       realEntity = new Entity(entityName);
                       realEntity.setCategoryName(realCategory);
            	   }
            	   

	               //Get the entities that can be disambiguated  
                    Set<Entity> ambiguousEntities = new HashSet<Entity>();
	               // The candidate set is rebuilt from the current entity list; categories still
	               // absent are created and also appended to the list returned by getEntities.
	               for (String possibleCategory : possibleCategories.split(";")){
	                   Entity temp = xlink.getEntity(entityName, possibleCategory.replace("_", ""));
	                    if (temp == null){
                                temp = new Entity(entityName);
                                temp.setCategoryName(possibleCategory.replace("_", ""));
                                entities.add(temp);
	                    }
	                    ambiguousEntities.add(temp);
	               }
	               
	               
	               //Then disambiguate
	               if (realEntity != null)
				    {
	            	    correctMatchings = 0;
	        			precision = 0D;
	        			
	        			//START measuring time
	        			long nedStart = System.currentTimeMillis();
                        
	                    //CategoryFrequency
	                    Entity predicted = xlink.disambiguate(DisambiguationMethod.CategoryFrequency, null, ambiguousEntities);
	                    
	                    //END measuring time
	             	   	long nedEnd = (System.currentTimeMillis()-nedStart);
	        			// The CategoryFrequency call above passes null as the text argument, so it
	        			// receives only the candidate set; the prediction is echoed to the
	        			// console.
	        			System.out.println(predicted);
	                    
	        			// Precision becomes 1 only when the predicted category equals the real one
	        			// ignoring case; a null or wrong prediction leaves it 0.
	        			if (predicted != null && realCategory.equalsIgnoreCase(predicted.getCategoryName())){
	        				precision = 1;
	        			}
	        			
	        			out.print(granularity);
	        	    	out.print(";");
	        	    	out.print("CategoryFrequency");
	        	    	out.print(";");
	        	    	out.print(realEntity.getName());
	        	    	out.print(";");
	        	    	out.print(realEntity.getCategoryName());
	        	    	out.print(";");
	        	    	// A missing prediction is written as NA.
	        	    	if (predicted != null){ 
	        	    		out.print(predicted.getCategoryName());
	        	    	}
	        			else{
                            out.print("NA");
	        			}
	        	    	out.print(";");
	        	    	out.print(realEntity.getNumOfOccurrences());
	        	    	out.print(";");
	        	    	// A prediction writes 0 or 1; without one, the chance of a uniform guess
	        	    	// is written, e.g. four candidates give 0,25 with a decimal comma.
	        	    	if (predicted != null){
	        	    		out.print(Integer.toString((int)precision).replace(".", ","));
	        	    	}
	        			else{
	        				//Without a prediction, every possible choice has a 1/n chance
                            out.print(Double.toString((double)1 / ambiguousEntities.size()).replace(".", ","));
                            System.out.println((double)1/ambiguousEntities.size());
	        			}
	        	    	out.print(";");
	        	    	out.print(filePath);
	        	    	out.print(";");
	        	    	// Times are in milliseconds: NER covers extraction and retrieval, NED only
	        	    	// the disambiguate call.
	        	    	out.print(nerEnd);
		        	    out.print(";");
		        	    out.print(nedEnd);
	        			out.println();
	        			
	        			// Flushing after every row keeps finished results on disk if a later file
	        			// fails.
	        			out.flush();
				    }
				    else
				    {
				            System.out.println("Problem in " + filePath);
				    }
	            	
	        	}//for files in directory
    	}//for directories in folder
        }catch (Exception ex) { 
            // Logs the failure and closes the writer so the rows written so far are kept.
            Logger.getLogger(CategoryFrequencyNEDExperiments.class.getName()).log(Level.SEVERE, null, ex); 
            out.flush();
        	out.close();
        	fw.close();
        }
  
        out.flush();
    	out.close();
    	fw.close();
    	// xlink.noproper is reported as the number of ties seen over the whole run.
    	System.out.println("# of ties = " + xlink.noproper);
        // Shut down only after the writer is closed and every document has been processed.
        emc.shutdown();
    } 

    //Collects the files of each sub-directory, keyed by the directory name
    public static void listFiles(File folder)
    {
        String directory = "";
        // File.listFiles gives entries in no set order, but the TreeSet and TreeMap sort the
        // stored paths and names.
        for (final File fileEntry : folder.listFiles()) {
        	
            // A sub-directory is walked first, filling temp with its plain files; that set is then
            // stored under the directory's name and replaced, so the next directory starts empty.
            if (fileEntry.isDirectory()) {
            	directory = fileEntry.getName();
                listFiles(fileEntry);
                
            	files.put(directory, temp);
            	temp = new TreeSet<String>();
            } else {
                // Plain files go into whatever set temp holds now and are stored under the next
                // directory that finishes.
                temp.add(fileEntry.getAbsolutePath());
            }
        }
    }


}
