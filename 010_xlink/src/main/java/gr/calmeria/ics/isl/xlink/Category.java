package gr.calmeria.ics.isl.xlink;

import gr.calmeria.ics.isl.xlink.exceptions.CategoryNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.KBMNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperXLinkRepositoryException;
import gr.calmeria.ics.isl.xlink.resources.Resources;
import gr.calmeria.ics.isl.xlink.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * This class represents a category which is used by the entity mining component.
 */
public class Category implements Serializable, Comparable<Category> {

    /**
     * The name of the category.
     */
    private String name;

    /**
     * Number used for sorting the available list of categories (descending order).
     */
    private double rank;

    /**
     * The URI of the resource class.
     */
    private String resourceClass;

    /**
     * The endpoint of the category.
     */
    private String endpoint;

    /**
     * The template query used in order to retrieve the named entities.
     */
    private String templateQuery;

    /**
     * The complete path of the SPARQL query used in order to get the named entities.
     */
    private String sparqlQueryFilepathOfEntities;

    /**
     * The list of the named entities of the category.
     */
    private TreeSet<String> namedEntities;

    /**
     * The SPARQL query itself (as string) given as an input parameter to the API.
     */
    private String sparqlQuery;

    /**
     * The knowledge base mappings (endpoint, queries, resource classes) of the category, by name.
     */
    private TreeMap<String, KBM> kbms = new TreeMap<String, KBM>();

    /**
     * Creates a new Category object using its name.
     * @param thename The name of the category.
     */
    public Category(String thename) {
        // The loop is needed because one pass of replace turns three spaces into two, so it
        // repeats until no double space is left. Each remaining space then becomes an underscore,
        // so "New  York   City" becomes "New_York_City". Leading or trailing spaces also become
        // underscores, and a null name throws.
        while (thename.contains("  ")) {
            thename = thename.replace("  ", " ");
        }
        this.name = thename.replace(" ", "_");
        this.rank = 0;
    }

    /**
     * Gets the name of the category.
     * @return The name of the category.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the category.
     * @param thename The name of the category.
     */
    public void setName(String thename) {
        // Same normalisation as the constructor, so a name set here has the same form as one given
        // at construction.
        while (thename.contains("  ")) {
            thename = thename.replace("  ", " ");
        }
        this.name = thename.replace(" ", "_");
    }

    /**
     * Gets the rank of the category.
     * @return The rank of the category.
     */
    public double getRank() {
        return rank;
    }

    /**
     * Sets the category rank.
     * @param cr The new rank.
     */
    public void setRank(double cr) {
        this.rank = cr;
    }

    /**
     * Gets the resource class.
     * @return The resource class.
     */
    public String getResourceClass() {
        return resourceClass;
    }

    /**
     * Sets the resource class of the category.
     * @param resourceClass The resource class of the category.
     * @throws MalformedURLException
     * @throws URISyntaxException
     */
    public void setResourceClass(String resourceClass) throws MalformedURLException, URISyntaxException {

    	// Check for a proper resource class
        (new URL(resourceClass)).toURI();
        // The URL and URI conversions only validate; a malformed value throws before the field
        // changes, and the string is stored exactly as given.
        this.resourceClass = resourceClass;
    }

    /**
     * Sets the resource class as permanent.
     * @param resourceClass The resource class of the category.
     * @param emc The entity mining component instance.
     * @throws MalformedURLException
     * @throws URISyntaxException
     * @throws IOException
     * @throws CategoryNotFoundException 
     */
    public void setResourceClassPermanent(String resourceClass, EntityMiningComponent emc) throws MalformedURLException, URISyntaxException, IOException, CategoryNotFoundException {
    	
    	// Check for a proper resource class
        (new URL(resourceClass)).toURI();
        // The field is updated before the component is told, so if changeCategoryAttributes
        // throws, this object still keeps the new value.
        this.resourceClass = resourceClass;
        
        // Inform the component about the change
        emc.changeCategoryAttributes(name, null, null, null, resourceClass);
    }

