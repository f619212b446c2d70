package gr.calmeria.ics.isl.xlink.experiments.createdataset;

import gr.calmeria.ics.isl.xlink.gate.HelpingFunctions;
import gr.calmeria.ics.isl.xlink.resources.Resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;

/**
 * Builds the evaluation corpus from search results. It writes each document whole and in three
 * chunk sizes, plus an info file, then a copy of everything without stopwords.
 */
public class CreateDataset {

    /**
     * Extract results from Bing and keep per result the following pieces of
     * information: - Entity's name - Related category - Title of page - Web
     * page's url - Snippet of web page
     *
     * @throws FileNotFoundException
     * @throws Exception
     */
    public static void createDatasets() throws FileNotFoundException, Exception {

        String datasetPath = Resources.EVALUATION_DATASET_FILEPATH + "/DatasetWithStopwords/Dataset/";//the path of dataset (change it if you want)
        String evaluationConfigFilePath = Resources.XLinkRepo_forTestClients + "/evaluationConfig.properties";//the path which keeps the information of evaluation corpus

        //the paths of folders which contain the documents
        File wholeText      = new File(datasetPath + "WholeText/");
        File per200Words    = new File(datasetPath + "Per200Words/");
        File halfText       = new File(datasetPath + "HalfText/");
        File perSnippetSize = new File(datasetPath + "PerSnippetSize/");

        //the path with the details of documents
        File info           = new File(Resources.EVALUATION_DATASET_FILEPATH + "/DatasetWithStopwords/Info/");
        
        //Create the directories in which the files will be placed
        wholeText.mkdirs();
        per200Words.mkdirs(); 
        halfText.mkdirs(); 
        perSnippetSize.mkdirs(); 
        info.mkdirs();

        //Read evaluation configuration fie
        Properties prop = new Properties();
        InputStream in  = new FileInputStream(evaluationConfigFilePath);
        prop.load(in);
        in.close();
        
        //Retrieve the ambiguous entities of interest
        String ambiguousEntities    = prop.getProperty("ambiguous_entities");
        // Must be an integer, or parseInt throws and nothing is created.
        int numOfResults            = Integer.parseInt(prop.getProperty("numberOfSearchResults"));
        // Entities are separated by ";". Property keys use the lower-cased entity and category
        // names.
        for (String entity : ambiguousEntities.split(";")) {
            //Extract the possible categories for specific entity
            String possibleCategories = prop.getProperty(entity.toLowerCase() + ".possibleCategories");
 
            //for each possible category
            for (String category : possibleCategories.split(";")) {
                // Underscores in the configured query are turned into spaces before searching.
                String query = prop.getProperty(entity.toLowerCase() + "." + category.toLowerCase() + ".query").replaceAll("_", " ");//for each category the corresponding query           
                // Spaces are replaced with "_" only in the text file name, not the info file name.
                // For example "New York" and "city" give "New_York_city_1.txt" but "New
                // York_city_1_info.properties".
                String fileName = entity + "_" + category;

                HashSet<HashMap<String, String>> runQuery = RunQueryAtBing.runQuery(query, numOfResults);
                // Numbering restarts at 1 for each entity and category and is shared by the text
                // file and its info file.
                int num = 1;//number of retrieved web page
                for (Iterator<HashMap<String, String>> it = runQuery.iterator(); it.hasNext();) {
                    HashMap<String, String> details = it.next();

                    // Layout is <granularity>/<category>/<entity>/.
                    File file = new File(datasetPath + "WholeText/" + category + "/" + entity);
                    file.mkdirs();

                    //Create file in the appropriate document
                    File resultFile = new File(datasetPath + "WholeText/" + category + "/" + entity + "/" + fileName.replace(" ", "_") + "_" + num +".txt");

                    PrintWriter writer = new PrintWriter(resultFile, "UTF-8");

                    //write file and keep the information
                    String content = details.get("content");
                    writer.println(content);
                    writer.close();

                    Date theDate = new Date();

                    Properties propInfo = new Properties();
                    propInfo.setProperty("entityName", entity);
                    propInfo.setProperty("realCategory", category);
                    propInfo.setProperty("title", details.get("title"));
                    propInfo.setProperty("link", details.get("link"));
                    propInfo.setProperty("description", details.get("description"));

                    //set the path in which the file with the information will be places
                    File propertiesFile = new File(info + "/" + fileName + "_" + num + "_info.properties");

                    FileOutputStream out = new FileOutputStream(propertiesFile);
                    propInfo.store(out, "Document Properties");

                    out.close();

                    //Split the documents in chunks
                    int half = SplitDocument.countWords(resultFile)/2;

                    file = new File(datasetPath + "Per200Words/" + category + "/" + entity);
                    file.mkdirs();
                    file = new File(datasetPath + "HalfText/" + category + "/" + entity);
                    file.mkdirs();
                    file = new File(datasetPath + "PerSnippetSize/" + category + "/" + entity);
                    file.mkdirs();

                    SplitDocument.splitPerNumberOfWords(resultFile, entity, 200, "Per200Words");
                    SplitDocument.splitPerNumberOfWords(resultFile, entity, half, "HalfText");
                    SplitDocument.splitPerNumberOfWords(resultFile, entity, 25, "PerSnippetSize");

                    //Increase the number of document which belongs to a category
                    num++;

                    //Identify errors into documents
                    if (!content.toLowerCase().contains(entity.toLowerCase())) {
                        System.out.println(resultFile);

                        Files.delete(resultFile.toPath());
                        Files.delete(propertiesFile.toPath());
                        // the pieces split from it above go too
                        for (String granularity : new String[]{"Per200Words", "HalfText", "PerSnippetSize"}) {
                            for (File piece : new File(datasetPath + granularity + "/" + category + "/" + entity).listFiles()) {
                                if (piece.getName().startsWith(resultFile.getName().replaceAll("\\.txt$", "__"))) {
                                    Files.delete(piece.toPath());
                                }
                            }
                        }
                    }

                }

            }

        }
                
        //Remove stopwords
        createFilesWithoutStopwords(new File(datasetPath));

    }

