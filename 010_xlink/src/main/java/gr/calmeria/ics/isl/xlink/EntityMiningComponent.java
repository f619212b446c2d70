/*
 * Declares the operations of an entity mining component over named categories: lifecycle calls,
 * adding, removing, renaming and fetching categories, filling a category's entities from a set, a
 * single name, a SPARQL query or a resource class, and changing matching and configuration
 * settings. Most category operations that read or write entities declare XLinkIsOffException,
 * which callers must handle besides the category and naming exceptions. Query and resource-class
 * operations come in pairs: a one-argument form that takes only the category name, and a
 * three-argument form that also takes an endpoint plus a query path or resource class and adds
 * URL-parsing exceptions.
 */
package gr.calmeria.ics.isl.xlink;

import gr.calmeria.ics.isl.xlink.exceptions.CategoryAlreadyExistsException;
import gr.calmeria.ics.isl.xlink.exceptions.CategoryNotFoundException;
import gr.calmeria.ics.isl.xlink.exceptions.EmptyListOfNamedEntitiesException;
import gr.calmeria.ics.isl.xlink.exceptions.IllegalCategoryNameException;
import gr.calmeria.ics.isl.xlink.exceptions.NoGivenResourceClassException;
import gr.calmeria.ics.isl.xlink.exceptions.NoGivenSPARQLEndpointException;
import gr.calmeria.ics.isl.xlink.exceptions.NoGivenSparqlQueryFileException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperCategoryNameException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperXLinkRepositoryException;
import gr.calmeria.ics.isl.xlink.exceptions.XLinkIsOffException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Set;

import org.openrdf.rio.RDFFormat;

/**
 *
 * This interface describes all the functions supported by an Entity Mining
 * Component.
 *
 */
public interface EntityMiningComponent {

    /* Entity Mining Functions*/
    public void startup();

    /**
     * Like startup and shutdown, takes no arguments and declares no checked exceptions, so any
     * failure can reach callers only as an unchecked exception.
     */
    public void restart();

    public void shutdown();

    /**
     * Returns the concrete ArrayList type rather than List, which ties every implementation to
     * that class.
     */
    public ArrayList<Category> getAvailableCategories();

    /**
     * Takes a whole Category object; the two naming exceptions let an implementation reject its
     * name, and CategoryAlreadyExistsException lets it reject a duplicate.
     */
    public void addNewCategory(Category category)
            throws CategoryAlreadyExistsException, XLinkIsOffException, IllegalCategoryNameException, NoProperCategoryNameException;

    /**
     * Removes by name rather than by Category object, and declares file and encoding exceptions
     * alongside CategoryNotFoundException, so implementations may touch files during removal.
     */
    public void removeCategory(String categoryName)
            throws CategoryNotFoundException, FileNotFoundException, UnsupportedEncodingException, IOException, XLinkIsOffException;

    public void printAvailableCategories();

    /**
     * This and the single-entity form declare EmptyListOfNamedEntitiesException but none of the
     * naming or CategoryAlreadyExistsException exceptions that the replace forms declare.
     */
    public void updateCategoryBySet(String categoryName, Set<String> entitySet)
            throws CategoryNotFoundException, FileNotFoundException, IOException, XLinkIsOffException, EmptyListOfNamedEntitiesException;

    public void updateCategoryBySingleEntity(String categoryName, String entityName)
            throws CategoryNotFoundException, FileNotFoundException, IOException, XLinkIsOffException, EmptyListOfNamedEntitiesException;

    /**
     * Declares CategoryAlreadyExistsException and the two naming exceptions together with
     * NoGivenSPARQLEndpointException and NoGivenSparqlQueryFileException, even though it takes no
     * endpoint or query path itself.
     */
    public void replaceCategoryByQuery(String categoryName)
            throws CategoryNotFoundException, FileNotFoundException, UnsupportedEncodingException, CategoryAlreadyExistsException, IOException, XLinkIsOffException, IllegalCategoryNameException, NoProperCategoryNameException, NoGivenSPARQLEndpointException, NoGivenSparqlQueryFileException, EmptyListOfNamedEntitiesException;