    /**
     * Gets the category's endpoint.
     * @return The endpoint of the category.
     */
    public String getEndpoint() {
        return endpoint;
    }

    /**
     * Sets the endpoint of the category.
     * @param endpoint The endpoint of the category.
     * @throws MalformedURLException
     * @throws URISyntaxException
     */
    public void setEndpoint(String endpoint) throws MalformedURLException, URISyntaxException {

    	// Check for a proper endpoint (URL)
        (new URL(endpoint)).toURI();
        this.endpoint = endpoint;

        // Check for a proper syntax in the endpoint URL
        if (!this.endpoint.toLowerCase().endsWith("?query=")) {
            this.endpoint += "?query=";
        }
    }

    /**
     * Sets the endpoint of the category as permanent.
     * @param endpoint The endpoint of the category.
     * @throws MalformedURLException
     * @throws URISyntaxException
     * @throws IOException
     * @throws CategoryNotFoundException 
     */
    public void setEndpointPermanent(String endpoint, EntityMiningComponent emc) throws MalformedURLException, URISyntaxException, IOException, CategoryNotFoundException {
    	
    	// Check for a proper endpoint (URL)
        (new URL(endpoint)).toURI();
        // The field gets the suffix below, but the component call at the end is passed the
        // argument as given, without the suffix, and runs after the field is already updated.
        this.endpoint = endpoint;

        // Check for a proper syntax in the endpoint URL
        if (!this.endpoint.toLowerCase().endsWith("?query=")) {
            this.endpoint += "?query=";
        }
        
        // Inform the component about the change
        emc.changeCategoryAttributes(name, endpoint, null, null, null);
    }

    /**
     * Gets the template query of the category.
     * @return The template query of the category.
     */
    public String getTemplateQuery() {
        return templateQuery;
    }

    /**
     * Sets the template query of the category.
     * @param templateQuery The template query of the category.
     * @throws FileNotFoundException
     */
    public void setTemplateQuery(String templateQuery) throws FileNotFoundException {

    	// Check for a proper file path and if the file exists
        File f = new File(templateQuery);
        // exists() is also true for a directory; only existence is checked, and the path is stored
        // as given.
        if (!f.exists()) {
            throw new FileNotFoundException(f.toString());
        }

        this.templateQuery = templateQuery;
    }

    /**
     * Sets the template query of the category as permanent.
     * @param templateQuery The template query of the category.
     * @param emc The entity mining component instance.
     * @throws FileNotFoundException
     * @throws IOException
     * @throws CategoryNotFoundException
     * @throws MalformedURLException
     * @throws URISyntaxException 
     */
    public void setTemplateQueryPermanent(String templateQuery, EntityMiningComponent emc) throws FileNotFoundException, IOException, CategoryNotFoundException, MalformedURLException, URISyntaxException {
    	
    	// Check for a proper file path and if the file exists
        File f = new File(templateQuery);
        if (!f.exists()) {
            throw new FileNotFoundException(f.toString());
        }

        // The field is updated before the component is told, so a failing component call leaves
        // the new value in place here.
        this.templateQuery = templateQuery;
        
        // Inform the component about the change
        emc.changeCategoryAttributes(name, null, templateQuery, null, null);
    }

    /**
     * Gets the named entities of the category.
     * @return The named entities of the category.
     */
    public TreeSet<String> getNamedEntities() {
        // Returns the live set, not a copy. It is null until entities are set, added or retrieved.
        return namedEntities;
    }

    /**
     * Sets the named entities of the category.
     * @param namedEntities The named entities of the category.
     */
    public void setNamedEntities(TreeSet<String> namedEntities) {

        // Copies into a new set so that later changes to the caller's set do not affect this
        // category. TreeSet keeps the names sorted and drops duplicates, and a null argument
        // throws.
        TreeSet<String> namedEntities2 = new TreeSet<String>();

        for (String tmp : namedEntities) {
            // If the named entity does not have any illegal character add it
            if (!checkForIllegalCharacters(tmp)) {
                namedEntities2.add(tmp);
            }
        }
        this.namedEntities = namedEntities2;
    }