    /**
     * Remove stopwords in text
     *
     * @param text
     * @return
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static String removeStopwords(String text) throws FileNotFoundException, IOException {

        // The stopword file is read on every call. Matching is exact and case-sensitive against
        // whole lines.
        String result = "";
        HashSet<String> stopwords = new HashSet();

        ArrayList<String> docwords = new ArrayList();

        //File with stopwords - Change path if you want
        FileReader fr = new FileReader(Resources.XLinkRepo_forTestClients + "/stopwordsEn.txt");
        BufferedReader br = new BufferedReader(fr);
        String line = null;

        while ((line = br.readLine()) != null) {
            stopwords.add(line);
        }
        br.close();

        StringBuilder builder   = new StringBuilder(text);
        // Splitting on single whitespace characters leaves empty tokens between consecutive
        // blanks. These are kept unless the stopword file has an empty line.
        String[] words          = builder.toString().split("\\s");//English language

        for (String word : words) {
            docwords.add(word);
        }

        // Removes every occurrence of each stopword, not just the first.
        docwords.removeAll(stopwords);

        for (String word : docwords) {
            result += word + " ";
        }

        return result.trim();
    }

    /**
     * 
     * Form a text with a limited number of words per line
     * 
     * @param text
     * @return 
     */
    public static String formText(String text) {

        String wellFormedText = "";
        String[] splittedText = text.split(" ");
        
        //break the text into lines of a limited number of words
        int i = 0;
        for (int j = 0; j < splittedText.length; j++) {
            if (i <= 12) {
                if (!splittedText[j].equals("")) {
                    wellFormedText += removeIllegalCharacters(HelpingFunctions.convertHTMLCodesToSymbols(splittedText[j])) + " ";
                    i++;
                }
            } else if (!splittedText[j].equals("")) {
                i = 0;
                wellFormedText += "\n" + removeIllegalCharacters(HelpingFunctions.convertHTMLCodesToSymbols(splittedText[j])) + " ";
            }
        }
        return wellFormedText.trim();
    }

    private static void createFilesWithoutStopwords(File folder) throws FileNotFoundException, IOException {

        String directory = "";
        // Rewrites every file in place through formText, and writes a stopword-free copy at the
        // same path with "DatasetWithStopwords" changed to "DatasetWithoutStopwords".
        for (final File fileEntry : folder.listFiles()) {
            if (fileEntry.isDirectory()) {
                directory = fileEntry.getName();
                createFilesWithoutStopwords(fileEntry);
            } else {
                try (BufferedReader br = new BufferedReader(new FileReader(fileEntry.getAbsoluteFile()))) {
                    String linetmp;
                    String content = "";
                    while ((linetmp = br.readLine()) != null) {
                        // Lines are joined with a space, so line breaks in the source are lost
                        // before formText.
                        content += linetmp + " ";
                    }
                    String datasetPath = Resources.EVALUATION_DATASET_FILEPATH + "/DatasetWithStopwords/Dataset/";//The path of dataset (change it if you want)

                    //The paths of folders which contain the documents
                    File wholeText = new File(datasetPath + "WholeText/");
                    File per200Words = new File(datasetPath + "Per200Words/");
                    File halfText = new File(datasetPath + "HalfText/");
                    File perSnippetSize = new File(datasetPath + "PerSnippetSize/");

                    //Create the directories in which the files will be placed
                    wholeText.mkdirs();
                    per200Words.mkdirs();
                    halfText.mkdirs();
                    perSnippetSize.mkdirs();

                    // The path must contain "DatasetWithStopwords", otherwise the stopword-free
                    // copy overwrites the source file.
                    File file = new File(fileEntry.getAbsolutePath().replace("DatasetWithStopwords", "DatasetWithoutStopwords"));
                    String tmp = fileEntry.getAbsolutePath().replace("DatasetWithStopwords", "DatasetWithoutStopwords");
                    // Cuts at the last File.separator.
                    tmp = tmp.substring(0, tmp.lastIndexOf(File.separator));
                    File temp = new File(tmp);
                    temp.mkdirs();

                    //Create file in the appropriate document
                    PrintWriter writerwithstp = new PrintWriter(fileEntry.getAbsolutePath(), "UTF-8");
                    writerwithstp.println(formText(content));
                    writerwithstp.close();

                    PrintWriter writernostp = new PrintWriter(file.getAbsoluteFile(), "UTF-8");
                    writernostp.println(formText(removeStopwords(content)));
                    writernostp.close();
                }
            }
        }
    }

    /**
     * Removal of illegal Characters of Entity(Java to RDF)
     * @param text
     * @return 
     */
    public static String removeIllegalCharacters(String text) {
        // Characters from 32 to 127 are kept and all others become a blank before trimming, e.g.
        // "café" -> "caf".
        char[] characters = text.toCharArray();
        String valid = "";
        //keep only printable ASCII characters, replace the rest with a blank
        int j = 0;
        for (int i = 0; i < characters.length; i++) {
            int asciiCode = characters[i];
            if (32 <= asciiCode && asciiCode <= 127) {
                valid += characters[i];
            } else {
                valid += " ";
            }
        }
        return valid.trim();
    }

    public static void main(String[] args) throws IOException, Exception {
        // the folder of the data set (Resources.EVALUATION_DATASET_FILEPATH), if given
        if (args.length > 0) {
            Resources.EVALUATION_DATASET_FILEPATH = args[0];
        }
        createDatasets();

    }

}
