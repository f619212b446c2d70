package gr.calmeria.ics.isl.grsfservicescore.clients;

import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.exception.SearchException;
import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.FetchAndMerge;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;
import gr.calmeria.ics.isl.grsfservicescore.model.FisheryRecord;
import gr.calmeria.ics.isl.grsfservicescore.model.Record;
import gr.calmeria.ics.isl.grsfservicescore.model.StockRecord;
import gr.calmeria.ics.isl.grsfservicescore.model.proximities.SimilarRecord;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;
import gr.calmeria.ics.isl.timer.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.openrdf.query.MalformedQueryException;
import org.openrdf.query.QueryEvaluationException;
import org.openrdf.repository.RepositoryException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * A search client to get the details of a GRSF stock or fishery record. This is
 * a demo of the search service of the GRSF data services.
 *
 * The demo relies on fetching stock and fishery records from the catalogs and
 * merge them in an integrated view.
 */
public class SearchClient {

    private static final org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(SearchClient.class);

    private final FetchAndMerge fetchAndMerge;
    /**
     * Not final, because initiateDatabaseSources fills it from within the constructor.
     */
    private List<DatabaseSource> allDatabaseSourcesArray;
    private final DatabaseSource databaseSourceGRSF;
    private final TripleStoreUpdater tripleStoreUpdater;
    private final String similarRecordsNamedGraph;

    public SearchClient() throws RepositoryException {
        // Initialize the spring context  
        ApplicationContext context = new ClassPathXmlApplicationContext("beans.xml");

        // Fetch the catalog connection details  
        initiateDatabaseSources(context);

        // Set the database source of the GRSF KB 
        this.databaseSourceGRSF = context.getBean("DatabaseSource-GRSF", DatabaseSource.class);
        // Initialize the updater 
        this.tripleStoreUpdater = new TripleStoreUpdater(context.getBean(VirtuosoTripleStoreConnector.class));
        // Initialize the fetcher for all catalogs 
        this.fetchAndMerge = new FetchAndMerge(allDatabaseSourcesArray.stream().filter(databaseSource -> databaseSource.getSource() != DatabaseSource.GrsfSource.GRSF).collect(Collectors.toList()), this.databaseSourceGRSF, false);

        // The named graph in which the Knowledge base contains the similar records
        this.similarRecordsNamedGraph = context.getBean("namedgraph-with-similar-records", String.class);
    }

    /**
     *
     * @param context the spring context holding the catalog connection details
     */
    private void initiateDatabaseSources(ApplicationContext context) {
        // Sources are added in the order FIRMS, RAM, FishSource, GRSF. Common.getGraphSpaces is
        // later called on the whole list.
        this.allDatabaseSourcesArray = new ArrayList();
        this.allDatabaseSourcesArray.add(context.getBean("DatabaseSource-FIRMS", DatabaseSource.class));
        this.allDatabaseSourcesArray.add(context.getBean("DatabaseSource-RAM", DatabaseSource.class));
        this.allDatabaseSourcesArray.add(context.getBean("DatabaseSource-FishSource", DatabaseSource.class));
        this.allDatabaseSourcesArray.add(context.getBean("DatabaseSource-GRSF", DatabaseSource.class));
    }

    /**
     * Fetches the GRSF stock or fishery record with the given knowledge base UUID
     *
     * @param knowledgeBaseUUID the UUID of the record in the knowledge base
     * @return the record, or null if it is neither a stock nor a fishery
     */
    public Record fetchRecordUsingUUID(String knowledgeBaseUUID) throws VirtuosoConnectorException, SearchException {
        // An unknown UUID raises SearchException. null is returned only when the record type is
        // neither STOCK nor FISHERY.
        log.debug("Searching for the type of the record with UUID=" + knowledgeBaseUUID);
        Pair<String, ControlledVocabularies.ResourceType> recordPair = this.tripleStoreUpdater.getRecordUriAndTypeUsingKnowledgeBaseUUID(knowledgeBaseUUID, this.databaseSourceGRSF);
        Record retRecord = null;
        // This check must stay before the switch, because switching on a null enum throws
        // NullPointerException.
        if (recordPair == null) {
            throw new SearchException("Cannot find a GRSF record with UUID= " + knowledgeBaseUUID);
        }
        switch (recordPair.getRight()) {
            case STOCK:
                retRecord = searchGrsfStockRecord(recordPair.getLeft());
                break;
            case FISHERY:
                retRecord = searchGrsfFisheryRecord(recordPair.getLeft());
                break;
            default:
                break;
        }
        return retRecord;
    }

    /**
     * Fetches the GRSF stock or fishery record with the given URI
     *
     * @param recordUri the URI of the record
     * @return the record, or null if it is neither a stock nor a fishery
     */
    public Record fetchRecord(String recordUri) throws VirtuosoConnectorException, SearchException {
        log.debug("Searching for the type of the record with URI=" + recordUri);
        ControlledVocabularies.ResourceType recordType = this.tripleStoreUpdater.getRecordType(recordUri, this.databaseSourceGRSF);

        Record retRecord = null;
        // Same guard as in the UUID lookup: an unknown URI throws SearchException, and the switch
        // never sees a null type.
        if (recordType == null) {
            throw new SearchException("Cannot find a GRSF record with URI= " + recordUri);
        }
        switch (recordType) {
            case STOCK:
                retRecord = searchGrsfStockRecord(recordUri);
                break;
            case FISHERY:
                retRecord = searchGrsfFisheryRecord(recordUri);
                break;
            default:
                break;
        }
        return retRecord;
    }

