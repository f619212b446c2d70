/*
 * Looks up records in the GRSF knowledge base by UUID or by URI and turns each one into a stock or
 * fishery record object. Every fetch method first asks the TripleStoreUpdater for the record's URI
 * and/or resource type within the GRSF DatabaseSource. It then dispatches on that type to
 * searchGrsfStockRecord or searchGrsfFisheryRecord, which read the published JSON content and wrap
 * it in a serialized record that carries its catalog id. The DatabaseSource and the updater are
 * built once in the constructor from the Spring beans.xml context and shared by every call. The
 * batch methods collect into a HashSet, so their results come back in no fixed order.
 */
package gr.calmeria.ics.isl.grsfservicescore.clients;

import com.google.gson.JsonObject;

import gr.calmeria.ics.isl.grsfservicescore.exception.RecordInstantiationException;
import gr.calmeria.ics.isl.grsfservicescore.exception.SearchException;
import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies.ResourceType;
import gr.calmeria.ics.isl.grsfservicescore.model.FisheryRecord;
import gr.calmeria.ics.isl.grsfservicescore.model.FisheryRecordSerialized;
import gr.calmeria.ics.isl.grsfservicescore.model.Record;
import gr.calmeria.ics.isl.grsfservicescore.model.StockRecord;
import gr.calmeria.ics.isl.grsfservicescore.model.StockRecordSerialized;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;
import gr.calmeria.ics.isl.timer.Timer;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;
import org.apache.log4j.Logger;
import org.openrdf.repository.RepositoryException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The {@link SearchClientLight} provides methods for remotely searching the
 * Light GRSF KB stored in a Virtuoso TripleStore.
 *
 */
public class SearchClientLight {

    private static final Logger log = Logger.getLogger(SearchClientLight.class);

    /**
     * GRSF source bean, passed whole to the type lookups; its graph space alone scopes the
     * published-content fetches.
     */
    private final DatabaseSource databaseSourceGRSF;
    private final TripleStoreUpdater tripleStoreUpdater;

    /**
     * Loads the Spring context from beans.xml on the classpath each time an instance is built; if
     * the bean named DatabaseSource-GRSF or a VirtuosoTripleStoreConnector bean is missing,
     * getBean throws and no client is created.
     */
    public SearchClientLight() throws RepositoryException {
        //instantiate a tripleStoreConnector
        ApplicationContext context = new ClassPathXmlApplicationContext("beans.xml");
        this.databaseSourceGRSF = context.getBean("DatabaseSource-GRSF", DatabaseSource.class);
        this.tripleStoreUpdater = new TripleStoreUpdater(context.getBean(VirtuosoTripleStoreConnector.class));
    }