    /**
     * Adds a new named entity in the named entities list.
     * @param namedEntity The new named entity.
     */
    public void addNamedEntity(String namedEntity) {

        // Created on first use, since nothing else initialises the set before this point.
        if (namedEntities == null) {
            namedEntities = new TreeSet<String>();
        }
        namedEntities.add(namedEntity);
    }

    /**
     * Gets the complete path of the SPARQL query file used in order to get the named entities.
     * @return The SPARQL query file path.
     */
    public String getSparqlQueryFilepathOfEntities() {
        return sparqlQueryFilepathOfEntities;
    }

    /**
     * Gets the SPARQL query itself (as string) given as an input parameter to the API.
     * @return The SPARQL query as string.
     */
    public String getSparqlQuery() {
        return sparqlQuery;
    }

    /**
     * Sets the path of the SPARQL query which will be used in order to get the named entities.
     * @param sparqlQueryOfEntities The path of the SPARQL query.
     * @throws FileNotFoundException
     */
    public void setSparqlQueryFilepathOfEntities(String sparqlQueryOfEntities) throws FileNotFoundException {

    	// Check for a proper file path and if the file exists
        File f = new File(sparqlQueryOfEntities);
        // Existence is checked on the absolute form, resolved against the working directory, but
        // the path is stored as given.
        String path = f.getAbsolutePath();
        File tmp = new File(path);
        if (!tmp.exists()) {
            throw new FileNotFoundException(f.toString());
        }
        sparqlQueryFilepathOfEntities = sparqlQueryOfEntities;
    }

    /**
     * Sets the SPARQL query (as string) that will be used in order to get the named entities.
     * @param sparqlQuery The SPARQL query as string.
     */
    public void setSparqlQuery(String sparqlQuery) {
        this.sparqlQuery = sparqlQuery;
    }

    /**
     * Sets the path of the SPARQL query which will be used in order to get the named entities.
     * Makes the new path permanent.
     * @param sparqlQueryOfEntities The path of the SPARQL query.
     * @param emc The entity mining component instance.
     * @throws FileNotFoundException
     * @throws IOException
     * @throws CategoryNotFoundException
     * @throws MalformedURLException
     * @throws URISyntaxException 
     */
    public void setSparqlQueryFilepathOfEntitiesPermanent(String sparqlQueryOfEntities, EntityMiningComponent emc) throws FileNotFoundException, IOException, CategoryNotFoundException, MalformedURLException, URISyntaxException {

    	// Check for a proper file path and if the file exists
        File f = new File(sparqlQueryOfEntities);
        if (!f.exists()) {
            throw new FileNotFoundException(f.toString());
        }
        // The field is updated before the component is told, so a failing component call leaves
        // the new path in place here.
        sparqlQueryFilepathOfEntities = sparqlQueryOfEntities;
        
        // Inform the component about the change
        emc.changeCategoryAttributes(name, null, null, sparqlQueryOfEntities, null);
    }

    /**
     * Gets the KBMs of the category by name.
     * @return The KBMs of the category.
     */
    public TreeMap<String, KBM> getKBMS() {
        return kbms;
    }

    /**
     * Adds a KBM to the category (in memory only).
     * @param kbm The KBM.
     */
    public void addKBMS(KBM kbm) {
        kbms.put(kbm.getName(), kbm);
    }

    /**
     * Adds a KBM to the category and to the component's configuration file.
     * @param kbm The KBM.
     * @param emc The entity mining component instance.
     */
    public void addNewKBMS(KBM kbm, EntityMiningComponent emc) throws IOException, URISyntaxException, NoProperXLinkRepositoryException {
        addKBMS(kbm);
        emc.updatePropertiesFile(this, kbm.getName());
    }

