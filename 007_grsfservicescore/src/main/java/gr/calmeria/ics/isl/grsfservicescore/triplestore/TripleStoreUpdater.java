package gr.calmeria.ics.isl.grsfservicescore.triplestore;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.exception.GrsfPublishingException;
import gr.calmeria.ics.isl.grsfservicescore.exception.RecordInstantiationException;
import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;
import gr.calmeria.ics.isl.grsfservicescore.model.beans.StockBean;
import gr.calmeria.ics.isl.grsfservicescore.model.beans.StockData;
import gr.calmeria.ics.isl.grsfservicescore.model.merge.MergeEvent;
import gr.calmeria.ics.isl.grsfservicescore.model.proximities.SimilarRecord;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;
import org.apache.log4j.Logger;
import org.openrdf.model.Resource;
import org.openrdf.query.BindingSet;
import org.openrdf.query.MalformedQueryException;
import org.openrdf.query.QueryEvaluationException;
import org.openrdf.query.QueryLanguage;
import org.openrdf.query.TupleQuery;
import org.openrdf.query.TupleQueryResult;
import org.openrdf.query.Update;
import org.openrdf.query.UpdateExecutionException;
import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.RDFParseException;

import virtuoso.sesame2.driver.VirtuosoRepository;

public class TripleStoreUpdater {

    private static final Logger log = Logger.getLogger(TripleStoreUpdater.class);

    private final String connectorDetails;

    private Repository repo;

    public TripleStoreUpdater(VirtuosoTripleStoreConnector connector) {
        log.debug("Connecting to Virtuoso[" + connector.getHost() + "," + connector.getPort() + "," + connector.getUsername() + "]");
        connectorDetails = "Virtuoso Host: " + connector.getHost() + "\t"
                         + "Virtuoso Port: " + connector.getPort() + "\t"
                         + "Virtuoso Username: " + connector.getUsername() + "\t"
                         + "Virtuoso Password: " + connector.getPassword();

        String host = connector.getHost();
        if (host.startsWith("http://")) {
            host = host.replace("http://", "");
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        repo = new VirtuosoRepository("jdbc:virtuoso://" + host + ":" + connector.getPort(), connector.getUsername(), connector.getPassword());
        try {
            final RepositoryConnection repoConn = repo.getConnection();
            repoConn.close();
        } catch (RepositoryException ex) {
            log.error("An error occured while initializing the connection to the repository", ex);
        }
    }

    /**
     * Updates a record with its IDs, namely the URL and the catalogID of the
     * specific source taking into account that it has been used for the public
     * GRSF catalog.
     *
     * @param recordUri the URI of the record in the GRSF Knowledge Base
     * @param recordIdAndURL the catalog ID and URL to update
     * @param graphspace the graphspace that the record resides
     * @param publicCatalog in case it is used for the public GRSF catalog
     * @throws GrsfPublishingException
     */
    public void updateRecordIds(String recordUri, Pair<String, String> recordIdAndURL, String graphspace, boolean publicCatalog) throws GrsfPublishingException {
        final StringBuilder sb = new StringBuilder();
        final String publicationYear = Common.getYearForCitation();

        final String catalogIdUri;
        final String catalogUrl;
        final String catalogId;
        final String catalogUrlStr;

        Common.getDateForCitation();

        log.debug("Updating record with URI <" + recordUri + "> having catalog ID \"" + recordIdAndURL.getLeft()
                + "\" and URL <" + recordIdAndURL.getRight() + "> in graphspace \"" + graphspace
                + "\", used for the public GRSF catalog: " + publicCatalog);

        //get the catalog ID and its corresponding URL
        if (publicCatalog) {
            catalogIdUri = "http://www.cidoc-crm.org/cidoc-crm/has_public_catalog_id";
            catalogUrl = "http://www.cidoc-crm.org/cidoc-crm/has_public_catalog_url";
            catalogId = recordIdAndURL.getLeft();
            catalogUrlStr = recordIdAndURL.getRight();
        } else {
            catalogIdUri = "http://www.cidoc-crm.org/cidoc-crm/has_catalog_id";
            catalogUrl = "http://www.cidoc-crm.org/cidoc-crm/has_catalog_url";
            catalogId = recordIdAndURL.getLeft();
            catalogUrlStr = recordIdAndURL.getRight();
        }

        //prepare the update SPARQL query
        if (publicCatalog) {
            sb.append("<").append(recordUri).append("> <").append(catalogIdUri).append("> \"").append(escapeLiteral(catalogId)).append("\". ");
            sb.append("<").append(recordUri).append("> <").append(catalogUrl).append("> <").append(catalogUrlStr).append(">. ");
        } else {
            sb.append("<").append(recordUri).append("> <").append(catalogIdUri).append("> \"").append(escapeLiteral(catalogId)).append("\". ");
            sb.append("<").append(recordUri).append("> <").append(catalogUrl).append("> <").append(catalogUrlStr).append(">. ");

            sb.append("<").append(recordUri).append("> <").append("http://www.cidoc-crm.org/cidoc-crm/has_creation_date").append("> \"").append(publicationYear).append("\". ");
        }

        try {
            final RepositoryConnection repoConn = repo.getConnection();

            final String updateQuery = "INSERT INTO <" + graphspace + "> {" + sb.toString() + "}";
            log.debug("update query: " + updateQuery);
            final Update updateTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, updateQuery);

            updateTupleQuery.execute();
            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | UpdateExecutionException e) {
            log.error("An error occured while updating the records in the GRSF KB", e);
            throw new GrsfPublishingException("An error occured while updating the records in the GRSF KB", e);
        }
    }