    /**
     * Resolves a UUID to its record URI and type in one lookup, then fetches the content for that
     * URI. A null lookup result means no match and raises SearchException; a type other than STOCK
     * or FISHERY falls to the default branch and the method returns null instead.
     */
    public Record fetchRecordUsingUUID(String knowledgeBaseUUID) throws VirtuosoConnectorException, SearchException {
        // The timer is keyed by the class name, and main reports elapsed time under the same key.
        Timer.start(SearchClientLight.class.getName());
        log.debug("Searching for the type of the record with UUID=" + knowledgeBaseUUID);
        Pair<String, ResourceType> recordPair = tripleStoreUpdater.getRecordUriAndTypeUsingKnowledgeBaseUUID(knowledgeBaseUUID, databaseSourceGRSF);
        Record retRecord = null;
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
     * Batch form of fetchRecordUsingUUID: unlike the single form, no exception is raised for UUIDs
     * that find nothing, because only the triples the lookup returns are processed. A
     * SearchException from any single content fetch aborts the whole batch.
     */
    public Collection<Record> fetchRecordsUsingUUIDs(Collection<String> knowledgeBaseUUIDs) throws VirtuosoConnectorException, SearchException {
        Timer.start(SearchClientLight.class.getName());
        log.debug("Searching for the types of the record with UUIDs=" + knowledgeBaseUUIDs);
        Set<Record> retRecords = new HashSet<>();
        Collection<Triple<String, String, ResourceType>> recordsFound = tripleStoreUpdater.getRecordUriAndTypeUsingKnowledgeBaseUUIDs(knowledgeBaseUUIDs, databaseSourceGRSF);
        // The loop variable is a raw Triple, so its right element is cast back to ResourceType and
        // its left element to the String URI; the middle element is not read here.
        for (Triple recordFound: recordsFound) {
            switch ((ResourceType) recordFound.getRight()) {
                case STOCK:
                    retRecords.add(searchGrsfStockRecord((String) recordFound.getLeft()));
                    break;
                case FISHERY:
                    retRecords.add(searchGrsfFisheryRecord((String) recordFound.getLeft()));
                    break;
                default:
                    break;
            }
        }
        return retRecords;
    }

    /**
     * Same flow as fetchRecordUsingUUID, but it starts from a known URI, so only the type is
     * looked up; a null type raises SearchException and other types return null.
     */
    public Record fetchRecord(String recordUri) throws VirtuosoConnectorException, SearchException {
        Timer.start(SearchClientLight.class.getName());
        log.debug("Searching for the type of the record with URI=" + recordUri);
        ResourceType recordType = tripleStoreUpdater.getRecordType(recordUri, databaseSourceGRSF);
        Record retRecord = null;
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
     * Batch form by URI: each returned pair holds a URI on the left and its type on the right.
     * Merging of equal records depends on Record's equals and hashCode, because the results go
     * into a HashSet.
     */
    public Collection<Record> fetchRecords(Collection<String> recordUris) throws VirtuosoConnectorException, SearchException {
        Timer.start(SearchClientLight.class.getName());
        log.debug("Searching for the types of the records with URIs:" + recordUris);
        Set<Record> retCollection = new HashSet<Record>();
        Collection<Pair<String, ResourceType>> recordTypes = tripleStoreUpdater.getRecordTypes(recordUris, databaseSourceGRSF);
        for (Pair pair: recordTypes) {
            switch ((ResourceType) pair.getRight()) {
                case STOCK:
                    retCollection.add(searchGrsfStockRecord((String) pair.getLeft()));
                    break;
                case FISHERY:
                    retCollection.add(searchGrsfFisheryRecord((String) pair.getLeft()));
                    break;
                default:
                    break;
            }
        }
        return retCollection;
    }

    /**
     * Method for searching for the published contents of a single GRSF stock record
     *
     * @param stockURI stock URI
     * @return  StockRecord
     * @throws SearchException
     */
    public StockRecord searchGrsfStockRecord(String stockURI) throws SearchException {
        log.info("request for searching for the published contents of a single GRSF stock record with URI " + stockURI);        
        try {
            // The returned pair holds the catalog id as its key and the published JSON as its
            // value; the JSON builds the record, and the key is set as its catalog id afterwards.
            Pair<String, JsonObject> publishedContents = tripleStoreUpdater.fetchPublishedContent
                    (stockURI, databaseSourceGRSF.getSourceGraphSpace());
            StockRecordSerialized stockRecord = new StockRecordSerialized(publishedContents.getValue());
            stockRecord.setCatalogId(publishedContents.getKey());
            return stockRecord;
        }
        catch(VirtuosoConnectorException | RecordInstantiationException ex) {
            // Connector failures and record-building failures are both logged and rethrown as
            // SearchException with the cause kept, so callers handle a single checked exception
            // type.
            log.error("An error occured while retrieving the published content of the GRSF stock record with URI: " + stockURI, ex);            
            throw new SearchException("An error occured while retrieving the published content of the GRSF stock record with URI: " + stockURI, ex);
        }        
    }

    /**
     * Method for searching for the published contents of a single GRSF fishery record
     *
     * @param fisheryURI fishery URI
     * @return  FisheryRecord
     * @throws SearchException
     */
    public FisheryRecord searchGrsfFisheryRecord(String fisheryURI) throws SearchException {
        log.info("request for searching for the published contents of a single GRSF fishery record with URI " + fisheryURI);
        try {
            // Same two-step build as the stock case, but the JSON is wrapped in a
            // FisheryRecordSerialized.
            Pair<String, JsonObject> publishedContents = tripleStoreUpdater.fetchPublishedContent
                    (fisheryURI, databaseSourceGRSF.getSourceGraphSpace());
            FisheryRecordSerialized fisheryRecord = new FisheryRecordSerialized(publishedContents.getValue());
            fisheryRecord.setCatalogId(publishedContents.getKey());
            return fisheryRecord;
        }
        catch(VirtuosoConnectorException | RecordInstantiationException ex) {
            log.error("An error occured while retrieving the publishe contents of the GRSF fishery record with URI: " + fisheryURI, ex);
            throw new SearchException("An error occured while retrieving the publishe contents of the GRSF fishery record with URI: " + fisheryURI, ex);
        }        
    }

    /**
     * Command-line check: fetches the record for the UUID given as the first argument, or for the
     * built-in default when no argument is given, then prints it.
     */
    public static void main(String[] args) throws RepositoryException, VirtuosoConnectorException, SearchException {
        SearchClientLight searchClientLight = new SearchClientLight();
        Record record = searchClientLight.fetchRecordUsingUUID(args.length > 0 ? args[0] : "cf0168a9-ce48-3ef7-b1e3-2d81ca784aa1");
        System.out.println(record);
        // Reports the time measured under the class-name key started by fetchRecordUsingUUID.
        log.info("Overall Search Time: " + Timer.reportHumanFriendly(SearchClientLight.class.getName()));
    }
}