    /**
     * Adds MalformedURLException and URISyntaxException to the one-argument form's list, matching
     * the endpoint and query path that are now passed in.
     */
    public void replaceCategoryByQuery(String categoryName, String endpoint, String queryPath)
            throws CategoryNotFoundException, FileNotFoundException, UnsupportedEncodingException, CategoryAlreadyExistsException, IOException, XLinkIsOffException, IllegalCategoryNameException, NoProperCategoryNameException, NoGivenSPARQLEndpointException, NoGivenSparqlQueryFileException, EmptyListOfNamedEntitiesException, MalformedURLException, URISyntaxException;

    /**
     * Has exactly the same parameters and declared exceptions as the three-argument
     * replaceCategoryByQuery; only the method name tells them apart.
     */
    public void replaceCategoryByQueryPath(String categoryName, String endpoint, String queryPath)
            throws CategoryNotFoundException, FileNotFoundException, UnsupportedEncodingException, CategoryAlreadyExistsException, IOException, XLinkIsOffException, IllegalCategoryNameException, NoProperCategoryNameException, NoGivenSPARQLEndpointException, NoGivenSparqlQueryFileException, EmptyListOfNamedEntitiesException, MalformedURLException, URISyntaxException;

    /**
     * Declares NoGivenResourceClassException in place of the two query exceptions of the
     * query-based replace forms.
     */
    public void replaceCategoryByResourceClass(String categoryName)
            throws CategoryNotFoundException, FileNotFoundException, UnsupportedEncodingException, CategoryAlreadyExistsException, IOException, XLinkIsOffException, IllegalCategoryNameException, NoProperCategoryNameException, NoGivenResourceClassException, EmptyListOfNamedEntitiesException;

    /**
     * Adds NoGivenSPARQLEndpointException and MalformedURLException to the one-argument form, but
     * not URISyntaxException, unlike the query-path overloads.
     */
    public void replaceCategoryByResourceClass(String categoryName, String endpoint, String resourceClass)
            throws CategoryNotFoundException, FileNotFoundException, UnsupportedEncodingException, CategoryAlreadyExistsException, IOException, XLinkIsOffException, IllegalCategoryNameException, NoProperCategoryNameException, NoGivenResourceClassException, EmptyListOfNamedEntitiesException, NoGivenSPARQLEndpointException, MalformedURLException;

    /**
     * Declares both CategoryNotFoundException and CategoryAlreadyExistsException plus the naming
     * exceptions, so an implementation can report an unknown old name as well as a taken or
     * invalid new one.
     */
    public void renameCategory(String oldCategoryName, String newCategoryName)
            throws CategoryNotFoundException, CategoryAlreadyExistsException, IOException, XLinkIsOffException, NoProperCategoryNameException, IllegalCategoryNameException;

    /**
     * Declares the same exceptions as replaceCategoryByQuery(String) except the two query
     * exceptions, since the entities come in as a set.
     */
    public void replaceCategoryBySet(String categoryName, Set<String> entitySet)
            throws CategoryNotFoundException, XLinkIsOffException, FileNotFoundException, UnsupportedEncodingException, IOException, CategoryAlreadyExistsException, IllegalCategoryNameException, NoProperCategoryNameException, EmptyListOfNamedEntitiesException;

    public void updateCategoryByQuery(String categoryName)
            throws XLinkIsOffException, CategoryNotFoundException, NoGivenSPARQLEndpointException, NoGivenSparqlQueryFileException, FileNotFoundException, IOException, EmptyListOfNamedEntitiesException;

    public void updateCategoryByQuery(String categoryName, String endpoint, String queryPath)
            throws XLinkIsOffException, CategoryNotFoundException, NoGivenSPARQLEndpointException, NoGivenSparqlQueryFileException, FileNotFoundException, IOException, EmptyListOfNamedEntitiesException, MalformedURLException, URISyntaxException;