     /**
     * Updates a record with its published json contents and the modification
     * date.
     *
     * @param recordUri the URI of the record in the GRSF Knowledge Base
     * @param publishedJson the json contents to update
     * @param graphspace the graphspace that the record resides
     * @param removeOldContents removes old contents of the record (yes for update, no for creation)
     * @throws GrsfPublishingException
     */
    public void updateRecordWithPublishedContents(String recordUri, String publishedJson, String graphspace, boolean removeOldContents) throws GrsfPublishingException {
        final StringBuilder sb = new StringBuilder();
        final String publishedContents = "http://www.cidoc-crm.org/cidoc-crm/has_published_contents";
        final String modificationDate = "http://www.cidoc-crm.org/cidoc-crm/has_modification_date";
        final String currentDate = Common.getDateForCitation();

        log.debug("Updating record with URI <" + recordUri + "> with json contents: " + publishedJson + " in graphspace \"" + graphspace + "\"");

        //prepare the update SPARQL query
        sb.append("<").append(recordUri).append("> <").append(publishedContents).append("> \"").append(publishedJson).append("\". ");
        sb.append("<").append(recordUri).append("> <").append(modificationDate).append("> \"").append(currentDate).append("\". ");

        try {
            final RepositoryConnection repoConn = repo.getConnection();

            if (removeOldContents) {
                //remove the old contents first
                final String delQuery = "DELETE FROM <" + graphspace + "> {?s ?p ?o} "
                        + "WHERE{ ?s ?p ?o. "
                        + "FILTER(?s=<" + recordUri + ">)."
                        + "FILTER(?p=<" + publishedContents + "> || ?p=<" + modificationDate + ">)"
                        + "}";

                log.debug("delete query: " + delQuery);
                final Update delTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, delQuery);
                delTupleQuery.execute();
            }

            final String updateQuery = "INSERT INTO <" + graphspace + "> {" + sb.toString() + "}";
            log.debug("update query: " + updateQuery);
            final Update updateTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, updateQuery);
            updateTupleQuery.execute();
            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | UpdateExecutionException e) {
            log.error("An error occured while updating the records in the GRSF KB", e);
            throw new GrsfPublishingException("An error occured while updating the records in the GRSF KB", e);
        }
    }

  
     /**
     * Removes special resources from a record in the GRSF KB, using the
     * kbUuId param, which correspond to the
     * public or private GRSF catalog, using the respective flag to exclude public GRSF catalog IDs and URLs.
     * @param kbUuId the UUID of the record to remove the resources
     * @param removeFromPublicCatalog a flag for the desired IDs to remove from the record
     * @param graphspace the source graphspace to purge
     * @throws VirtuosoConnectorException
     */
    public void removeRecordIdsUsingKBUUI(String kbUuId, String graphspace, boolean removeFromPublicCatalog) throws VirtuosoConnectorException {

        log.debug("Removing the catalog resources from the GRSF KB for the record with KB UUID: " + kbUuId + " using public catalog removal flag" + removeFromPublicCatalog);

        String deleteQuery = "DELETE FROM <" + graphspace + "> {?s ?p_id ?o_id. "
                + "?s ?p_url ?o_url. ?s ?p_published ?content} "
                + "WHERE{ ?s ?p_id ?o_id. ?s ?p_url ?o_url. ?s ?puid ?uuid. ?s ?p_published ?content. "
                + "FILTER (?uuid=\"" + escapeLiteral(kbUuId) + "\"). "
                + "FILTER (?puid=<" + "http://www.cidoc-crm.org/cidoc-crm/has_uuid" + ">). ";
        if (removeFromPublicCatalog) {
            deleteQuery += "FILTER (?p_id=<" + "http://www.cidoc-crm.org/cidoc-crm/has_public_catalog_id" + ">). "
                    + "FILTER (?p_url=<" + "http://www.cidoc-crm.org/cidoc-crm/has_public_catalog_url" + ">). "
                    + "FILTER (?p_published=<" + "http://www.cidoc-crm.org/cidoc-crm/has_public_catalog_id" + ">)}";
        } else {
            deleteQuery += "FILTER (?p_id=<" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_id" + ">). "
                    + "FILTER (?p_url=<" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_url" + ">). "
                    + "FILTER (?p_published=<" + "http://www.cidoc-crm.org/cidoc-crm/has_published_contents" + ">)}";
        }

        try {
            final RepositoryConnection repoConn = repo.getConnection();

            log.debug("delete query: " + deleteQuery);
            final Update deleteTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, deleteQuery);
            deleteTupleQuery.execute();

            repoConn.close();
        } catch (MalformedQueryException | RepositoryException | UpdateExecutionException e) {
            log.error("An error occured while removing records from the catalog using the KB UUID: " + kbUuId, e);
            throw new VirtuosoConnectorException("An error occured while removing records from the catalog using the KB UUID: " + kbUuId, e);
        }
    }

    /**
     * Removes the catalog resources (catalog IDs, URLs, published contents
     * and modification dates) from the records of a particular type in the
     * GRSF KB.
     *
     * @param resourceType the type of the records that must remove the
     * resources
     * @param graphspace the graphspace to purge
     * @throws VirtuosoConnectorException
     */
    public void removeRecordIds(ControlledVocabularies.ResourceType resourceType, String graphspace) throws VirtuosoConnectorException {

        log.debug("Removing the catalog resources for the resource type: " + resourceType + " under the graphspace: " + graphspace);

        String deleteQuery = "DELETE FROM <" + graphspace + "> {?s ?p ?o} "
                + "WHERE{ ?s ?p ?o. "
                + "FILTER (?p=<" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_id" + "> "
                + "||  ?p=<" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_url" + "> "
                + "|| ?p=<" + "http://www.cidoc-crm.org/cidoc-crm/has_public_catalog_id" + "> "
                + "|| ?p=<" + "http://www.cidoc-crm.org/cidoc-crm/has_public_catalog_url" + "> "
                + "|| ?p=<" + "http://www.cidoc-crm.org/cidoc-crm/has_published_contents" + "> "
                + "|| ?p=<" + "http://www.cidoc-crm.org/cidoc-crm/has_modification_date" + ">). ";

        if (resourceType == ControlledVocabularies.ResourceType.STOCK) {
            deleteQuery += "?s <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/Stock>}";
        } else if (resourceType == ControlledVocabularies.ResourceType.FISHERY) {
            deleteQuery += "?s <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/BC62_Capture_Activity>}";

        }

        try {
            final RepositoryConnection repoConn = repo.getConnection();

            log.debug("Submitting SPARQL delete query: " + deleteQuery);
            final Update deleteTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, deleteQuery);
            deleteTupleQuery.execute();

            repoConn.close();
        } catch (MalformedQueryException | RepositoryException | UpdateExecutionException e) {
            log.error("An error occured while removing the catalog IDS from the GRSF KB", e);
            throw new VirtuosoConnectorException("An error occured while removing the catalog IDS from the GRSF KB", e);
        }
    }

     /**
     * Fetches KB UUIDs and catalogURLs from GRSF Knowledge Base for records of
     * a particular type.
     *
     * @param graphspaces the graphspaces to iterate
     * @param resourceType the resource ype to use as filter
     * @return a map with the URIs and their corresponding KB UUIDs and
     * catalogURLs
     * @throws VirtuosoConnectorException
     */
    public Map<String, Pair<String, String>> fetchRecordIds(Collection<String> graphspaces, ControlledVocabularies.ResourceType resourceType) throws VirtuosoConnectorException {

        final Map<String, Pair<String, String>> retMap = new HashMap<>();

        log.debug("Retrieving the list of URIs and their corresponding KB UUID - catalog URLs for resource type " + resourceType);
        //prepare the SPARQL query
        String query = "SELECT ?uri ?uuid ?cat_url ";
        for (String graphspace : graphspaces) {
            query += "FROM <" + graphspace + "> ";
        }
        query += "WHERE{ "
                + "?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_uuid" + "> ?uuid. "
                + "?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_url" + "> ?cat_url. ";

        if (resourceType != null) {
            //apply additional filter
            if (resourceType == ControlledVocabularies.ResourceType.STOCK) {
                query += " ?uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/Stock>. ";
            } else {
                query += " ?uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/BC62_Capture_Activity>. ";
            }
        }
        query += "}";

        try {

            log.debug("SPARQL query: " + query);
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                retMap.put(result.getValue("uri").stringValue(), Pair.of(result.getValue("uuid").stringValue(), result.getValue("cat_url").stringValue()));
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the URIs and their catalog IDs", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the URIs and their catalog IDs", e);
        }
        return retMap;
    }

    /**
     * Fetches catalogID and catalogURLs for the original records of a 
     * particular GRSF record from GRSF Knowledge Base, using those
     * included in the grsfRecordURI param, which
     * correspond to the public or private GRSF catalog.
     * @param grsfRecordURI the GRSF record to iterate its original records
     * @param graphspaces the graphspaces to iterate
     * @return a map with the URIs and their corresponding catalog IDs and
     * catalogURLs
     * @throws VirtuosoConnectorException
     */
    public Map<String, Pair<String, String>> fetchRecordIdsUsingGrsfRecordURI(String grsfRecordURI, Collection<String> graphspaces) throws VirtuosoConnectorException {

        final Map<String, Pair<String, String>> retMap = new HashMap<>();

        log.debug("Retrieving the list of URIs and their corresponding catalog IDs for the original records of the GRSF record with URI: " + grsfRecordURI);
        //prepare the SPARQL query
        String query = "SELECT ?uri ?cat_id ?cat_url ";
        for (String graphspace : graphspaces) {
            query += "FROM <" + graphspace + "> ";
        }
        query += "WHERE{ {"
                + "?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_id" + "> ?cat_id. "
                + "?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_url" + "> ?cat_url."
                + "FILTER(?uri=<" + grsfRecordURI + ">)"
                + "}  UNION { "
                + "<" + grsfRecordURI + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_source_record" + "> ?uri. "
                + "?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_id" + "> ?cat_id. "
                + "?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_url" + "> ?cat_url } "
                + "UNION  {"
                + "<" + grsfRecordURI + "> <" + "http://www.cidoc-crm.org/cidoc-crm/O1_diminished" + "> ?uri. "
                + "?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_id" + "> ?cat_id. "
                + "?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_url" + "> ?cat_url } "
                + " UNION  {"
                + "<" + grsfRecordURI + "> <" + "http://www.cidoc-crm.org/cidoc-crm/O1_was_diminished_by" + "> ?uri. "
                + "?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_id" + "> ?cat_id. "
                + "?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_url" + "> ?cat_url } }";

        try {

            log.debug("SPARQL query: " + query);
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                retMap.put(result.getValue("uri").stringValue(), Pair.of(result.getValue("cat_id").stringValue(), result.getValue("cat_url").stringValue()));
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the URIs and their catalog IDs", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the URIs and their catalog IDs", e);
        }
        return retMap;
    }

    /**
     * Fetches the catalog identifier and the published contents of a record
     * @param recordURI the URI of the record to fetch the contents
     * @param graphspace the graphspace of the record
     * @return the catalog ID of the record and the Json contents of the record if succeeded
     * @throws VirtuosoConnectorException 
     * @throws RecordInstantiationException 
     */
    public Pair<String, JsonObject> fetchPublishedContent(String recordURI, String graphspace) throws VirtuosoConnectorException, RecordInstantiationException {
        log.debug("Retrieving the catalog ID and the published content of the record with URI " + recordURI);
        //prepare the SPARQL query
        String query = "SELECT ?content ?catalog_id "
                + "FROM <" + graphspace + "> "
                + "WHERE{ "
                + "<" + recordURI + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_id" + "> ?catalog_id. "
                + "<" + recordURI + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_published_contents" + "> ?content"
                + "}";

        try {

            log.debug("SPARQL query: " + query);
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            if (!results.hasNext()) {
                log.error("Cannot retrieve the published content for the record with URI: " + recordURI);
                repoConn.close();
                throw new VirtuosoConnectorException("Cannot retrieve the published content for the record with URI: " + recordURI);
            }

            try {
                final BindingSet result = results.next();
                final JsonObject retObject = new JsonParser().parse(Common.deNormalizeJsonString(result.getValue("content").stringValue())).getAsJsonObject();
                repoConn.close();
                return (Pair.of(result.getValue("catalog_id").stringValue(), retObject));
            } catch (JsonSyntaxException ex) {
                log.error("Invalid syntax of the published content for the record with URI: " + recordURI);
                repoConn.close();
                throw new VirtuosoConnectorException("Invalid syntax of the published content for the record with URI: " + recordURI);
            }

        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the URIs and their catalog IDs", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the URIs and their catalog IDs", e);
        }
    }

    /**
     * Removes UUIDs from GRSF Knowledge Base for records of a particular type
     * included in the resourceType param.
     *
     * @param resourceType the resource ype to use as filter
     * @param graphspace the graphspace to be cleaned
     * @throws VirtuosoConnectorException
     */
    public void removeUUIDs(ControlledVocabularies.ResourceType resourceType, String graphspace) throws VirtuosoConnectorException {

        log.debug("Removing the UUIDs for the resource type: " + resourceType + " under the graphspace: " + graphspace);

        String deleteQuery = "DELETE FROM <" + graphspace + "> {?s ?p ?o} "
                + "WHERE{ ?s ?p ?o. "
                + "FILTER (?p=<" + "http://www.cidoc-crm.org/cidoc-crm/has_uuid" + ">). ";
        if (resourceType == ControlledVocabularies.ResourceType.STOCK) {
            deleteQuery += "?s <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/Stock>}";
        } else if (resourceType == ControlledVocabularies.ResourceType.FISHERY) {
            deleteQuery += "?s <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/BC62_Capture_Activity>}";
        }

        try {
            final RepositoryConnection repoConn = repo.getConnection();

            log.debug("Submitting SPARQL delete query: " + deleteQuery);
            final Update deleteTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, deleteQuery);
            deleteTupleQuery.execute();

            repoConn.close();
        } catch (MalformedQueryException | RepositoryException | UpdateExecutionException e) {
            log.error("An error occured while removing the UUIDs from the GRSF KB", e);
            throw new VirtuosoConnectorException("An error occured while removing the UUIDs from the GRSF KB", e);
        }
    }

    /**
     * Removes the exploited resources from the particular GRSF record.
     *
     * @param recordUri the URI of the GRSF record to unlink one or more of its
     * exploited resources
     * @param exploitedUUIDs the UUIDS of the exploited resources
     * @param graphspace the source graphspace to purge
     * @throws VirtuosoConnectorException
     */
    public void removeExploitedResources(String recordUri, Collection<String> exploitedUUIDs, String graphspace) throws VirtuosoConnectorException {

        log.debug("Removing the exploited resources of record with URI: " + recordUri + " under the graphspace: " + graphspace + ". UUIDs of exploited resources: " + exploitedUUIDs);

        String deleteQuery = "DELETE FROM <" + graphspace + "> {?record_uri ?diminished ?exp_record_uri} "
                + "WHERE{ ?record_uri ?diminished ?exp_record_uri. ?exp_record_uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_uuid" + "> ?uuid. "
                + "FILTER (?record_uri=<" + recordUri + ">). "
                + "FILTER (?diminished=<" + "http://www.cidoc-crm.org/cidoc-crm/O1_diminished" + "> || ?diminished=<" + "http://www.cidoc-crm.org/cidoc-crm/O1_was_diminished_by" + ">). "
                + "FILTER ( ";

        //add the filter for the UUIDs of the exploited resources
        for (String knowledgeBaseUUID : exploitedUUIDs) {
            deleteQuery += "?uuid=\"" + escapeLiteral(knowledgeBaseUUID) + "\" || ";
        }
        deleteQuery = deleteQuery.substring(0, deleteQuery.length() - 3);

        //complete the query
        deleteQuery += ")}";

        try {
            final RepositoryConnection repoConn = repo.getConnection();

            log.debug("Submitting SPARQL delete query: " + deleteQuery);
            final Update deleteTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, deleteQuery);
            deleteTupleQuery.execute();

            repoConn.close();
        } catch (MalformedQueryException | RepositoryException | UpdateExecutionException e) {
            log.error("An error occured while removing exploited resources from the GRSF KB", e);
            throw new VirtuosoConnectorException("An error occured while removing exploited resources from the GRSF KB", e);
        }
    }

    /**
     * Retrieves the semantic identifiers of records in the Knowledge base under
     * the graphspace input parameter
     *
     * @param graphspace the graph space of the publication created in the
     * respective catalog
     * @param resourceType the resource type of the records to fetch the semantic ids
     * @return a map with the URIs and the respective retrieved semantic
     * identifiers
     * @throws VirtuosoConnectorException
     */
    public Map<String, String> fetchSemanticIds(String graphspace, ControlledVocabularies.ResourceType resourceType) throws VirtuosoConnectorException {
        log.debug("Retrieving the semantic identifiers for the resource type: " + resourceType + " under the graphspace: " + graphspace);
        final Map<String, String> retMap = new HashMap<>();

        //prepare the SPARQL query
        String query = "SELECT ?uri ?semantic_id "
                + "FROM <" + graphspace + "> WHERE { ?uri <"
                + "http://www.cidoc-crm.org/cidoc-crm/P1_is_identified_by" + "> ?sem_id_uri. ?sem_id_uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <"
                + "http://www.cidoc-crm.org/cidoc-crm/E42_Identifier" + ">. "
                + " ?sem_id_uri <http://www.w3.org/2000/01/rdf-schema#label> ?semantic_id. ";
        if (resourceType == ControlledVocabularies.ResourceType.STOCK) {
            query += " ?uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/Stock> }";
        } else {
            query += " ?uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/BC62_Capture_Activity> }";
        }
        try {
            log.debug("Submitting SPARQL query: " + query);
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                //get the properties
                retMap.put(result.getValue("uri").stringValue(), result.getValue("semantic_id").stringValue());
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving record URIs and their semantic identifiers", e);
            throw new VirtuosoConnectorException("An error occured while retrieving record URIs and their semantic identifiers", e);
        }

        log.debug("Retrieved " + retMap.size() + " semantic identifiers for resource type: " + resourceType + " under the graphspace: " + graphspace);
        return retMap;
    }

    /**
     * Retrieves the URIs of records in the Knowledge base under the graphspace
     * input parameter
     *
     * @param graphspaces the graphspaces that the URIs will be derived
     * @param resourceType the resource type of the records to fetch
     * @return a list of URIs
     * @throws VirtuosoConnectorException
     */
    public List<String> fetchUris(Collection<String> graphspaces, ControlledVocabularies.ResourceType resourceType) throws VirtuosoConnectorException {

        final List<String> retCol = new ArrayList<>();
        log.debug("Retrieving the list of URIs for resource type " + resourceType);

        //prepare the SPARQL query
        String query = "SELECT distinct ?uri ";
        for (String graphspace : graphspaces) {
            query += "FROM <" + graphspace + "> ";
        }
        if (resourceType == ControlledVocabularies.ResourceType.STOCK) {
            query += "WHERE{ ?uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/Stock> } ";
        } else {
            query += "WHERE{ ?uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/BC62_Capture_Activity>. }";
        }
        try {

            log.debug("SPARQL query: " + query);
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();
                retCol.add(result.getValue("uri").stringValue());
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the URIs", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the URIs", e);
        }
        return retCol;
    }

    /**
     * Retrieves the URIs of records that are not published yet, meaning that do not have any catalog IDs or URLs
     *
     * @param graphspaces the graphspaces that the URIs will be derived
     * @param resourceType the resource type of the records to fetch
     * @return a list of URIs
     * @throws VirtuosoConnectorException
     */
    public List<String> fetchUrisNonPublished(Collection<String> graphspaces, ControlledVocabularies.ResourceType resourceType) throws VirtuosoConnectorException {

        final List<String> publishedUris = new ArrayList<>();
        final List<String> allUris = fetchUris(graphspaces, resourceType);
        log.debug("Retrieving the list of URIs for the published records for resource type " + resourceType);

        //prepare the SPARQL query
        String query = "SELECT distinct ?uri ";
        for (String graphspace : graphspaces) {
            query += "FROM <" + graphspace + "> ";
        }
        if (resourceType == ControlledVocabularies.ResourceType.STOCK) {
            query += "WHERE{ ?uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/Stock> . ?uri <http://www.cidoc-crm.org/cidoc-crm/has_catalog_id> ?cat_id . ?uri <http://www.cidoc-crm.org/cidoc-crm/has_catalog_url> ?cat_url} ";
        } else {
            query += "WHERE{ ?uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/BC62_Capture_Activity> . ?uri <http://www.cidoc-crm.org/cidoc-crm/has_catalog_id> ?cat_id . ?uri <http://www.cidoc-crm.org/cidoc-crm/has_catalog_url> ?cat_url} ";
        }

        try {

            log.debug("SPARQL query: " + query);
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();
                publishedUris.add(result.getValue("uri").stringValue());
            }

            repoConn.close();

            //remove the published URIs from the complete list of URIs
            allUris.removeAll(publishedUris);

        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the URIs", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the URIs", e);
        }
        return allUris;
    }

    /**
     * Retrieves the list of ram areas associated with stock records from RAM
     *
     * @param graphspaces the graphspaces to iterate
     * @return a map with stock URIs and their corresponding ram areas
     * @throws VirtuosoConnectorException
     */
    public Map<String, Triple<String, String, String>> fetchRamAreas(Collection<String> graphspaces) throws VirtuosoConnectorException {
        final Map<String, Triple<String, String, String>> ramAreasMap = new HashMap<>();
        log.debug("Retrieving the areas for stocks from RAM database");

        //prepare the SPARQL query
        String query = "SELECT ?stock_uri ?area_uri ?area_id ?area_name ";
        for (String graphspace : graphspaces) {
            query += "FROM <" + graphspace + "> ";
        }
        query += "WHERE{"
                + "?stock_uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/Stock>. "
                + "?stock_uri <http://www.cidoc-crm.org/cidoc-crm/O15_occupied_ram2> ?area_uri. "
                + "?area_uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/BC15_Water_Area>. "
                + "OPTIONAL{ ?area_uri <http://www.w3.org/2000/01/rdf-schema#label> ?area_id. } "
                + "?area_uri <http://www.cidoc-crm.org/cidoc-crm/P1_is_identified_by> ?area_name_uri. "
                + "?area_name_uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/E41_Appellation>. "
                + "?area_name_uri <http://www.w3.org/2000/01/rdf-schema#label> ?area_name"
                + "} ";
        try {

            log.debug("SPARQL query: " + query);
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                final String stockUri = result.getValue("stock_uri").stringValue();
                final String areaUri = result.getValue("area_uri").stringValue();
                String areaId = "";
                if (result.getValue("area_id") != null) {
                    areaId = result.getValue("area_id").stringValue();
                }
                final String areaName = result.getValue("area_name").stringValue();

                ramAreasMap.put(stockUri, Triple.of(areaUri, areaId, areaName));
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the RAM area pairs", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the RAM area pairs", e);
        }

        return ramAreasMap;
    }

    /**
     * Retrieves the {@literal Knowledge Base} UUIDs of records included in the {@literal GRSF Knowledge Base}
     * under the graphspace input parameter
     *
     * @param graphspaces the graphspaces to iterate
     * @return a map with the URIs and the respective retrieved UUIDs
     * @throws VirtuosoConnectorException
     */
    public Map<String, String> fetchUUIDs(Collection<String> graphspaces) throws VirtuosoConnectorException {
        final Map<String, String> urisVsUuidMap = new HashMap<>();
        log.debug("Retrieving the list of URI-UUID pairs");

        //prepare the SPARQL query
        String query = "SELECT ?uri ?uuid ";
        for (String graphspace : graphspaces) {
            query += "FROM <" + graphspace + "> ";
        }
        query += "WHERE{?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_uuid" + "> ?uuid} ";
        try {

            log.debug("SPARQL query: " + query);
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                urisVsUuidMap.put(result.getValue("uri").stringValue(), result.getValue("uuid").stringValue());
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the URI-UUID pairs", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the URI-UUID pairs", e);
        }

        return urisVsUuidMap;
    }

    /**
     * Injects UUID identifiers to records from the Knowledge Base located in the specific
     * graphspace input parameter
     *
     * @param graphspace the graph space of the records
     * @throws VirtuosoConnectorException
     */
    public void ingestUUIDs(String graphspace) throws VirtuosoConnectorException {
        log.debug("Generating UUIDs for the graphspace: " + graphspace);

        final Map<String, String> urisToUuidsMap;

        //prepare the SPARQL query
        String sparqlQuery = "SELECT distinct ?uri "
                + "FROM <" + graphspace + "> "
                + "WHERE{ "
                + "{ ?uri <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> <"
                + "http://www.cidoc-crm.org/cidoc-crm/Stock" + ">} "
                + "UNION {?uri <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> <"
                + "http://www.cidoc-crm.org/cidoc-crm/BC62_Capture_Activity" + ">}"
                + "}";
        try {
            urisToUuidsMap = new HashMap<>();
            final RepositoryConnection repoConn = repo.getConnection();

            log.debug("Submitting SPARQL query: " + sparqlQuery);
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, sparqlQuery);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                //generate the UUID
                urisToUuidsMap.put(result.getValue("uri").stringValue(), Common.generateUUID(result.getValue("uri").stringValue(), ControlledVocabularies.Source.UNDEF));
            }

            //prepare update sparql query
            final StringBuilder sb = new StringBuilder();
            final String uuidProp = "http://www.cidoc-crm.org/cidoc-crm/has_uuid";

            for (String uri : urisToUuidsMap.keySet()) {
                sb.append("<").append(uri).append("> <").append(uuidProp).append("> \"").append(urisToUuidsMap.get(uri)).append("\". ");
            }

            //generate the update SPARQL query
            final String updateSparqlQuery = "INSERT DATA INTO <" + graphspace + "> { " + sb.toString() + "}";
            log.debug("Submitting update SPARQL query: " + updateSparqlQuery);
            final Update updateTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, updateSparqlQuery);
            updateTupleQuery.execute();

            repoConn.close();
            log.debug("Generated and ingested " + urisToUuidsMap.size() + " UUIDs under the graphspace: " + graphspace);
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException | UpdateExecutionException e) {
            log.error("An error occurred while ingesting the UUIDs", e);
            throw new VirtuosoConnectorException("An error occurred while ingesting the UUIDs", e);
        }
    }

    /**
     * Injects UUID identifiers to records from the Knowledge Base located in the specific
     * graphspace input parameter
     *
     * @param resourceType the resource type of the record to generate respective uuid
     * @param databaseSource the database source that the records originated
     * @throws VirtuosoConnectorException
     */
    public void ingestUUIDs(ControlledVocabularies.ResourceType resourceType, DatabaseSource databaseSource) throws VirtuosoConnectorException {
        log.debug("Generating UUIDs for resource type: " + resourceType + " under the graphspace: " + databaseSource.getSourceGraphSpace());

        final Map<String, String> urisToUuidsMap;

        //prepare the SPARQL query
        String sparqlQuery = "SELECT distinct ?uri "
                + "FROM <" + databaseSource.getSourceGraphSpace() + "> "
                + "WHERE{ ";
        switch (resourceType) {
            case STOCK:
                sparqlQuery += " ?uri <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> <"
                        + "http://www.cidoc-crm.org/cidoc-crm/Stock" + ">"
                        + " }";

                break;
            case FISHERY:
                sparqlQuery += " ?uri <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> <"
                        + "http://www.cidoc-crm.org/cidoc-crm/BC62_Capture_Activity" + ">"
                        + "}";
                break;
            default:
                break;
        }
        try {
            urisToUuidsMap = new HashMap<>();
            final RepositoryConnection repoConn = repo.getConnection();

            log.debug("Submitting SPARQL query: " + sparqlQuery);
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, sparqlQuery);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                //generate the UUID
                urisToUuidsMap.put(result.getValue("uri").stringValue(),
                        Common.generateUUID(result.getValue("uri").stringValue(), ControlledVocabularies.getDatabaseSource(databaseSource.getSource().toString())));
            }

            //prepare update sparql query
            final StringBuilder sb = new StringBuilder();
            final String uuidProp = "http://www.cidoc-crm.org/cidoc-crm/has_uuid";

            for (String uri : urisToUuidsMap.keySet()) {
                sb.append("<").append(uri).append("> <").append(uuidProp).append("> \"").append(urisToUuidsMap.get(uri)).append("\". ");
            }

            //generate the update SPARQL query
            final String updateSparqlQuery = "INSERT DATA INTO <" + databaseSource.getSourceGraphSpace() + "> { " + sb.toString() + "}";
            log.debug("Submitting update SPARQL query: " + updateSparqlQuery);
            final Update updateTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, updateSparqlQuery);
            updateTupleQuery.execute();

            repoConn.close();
            log.debug("Generated and ingested " + urisToUuidsMap.size() + " UUIDs for resource type: " + resourceType + " under the graphspace: " + databaseSource.getSourceGraphSpace());
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException | UpdateExecutionException e) {
            log.error("An error occurred while ingesting the UUIDs", e);
            throw new VirtuosoConnectorException("An error occurred while ingesting the UUIDs", e);
        }
    }

    /**
     * Retrieves the KB UUIDs of the records of a particular resource type
     * under the given graphspace
     *
     * @param uris the list of URIs to fetch the KB UUIDs
     * @param graphspace the graphspace of the records
     * @param resourceType the resourceType of the records
     * @return a map with the URIs and their corresponding KB UUIDs
     * @throws VirtuosoConnectorException
     */
    public Map<String, String> fetchKbUuids(Collection<String> uris, String graphspace, ControlledVocabularies.ResourceType resourceType) throws VirtuosoConnectorException {

        final Map<String, String> retMap = new HashMap<>();

        log.debug("Retrieving the list of URIs for the published records for resource type " + resourceType);

        //prepare the SPARQL query
        String query = "SELECT ?uri ?kb_uuid "
                + "FROM <" + graphspace + "> "
                + "WHERE{ ?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_uuid" + "> ?kb_uuid . ";
        if (uris != null && !uris.isEmpty()) {
            query += "FILTER(";
            for (String recordUri : uris) {
                query += "?uri=<" + recordUri + "> || ";
            }
            query = query.substring(0, query.length() - 3) + "). ";
        }
        if (resourceType == ControlledVocabularies.ResourceType.STOCK) {
            query += "?uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/Stock> } ";
        } else {
            query += "?uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/BC62_Capture_Activity> } ";
        }

        try {
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                retMap.put(result.getValue("uri").stringValue(), result.getValue("kb_uuid").stringValue());
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the list of KB UUIDs for the given uris", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the list of KB UUIDs for the given uris", e);
        }

        return retMap;
    }

    /**
     * Fetches the GRSF Record UUID using the FIRMS ID
     *
     * @param firmsId the FIRMS ID of the record
     * @param resourceType the resource type of the record (Stock or Fishery)
     * @param graphspaces the graphspaces to iterate
     * @return the KB UUID of the record
     * @throws VirtuosoConnectorException
     */
    public Collection<Triple<String, String, String>> fetchFirmsUUID(String firmsId, ControlledVocabularies.ResourceType resourceType, Collection<String> graphspaces) throws VirtuosoConnectorException {
        log.debug("Retrieving the UUID of the FIRMS record with ID: " + firmsId + " with type: " + resourceType + " in graphspace " + graphspaces);
        final Set<Triple<String, String, String>> retTriples = new HashSet<>();
        String query = "SELECT ?uuid ?name ?semantic_id ";
        for (String graphspace : graphspaces) {
            query += "FROM <" + graphspace + "> ";
        }
        query += "WHERE{ "
                + "?grsf_uri <http://www.cidoc-crm.org/cidoc-crm/P1_is_identified_by> ?semantic_id_uri. "
                + "?semantic_id_uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.cidoc-crm.org/cidoc-crm/E42_Identifier>. "
                + "?semantic_id_uri <http://www.w3.org/2000/01/rdf-schema#label> ?semantic_id. "
                + "?grsf_uri <http://www.w3.org/2000/01/rdf-schema#label> ?name. "
                + "?grsf_uri <http://www.cidoc-crm.org/cidoc-crm/has_uuid> ?uuid. "
                + "?grsf_uri <http://www.cidoc-crm.org/cidoc-crm/has_source_record> ?orig_uri. "
                + "?orig_uri <http://www.cidoc-crm.org/cidoc-crm/has_url> ?url. "
                + "FILTER(contains(str(?url),\"/" + escapeLiteral(firmsId) + "/\")). ";
        if (resourceType == ControlledVocabularies.ResourceType.STOCK) {
            query += "?grsf_uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <"
                    + "http://www.cidoc-crm.org/cidoc-crm/Stock" + ">}";
        } else {
            query += "?grsf_uri <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <"
                    + "http://www.cidoc-crm.org/cidoc-crm/BC62_Capture_Activity" + ">}";

        }
        log.debug("Submitted query: " + query);
        try {
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                retTriples.add(Triple.of(result.getValue("uuid").stringValue(), result.getValue("name").stringValue(), result.getValue("semantic_id").stringValue()));
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the KB UUID for the given FIRMS ID", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the KB UUID for the given FIRMS ID", e);
        }
        return retTriples;
    }

    /**
     * Retrieves the KB UUIDs corresponding to the particular records , using
     * the respective URIs
     *
     * @param uris the list of URIs to fetch the KB UUIDs
     * @param graphspace the graphspace of the records
     * @return a map with the URIs and their corresponding KB UUIDs
     * @throws VirtuosoConnectorException
     */
    public Map<String, Pair<String, ControlledVocabularies.ResourceType>> fetchKbUuids(Collection<String> uris, String graphspace) throws VirtuosoConnectorException {

        final Map<String, Pair<String, ControlledVocabularies.ResourceType>> retMap = new HashMap<>();

        log.debug("Retrieving the list of UUIDs or the given URIs under the graphspace " + graphspace);

        //prepare the SPARQL query
        String query = "SELECT ?uri ?kb_uuid ?resource_type "
                + "FROM <" + graphspace + "> "
                + "WHERE{ "
                + "?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_uuid" + "> ?kb_uuid . "
                + "?uri <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> ?resource_type . "
                + "FILTER(";

        //include record uris in the query
        for (String recordUri : uris) {
            query += "?uri=<" + recordUri + "> || ";
        }
        query = query.substring(0, query.length() - 3) + " )}";
        log.debug("Submitted query: " + query);
        try {
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                ControlledVocabularies.ResourceType resourceType = null;
                final String resourceTypeStr = result.getValue("resource_type").stringValue();
                if (resourceTypeStr.equals("http://www.cidoc-crm.org/cidoc-crm/Stock")) {
                    resourceType = ControlledVocabularies.ResourceType.STOCK;
                } else {
                    resourceType = ControlledVocabularies.ResourceType.FISHERY;
                }

                retMap.put(result.getValue("uri").stringValue(), Pair.of(result.getValue("kb_uuid").stringValue(), resourceType));
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the list of KB UUIDs for the given uris", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the list of KB UUIDs for the given uris", e);
        }

        return retMap;
    }

    /**
     * Updates the catalog URLs of the records in the KB after the update of
     * UUIDs
     *
     * @param graphspace the graphspace of the records
     */
    public void updateCatalogURLs(String graphspace) {

        //first, remove the old catalog urls
        final String delQuery = "DELETE FROM <" + graphspace + "> {?s ?p ?o} "
                + "WHERE{ ?s ?p ?o. FILTER(?p=<" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_url" + ">)}";
        log.debug("Submitting the delete SPARQL query: " + delQuery);
        try {
            RepositoryConnection repoConn = repo.getConnection();

            log.debug("delete query: " + delQuery);
            final Update delTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, delQuery);
            delTupleQuery.execute();
            repoConn.close();

            final Map<String, String> uriVsUuidMap = fetchUUIDs(Arrays.asList(graphspace));

            final StringBuilder sb = new StringBuilder();
            for (String uri : uriVsUuidMap.keySet()) {
                sb.append("<").append(uri).append("> ")
                        .append("<").append("http://www.cidoc-crm.org/cidoc-crm/has_catalog_url").append("> ")
                        .append("<").append("http://data.d4science.org/uri-resolver/catalogue/GRSF_Admin/product/").append(uriVsUuidMap.get(uri)).append(">. ");
            }

            //prepare the update query
            final String updateSparqlQuery = "INSERT DATA INTO <" + graphspace + "> { " + sb.toString() + "}";
            log.debug("Submitting the insert SPARQL query: " + updateSparqlQuery);

            //connect again to the repo
            repoConn = repo.getConnection();
            final Update updateTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, updateSparqlQuery);

            //execute the update query
            updateTupleQuery.execute();
            repoConn.close();

        } catch (MalformedQueryException | RepositoryException | UpdateExecutionException | VirtuosoConnectorException ex) {
            log.error("An error occured while updating new catalog URLs in graphspace " + graphspace, ex);
        }
    }

    /**
     * Updates the traceability flag of a particular record with the given URI
     *
     * @param recordUri the URI of the record to update the traceability flag
     * @param graphspace the graphspace of the record
     * @param traceabilityFlag the new traceability flag
     */
    public void updateTracebilityFlag(String recordUri, String graphspace, boolean traceabilityFlag) {

        log.debug("Request for updating record \"" + recordUri + "\" in graphspace <" + graphspace + "> with traceability flag \"" + traceabilityFlag + "\"");

        //first, remove the old traceability flag
        final String delQuery = "DELETE FROM <" + graphspace + "> {?s ?p ?o} "
                + "WHERE{ ?s ?p ?o. FILTER(?s=<" + recordUri + ">) FILTER(?p=<" + "http://www.cidoc-crm.org/cidoc-crm/has_traceability_flag" + ">)}";
        log.debug("Submitting the delete SPARQL query: " + delQuery);
        try {
            final RepositoryConnection repoConn = repo.getConnection();

            final Update delTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, delQuery);
            delTupleQuery.execute();
            repoConn.close();

            final StringBuilder updateSparqlQuery = new StringBuilder();
            updateSparqlQuery.append("INSERT DATA INTO <").append(graphspace).append("> { ")
                    .append("<").append(recordUri).append("> ")
                    .append("<").append("http://www.cidoc-crm.org/cidoc-crm/has_traceability_flag").append("> ")
                    .append("\"").append(traceabilityFlag).append("\" } ");

            log.debug("Submitting the insert SPARQL query: " + updateSparqlQuery.toString());

            //connect again to the repo
            final RepositoryConnection repoConn1 = repo.getConnection();
            final Update updateTupleQuery = repoConn1.prepareUpdate(QueryLanguage.SPARQL, updateSparqlQuery.toString());

            //execute the update query
            updateTupleQuery.execute();
            repoConn1.close();

        } catch (MalformedQueryException | RepositoryException | UpdateExecutionException e) {
            log.error("An error occured while updating the traceability flag of record with URI " + recordUri, e);
        }
    }

    /**
     * Fetches all the stock - fishery pairs from the graphspace given as input
     *
     * @param graphspace the graphspace to retrieve all the fishery-stock pairs
     * @return all the stock-fisheries pairs
     * @throws VirtuosoConnectorException
     */
    public Multimap<String, String> fetchExploitingFisheries(String graphspace) throws VirtuosoConnectorException {
        final Multimap<String, String> exploitingFisheries = HashMultimap.create();

        log.debug("Retrieving the pairs of exploiting stocks-fisheries from the graphspace " + graphspace);

        //prepare the SPARQL query
        String query = "SELECT ?stock_uri ?fishery_uri "
                + "FROM <" + graphspace + "> "
                + "WHERE{ "
                + "?stock_uri <" + "http://www.cidoc-crm.org/cidoc-crm/O1_was_diminished_by" + "> ?fishery_uri }";

        try {
            log.debug("Submitting SPARQL query: " + query);
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                exploitingFisheries.put(result.getValue("stock_uri").stringValue(), result.getValue("fishery_uri").stringValue());
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving pairs of exploiting stocks-fisheries from the graphspace " + graphspace, e);
            throw new VirtuosoConnectorException("An error occured while retrieving pairs of exploiting stocks-fisheries from the graphspace " + graphspace, e);
        }
        return exploitingFisheries;

    }

    /**
     * Fetches all the fishery - stock pairs from the graphspace given as input
     *
     * @param graphspace the graphspace to retrieve all the fishery-stock pairs
     * @return all the fishery-stock pairs
     * @throws VirtuosoConnectorException
     */
    public Multimap<String, String> fetchExploitingStocks(String graphspace) throws VirtuosoConnectorException {
        final Multimap<String, String> exploitingFisheries = HashMultimap.create();

        log.debug("Retrieving the pairs of exploiting fisheries-stocks from the graphspace " + graphspace);

        //prepare the SPARQL query
        String query = "SELECT ?fishery_uri ?stock_uri "
                + "FROM <" + graphspace + "> "
                + "WHERE{ "
                + "?fishery_uri <" + "http://www.cidoc-crm.org/cidoc-crm/O1_diminished" + "> ?stock_uri. }";

        try {
            log.debug("Submitting SPARQL query: " + query);
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                exploitingFisheries.put(result.getValue("fishery_uri").stringValue(), result.getValue("stock_uri").stringValue());
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving pairs of exploiting fisheries-stocks from the graphspace " + graphspace, e);
            throw new VirtuosoConnectorException("An error occured while retrieving pairs of exploiting fisheries-stocks from the graphspace " + graphspace, e);
        }
        return exploitingFisheries;
    }

    /**
     * Retrieves the similar records under the graphspaces input parameter
     *
     * @param graphspaces the graph spaces of the similar records
     * @return a map with the similar record URIs, their name and the respective reason
     * @throws VirtuosoConnectorException
     */
    public Multimap<String, Triple<String, String, String>> fetchSimilarRecords(Collection<String> graphspaces) throws VirtuosoConnectorException {

        final Multimap<String, Triple<String, String, String>> retMap = HashMultimap.create();
        log.debug("Retrieving the similar records under the graphspaces: " + graphspaces);

        //prepare the SPARQL query
        String query = "SELECT ?record_uri ?similar_uri ?similar_record_name ?similarity_reason ";
        for (String graphspace : graphspaces) {
            query += "FROM <" + graphspace + "> ";
        }
        query += "WHERE{ "
                + " ?record_uri ?similarity_property ?similar_uri. "
                + "  ?similarity_property <http://www.w3.org/2000/01/rdf-schema#label> ?similarity_reason. "
                + " ?similar_uri <http://www.w3.org/2000/01/rdf-schema#label> ?similar_record_name. "
                + " }";
        try {

            log.debug("Submitting SPARQL query: " + query);
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                if (!result.getValue("record_uri").stringValue().equals(result.getValue("similar_uri").stringValue())) {
                    retMap.put(result.getValue("record_uri").stringValue(), Triple.of(result.getValue("similar_uri").stringValue(), result.getValue("similar_record_name").stringValue(), result.getValue("similarity_reason").stringValue()));
                }
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving record URIs and their similar records", e);
            throw new VirtuosoConnectorException("An error occured while retrieving record URIs and their similar records", e);
        }

        log.debug("Retrieved " + retMap.values().size() + " similar records under the graphspaces: " + graphspaces);
        return retMap;
    }

    /**
     * Retrieves the similar records of a particular GRSF record under the graphspaces input parameter
     *
     * @param recordUri the URI of the particular record
     * @param graphspaces the graph spaces of the similar records
     * @return a collection with the similar records
     * @throws VirtuosoConnectorException
     */
    public Collection<SimilarRecord> fetchSimilarRecords(String recordUri, Collection<String> graphspaces) throws VirtuosoConnectorException {

        final Collection<SimilarRecord> retCol = new HashSet<>();
        log.debug("Retrieving the similar records for the record with URI: " + recordUri + " under the graphspaces: " + graphspaces);

        //prepare the SPARQL query
        String query = "SELECT ?similar_uri ?similar_record_name ?similarity_reason ?catalog_id ?catalog_url ";
        for (String graphspace : graphspaces) {
            query += "FROM <" + graphspace + "> ";
        }
        query += "WHERE{ "
                + " <" + recordUri + "> ?similarity_property ?similar_uri. "
                + "  ?similarity_property <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?similarity_reason. "
                + " ?similar_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?similar_record_name. "
                + " ?similar_uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_id" + "> ?catalog_id. "
                + " ?similar_uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_url" + "> ?catalog_url. "
                + " }";
        try {

            log.debug("Submitting SPARQL query: " + query);
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                if (!recordUri.equals(result.getValue("similar_uri").stringValue())) {
                    retCol.add(new SimilarRecord(result.getValue("similar_uri").stringValue(), result.getValue("similar_record_name").stringValue(), result.getValue("catalog_id").stringValue(), result.getValue("catalog_url").stringValue(), result.getValue("similarity_reason").stringValue()));
                }
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving record URIs and their similar records", e);
            throw new VirtuosoConnectorException("An error occured while retrieving record URIs and their similar records", e);
        }

        log.debug("Retrieved " + retCol.size() + " similar records of the record with URI: " + recordUri + " under the graphspaces: " + graphspaces);
        return retCol;
    }

    /**
     * Retrieves the polygons found under the graphspaces given as input parameter
     *
     * @param graphspaces the graphspaces to search the polygons
     * @return a map with URIs and their respective polygons
     * @throws VirtuosoConnectorException
     */
    public Map<String, String> fetchPolygons(List<String> graphspaces) throws VirtuosoConnectorException {

        final Map<String, String> retMap = new HashMap<>();
        log.debug("Retrieving list of polygons found under the graphspaces: " + graphspaces);

        //prepare the SPARQL query
        String query = "SELECT ?record_uri ?polygon_value ";
        for (String graphspace : graphspaces) {
            query += "FROM <" + graphspace + "> ";
        }
        query += "WHERE{"
                + "{ ?record_uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_polygon" + "> ?polygon_value} "
                + "UNION { ?record_uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_url" + "> ?url . ?url <" + "http://www.cidoc-crm.org/cidoc-crm/has_polygon" + "> ?polygon_value}}";
        try {
            log.debug("Submitting SPARQL query: " + query);
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();
                retMap.put(result.getValue("record_uri").stringValue(), result.getValue("polygon_value").stringValue());
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving record URIs and their polygons", e);
            throw new VirtuosoConnectorException("An error occured while retrieving record URIs and their polygons", e);
        }

        log.debug("Retrieved " + retMap.values().size() + " polygons under the graphspace: " + graphspaces);
        return retMap;
    }

    /**
     * Retrieves the {@literal Knowledge Base} UUIDs of the records included in the {@literal GRSF Knowledge Base}
     * under the given graphspaces
     *
     * @param graphspaces the graphspaces to iterate
     * @return a map with the URIs and the respective retrieved UUIDs
     * @throws VirtuosoConnectorException
     */
    public Multimap<String, String> fetchKbUuidsMultiValued(Collection<String> graphspaces) throws VirtuosoConnectorException {

        final Multimap<String, String> retMap = HashMultimap.create();
        log.debug("Retrieving the list of UUIDs from the Knowledge Base");

        //prepare the SPARQL query
        String sparqlQuery = "SELECT ?uri ?uuid ";
        for (String graphspace : graphspaces) {
            sparqlQuery += "FROM <" + graphspace + "> ";
        }
        sparqlQuery += " WHERE { ?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_uuid" + "> ?uuid}";

        try {
            log.debug("Submitting SPARQL query: " + sparqlQuery);
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, sparqlQuery);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();
                retMap.put(result.getValue("uri").stringValue(), result.getValue("uuid").stringValue());
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving record URIs and their corresponding UUIDs", e);
            throw new VirtuosoConnectorException("An error occured while retrieving record URIs and their corresponding UUIDs", e);
        }

        log.debug("Retrieved " + retMap.keySet().size() + " record URIs associated with " + retMap.values().size() + " UUIDs");
        return retMap;
    }

    /**
     * Retrieves the {@literal Knowledge Base} UUIDs of the records included in the {@literal GRSF Knowledge Base}
     * under the given graphspaces, keyed by UUID
     *
     * @param graphspaces the graphspaces to iterate
     * @return a map with the UUIDs and the respective retrieved URIs
     * @throws VirtuosoConnectorException
     */
    public Multimap<String, String> fetchKbUuidsMultiValuedReverse(Collection<String> graphspaces) throws VirtuosoConnectorException {

        final Multimap<String, String> retMapReverse = HashMultimap.create();
        log.debug("Retrieving the list of UUIDs from the Knowledge Base");

        //prepare the SPARQL query
        String sparqlQuery = "SELECT ?uri ?uuid ";
        for (String graphspace : graphspaces) {
            sparqlQuery += "FROM <" + graphspace + "> ";
        }
        sparqlQuery += " WHERE { ?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_uuid" + "> ?uuid}";

        try {
            log.debug("Submitting SPARQL query: " + sparqlQuery);
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, sparqlQuery);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();
                retMapReverse.put(result.getValue("uuid").stringValue(), result.getValue("uri").stringValue());
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving record UUIDs and their corresponding URIs", e);
            throw new VirtuosoConnectorException("An error occured while retrieving record UUIDs and their corresponding URIs", e);
        }

        log.debug("Retrieved " + retMapReverse.keySet().size() + " record UUIDs associated with " + retMapReverse.values().size() + " URIs");
        return retMapReverse;
    }

   /**
     * Fetches the value of the traceability flag of a particular record
     *
     * @param knowledgeBaseUUID the GRSF KB UUI of the record
     * @param dbSource the database source that the record originated
     * @return the traceability flag of a particular record
     * @throws VirtuosoConnectorException
     */
    public boolean fetchTraceabilityFlag(String knowledgeBaseUUID, DatabaseSource dbSource) throws VirtuosoConnectorException {
        log.debug("Fetching the traceability flag of the record with knowledge base UUID: " + knowledgeBaseUUID);
        final String recordUri = getRecordUriUsingKnowledgeBaseUUID(knowledgeBaseUUID, dbSource);
        if (recordUri.isEmpty()) {
            throw new VirtuosoConnectorException("Unable to find the record in GRSF KB. No updates are performed.");
        }

        try {
            boolean retValue = false;
            final RepositoryConnection repoConn = repo.getConnection();
            final String query = "SELECT ?traceability_flag "
                    + "FROM <" + dbSource.getSourceGraphSpace() + "> "
                    + "WHERE {<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_traceability_flag" + ">"
                    + " ?traceability_flag}";
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            if (!results.hasNext()) {
                log.error("Unable to find the traceability flag of the record with URI: " + recordUri);
                repoConn.close();
                throw new VirtuosoConnectorException("Unable to find the traceability flag of the record with URI: " + recordUri);
            }

            retValue = Boolean.valueOf(results.next().getBinding("traceability_flag").getValue().stringValue());
            repoConn.close();
            return retValue;
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while fetching the traceability flag of the record", e);
            throw new VirtuosoConnectorException("An error occured while fetching the traceability flag of the record", e);
        }
    }

      /**
     * Retrieves the status URI of a particular GRSF record
     *
     * @param recordUri the URI of the GRSF record to retrieve the status URI
     * @param dbSource the database source that the record originated
     * @return the status URI of the record
     * @throws VirtuosoConnectorException
     */
    private String getStatusUri(String recordUri, DatabaseSource dbSource) throws VirtuosoConnectorException {
        log.debug("Retrieving the status URI of the record with URI: " + recordUri);

        String retValue = "";

        //prepare the select query
        final String query = "SELECT ?status_uri "
                + "WHERE{ <" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_status" + "> ?status_uri}";
        log.debug("Submitting SPARQL query: " + query);

        try {
            //execute the query
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            if (!results.hasNext()) {
                log.warn("No status was found for the record with URI " + recordUri);
            } else {
                final BindingSet result = results.next();
                retValue = result.getBinding("status_uri").getValue().stringValue();
                log.debug("Found status URI: " + retValue);
            }

            repoConn.close();
            return retValue;
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the status URI of a particular record URI", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the status URI of a particular record URI", e);
        }
    }

    /**
     * Retrieves the type URI of a particular GRSF record
     *
     * @param recordUri the URI of the GRSF record to retrieve the type URI
     * @param dbSource the database source of the GRSF record
     * @return the type URI of the record
     * @throws VirtuosoConnectorException
     */
    private String getTypeUri(String recordUri, DatabaseSource dbSource) throws VirtuosoConnectorException {
        log.debug("Retrieving the status URI of the record with URI: " + recordUri);

        String retValue = "";

        //prepare the select query
        final String query = "SELECT ?type_uri "
                + "FROM <" + dbSource.getSourceGraphSpace() + "> "
                + "WHERE{ <" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/P2_has_type" + "> ?type_uri}";
        log.debug("Submitting SPARQL query: " + query);

        try {
            //execute the query
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            if (!results.hasNext()) {
                log.warn("No type was found for the record with URI " + recordUri);
            } else {
                final BindingSet result = results.next();
                retValue = result.getBinding("type_uri").getValue().stringValue();
                log.debug("Found type URI: " + retValue);
            }

            repoConn.close();
            return retValue;
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the type URI of a particular record URI", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the type URI of a particular record URI", e);
        }
    }

    /**
     * Retrieves the appellation pair of a particular GRSF record
     *
     * @param recordUri the URI of the GRSF record to retrieve the appellation pair
     * @param dbSource the database source that the record originated
     * @return the appellation pair of the record
     * @throws VirtuosoConnectorException
     */
    private Pair<String, String> getOldNamePair(String recordUri, DatabaseSource dbSource) throws VirtuosoConnectorException {
        log.debug("Retrieving the appellation pair of the record with URI: " + recordUri);

        //prepare the select query
        final String query = "SELECT ?appellation_uri ?appellation_label "
                + "WHERE{ <" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/P1_is_identified_by" + "> ?appellation_uri. "
                + "?appellation_uri <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> <" + "http://www.cidoc-crm.org/cidoc-crm/E41_Appellation" + ">. "
                + "?appellation_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?appellation_label }";
        log.debug("Submitting SPARQL query: " + query);

        try {
            //execute the query
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            if (!results.hasNext()) {
                log.error("Cannot find the name of the record with URI " + recordUri);
                throw new VirtuosoConnectorException("Cannot find the name of the record with URI " + recordUri);
            }

            final BindingSet result = results.next();
            final String appelUri = result.getBinding("appellation_uri").getValue().stringValue();
            final String appelLabel = result.getBinding("appellation_label").getValue().stringValue();
            final Pair<String, String> retPair = Pair.of(appelUri, appelLabel);
            log.debug("Found appellation result: " + retPair);

            repoConn.close();

            return retPair;
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the appellation of a particular record URI", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the appellation of a particular record URI", e);
        }
    }

     /**
     * Retrieves the short name (label) of a particular GRSF record
     *
     * @param recordUri the URI of the GRSF record to retrieve the short name
     * @param dbSource the database source that the record originated
     * @return the short name (label) of the stock record
     * @throws VirtuosoConnectorException
     */
    private String getShortName(String recordUri, DatabaseSource dbSource) throws VirtuosoConnectorException {
        log.debug("Retrieving the appellation pair of the record with URI: " + recordUri);

        //prepare the select query
        final String query = "SELECT ?label "
                + "WHERE{ <" + recordUri + "> <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?label }";
        log.debug("Submitting SPARQL query: " + query);

        try {
            //execute the query
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            if (!results.hasNext()) {
                log.error("Cannot find the name of the record with URI " + recordUri);
                repoConn.close();
                throw new VirtuosoConnectorException("Cannot find the name of the record with URI " + recordUri);
            }

            final BindingSet result = results.next();
            final String retLabel = result.getBinding("label").getValue().stringValue();
            log.debug("Found label result: " + retLabel);

            repoConn.close();

            return retLabel;
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the short name of a particular record URI", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the short name of a particular record URI", e);
        }
    }

    /**
     * Retrieves the GRSF record URI using a particular knowledge base UUID
     *
     * @param knowlegdeBaseUUID the KB UUID of the record to fetch its URI
     * @param source the database source that the record originated
     * @return the URI of the record, if found
     * @throws VirtuosoConnectorException
     */
    public String getRecordUriUsingKnowledgeBaseUUID(String knowlegdeBaseUUID, DatabaseSource source) throws VirtuosoConnectorException {
        log.debug("Retrieving the URI of the record with knowledge base UUID: " + knowlegdeBaseUUID);
        String retValue = "";

        //prepare the select query
        final String query = "SELECT ?record_uri "
                + "WHERE{ ?record_uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_uuid" + "> \"" + escapeLiteral(knowlegdeBaseUUID) + "\"}";
        log.debug("Submitting SPARQL query: " + query);

        try {
            //execute the query
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            if (!results.hasNext()) {
                log.warn("No records were using the knowledge base UUID: " + knowlegdeBaseUUID);
            } else {
                final BindingSet result = results.next();
                retValue = result.getBinding("record_uri").getValue().stringValue();
                log.debug("Found record URI: " + retValue);
            }

            repoConn.close();
            return retValue;
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the record URI using a particular UUID", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the record URI using a particular UUID", e);
        }
    }

     /**
     * Retrieves the GRSF record URI and type using a particular knowledge base UUID
     *
     * @param knowlegdeBaseUUID the KB UUID of the record to fetch its URI
     * @param source the database source that the record originated
     * @return the URI of the record and the respective resource type, if found
     * @throws VirtuosoConnectorException
     */
    public Pair<String, ControlledVocabularies.ResourceType> getRecordUriAndTypeUsingKnowledgeBaseUUID(String knowlegdeBaseUUID, DatabaseSource source) throws VirtuosoConnectorException {
        log.debug("Retrieving the URI of the record with knowledge base UUID: " + knowlegdeBaseUUID);

        Pair<String, ControlledVocabularies.ResourceType> retPair = null;

        //prepare the select query
        final String query = "SELECT ?record_uri ?record_type "
                + "WHERE{ ?record_uri <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> ?record_type. "
                + "?record_uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_uuid" + "> \"" + escapeLiteral(knowlegdeBaseUUID) + "\"}";
        log.debug("Submitting SPARQL query: " + query);

        try {
            //execute the query
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            if (!results.hasNext()) {
                log.warn("No records were using the knowledge base UUID: " + knowlegdeBaseUUID);
            } else {
                final BindingSet result = results.next();
                final String recordUri = result.getBinding("record_uri").getValue().stringValue();
                final String resourceType = result.getBinding("record_type").getValue().stringValue();

                if (resourceType.equals("http://www.cidoc-crm.org/cidoc-crm/Stock")) {
                    retPair = Pair.of(recordUri, ControlledVocabularies.ResourceType.STOCK);
                } else {
                    retPair = Pair.of(recordUri, ControlledVocabularies.ResourceType.FISHERY);
                }

                log.debug("Found record URI and type: " + retPair);
            }

            repoConn.close();
            return retPair;
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the record URI and type using a particular UUID", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the record URI and type using a particular UUID", e);
        }
    }

    /**
     * Retrieves the GRSF record URI and type using a collection of knowledge base UUIDs
     *
     * @param knowlegdeBaseUUIDs the KB UUIDs of the records to fetch their URIs
     * @param source the database source that the record originated
     * @return the URI of the record and the respective resource type, if found
     * @throws VirtuosoConnectorException
     */
    public Collection<Triple<String, String, ControlledVocabularies.ResourceType>> getRecordUriAndTypeUsingKnowledgeBaseUUIDs(Collection<String> knowlegdeBaseUUIDs, DatabaseSource source) throws VirtuosoConnectorException {
        log.debug("Retrieving the URIs of the records with knowledge base UUIDs: " + knowlegdeBaseUUIDs);

        final Set<Triple<String, String, ControlledVocabularies.ResourceType>> retColletion = new HashSet<>();

        //prepare the select query
        String query = "SELECT ?record_uri ?record_type ?record_uuid "
                + "WHERE{ ?record_uri <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> ?record_type. "
                + "?record_uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_uuid" + "> ?record_uuid. "
                + "FILTER( ";

        //add the UUIDs to the query
        for (String particularUuid : knowlegdeBaseUUIDs) {
            query += "?record_uuid=\"" + escapeLiteral(particularUuid) + "\" || ";
        }
        query = query.substring(0, query.length() - 3) + ")}";
        log.debug("Submitting SPARQL query: " + query);

        try {
            //execute the query
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            if (!results.hasNext()) {
                log.warn("No records were found using any of rhe knowledge base UUIDs: " + knowlegdeBaseUUIDs);
            } else {
                while (results.hasNext()) {
                    final BindingSet result = results.next();
                    final String recordUri = result.getBinding("record_uri").getValue().stringValue();
                    final String recordUuid = result.getBinding("record_uuid").getValue().stringValue();
                    final String resourceType = result.getBinding("record_type").getValue().stringValue();

                    if (resourceType.equals("http://www.cidoc-crm.org/cidoc-crm/Stock")) {
                        retColletion.add(Triple.of(recordUri, recordUuid, ControlledVocabularies.ResourceType.STOCK));
                    } else {
                        retColletion.add(Triple.of(recordUri, recordUuid, ControlledVocabularies.ResourceType.FISHERY));
                    }
                }

                log.debug("Found " + retColletion.size() + " record URIs and their types");
            }

            repoConn.close();
            return retColletion;
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the record URIs and type using a collection of UUIDs", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the record URIs and type using a collection of UUIDs", e);
        }
    }

    /**
     * Retrieves the type of a GRSF record (i.e. stock or fishery)
     *
     * @param recordUri the URI of the GRSF record to fetch its type
     * @param source the database source that the record originated
     * @return the type of the record, if found
     * @throws VirtuosoConnectorException
     */
    public ControlledVocabularies.ResourceType getRecordType(String recordUri, DatabaseSource source) throws VirtuosoConnectorException {
        log.debug("Retrieving the type of the record with URI: " + recordUri);

        ControlledVocabularies.ResourceType resourceType = null;

        //prepare the select query
        final String query = "SELECT ?record_type "
                + "WHERE{ <" + recordUri + "> <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> "
                + "?record_type}";
        log.debug("Submitting SPARQL query: " + query);

        try {
            //execute the query
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            if (!results.hasNext()) {
                log.warn("No records were using the record URI: " + recordUri);
            } else {
                final String resourceTypeStr = results.next().getValue("record_type").stringValue();

                if (resourceTypeStr.equals("http://www.cidoc-crm.org/cidoc-crm/Stock")) {
                    resourceType = ControlledVocabularies.ResourceType.STOCK;
                } else {
                    resourceType = ControlledVocabularies.ResourceType.FISHERY;
                }

                log.debug("Found record URI and type: " + resourceType);
            }

            repoConn.close();
            return resourceType;
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the record and type using a particular URI", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the record and type using a particular URI", e);
        }
    }

    /**
     * Retrieves the types of GRSF record given as input (i.e. stock or fishery)
     *
     * @param recordUris the URIs of the GRSF records to fetch their types
     * @param source the database source that the records are derived
     * @return the types and the respective URIs of the records, if found
     * @throws VirtuosoConnectorException
     */
    public Collection<Pair<String, ControlledVocabularies.ResourceType>> getRecordTypes(Collection<String> recordUris, DatabaseSource source) throws VirtuosoConnectorException {
        log.debug("Retrieving the types of the records with URIs: " + recordUris);
        final Set<Pair<String, ControlledVocabularies.ResourceType>> retCollection = new HashSet<>();

        //prepare the select query
        String query = "SELECT ?record_uri ?record_type "
                + "FROM <" + source.getSourceGraphSpace() + "> "
                + "WHERE{ ?record_uri <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> "
                + "?record_type. "
                + "FILTER( ";

        //add the filter by providing the record URIs
        for (String particularRecUri : recordUris) {
            query += "?record_uri=<" + particularRecUri + "> || ";
        }
        query = query.substring(0, query.length() - 3) + ")}";

        log.debug("Submitting SPARQL query: " + query);

        try {
            //execute the query
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, query);

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            if (!results.hasNext()) {
                log.warn("No records were found using the record URIs: " + recordUris);
            } else {
                while (results.hasNext()) {
                    final BindingSet result = results.next();
                    final String recordUri = result.getValue("record_uri").stringValue();
                    final String resourceTypeStr = result.getValue("record_type").stringValue();

                    if (resourceTypeStr.equals("http://www.cidoc-crm.org/cidoc-crm/Stock")) {
                        retCollection.add(Pair.of(recordUri, ControlledVocabularies.ResourceType.STOCK));
                    } else {
                        retCollection.add(Pair.of(recordUri, ControlledVocabularies.ResourceType.FISHERY));
                    }
                }

                log.debug("Found " + retCollection.size() + " record types");
            }

            repoConn.close();
            return retCollection;
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving the types of records using particular URIs", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the types of records using particular URIs", e);
        }
    }
    
    /**
     * Updates a record with the new status
     * @param recordUri the URI of the GRSF record to update the status
     * @param dbSource the database source that the record originated
     * @param newStatus the new status of the record
     * @throws VirtuosoConnectorException
     */
    public void updateRecordStatus(String recordUri, DatabaseSource dbSource, ControlledVocabularies.ResourceStatus newStatus) throws VirtuosoConnectorException {

        log.debug("Request for updating the status of the record with URI: " + recordUri + " found in the database source: " + dbSource + " with the new status: " + newStatus);

        if (recordUri.isEmpty()) {
            throw new VirtuosoConnectorException("Unable to find the record in GRSF KB. No updates are performed.");
        }

        try {
            //first fetch the old status which is denoted by the respective uri
            final String oldStatusUri = getStatusUri(recordUri, dbSource);

            //prepare the update sparql query
            final String updateSparqlQuery = "DELETE FROM <" + dbSource.getSourceGraphSpace() + "> "
                    + "{<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_status" + "> <" + oldStatusUri + ">} "
                    + "INSERT INTO <" + dbSource.getSourceGraphSpace() + "> "
                    + "{<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_status" + "> "
                    + "<" + "http://www.bluebridge-vres.eu/grsf/status/" + newStatus.toString() + ">. "
                    + "<" + "http://www.bluebridge-vres.eu/grsf/status/" + newStatus.toString() + "> "
                    + "<http://www.w3.org/2000/01/rdf-schema#label> \"" + newStatus.toString() + "\"} ";
            log.debug("SPARQL Update query: " + updateSparqlQuery);

            final RepositoryConnection repoConn = repo.getConnection();
            try {
                final Update updateTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, updateSparqlQuery);

                //execute the update query
                updateTupleQuery.execute();
            } finally {
                repoConn.close();
            }

        } catch (MalformedQueryException | RepositoryException | UpdateExecutionException e) {
            log.error("An error occured while updating the status of the record with URI: " + recordUri, e);
            throw new VirtuosoConnectorException("An error occured while updating the status of the record with URI: " + recordUri, e);
        }
    }
    
     /**
     * Updates the type of a particular stock record
     * @param recordUri the URI of the Stock record to update the type
     * @param dbSource the database source that the record originated
     * @param newStockType the new stock type
     * @throws VirtuosoConnectorException
     */
    public void updateStockType(String recordUri, DatabaseSource dbSource, ControlledVocabularies.StockType newStockType) throws VirtuosoConnectorException {

        log.debug("Request for updating the type of the stock record with URI: " + recordUri + " found in the database source: " + dbSource + " with the new stock type: " + newStockType);

        if (recordUri.isEmpty()) {
            throw new VirtuosoConnectorException("Unable to find the record in GRSF KB. No updates are performed.");
        }

        try {
            //first fetch the old stock type denoted by the respective uri
            final String oldTypeUri = getTypeUri(recordUri, dbSource);
            if (oldTypeUri.isEmpty()) {
                throw new VirtuosoConnectorException("Unable to find the type of the record with URI: " + recordUri + ". No updates are performed.");
            }
            final String newTypeUri = oldTypeUri.substring(0, oldTypeUri.indexOf("/type/") + 6) + newStockType.toCamelCaseString(true);
            final RepositoryConnection repoConn = repo.getConnection();

            //prepare the update sparql query
            final String updateSparqlQuery = "DELETE FROM <" + dbSource.getSourceGraphSpace() + "> "
                    + "{<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/P2_has_type" + "> <" + oldTypeUri + ">} "
                    + "INSERT INTO <" + dbSource.getSourceGraphSpace() + "> "
                    + "{<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/P2_has_type" + "> "
                    + "<" + newTypeUri + ">. "
                    + "<" + newTypeUri + "> "
                    + "<http://www.w3.org/2000/01/rdf-schema#label> \"" + newStockType.toCamelCaseString(false) + "\"} ";
            log.debug("SPARQL Update query: " + updateSparqlQuery);

            try {
                final Update updateTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, updateSparqlQuery);

                //execute the update query
                updateTupleQuery.execute();
            } finally {
                repoConn.close();
            }

        } catch (MalformedQueryException | RepositoryException | UpdateExecutionException e) {
            log.error("An error occured while updating the type of the record with URI: " + recordUri, e);
            throw new VirtuosoConnectorException("An error occured while updating the type of the record with URI: " + recordUri, e);
        }
    }
    
     /**
     * Updates the type of a particular fishery record
     * @param recordUri the URI of the Fishery record to update the type
     * @param dbSource the database source that the record originated
     * @param newFisheryType the new fishery type
     * @throws VirtuosoConnectorException
     */
    public void updateFisheryType(String recordUri, DatabaseSource dbSource, ControlledVocabularies.FisheryType newFisheryType) throws VirtuosoConnectorException {

        log.debug("Request for updating the type of the fishery record with URI: " + recordUri + " found in the database source: " + dbSource + " with the new fishery type: " + newFisheryType);

        if (recordUri.isEmpty()) {
            throw new VirtuosoConnectorException("Unable to find the record in GRSF KB. No updates are performed.");
        }

        try {
            //first fetch the old fishery type denoted by the respective uri
            final String oldTypeUri = getTypeUri(recordUri, dbSource);
            if (oldTypeUri.isEmpty()) {
                throw new VirtuosoConnectorException("Unable to find the type of the record with URI: " + recordUri + ". No updates are performed.");
            }
            final String newTypeUri = oldTypeUri.substring(0, oldTypeUri.indexOf("/type/") + 6) + newFisheryType.toCamelCaseString(true);
            final RepositoryConnection repoConn = repo.getConnection();

            //prepare the update sparql query
            final String updateSparqlQuery = "DELETE FROM <" + dbSource.getSourceGraphSpace() + "> "
                    + "{<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/P2_has_type" + "> <" + oldTypeUri + ">} "
                    + "INSERT INTO <" + dbSource.getSourceGraphSpace() + "> "
                    + "{<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/P2_has_type" + "> "
                    + "<" + newTypeUri + ">. "
                    + "<" + newTypeUri + "> "
                    + "<http://www.w3.org/2000/01/rdf-schema#label> \"" + newFisheryType.toCamelCaseString(false) + "\"} ";
            log.debug("SPARQL Update query: " + updateSparqlQuery);

            try {
                final Update updateTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, updateSparqlQuery);

                //execute the update query
                updateTupleQuery.execute();
            } finally {
                repoConn.close();
            }

        } catch (MalformedQueryException | RepositoryException | UpdateExecutionException e) {
            log.error("An error occured while updating the type of the record with URI: " + recordUri, e);
            throw new VirtuosoConnectorException("An error occured while updating the type of the record with URI: " + recordUri, e);
        }
    }
    
     /**
     * Updates the traceability flag of a particular record
     * @param recordUri the URI of the record to update the traceability flag
     * @param dbSource the database source that the record originated
     * @param traceabilityFlag the new traceability flag value
     * @throws VirtuosoConnectorException
     */
    public void updateRecordTraceabilityFlag(String recordUri, DatabaseSource dbSource, boolean traceabilityFlag) throws VirtuosoConnectorException {

        log.debug("Request for updating the traceability flag of the record with URI: " + recordUri + " found in the database source: " + dbSource + " with the new traceability flag value: " + traceabilityFlag);

        if (recordUri.isEmpty()) {
            throw new VirtuosoConnectorException("Unable to find the record in GRSF KB. No updates are performed.");
        }

        try {
            final RepositoryConnection repoConn = repo.getConnection();

            //prepare the update sparql query
            final String updateSparqlQuery = "DELETE FROM <" + dbSource.getSourceGraphSpace() + "> "
                    + "{<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_traceability_flag" + "> \"" + !traceabilityFlag + "\"} "
                    + " INSERT INTO <" + dbSource.getSourceGraphSpace() + "> "
                    + "{<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_traceability_flag" + "> \"" + traceabilityFlag + "\"} ";
            log.debug("SPARQL Update query: " + updateSparqlQuery);

            try {
                final Update updateTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, updateSparqlQuery);

                //execute the update query
                updateTupleQuery.execute();
            } finally {
                repoConn.close();
            }

        } catch (MalformedQueryException | RepositoryException | UpdateExecutionException e) {
            log.error("An error occured while updating the traceability flag of the record with URI: " + recordUri, e);
            throw new VirtuosoConnectorException("An error occured while updating the traceability flag of the record with URI: " + recordUri, e);
        }
    }
    
    
     /**
     * Updates the SDG flag of a particular record
     * @param recordUri the URI of the record to update the SDG flag
     * @param dbSource the database source that the record originated
     * @param sdgFlag the new SDG flag value
     * @throws VirtuosoConnectorException
     */
    public void updateRecordSdgFlag(String recordUri, DatabaseSource dbSource, boolean sdgFlag) throws VirtuosoConnectorException {

        log.debug("Request for updating the SDG flag of the record with URI: " + recordUri + " found in the database source: " + dbSource + " with the new SDG flag value: " + sdgFlag);

        if (recordUri.isEmpty()) {
            throw new VirtuosoConnectorException("Unable to find the record in GRSF KB. No updates are performed.");
        }

        try {
            final RepositoryConnection repoConn = repo.getConnection();

            //prepare the update sparql query
            final String updateSparqlQuery = "DELETE FROM <" + dbSource.getSourceGraphSpace() + "> "
                    + "{<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_sdg" + "> \"" + !sdgFlag + "\"} "
                    + " INSERT INTO <" + dbSource.getSourceGraphSpace() + "> "
                    + "{<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_sdg" + "> \"" + sdgFlag + "\"} ";
            log.debug("SPARQL Update query: " + updateSparqlQuery);

            try {
                final Update updateTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, updateSparqlQuery);

                //execute the update query
                updateTupleQuery.execute();
            } finally {
                repoConn.close();
            }

        } catch (MalformedQueryException | RepositoryException | UpdateExecutionException e) {
            log.error("An error occured while updating the SDG flag of the record with URI: " + recordUri, e);
            throw new VirtuosoConnectorException("An error occured while updating the SDG flag of the record with URI: " + recordUri, e);
        }
    }
    
    

    /**
     * Updates the short name of a particular record with the new value
     *
     * @param recordUri the URI of the record to update the short name
     * @param dbSource the database source that the record originated
     * @param newShortName the new short name of the particular record
     * @throws VirtuosoConnectorException
     */
    public void updateShortName(String recordUri, DatabaseSource dbSource, String newShortName) throws VirtuosoConnectorException {
        log.debug("Request for updating the traceability flag of the record with URI: " + recordUri + " found in the database source: " + dbSource + " with the new short name: " + newShortName);

        if (recordUri.isEmpty()) {
            throw new VirtuosoConnectorException("Unable to find the record in GRSF KB. No updates are performed.");
        }

        try {
            //first fetch the old label of the record
            final String oldLabel = getShortName(recordUri, dbSource);
            final RepositoryConnection repoConn = repo.getConnection();

            //prepare the update sparql query
            final String updateSparqlQuery = "DELETE FROM <" + dbSource.getSourceGraphSpace() + "> "
                    + "{<" + recordUri + "> <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> \"" + escapeLiteral(oldLabel) + "\"} "
                    + " INSERT INTO <" + dbSource.getSourceGraphSpace() + "> "
                    + "{<" + recordUri + "> <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> \"" + escapeLiteral(newShortName) + "\"} ";
            log.debug("SPARQL Update query: " + updateSparqlQuery);

            try {
                final Update updateTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, updateSparqlQuery);

                //execute the update query
                updateTupleQuery.execute();
            } finally {
                repoConn.close();
            }

        } catch (MalformedQueryException | RepositoryException | UpdateExecutionException e) {
            log.error("An error occured while updating the short name of the record with URI: " + recordUri, e);
            throw new VirtuosoConnectorException("An error occured while updating the short name of the record with URI: " + recordUri, e);
        }
    }

      /**
     * Adds an annotation event with the given message to a particular record
     *
     * @param recordUri the URI of the record to add the annotation message
     * @param dbSource the database source that the record originated
     * @param annotationMessage the annotation message of the particular record
     * @param administratorName the name of the administrator that made the annotation
     * @param timestamp the timestamp of the annotation
     * @throws VirtuosoConnectorException
     */
    public void updateRecordAnnotationMessage(String recordUri, DatabaseSource dbSource, String annotationMessage, String administratorName, String timestamp) throws VirtuosoConnectorException {
        log.debug("Request for updating the annotation message of the record with URI: " + recordUri + " found in the database source: " + dbSource + " with the annotation message: " + annotationMessage);

        try {
            final RepositoryConnection repoConn = repo.getConnection();

            String annotationEventUri = "http://www.bluebridge-vres.eu/grsf/annotation/" + UUID.randomUUID().toString();

            //prepare the update sparql query
            final String insertSparqlQuery = "INSERT INTO <" + dbSource.getSourceGraphSpace() + "> "
                    + "{<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_annotation_event" + "> <" + annotationEventUri + ">. <" + annotationEventUri + "> "
                    + "<" + "http://www.cidoc-crm.org/cidoc-crm/has_administrator" + "> \"" + escapeLiteral(administratorName) + "\". <" + annotationEventUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_annotation_message" + "> \"" + escapeLiteral(annotationMessage) + "\". "
                    + "<" + annotationEventUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_time" + "> \"" + escapeLiteral(timestamp) + "\"}";
            log.debug("SPARQL insert query: " + insertSparqlQuery);

            final Update insertTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, insertSparqlQuery);

            //execute the insert query
            insertTupleQuery.execute();
            repoConn.close();

        } catch (MalformedQueryException | RepositoryException | UpdateExecutionException e) {
            log.error("An error occured while updating the annotation message of the record with URI: " + recordUri, e);
            throw new VirtuosoConnectorException("An error occured while updating the annotation message of the record with URI: " + recordUri, e);
        }
    }
    

     /**
     * Removes all the short names of stock records found under the given namedgraph
     *
     * @param namedgraph the namedgraph to remove the stock short names
     * @throws VirtuosoConnectorException if an error occurs
     */
    public void removeAllShortNames(String namedgraph) throws VirtuosoConnectorException {
        log.debug("Removing the short names from the named graph: " + namedgraph);

        //prepare the SPARQL delete query
        String deleteQuery = "DELETE FROM <" + namedgraph + "> {?stock_uri ?label_prop ?label} "
                + "WHERE{ "
                + "?stock_uri <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> <" + "http://www.cidoc-crm.org/cidoc-crm/Stock" + ">. "
                + "?stock_uri ?label_prop ?label. "
                + " FILTER (?label_prop=<" + "http://www.w3.org/2000/01/rdf-schema#label" + ">)}";
        try {
            final RepositoryConnection repoConn = repo.getConnection();
            log.debug("delete query: " + deleteQuery);
            final Update delTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, deleteQuery);
            delTupleQuery.execute();
            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | UpdateExecutionException e) {
            log.error("An error occured while removing the short names from the named graph: " + namedgraph, e);
            throw new VirtuosoConnectorException("An error occured while removing the short names from the named graph: " + namedgraph, e);
        }
    }

     /**
     * Retrieves the short names of GRSF stock records from the Knowledge
     * Base under the given namedgraphs from their respective source records.
     *
     * @param namedgraphs the namedgraphs to search for stocks to get their short names
     * @return a map with the uris and the respective short names
     * @throws VirtuosoConnectorException if an error occurs
     */
    public Multimap<String, Pair<ControlledVocabularies.Source, String>> harvestShortNames(Collection<String> namedgraphs) throws VirtuosoConnectorException {
        log.debug("Harvesting the short names of GRSF stock records from their original sources");

        final Multimap<String, Pair<ControlledVocabularies.Source, String>> retMap = HashMultimap.create();

        //prepare the SPARQL select query
        String query = "SELECT ?grsf_stock_uri ?orig_stock_uri ?orig_stock_name ";
        for (String namedgraph : namedgraphs) {
            query += " FROM <" + namedgraph + "> ";
        }
        query += "WHERE{ "
                + "?grsf_stock_uri <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> <"
                + "http://www.cidoc-crm.org/cidoc-crm/Stock" + ">. "
                + "?grsf_stock_uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_source_record" + "> ?orig_stock_uri. "
                + "?orig_stock_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?orig_stock_name}";

        try {
            final RepositoryConnection repoCon = repo.getConnection();
            log.debug("select query: " + query);
            final TupleQuery selectQuery = repoCon.prepareTupleQuery(QueryLanguage.SPARQL, query);
            final TupleQueryResult results = selectQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();
                final String grsfRecordUri = result.getValue("grsf_stock_uri").stringValue();
                final String origRecordUri = result.getValue("orig_stock_uri").stringValue();
                final String origShortName = result.getValue("orig_stock_name").stringValue();

                retMap.put(grsfRecordUri, Pair.of(Common.identifySourceFromURI(origRecordUri), origShortName));
            }

            repoCon.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while harvesting the short names of GRSF stock records from the original sources", e);
            throw new VirtuosoConnectorException("An error occured while harvesting the short names of GRSF stock records from the original sources", e);
        }
        return retMap;
    }
    
     /**
     * Ingests short names for GRSF stock records
     *
     * @param namedgraph the named graph to inject the short names
     * @param shortNamePairs the pairs of short name including the source
     * @throws VirtuosoConnectorException if an error occurs
     */
    public void ingestShortNames(String namedgraph, Multimap<String, Pair<ControlledVocabularies.Source, String>> shortNamePairs) throws VirtuosoConnectorException{
        log.debug("Injecting short names for " + shortNamePairs.keySet().size() + " GRSF record URIs under the namedgraph: " + namedgraph);

        //first, generate the triples
        final StringBuilder sb = new StringBuilder();
        for (String grsfRecordUri : shortNamePairs.keySet()) {
            sb.append("<").append(grsfRecordUri).append("> <").append("http://www.w3.org/2000/01/rdf-schema#label").append("> ");
            if (shortNamePairs.get(grsfRecordUri).size() == 1) {
                //we have one result only to write
                sb.append("\"").append(escapeLiteral(shortNamePairs.get(grsfRecordUri).iterator().next().getValue())).append("\" ");
            } else {
                final Map<ControlledVocabularies.Source, String> tempMap = new HashMap<>();
                shortNamePairs.get(grsfRecordUri).forEach((pair) -> {
                    tempMap.put(pair.getKey(), pair.getValue());
                });

                sb.append("\"").append(escapeLiteral(String.valueOf(Common.prioritizeValuesFromSource(tempMap, Arrays.asList(
                        ControlledVocabularies.Source.FIRMS,
                        ControlledVocabularies.Source.FISHSOURCE,
                        ControlledVocabularies.Source.RAM))))).append("\" ");
            }
            sb.append(". ");
        }

        //then, prepare the insert SPARQL query to insert them
        try {
            final RepositoryConnection repoCon = repo.getConnection();
            final String insertQuery = "INSERT DATA INTO <" + namedgraph + "> { " + sb.toString() + " }";

            final Update insertTupleQuery = repoCon.prepareUpdate(QueryLanguage.SPARQL, insertQuery);

            //execute the insert query
            insertTupleQuery.execute();
            repoCon.close();
        } catch (RepositoryException | MalformedQueryException | UpdateExecutionException e) {
            log.error("An error occured while ingesting the short names for the GRSF records", e);
            throw new VirtuosoConnectorException("An error occured while ingesting the short names for the GRSF records", e);
        }
        }


    /**
     * Creates a {@link MergeEvent} in the {@literal GRSF Knowledge Base}
     * using the triggering record via a particular registered event that caused the merging
     *
     * @param originalRecordUri the URI of the record that triggered the merging process
     * @param mergeKnowledgeBaseUUIDs the {@literal Knowledge Base} UUIDs of the records that will be merged
     * @param namedgraph the namedgraph that the merge events will take place
     * @return the collection of the URIs of the merged records
     * @throws VirtuosoConnectorException in case of any occurred error
     */
    public Collection<String> createMergeEvent(String originalRecordUri, Collection<String> mergeKnowledgeBaseUUIDs, String namedgraph) throws VirtuosoConnectorException {
        log.info("Merge the records with URI: " + originalRecordUri + " with the records with KB UUIDs: " + mergeKnowledgeBaseUUIDs);

        //fetch the URIs of the records to be merged
        final Collection<String> urisToBeMerged = fetchUrisFromUUIDs(mergeKnowledgeBaseUUIDs);

        //add the original record URI to the merge list and prepare the parameters to merge event
        urisToBeMerged.add(originalRecordUri);

        log.debug("URIs of the records to be merged: " + urisToBeMerged);
        final String mergeEventUri = "http://www.bluebridge-vres.eu/grsf/merge_event/" + UUID.randomUUID().toString();
        final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String timestamp = sdfDate.format(new Date());

        //generate the SPARQL query
        String insertQuery = "INSERT DATA INTO <" + namedgraph + "> {"
                + "<" + mergeEventUri + "> <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type"
                + "> <" + "http://www.cidoc-crm.org/cidoc-crm/Merge_Event" + ">. "
                + "<" + mergeEventUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_time" + "> \"" + timestamp + "\". "
                + "<" + mergeEventUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/triggered_by" + "> <" + originalRecordUri + ">. ";

        //link the urisToBeMerged to the merge event
        for (String uri : urisToBeMerged) {
            insertQuery += "<" + mergeEventUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_source_record" + "> <" + uri + ">. ";
        }
        insertQuery += "}";
        log.debug("Insert query: " + insertQuery);

        try {
            final RepositoryConnection repoCon = repo.getConnection();
            final Update insertTupleQuery = repoCon.prepareUpdate(QueryLanguage.SPARQL, insertQuery);

            //execute the insert query
            insertTupleQuery.execute();
            repoCon.close();
        } catch (RepositoryException | MalformedQueryException | UpdateExecutionException e) {
            log.error("An error occured while adding information about a merging event", e);
            throw new VirtuosoConnectorException("An error occured while adding information about a merging event", e);
        }
        return urisToBeMerged;
    }

    /**
     * Retrieves all the merge events found under the input namedgraphs
     *
     * @param namedgraphs the list of namedgraphs
     * @return all the registered merge events
     * @throws VirtuosoConnectorException in case of any occurred errors
     */
    public Collection<MergeEvent> getAllMergeEvents(Collection<String> namedgraphs) throws VirtuosoConnectorException {
        log.info("request for retrieving all the merging events from namedgraphs " + namedgraphs);

        final Map<String, MergeEvent> retCollection = new HashMap<>();
        final StringBuilder queryBuilder = new StringBuilder();

        //generate the select query with the necessary properties
        queryBuilder.append("SELECT ?merge_event_uri ?master_record_uri ?master_record_uuid ?record_uri ?record_uuid ?timestamp ");
        namedgraphs.forEach((namedgraph) -> {
        queryBuilder.append("FROM <").append(namedgraph).append("> ");
    });
        queryBuilder.append("WHERE { ")
                .append("?merge_event_uri <")
                .append("http://www.w3.org/1999/02/22-rdf-syntax-ns#type")
                .append("> <").append("http://www.cidoc-crm.org/cidoc-crm/Merge_Event").append(">. ")
                .append("?merge_event_uri <")
                .append("http://www.cidoc-crm.org/cidoc-crm/triggered_by")
                .append("> ?master_record_uri. ")
                .append("?merge_event_uri <")
                .append("http://www.cidoc-crm.org/cidoc-crm/has_source_record")
                .append("> ?record_uri. ")
                .append("?merge_event_uri <")
                .append("http://www.cidoc-crm.org/cidoc-crm/has_time")
                .append("> ?timestamp. ")
                .append("?master_record_uri <")
                .append("http://www.cidoc-crm.org/cidoc-crm/has_uuid")
                .append("> ?master_record_uuid. ")
                .append("?record_uri <")
                .append("http://www.cidoc-crm.org/cidoc-crm/has_uuid")
                .append("> ?record_uuid. ")
                .append("}");
        log.debug("Select query: " + queryBuilder.toString());

        try {
            //execute the query
            final RepositoryConnection repoConn = repo.getConnection();
            final TupleQuery retrieveBaseQuery = repoConn.prepareTupleQuery(QueryLanguage.SPARQL, queryBuilder.toString());

            //execute the query and retrieve the results
            final TupleQueryResult results = retrieveBaseQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                final String mergeEventUri = result.getValue("merge_event_uri").stringValue();

                if (retCollection.containsKey(mergeEventUri)) {
                    //add merged records info
                    final MergeEvent mergeEvent = retCollection.get(mergeEventUri);
                    mergeEvent.addRecordUnderMerging(Pair.of(result.getValue("record_uri").stringValue(), result.getValue("record_uuid").stringValue()));
                } else {
                    //create the new merge event
                    final MergeEvent mergeEvent = new MergeEvent();
                    mergeEvent.setMergeEventUri(mergeEventUri);
                    mergeEvent.setMasterRecord(Pair.of(result.getValue("master_record_uri").stringValue(), result.getValue("master_record_uuid").stringValue()));
                    mergeEvent.addRecordUnderMerging(Pair.of(result.getValue("record_uri").stringValue(), result.getValue("record_uuid").stringValue()));
                    mergeEvent.setMergeTimestamp(result.getValue("timestamp").stringValue());
                    retCollection.put(mergeEventUri, mergeEvent);
                }
            }

            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException | ParseException ex) {
            log.error("An error occured while retrieving merge events", ex);
            throw new VirtuosoConnectorException("An error occured while retrieving merge events", ex);
        }
        return retCollection.values();
    }

    /**
     * Archive a previously identified merge event through its URI
     *
     * @param mergeEventUri the URI of the merging event
     * @param timestamp the timestamp of the archiving
     * @param namedgraph the namedgraph that the merge event resides
     * @throws VirtuosoConnectorException in case of any occurred errors
     */
    public void archiveMergeEvent(String mergeEventUri, String timestamp, String namedgraph) throws VirtuosoConnectorException {
        log.debug("Archiving merge event with URI: " + mergeEventUri + " using timestamp (" + timestamp + ") in namedgraph: " + namedgraph);

        final StringBuilder queryBuilder = new StringBuilder();

        //generate the SPARQL query
        queryBuilder.append("DELETE FROM <").append(namedgraph).append("> ")
                .append("{")
                .append("<").append(mergeEventUri).append("> ")
                .append("<").append("http://www.w3.org/1999/02/22-rdf-syntax-ns#type").append("> ")
                .append("<").append("http://www.cidoc-crm.org/cidoc-crm/Merge_Event").append("> ")
                .append("} ").append("INSERT INTO <").append(namedgraph).append("> ")
                .append("{")
                .append("<").append(mergeEventUri).append("> ")
                .append("<").append("http://www.w3.org/1999/02/22-rdf-syntax-ns#type").append("> ")
                .append("<").append("http://www.cidoc-crm.org/cidoc-crm/Archived_Merge_Event").append(">. ")
                .append("<").append(mergeEventUri).append("> ")
                .append("<").append("http://www.cidoc-crm.org/cidoc-crm/archived_on").append("> ")
                .append("\"").append(escapeLiteral(timestamp)).append("\" ")
                .append("}");

        log.debug("Update query: " + queryBuilder.toString());

        try {
            //execute the query
            final RepositoryConnection repoConn = repo.getConnection();
            final Update updateTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, queryBuilder.toString());

            //execute the update query
            updateTupleQuery.execute();
            repoConn.close();

        } catch (RepositoryException | MalformedQueryException | UpdateExecutionException e) {
            log.error("An error occured while archiving the merging event", e);
            throw new VirtuosoConnectorException("An error occured while archiving the merging event", e);
        }
    }

    /**
     * Retrieves the previously identified merging events of the record given as input and the respective records that were merged to the particular record.
     *
     * @param originalRecordUri    the URI of the original record
     * @param namedgraph the namedgraph of the original record
     * @return a map with all the merge events and the records that were merged with the original record
     * @throws VirtuosoConnectorException in case of any occured errors
     */
    public Multimap<String, String> fetchMergeEvents(String originalRecordUri, String namedgraph) throws VirtuosoConnectorException {

        log.debug("Retrieving merging events for the records with URI: " + originalRecordUri);

        final Multimap<String, String> retMap = HashMultimap.create();

        //prepare the select query
        final String sparqlQuery = "SELECT ?event_uri ?record_uri "
                + "FROM <" + namedgraph + "> "
                + "WHERE{ "
                + "?event_uri <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> <" + "http://www.cidoc-crm.org/cidoc-crm/Merge_Event" + ">. "
                + "?event_uri <" + "http://www.cidoc-crm.org/cidoc-crm/triggered_by" + "> <" + originalRecordUri + ">. "
                + "?event_uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_source_record" + "> ?record_uri}";
        log.debug("Select query: " + sparqlQuery);

        try {
            final RepositoryConnection repoCon = repo.getConnection();
            final TupleQuery selectQuery = repoCon.prepareTupleQuery(QueryLanguage.SPARQL, sparqlQuery);
            final TupleQueryResult results = selectQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();
                retMap.put(result.getValue("event_uri").stringValue(), result.getValue("record_uri").stringValue());
            }

            repoCon.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving information about merging events", e);
            throw new VirtuosoConnectorException("An error occured while retrieving information about merging events", e);
        }
        return retMap;
    }

        /**
     * Removes merge events from a particular graphspace.
     *
     * @param mergeEventURIs the URIs of the merging event to be removed
     * @param graphspace the graphspace to purge
     * @throws VirtuosoConnectorException
     */
    public void removeMergeEvents(Collection<String> mergeEventURIs, String graphspace) throws VirtuosoConnectorException {

        log.debug("Removing the following merging events under the graphspace: " + graphspace + ", " + mergeEventURIs);

        String deleteQuery = "DELETE FROM <" + graphspace + "> {?s ?p ?o} "
                + "WHERE{ ?s ?p ?o. "
                + "FILTER ( ";

        //add the filter for the URIs of the merge events
        for (String mergeEventUri : mergeEventURIs) {
            deleteQuery += "?s=<" + mergeEventUri + "> || ";
        }
        deleteQuery = deleteQuery.substring(0, deleteQuery.length() - 3) + " )}";
        try {
            final RepositoryConnection repoConn = repo.getConnection();

            log.debug("Submitting SPARQL delete query: " + deleteQuery);
            final Update deleteTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, deleteQuery);
            deleteTupleQuery.execute();

            repoConn.close();
        } catch (MalformedQueryException | RepositoryException | UpdateExecutionException e) {
            log.error("An error occured while removing the merging events from the GRSF KB", e);
            throw new VirtuosoConnectorException("An error occured while removing the merging events from the GRSF KB", e);
        }
    }
    
        /**
     * Retrieves the URIs of the records, which uuids are given as input
     * parameter
     *
     * @param knowledgeBaseUUIDs the {@literal Knowledge Base} UUIDs of the records to search their URIs
     * @return a collection with all the URIs matching the {@literal Knowledge Base} UUIDs
     * @throws VirtuosoConnectorException in case of any occurred errors
     */
    private Collection<String> fetchUrisFromUUIDs(Collection<String> knowledgeBaseUUIDs) throws VirtuosoConnectorException {

        log.debug("Fetching the URIs of the records with the given Knowledge Base UUIDs: " + knowledgeBaseUUIDs);
        final Set<String> retCollection = new HashSet<>();
        String query = "SELECT ?uri "
                + "WHERE{ ?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_uuid" + "> ?uuid. "
                + "FILTER ( ";

        //add the filter by providing the UUIDs
        for (String knowledgeBaseUUID : knowledgeBaseUUIDs) {
            query += "?uuid=\"" + escapeLiteral(knowledgeBaseUUID) + "\" || ";
        }
        query = query.substring(0, query.length() - 3);
        query += ")}";

        log.debug("select query: " + query);

        try {
            final RepositoryConnection repoCon = repo.getConnection();
            final TupleQuery selectQuery = repoCon.prepareTupleQuery(QueryLanguage.SPARQL, query);
            final TupleQueryResult results = selectQuery.evaluate();

            while (results.hasNext()) {
                retCollection.add(results.next().getValue("uri").stringValue());
            }

            repoCon.close();
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An error occured while retrieving the URIs of records from their knowledge base UUIDs", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the URIs of records from their knowledge base UUIDs", e);
        }
        return retCollection;
    }

 
    /**
     * Retrieves the catalog URLs of the records, which uuids are given as input
     * parameter
     *
     * @param knowledgeBaseUUIDs the {@literal Knowledge Base} UUIDs of the records to search their catalog URLs
     * @return a map with the {@literal Knowledge Base} UUIDs and their catalog URLs
     * @throws VirtuosoConnectorException in case of any occurred errors
     */
    public Map<String, String> fetchCatalogUrlsFromUUIDs(Collection<String> knowledgeBaseUUIDs) throws VirtuosoConnectorException {

        log.debug("Fetching the URIs of the records with the given Knowledge Base UUIDs: " + knowledgeBaseUUIDs);
        final Map<String, String> retMap = new HashMap<>();
        String query = "SELECT ?catalog_url ?uuid "
                + "WHERE{ ?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_uuid" + "> ?uuid. "
                + "?uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_catalog_url" + "> ?catalog_url. "
                + "FILTER ( ";

        //add the filter by providing the UUIDs
        for (String knowledgeBaseUUID : knowledgeBaseUUIDs) {
            query += "?uuid=\"" + escapeLiteral(knowledgeBaseUUID) + "\" || ";
        }
        query = query.substring(0, query.length() - 3);
        query += ")}";

        log.debug("select query: " + query);

        try {
            final RepositoryConnection repoCon = repo.getConnection();
            final TupleQuery selectQuery = repoCon.prepareTupleQuery(QueryLanguage.SPARQL, query);
            final TupleQueryResult results = selectQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();
                retMap.put(result.getValue("uuid").stringValue(), result.getValue("catalog_url").stringValue());
            }

            repoCon.close();
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An error occured while retrieving the URIs of records from their knowledge base UUIDs", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the URIs of records from their knowledge base UUIDs", e);
        }
        return retMap;
    }
    
   /**
     * Retrieves all the basic information about stock resources from the GRSF Knowledge Base that are stored under the given
     * namedgraphs. The basic, information includes name, GRSF UUID, semantic identifier, stock type, GRSF portal URL and status.
     * Optionally, the search results can include only those associated with reporting years that meets the filtering criteria.
     *
     * @param fromYear specific reporting year to filter the results
     * @param beforeYear the upper limit of reporting year to filter the results
     * @param afterYear the lower limit of reporting year to filter the results
     * @param namedgraphs the list of namedgraphs to search for information
     * @return a map with the stock URIs and their basic information
     * @throws VirtuosoConnectorException if an anomaly occurs
     */
    public Map<String, StockBean> retrieveStockBasicInformation(String fromYear, String beforeYear, String afterYear, List<String> namedgraphs) throws VirtuosoConnectorException {
        log.debug("Retrieving basic information about stocks using the following parameters. "
                + "fromYear: " + fromYear + " beforeYear: " + beforeYear + " afterYear: " + afterYear
                + " namedgraphs: " + namedgraphs);

        final Map<String, StockBean> retMap = new HashMap<>();

        //prepare the stringbuilder object
        final StringBuilder queryBuilder = new StringBuilder();

        //generate the select query including the default fields
        queryBuilder.append("SELECT ?stock_uri ?name ?uuid ?type ?semantic_id ?status ?catalog_url ?reporting_year ?database_source ");
        for (String namedgraph : namedgraphs) {
            queryBuilder.append("FROM <").append(namedgraph).append("> ");
        }
        queryBuilder.append("WHERE{ ")
                .append("?stock_uri ").append("<").append("http://www.w3.org/1999/02/22-rdf-syntax-ns#type").append("> ").append("<").append("http://www.cidoc-crm.org/cidoc-crm/Stock").append(">. ")
                .append("?stock_uri ").append("<").append("http://www.w3.org/2000/01/rdf-schema#label").append("> ").append("?name. ")
                .append("?stock_uri ").append("<").append("http://www.cidoc-crm.org/cidoc-crm/has_uuid").append("> ").append("?uuid. ")
                .append("?stock_uri ").append("<").append("http://www.cidoc-crm.org/cidoc-crm/P2_has_type").append("> ").append("?type. ")
                .append("?stock_uri ").append("<").append("http://www.cidoc-crm.org/cidoc-crm/P1_is_identified_by").append("> ").append("?semantic_id. ")
                .append("?stock_uri ").append("<").append("http://www.cidoc-crm.org/cidoc-crm/has_status").append("> ").append("?status. ")
                .append("?stock_uri ").append("<").append("http://www.cidoc-crm.org/cidoc-crm/has_catalog_url").append("> ").append("?catalog_url. ")
                .append("?stock_uri ").append("<").append("http://www.cidoc-crm.org/cidoc-crm/has_reporting_year").append("> ").append("?reporting_year. ")
                .append("?stock_uri ").append("<").append("http://www.cidoc-crm.org/cidoc-crm/has_source").append("> ").append("?database_source. ");

        //include the filtering part if needed
        if (!fromYear.isEmpty()) {
            queryBuilder.append("?stock_uri ").append("<").append("http://www.cidoc-crm.org/cidoc-crm/has_reporting_year").append("> ").append("?reporting_year_filtered. ")
                    .append("FILTER(xsd:int(?reporting_year_filtered) = xsd:int(\"").append(escapeLiteral(fromYear)).append("\")). ");
        }
        if (!beforeYear.isEmpty()) {
            queryBuilder.append("?stock_uri ").append("<").append("http://www.cidoc-crm.org/cidoc-crm/has_reporting_year").append("> ").append("?reporting_year_filtered. ")
                    .append("FILTER(xsd:int(?reporting_year_filtered) < xsd:int(\"").append(escapeLiteral(beforeYear)).append("\")). ");
        }
        if (!afterYear.isEmpty()) {
            queryBuilder.append("?stock_uri ").append("<").append("http://www.cidoc-crm.org/cidoc-crm/has_reporting_year").append("> ").append("?reporting_year_filtered. ")
                    .append("FILTER(xsd:int(?reporting_year_filtered) > xsd:int(\"").append(escapeLiteral(afterYear)).append("\")). ");
        }
        queryBuilder.append("}");
        log.debug("select query: " + queryBuilder.toString());

        try {
            final RepositoryConnection repoCon = repo.getConnection();
            final TupleQuery selectQuery = repoCon.prepareTupleQuery(QueryLanguage.SPARQL, queryBuilder.toString());
            final TupleQueryResult results = selectQuery.evaluate();

            //iterate the returned bindings and generate the objects for the stocks found
            while (results.hasNext()) {
                final BindingSet result = results.next();
                StockBean stockCompact = new StockBean();

                if (retMap.containsKey(result.getValue("stock_uri").stringValue())) {
                    stockCompact = retMap.get(result.getValue("stock_uri").stringValue());
                    stockCompact.addDatabaseSource(ControlledVocabularies.getDatabaseSource(result.getValue("database_source").stringValue()));
                    stockCompact.addReportingYear(result.getValue("reporting_year").stringValue());
                } else {
                    stockCompact.setName(result.getValue("name").stringValue());
                    stockCompact.setUuid(result.getValue("uuid").stringValue());
                    stockCompact.setSemanticId(result.getValue("semantic_id").stringValue());
                    stockCompact.setType(result.getValue("type").stringValue());
                    stockCompact.setStatus(ControlledVocabularies.getResourceStatus(result.getValue("status").stringValue()));
                    stockCompact.setUrl(result.getValue("catalog_url").stringValue());
                    stockCompact.addDatabaseSource(ControlledVocabularies.getDatabaseSource(result.getValue("database_source").stringValue()));
                    stockCompact.addReportingYear(result.getValue("reporting_year").stringValue());
                    retMap.put(result.getValue("stock_uri").stringValue(), stockCompact);
                }
            }

            repoCon.close();
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An error occured while retrieving basic information about stocks", e);
            throw new VirtuosoConnectorException("An error occured while retrieving basic information about stocks", e);
        }
        return retMap;
    }

    /**
     * Gets all the necessary timeseries information from the RAM legacy Database
     *
     * @param recordUri the {@code URI} of the current record
     * @param types the desired types of the information
     * @param namedgraphs the namedgraphs to search for information
     * @return all the detailed information of RAM stock record
     * @throws VirtuosoConnectorException
     */
    @Deprecated
    public Collection<StockData> retrieveStockDetailedInformationFromRam(String recordUri, Collection<String> types, List<String> namedgraphs) throws VirtuosoConnectorException {
        log.debug("Retrieving detailed time-series information about stocks from RAM using the following parameters. "
                + "stockRecordUri: " + recordUri + " types: " + types + " namedgraphs: " + namedgraphs);

        final Set<StockData> retCollection = new HashSet<>();

        //prepare the SPARQL select query
        String query = "SELECT ?value ?unit ?type ?reference_year ?reporting_year ?database_source ?owner ";

        //add the namedgraphs
        for (String namedgraph : namedgraphs) {
            query += "FROM <" + namedgraph + "> ";
        }
        query += "WHERE{ "
                + "?assessment <" + "http://www.cidoc-crm.org/cidoc-crm/O11_described" + "> <" + recordUri + ">. "
                + "?dimension_uri <" + "http://www.cidoc-crm.org/cidoc-crm/O10_was_assigned_by" + "> ?assessment. "
                + "?dimension_uri <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> <" + "http://www.cidoc-crm.org/cidoc-crm/E54_Dimension" + ">. "
                + "?dimension_uri <" + "http://www.cidoc-crm.org/cidoc-crm/P90_has_value" + "> ?value_uri. "
                + "?value_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?value. "
                + "?dimension_uri <" + "http://www.cidoc-crm.org/cidoc-crm/P91_has_unit" + "> ?unit_uri. "
                + "?unit_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?unit. "
                + "?dimension_uri <" + "http://www.cidoc-crm.org/cidoc-crm/P2_has_type" + "> ?type_uri. "
                + "?type_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?type. "
                + "?dimension_uri <" + "http://www.cidoc-crm.org/cidoc-crm/P4_has_time-span" + "> ?reference_year_uri. "
                + "?reference_year_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?reference_year. "
                + "<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_source" + "> ?database_source_uri. "
                + "?database_source_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?database_source. "
                + "?assessment <" + "http://www.cidoc-crm.org/cidoc-crm/P14_carried_out_by" + "> ?owner_uri. "
                + "?owner_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?owner. "
                + "?assessment <" + "http://www.cidoc-crm.org/cidoc-crm/has_reporting_year" + "> ?reporting_year_uri. "
                + "?reporting_year_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?reporting_year. "
                + "";

        //add the section of types if it is needed
        if (!types.isEmpty()) {
            query += "FILTER ( ";

            //add the filter by using the types
            for (String type : types) {
                query += "?type=\"" + escapeLiteral(type) + "\" || ";
            }
            query = query.substring(0, query.length() - 3) + "). ";
        }

        //close the select query
        query += "}";
        log.debug("select query: " + query);

        try {
            final RepositoryConnection repoCon = repo.getConnection();
            final TupleQuery selectQuery = repoCon.prepareTupleQuery(QueryLanguage.SPARQL, query);
            final TupleQueryResult results = selectQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();
                final StockData stockData = new StockData();
                stockData.setValue(result.getValue("value").stringValue());
                stockData.setUnit(result.getValue("unit").stringValue());
                stockData.setTimeseriesType(result.getValue("type").stringValue());
                stockData.setReferenceYear(String.valueOf(Common.parseYear(result.getValue("reference_year").stringValue())));

                if (result.getValue("reporting_year") != null) {
                    stockData.setReportingYear(String.valueOf(Common.parseYear(result.getValue("reporting_year").stringValue())));
                }

                stockData.setDatabaseSource(ControlledVocabularies.getDatabaseSource(result.getValue("database_source").stringValue()));
                stockData.setDataOwner(result.getValue("owner").stringValue());
                retCollection.add(stockData);
            }

            repoCon.close();
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An error occured while retrieving time-series information about stocks", e);
            throw new VirtuosoConnectorException("An error occured while retrieving time-series information about stocks", e);
        }
        return retCollection;
    }

    /**
     * Identifies the database sources that derive the particular GRSF RECORD
     * UUID
     *
     * @param recordUuid the UUID of the GRSF record to get the sources
     * @param namedgraphs the namedgraphs that the derived sources may be found
     * @return the derived database sources
     * @throws VirtuosoConnectorException if an error occurs
     */
    public Collection<Pair<String, ControlledVocabularies.Source>> getDatabaseSourcesOfRecord(String recordUuid, Collection<String> namedgraphs) throws VirtuosoConnectorException {
        log.debug("Identifying the database sources for the GRSF record with UUID: " + recordUuid + "\t in namedgraphs: " + namedgraphs);

        final Set<Pair<String, ControlledVocabularies.Source>> retDataBaseSources = new HashSet<>();

        //prepare the SPARQL select query
        String query = "SELECT ?record_uri ?database_source ";
        for (String namedgraph : namedgraphs) {
            query += "FROM <" + namedgraph + "> ";
        }
        query += "WHERE { "
                + "?grsf_record <http://www.cidoc-crm.org/cidoc-crm/has_source_record> ?record_uri. "
                + "?grsf_record <http://www.cidoc-crm.org/cidoc-crm/has_uuid> \"" + escapeLiteral(recordUuid) + "\". "
                + "?record_uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_source" + "> ?database_source_uri. "
                + "?database_source_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?database_source. "
                + "} ";
        log.debug("select query: " + query);

        try {
            final RepositoryConnection repoCon = repo.getConnection();
            final TupleQuery selectQuery = repoCon.prepareTupleQuery(QueryLanguage.SPARQL, query);
            final TupleQueryResult results = selectQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();
                retDataBaseSources.add(Pair.of(result.getValue("record_uri").stringValue(), ControlledVocabularies.getDatabaseSource(result.getValue("database_source").stringValue())));
            }

            repoCon.close();
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An error occured while retrieving the database sources of the given GRSF record", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the database sources of the given GRSF record", e);
        }

        log.debug("The grsf record with UUID " + recordUuid + " is derived from the following databases: " + retDataBaseSources);
        return retDataBaseSources;

    }
    
    public Collection<StockData> retrieveStockDetailedInformation(String uuid, Collection<String> types, List<String> namedgraphs) throws VirtuosoConnectorException {
        log.debug("Retrieving detailed time-series information about stocks using the following parameters. "
                + "stockUuid: " + uuid + " types: " + types
                + " namedgraphs: " + namedgraphs);

        final Set<StockData> retCollection = new TreeSet<>();

        //prepare the stringbuilder object
        final StringBuilder queryBuilder = new StringBuilder();

        queryBuilder.append("SELECT ?value ?unit ?type ?reference_year ?reporting_year ?database_source ?owner ");
        for (String namedgraph : namedgraphs) {
            queryBuilder.append("FROM <").append(namedgraph).append("> ");
        }
        queryBuilder.append("WHERE{ ").append("?stock_uri ")
                .append("<").append("http://www.w3.org/1999/02/22-rdf-syntax-ns#type").append("> ")
                .append("<").append("http://www.cidoc-crm.org/cidoc-crm/Stock").append(">. ")
                .append("?stock_uri ")
                .append("<").append("http://www.cidoc-crm.org/cidoc-crm/has_uuid").append("> ")
                .append("\"").append(escapeLiteral(uuid)).append("\". ")
                .append("?stock_uri ")
                .append("<").append("http://www.cidoc-crm.org/cidoc-crm/P43_has_dimension").append("> ")
                .append("?dimension_uri. ")
                .append("?dimension_uri ")
                .append("<").append("http://www.w3.org/1999/02/22-rdf-syntax-ns#type").append("> ")
                .append("<").append("http://www.cidoc-crm.org/cidoc-crm/E54_Dimension").append(">. ")
                .append("?dimension_uri ")
                .append("<").append("http://www.cidoc-crm.org/cidoc-crm/P91_has_unit").append("> ")
                .append("?unit. ")
                .append("?dimension_uri ")
                .append("<").append("http://www.cidoc-crm.org/cidoc-crm/P4_has_time-span").append("> ")
                .append("?reference_year. ")
                .append("?dimension_uri ")
                .append("<").append("http://www.cidoc-crm.org/cidoc-crm/P90_has_value").append("> ")
                .append("?value. ")
                .append("?dimension_uri ")
                .append("<").append("http://www.cidoc-crm.org/cidoc-crm/has_reporting_year").append("> ")
                .append("?reporting_year. ")
                .append("?dimension_uri ")
                .append("<").append("http://www.cidoc-crm.org/cidoc-crm/has_source").append("> ")
                .append("?database_source. ")
                .append("?dimension_uri ")
                .append("<").append("http://www.cidoc-crm.org/cidoc-crm/P51_has_former_or_current_owner").append("> ")
                .append("?owner. ")
                .append("?dimension_uri ")
                .append("<").append("http://www.cidoc-crm.org/cidoc-crm/P2_has_type").append("> ")
                .append("?type. ");

        //add the section of types if it is needed
        if (!types.isEmpty()) {
            queryBuilder.append("FILTER ( ");

            //add the filter by using the types
            for (String type : types) {
                queryBuilder.append("?type=\"").append(escapeLiteral(type)).append("\" || ");
            }
            queryBuilder.delete(queryBuilder.length() - 3, queryBuilder.length()).append("). ");
        }

        //close the select query
        queryBuilder.append("}");
        log.debug("select query: " + queryBuilder);

        try {
            final RepositoryConnection repoCon = repo.getConnection();
            final TupleQuery selectQuery = repoCon.prepareTupleQuery(QueryLanguage.SPARQL, queryBuilder.toString());
            final TupleQueryResult results = selectQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();

                final StockData stockData = new StockData();
                stockData.setValue(result.getValue("value").stringValue());
                stockData.setUnit(result.getValue("unit").stringValue());
                stockData.setTimeseriesType(result.getValue("type").stringValue());
                stockData.setReferenceYear(result.getValue("reference_year").stringValue());
                stockData.setReportingYear(result.getValue("reporting_year").stringValue());
                stockData.setDataOwner(result.getValue("owner").stringValue());
                stockData.setDatabaseSource(ControlledVocabularies.getDatabaseSource(result.getValue("database_source").stringValue()));
                retCollection.add(stockData);
            }

            repoCon.close();
        } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
            log.error("An error occured while retrieving details avout stock timeseries", e);
            throw new VirtuosoConnectorException("An error occured while retrieving details avout stock timeseries", e);
        }
        return retCollection;
    }

    /**
     * Gets all the necessary timeseries information from the FIRMS Portal
     *
     * @param recordUri the {@code URI} of the current record
     * @param types the desired types of the information
     * @param namedgraphs the namedgraphs to search for information
     * @return all the detailed information of FIRMS stock record
     * @throws VirtuosoConnectorException in case of any occurred errors
     */
    @Deprecated
    public Collection<StockData> retrieveStockDetailedInformationFromFIRMS(String recordUri, Collection<String> types, List<String> namedgraphs) throws VirtuosoConnectorException {
        log.debug("Retrieving detailed time-series information about stocks from FIRMS using the following parameters. "
                + "stockRecordUri: " + recordUri + " types: " + types + " namedgraphs: " + namedgraphs);

        final Set<StockData> retCollection = new HashSet<>();

        //prepare the SPARQL select query
        String query = "SELECT ?value ?unit ?type ?reference_year ?reporting_year ?database_source ?owner ";

        //add the namedgraphs
        for (String namedgraph : namedgraphs) {
            query += "FROM <" + namedgraph + "> ";
        }

        query += "WHERE{ "
                + "<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/P43_has_dimension" + "> ?dimension_uri. "
                + "?dimension_uri <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> <" + "http://www.cidoc-crm.org/cidoc-crm/E54_Dimension" + ">. "
                + "?dimension_uri <" + "http://www.cidoc-crm.org/cidoc-crm/P90_has_value" + "> ?value_uri. "
                + "?value_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?value. "
                + "?dimension_uri <" + "http://www.cidoc-crm.org/cidoc-crm/P91_has_unit" + "> ?unit_uri. "
                + "?unit_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?unit. "
                + "?dimension_uri <" + "http://www.cidoc-crm.org/cidoc-crm/P2_has_type" + "> ?type_uri. "
                + "?type_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?type. "
                + "?dimension_uri <" + "http://www.cidoc-crm.org/cidoc-crm/P4_has_time-span" + "> ?reference_year_uri. "
                + "?reference_year_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?reference_year. "
                + "<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_source" + "> ?database_source_uri. "
                + "?database_source_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?database_source. "
                + "OPTIONAL{ ?dimension_uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_reporting_year" + "> ?reporting_year_uri. "
                + "?reporting_year_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?reporting_year. } "
                + "OPTIONAL{ ?document_uri <" + "http://www.cidoc-crm.org/cidoc-crm/P129_is_about" + "> <" + recordUri + ">. "
                + "?document_uri <" + "http://www.cidoc-crm.org/cidoc-crm/P51_has_former_or_current_owner" + "> ?owner_uri. "
                + "?owner_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?owner. } "
                + "";

        //add the section of types if it is needed
        if (!types.isEmpty()) {
            query += "FILTER ( ";

            //add the filter by using the types
            for (String type : types) {
                query += "?type=\"" + escapeLiteral(type) + "\" || ";
            }
            query = query.substring(0, query.length() - 3) + "). ";
        }

        //close the select query
        query += "}";
        log.debug("select query: " + query);

        try {
            final RepositoryConnection repoCon = repo.getConnection();
            final TupleQuery selectQuery = repoCon.prepareTupleQuery(QueryLanguage.SPARQL, query);
            final TupleQueryResult results = selectQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();
                final StockData stockData = new StockData();
                stockData.setValue(result.getValue("value").stringValue());
                stockData.setUnit(result.getValue("unit").stringValue());
                stockData.setTimeseriesType(result.getValue("type").stringValue());
                stockData.setReferenceYear(String.valueOf(Common.parseYear(result.getValue("reference_year").stringValue())));

                if (result.getValue("reporting_year") != null) {
                    stockData.setReportingYear(String.valueOf(Common.parseYear(result.getValue("reporting_year").stringValue())));
                }

                stockData.setDatabaseSource(ControlledVocabularies.getDatabaseSource(result.getValue("database_source").stringValue()));
                //the owner is optional in the query
                if (result.getValue("owner") != null) {
                    stockData.setDataOwner(result.getValue("owner").stringValue());
                }
                retCollection.add(stockData);
            }

            repoCon.close();
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An error occured while retrieving time-series information about stocks", e);
            throw new VirtuosoConnectorException("An error occured while retrieving time-series information about stocks", e);
        }
        return retCollection;
    }

     /**
     * Gets all the necessary timeseries information from the FishSource Database
     *
     * @param recordUri the {@code URI} of the current record
     * @param types the desired types of the information
     * @param namedgraphs the namedgraphs to search for information
     * @return all the detailed information of FishSource stock record
     * @throws VirtuosoConnectorException
     */
    @Deprecated
    public Collection<StockData> retrieveStockDetailedInformationFromFishSource(String recordUri, Collection<String> types, List<String> namedgraphs) throws VirtuosoConnectorException {
        log.debug("Retrieving detailed time-series information about stocks from FishSource using the following parameters. "
                + "stockRecordUri: " + recordUri + " types: " + types + " namedgraphs: " + namedgraphs);

        final Set<StockData> retCollection = new HashSet<>();

        //prepare the SPARQL select query
        String query = "SELECT ?value ?unit ?type ?reference_year ?reporting_year ?database_source ?owner ";

        //add the namedgraphs
        for (String namedgraph : namedgraphs) {
            query += "FROM <" + namedgraph + "> ";
        }

        query += "WHERE{ "
                + "<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/P43_has_dimension" + "> ?dimension_uri. "
                + "?dimension_uri <" + "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" + "> <" + "http://www.cidoc-crm.org/cidoc-crm/E54_Dimension" + ">. "
                + "?dimension_uri <" + "http://www.cidoc-crm.org/cidoc-crm/P90_has_value" + "> ?value_uri. "
                + "?value_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?value. "
                + "?dimension_uri <" + "http://www.cidoc-crm.org/cidoc-crm/P91_has_unit" + "> ?unit_uri. "
                + "?unit_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?unit. "
                + "?dimension_uri <" + "http://www.cidoc-crm.org/cidoc-crm/P2_has_type" + "> ?type_uri. "
                + "?type_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?type. "
                + "?dimension_uri <" + "http://www.cidoc-crm.org/cidoc-crm/P4_has_time-span" + "> ?reference_year_uri. "
                + "?reference_year_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?reference_year. "
                + "<" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/has_source" + "> ?database_source_uri. "
                + "?database_source_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?database_source. "
                + "OPTIONAL{ ?dimension_uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_reporting_year" + "> ?reporting_year_uri. "
                + "?reporting_year_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?reporting_year. } "
                + "OPTIONAL{ <" + recordUri + "> <" + "http://www.cidoc-crm.org/cidoc-crm/P51_has_former_or_current_owner" + "> ?owner_uri. "
                + "?owner_uri <" + "http://www.w3.org/2000/01/rdf-schema#label" + "> ?owner. } "
                + "";

        //add the section of types if it is needed
        if (!types.isEmpty()) {
            query += "FILTER ( ";

            //add the filter by using the types
            for (String type : types) {
                query += "?type=\"" + escapeLiteral(type) + "\" || ";
            }
            query = query.substring(0, query.length() - 3) + "). ";
        }

        //close the select query
        query += "}";
        log.debug("select query: " + query);

        try {
            final RepositoryConnection repoCon = repo.getConnection();
            final TupleQuery selectQuery = repoCon.prepareTupleQuery(QueryLanguage.SPARQL, query);
            final TupleQueryResult results = selectQuery.evaluate();

            while (results.hasNext()) {
                final BindingSet result = results.next();
                final StockData stockData = new StockData();
                stockData.setValue(result.getValue("value").stringValue());
                stockData.setUnit(result.getValue("unit").stringValue());
                stockData.setTimeseriesType(result.getValue("type").stringValue());
                stockData.setReferenceYear(String.valueOf(Common.parseYear(result.getValue("reference_year").stringValue())));

                if (result.getValue("reporting_year") != null) {
                    stockData.setReportingYear(String.valueOf(Common.parseYear(result.getValue("reporting_year").stringValue())));
                }

                stockData.setDatabaseSource(ControlledVocabularies.getDatabaseSource(result.getValue("database_source").stringValue()));
                //the owner is optional in the query
                if (result.getValue("owner") != null) {
                    stockData.setDataOwner(result.getValue("owner").stringValue());
                }
                retCollection.add(stockData);
            }

            repoCon.close();
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An error occured while retrieving time-series information about stocks", e);
            throw new VirtuosoConnectorException("An error occured while retrieving time-series information about stocks", e);
        }
        return retCollection;
    }

    /**
     * Gets all the URIs of the original stock records from GRSF UUID
     *
     * @param grsfRecordUuid the GRSF UUId to search for its original stock records
     * @param namedgraphs the namedgraphs to search for the records
     * @return all the URIs of the original records
     * @throws VirtuosoConnectorException in case of any occurred errors
     */
    public Collection<String> retrieveOriginalStockUris(String grsfRecordUuid, List<String> namedgraphs) throws VirtuosoConnectorException {
        log.debug("Retrieving the original record URIs from the GRSF Record UUID using the following parameters. "
                + "grsfRecordUuid: " + grsfRecordUuid + " namedgraphs: " + namedgraphs);

        final Set<String> retCollection = new HashSet<>();

        //prepare the SPARQL select query
        String query = "SELECT ?stock_uri ";
        for (String namedgraph : namedgraphs) {
            query += "FROM <" + namedgraph + "> ";
        }
        query += "WHERE{ ?grsf_stock_uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_uuid" + "> ?uuid. "
                + "?grsf_stock_uri <" + "http://www.cidoc-crm.org/cidoc-crm/has_source_record" + "> ?stock_uri. "
                + "FILTER(?uuid=\"" + escapeLiteral(grsfRecordUuid) + "\")} ";
        log.debug("select query: " + query);

        try {
            final RepositoryConnection repoCon = repo.getConnection();
            final TupleQuery selectQuery = repoCon.prepareTupleQuery(QueryLanguage.SPARQL, query);
            final TupleQueryResult results = selectQuery.evaluate();

            while (results.hasNext()) {
                retCollection.add(results.next().getValue("stock_uri").stringValue());
            }

            repoCon.close();
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An error occured while retrieving the original record URIs", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the original record URIs", e);
        }
        return retCollection;
    }

    /**
     * Gets all the URIs of the source records from GRSF record URIs
     *
     * @param grsfUris the GRSF URIs to search for their source record URIs
     * @param namedgraphs the namedgraphs to search for the records
     * @return all the source record URIs
     * @throws VirtuosoConnectorException in case of any occurred errors
     */
    public Collection<String> retrieveSourceRecordUris(Collection<String> grsfUris, List<String> namedgraphs) throws VirtuosoConnectorException {
        log.debug("Retrieving the source record URIs from the GRSF record URIs using the following parameters. "
                + "grsfURIs: " + grsfUris + " namedgraphs: " + namedgraphs);

        final Set<String> retCollection = new HashSet<>();

        //prepare the SPARQL select query
        final StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("SELECT ?stock_uri ");
        namedgraphs.forEach((namedgraph) -> {
            queryBuilder.append("FROM <").append(namedgraph).append("> ");
        });

        queryBuilder.append("WHERE{ ").append("?grsf_stock_uri <").append("http://www.cidoc-crm.org/cidoc-crm/has_source_record").append("> ").append("?stock_uri. ")
                .append("FILTER (");
        grsfUris.forEach((grsfUri) -> {
            queryBuilder.append("?grsf_stock_uri=<").append(grsfUri).append("> || ");
        });
        queryBuilder.delete(queryBuilder.length() - 3, queryBuilder.length())
                .append(")}");
        log.debug("select query: " + queryBuilder.toString());

        try {
            final RepositoryConnection repoCon = repo.getConnection();
            final TupleQuery selectQuery = repoCon.prepareTupleQuery(QueryLanguage.SPARQL, queryBuilder.toString());
            final TupleQueryResult results = selectQuery.evaluate();

            while (results.hasNext()) {
                retCollection.add(results.next().getValue("stock_uri").stringValue());
            }

            repoCon.close();
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An error occured while retrieving the source record URIs", e);
            throw new VirtuosoConnectorException("An error occured while retrieving the source record URIs", e);
        }
        return retCollection;
    }
    
   
    /**
     * Adds source records to a particular GRSF record
     *
     * @param grsfRecordUri the URI of the GRSF record
     * @param sourceRecordURIs the source records to add related to a GRSF record
     * @param namedgraph the namedgraph of the GRSF record
     * @throws VirtuosoConnectorException the exception that could be thrown
     */
    public void addSourceRecords(String grsfRecordUri, Collection<String> sourceRecordURIs, String namedgraph) throws VirtuosoConnectorException {

        log.debug("Update the source records of the GRSF record using the following parameters. "
                + "GRSF record URI: " + grsfRecordUri
                + "source record URIs: " + sourceRecordURIs
                + "namedgraph: " + namedgraph);

        //generate the ntriples
        final StringBuilder triplesBuilder = new StringBuilder();

        for (String sourceRecordUri : sourceRecordURIs) {
            triplesBuilder.append("<")
                    .append(grsfRecordUri).append("> ")
                    .append("<").append("http://www.cidoc-crm.org/cidoc-crm/has_source_record").append("> ")
                    .append("<")
                    .append(sourceRecordUri).append(">. ");
        }
        log.debug("new triples that will be added: " + triplesBuilder.toString());

        //import the ntriples
        importNtriples(triplesBuilder.toString(), namedgraph);
    }

      /**
     * Removes the records from a particular namedgraph
     *
     * @param uris the URIs to be removed from the namedgraph
     * @param namedgraph the particular namedgraph to be cleanced
     * @throws VirtuosoConnectorException the exception that could be thrown
     */
    public void removeRecords(Collection<String> uris, String namedgraph) throws VirtuosoConnectorException {
        log.debug("Remove records from the KB using the following parameters. "
                + "Record URIs: " + uris
                + "namedgraph: " + namedgraph);

        //generate the delete query
        final StringBuilder queryBuilder = new StringBuilder();

        queryBuilder.append("DELETE FROM <").append(namedgraph).append("> {?s ?p ?o} ")
                .append("WHERE{ ?s ?p ?o. ").append("FILTER( ");

        uris.forEach((uri) -> {
            queryBuilder.append("?s=<").append(uri).append("> || ");
        });
        queryBuilder.delete(queryBuilder.length() - 3, queryBuilder.length())
                .append(")}");
        log.debug("Delete query: " + queryBuilder.toString());

        try {
            final RepositoryConnection repoConn = repo.getConnection();
            final Update deleteTupleQuery = repoConn.prepareUpdate(QueryLanguage.SPARQL, queryBuilder.toString());
            deleteTupleQuery.execute();
            repoConn.close();
        } catch (RepositoryException | MalformedQueryException | UpdateExecutionException e) {
            log.error("An error occured while removing records from the KB", e);
            throw new VirtuosoConnectorException("An error occured while removing records from the KB", e);
        }
    }
    
   /**
     * Imports a list of N-triples into the {@literal TripleStore}
     *
     * @param ntriples the N-triples string
     * @param namedgraph the name of the graph
     * @throws VirtuosoConnectorException if a repository, parsing or I/O error occurs
     */
    public void importNtriples(String ntriples, String namedgraph) throws VirtuosoConnectorException {
        log.debug("Import " + StringUtils.countMatches(ntriples, "\t") + " triples under namedgraph " + namedgraph);
        try {
            final RepositoryConnection repoConn = repo.getConnection();
            repoConn.add(new StringReader(ntriples), namedgraph, RDFFormat.N3, new Resource[]{repo.getValueFactory().createURI(namedgraph)});
            repoConn.close();
        } catch (RepositoryException | IOException | RDFParseException ex) {
            log.error("An error occured while importing N3 resources under namedgraph " + namedgraph, ex);
            throw new VirtuosoConnectorException("An error occured while importing N3 resources under namedgraph " + namedgraph, ex);
        }
    }

    /**
     * Escapes a value so that it can be placed inside a double-quoted SPARQL string literal
     *
     * @param value the value to escape
     * @return the escaped value
     */
    private static String escapeLiteral(String value) {
        final String text = String.valueOf(value);
        final StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return connectorDetails;
    }
}