    /**
     * Removes a KBM from the category and from the component's configuration file.
     * @param kbmName The name of the KBM.
     * @param emc The entity mining component instance.
     */
    public void removeKBMS(String kbmName, EntityMiningComponent emc) throws IOException, URISyntaxException, NoProperXLinkRepositoryException, KBMNotFoundException {
        if (kbms.remove(kbmName) == null) {
            throw new KBMNotFoundException(kbmName);
        }
        emc.updatePropertiesFile(this, kbmName);
    }

    /**
     * Sets the endpoint of a KBM of the category, also in the component's configuration file.
     * @param kbmName The name of the KBM.
     * @param endpoint The endpoint.
     * @param emc The entity mining component instance.
     */
    public void addKBMSEndpoint(String kbmName, String endpoint, EntityMiningComponent emc) throws IOException, URISyntaxException, NoProperXLinkRepositoryException, KBMNotFoundException {
        KBM kbm = kbms.get(kbmName);
        if (kbm == null) {
            throw new KBMNotFoundException(kbmName);
        }
        kbm.addEndpoint(endpoint);
        emc.updatePropertiesFile(this, kbmName);
    }

    /**
     * Retrieves and updates the list of the named entities of the category using the resource class.
     * Without an endpoint of its own the category asks the resource classes of its KBMs.
     */
    public void retrieveNamedEntitiesByResourceClass() {

        if (this.endpoint == null && !kbms.isEmpty()) {
            addNamedEntitiesOfKBMs(true);
            return;
        }

        // Missing prerequisites print a message and return without throwing, and leave the set
        // unchanged.
        if (this.endpoint == null) {
            System.out.println("*** You must first specify the endpoint of the category.");
            return;
        }

        if (this.resourceClass == null) {
            System.out.println("*** You must first specify the resource class of the category.");
            return;
        }

        String instancesQuery = Utils.readTemplateQuery(Resources.TEMPLATE_GET_INSTANCES_QUERY);
        // The template's placeholder is replaced by the resource class URI before the query is
        // encoded.
        instancesQuery = instancesQuery.replace(Resources.TEMPLATE_RESOURCE_CLASS_PARAMETER, resourceClass);
        String queryPath = null;
        try {
            // The query is encoded as UTF-8 and appended directly after the endpoint's "?query="
            // suffix.
            queryPath = endpoint + URLEncoder.encode(instancesQuery, "utf-8");
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Category.class.getName()).log(Level.SEVERE, null, ex);
        }
        String result = Utils.runSparqlQuery(queryPath);
        Set<String> entries = Utils.readEntriesFromXmlResult(result);
        // Results are merged into the existing set, so entities from earlier calls are kept.
        if (this.namedEntities == null) {
            this.namedEntities = new TreeSet<String>();
        }