    /**
     * Load the integrated GRSF stock record with the given URI.
     *
     * @param stockURI the URI of the GRSF stock record
     * @return the merged stock record
     * @throws SearchException
     */
    public StockRecord searchGrsfStockRecord(String stockURI) throws SearchException {

        // The timer is keyed by the class name, which is the key that main reports.
        Timer.start(SearchClient.class.getName());
        log.info("request for searching for the details of a single GRSF stock record with URI " + stockURI);

        try {
            // Maps a source record URI to a pair whose left value is the catalog id; it is looked
            // up across all four graph spaces.
            final Map<String, Pair<String, String>> urisToIdMap = this.tripleStoreUpdater.fetchRecordIdsUsingGrsfRecordURI(stockURI, Common.getGraphSpaces(this.allDatabaseSourcesArray));
            // Similar records are searched in both the similar-records named graph and the GRSF
            // graph space.
            final Collection<SimilarRecord> similarCollection = this.tripleStoreUpdater.fetchSimilarRecords(stockURI, Arrays.asList(this.similarRecordsNamedGraph, this.databaseSourceGRSF.getSourceGraphSpace()));

            // The single record from the knowledge base is wrapped in a list so the
            // collection-based merge can be reused. Only the first merged result is kept.
            final Collection<StockRecord> recordAsCollection = this.fetchAndMerge.toMergedStockRecords(Arrays.asList(this.fetchAndMerge.fetchMergedStockRecordFromKB(stockURI, this.databaseSourceGRSF)), urisToIdMap, similarCollection);

            if (recordAsCollection.isEmpty()) {
                log.error("Cannot find the GRSF Stock record with URI: " + stockURI);
                throw new SearchException("Cannot find the GRSF Stock record with URI: " + stockURI);
            }

            final StockRecord record = recordAsCollection.iterator().next();
            // The merged record's URI must be a key in urisToIdMap. Otherwise get returns null,
            // and the resulting NullPointerException is not wrapped in SearchException.
            record.setCatalogId(urisToIdMap.get(record.getRecordUri()).getLeft());
            log.debug("Found record: " + record.toJson());
            return record;
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException | VirtuosoConnectorException ex) {
            log.error("An error occured while retrieving information about GRSF stock record", ex);
            throw new SearchException("An error occured while retrieving information about GRSF stock record", ex);
        }
    }

    /**
     * Load the integrated GRSF fishery record with the given URI.
     *
     * @param fisheryURI the URI of the GRSF fishery record
     * @return the merged fishery record
     * @throws SearchException
     */
    public FisheryRecord searchGrsfFisheryRecord(String fisheryURI) throws SearchException {

        Timer.start(SearchClient.class.getName());
        log.info("request for searching for the details of a single GRSF fishery record with URI " + fisheryURI);

        try {
            // Same steps as the stock search, applied to a fishery URI.
            final Map<String, Pair<String, String>> urisToIdMap = this.tripleStoreUpdater.fetchRecordIdsUsingGrsfRecordURI(fisheryURI, Common.getGraphSpaces(this.allDatabaseSourcesArray));
            final Collection<SimilarRecord> similarCollection = this.tripleStoreUpdater.fetchSimilarRecords(fisheryURI, Arrays.asList(this.similarRecordsNamedGraph, this.databaseSourceGRSF.getSourceGraphSpace()));

            final Collection<FisheryRecord> recordAsCollection = this.fetchAndMerge.toMergedFisheryRecords(Arrays.asList(this.fetchAndMerge.fetchMergedFisheryRecordFromKB(fisheryURI, this.databaseSourceGRSF)), urisToIdMap, similarCollection);

            if (recordAsCollection.isEmpty()) {
                log.error("Cannot find the GRSF Fishery record with URI: " + fisheryURI);
                throw new SearchException("Cannot find the GRSF Fishery record with URI: " + fisheryURI);
            }

            final FisheryRecord record = recordAsCollection.iterator().next();
            // As with stocks, a record URI missing from urisToIdMap throws an unwrapped
            // NullPointerException.
            record.setCatalogId(urisToIdMap.get(record.getRecordUri()).getLeft());
            log.debug("Found record: " + record.toJson());
            return record;
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException | VirtuosoConnectorException ex) {
            log.error("An error occured while retrieving information about GRSF fishery record", ex);
            throw new SearchException("An error occured while retrieving information about GRSF fishery record", ex);
        }
    }

    /**
     * @param args the command line arguments
     * @throws org.openrdf.repository.RepositoryException
     * @throws gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException
     * @throws gr.calmeria.ics.isl.grsfservicescore.exception.SearchException
     */
    public static void main(String[] args) throws RepositoryException, VirtuosoConnectorException, SearchException {
        // Initialize the search client
        SearchClient searchClient = new SearchClient();

        // The lookup goes through the UUID first, so the type of the record decides whether the
        // stock or the fishery search runs.
        Record record = searchClient.fetchRecordUsingUUID(args.length > 0 ? args[0] : "3f7b6750-1775-3a2f-a4db-069cbaf4b086");
        System.out.println(record.toJson());
        System.out.println(record.getCatalogId());

        log.info("Overall Search Time: " + Timer.reportHumanFriendly(SearchClient.class.getName()));
    }
}