    /**
     * Same parameters and declared exceptions as the three-argument updateCategoryByQuery, just as
     * with the replace pair.
     */
    public void updateCategoryByQueryPath(String categoryName, String endpoint, String queryPath)
            throws XLinkIsOffException, CategoryNotFoundException, NoGivenSPARQLEndpointException, NoGivenSparqlQueryFileException, FileNotFoundException, IOException, EmptyListOfNamedEntitiesException, MalformedURLException, URISyntaxException;

    public void updateCategoryByResourceClass(String categoryName)
            throws FileNotFoundException, IOException, CategoryNotFoundException, XLinkIsOffException, NoGivenResourceClassException, EmptyListOfNamedEntitiesException;

    /**
     * Adds NoGivenSPARQLEndpointException and MalformedURLException to the one-argument form's
     * list.
     */
    public void updateCategoryByResourceClass(String categoryName, String endpoint, String resourceClass)
            throws FileNotFoundException, IOException, CategoryNotFoundException, XLinkIsOffException, NoGivenResourceClassException, EmptyListOfNamedEntitiesException, NoGivenSPARQLEndpointException, MalformedURLException;

    /**
     * Declares only CategoryNotFoundException; unlike the filling and renaming operations, it does
     * not declare XLinkIsOffException.
     */
    public Category getCategory(String categoryName) throws CategoryNotFoundException;

    /* Change Configuration Settings */
    public void changeEditDistanceValue(Double editDistanceValue) throws FileNotFoundException, IOException;

    /**
     * Each settings method from changeEditDistanceValue to changeConnectRadius returns nothing and
     * declares FileNotFoundException and IOException.
     */
    public void enableFuzzyMatching() throws FileNotFoundException, IOException;

    public void disableFuzzyMatching() throws FileNotFoundException, IOException;

    public void enablePartialMatching() throws FileNotFoundException, IOException;

    public void disablePartialMatching() throws FileNotFoundException, IOException;

    /**
     * Takes a primitive int, so null cannot be passed, unlike the boxed Double of
     * changeEditDistanceValue.
     */
    public void changeConnectRadius(int connectRadius) throws FileNotFoundException, IOException;

    /**
     * Makes the given attributes of a category permanent: they become the attributes of the
     * category's KBMs in the configuration file. A null attribute is left as it is.
     *
     * @param categoryName the name of the category
     * @param endpoint the SPARQL endpoint
     * @param templateQuery the path of the query (template) that gives the named entities
     * @param queryPath the path of the SPARQL query that gives the named entities
     * @param resourceClass the URI of the resource class
     */
    public void changeCategoryAttributes(String categoryName, String endpoint, String templateQuery, String queryPath, String resourceClass)
            throws IOException, CategoryNotFoundException, MalformedURLException, URISyntaxException;

    /**
     * Takes the whole Category with a resource path and declares NoProperXLinkRepositoryException
     * besides the IO and URL exceptions.
     */
    public void updatePropertiesFile(Category category, String resourcePath)
            throws FileNotFoundException, IOException, MalformedURLException, URISyntaxException, NoProperXLinkRepositoryException;

    /**
     * RDFFormat is the OpenRDF Rio type that selects the serialization; since no checked exception
     * is declared, write failures cannot surface here as IOException.
     */
    public void exportConfigurationToRDF(String path, RDFFormat rdfFormat);

    public void changeEntityResourceRankingFunction(String functionName, String path) throws FileNotFoundException, IOException;

    /**
     * The setConfiguration overloads take either a configuration file with its RDFFormat or a
     * properties file path; the setTempConfiguration pair below has the same two shapes.
     */
    public void setConfiguration(String configurationFile, RDFFormat rdfFormat);

    public void setConfiguration(String propertiesFile);

    public void setTempConfiguration(String configurationFile, RDFFormat rdfFormat);

    public void setTempConfiguration(String propertiesFile);

    public void clean();

    
}