        for (String tmp : entries) {

            if (!checkForIllegalCharacters(tmp) && checkAlphaNumeric(tmp)) {

                // Bracketed text is removed before quotes are stripped, so "\"Rome\" (city)"
                // becomes "\"Rome\"" and then "Rome".
                tmp = ingoreTextBetweenBrackets(tmp);
                tmp = tmp.replaceAll("\"", "");
                namedEntities.add(tmp);
            }
        }
    }

    /**
     * Retrieves and updates the list of the named entities of the category using a query.
     * Without an endpoint of its own the category runs the entity-name queries of its KBMs.
     */
    public void retrieveNamedEntitiesByQuery() {

        if (this.endpoint == null && !kbms.isEmpty()) {
            addNamedEntitiesOfKBMs(false);
            return;
        }

        if (this.endpoint == null) {
            System.out.println("*** You must first specify the endpoint of the category.");
            return;
        }

        // Either an inline query or a query file path is enough to proceed.
        if (this.sparqlQueryFilepathOfEntities == null && this.sparqlQuery == null) {
            System.out.println("*** You must first specify the SPARQL query for getting the entities.");
            return;
        }

        String queryPath = null;

        String query = "";
        // The inline query takes precedence when both it and a file path are set.
        if (this.sparqlQuery != null) {
            query = sparqlQuery;
        } else {
            query = Utils.readTemplateQuery(sparqlQueryFilepathOfEntities);
        }
        try {
            queryPath = this.endpoint + URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Category.class.getName()).log(Level.SEVERE, null, ex);
        }
        String result = Utils.runSparqlQuery(queryPath);
        Set<String> entries = Utils.readEntriesFromXmlResult(result);
        if (this.namedEntities == null) {
            this.namedEntities = new TreeSet<String>();
        }

        for (String tmp : entries) {

            if (!checkForIllegalCharacters(tmp) && checkAlphaNumeric(tmp)) {

                tmp = ingoreTextBetweenBrackets(tmp);
                tmp = tmp.replaceAll("\"", "");
                namedEntities.add(tmp);
            }
        }
    }

    // Adds what each KBM's resource classes, or its entity-name queries, give
    private void addNamedEntitiesOfKBMs(boolean byResourceClass) {
        if (this.namedEntities == null) {
            this.namedEntities = new TreeSet<String>();
        }
        for (KBM kbm : kbms.values()) {
            namedEntities.addAll(byResourceClass ? kbm.runResourceClassQuery(null) : kbm.runSPARQLQuery(null));
        }
    }

    /**
     * Compares two categories.
     * @param n The category to be compared.
     * @return -1 | 0 | 1 value
     */
    @Override
    public int compareTo(Category n) {

        // Higher rank sorts first. Equal ranks return 0 whatever the names, so a sorted set using
        // this order keeps only one of several equally ranked categories.
        if (rank > n.getRank()) {
            return -1;
        } else if (rank < n.getRank()) {
            return 1;
        }
        return 0;
    }

    /**
     * A string representation of the object.
     */
    @Override
    public String toString() {
        return "Category{" + "name=" + name + ", rank=" + rank + ", resourceClass=" + resourceClass + ", endpoint=" + endpoint + ", templateQuery=" + templateQuery + ", sparqlQueryFilepathOfEntities=" + sparqlQueryFilepathOfEntities + ", namedEntities=" + namedEntities + '}';
    }

    private boolean checkForIllegalCharacters(String categoryName) {
        return false;
    }
    private static Pattern ALPHANUMERIC = Pattern.compile("[A-Za-z0-9 -]+");

    private boolean checkAlphaNumeric(String s) {
        return true;
    }

    /**
     * Removes text enclosed in (), [] or {}, including nested brackets, and keeps a character only
     * when all three depths are zero. For example, "Athens (Greece) [capital]" becomes "Athens  "
     * and then "Athens".
     */
    private String ingoreTextBetweenBrackets(String text) {

        StringBuilder buffer = new StringBuilder();
        int parenthesis_count = 0;
        int square_brackets_count = 0;
        int curly_brackets_count = 0;

        for (char c : text.toCharArray()) {

            if (c == '(') {
                parenthesis_count++;
            }
            // A closing bracket without a matching opener drives its depth negative, so everything
            // after it is dropped: "a) b" gives "a".
            if (c == ')') {
                parenthesis_count--;
            }

            if (c == '[') {
                square_brackets_count++;
            }
            if (c == ']') {
                square_brackets_count--;
            }

            if (c == '{') {
                curly_brackets_count++;
            }
            if (c == '}') {
                curly_brackets_count--;
            }

            // Bracket characters themselves are never kept, including the closing one that brings
            // the depth back to zero.
            if (c != '}' && c != '{' && curly_brackets_count == 0 && c != ')' && c != '(' && parenthesis_count == 0 && c != ']' && c != '[' && square_brackets_count == 0) {
                buffer.append(c);
            }
        }

        String t = buffer.toString();
        // Removed text leaves runs of spaces behind, so they are collapsed and the result is
        // trimmed.
        while (t.contains("  ")) {
            t = t.replace("  ", " ");
        }
        t = t.trim();

        return t;
    }
}
