/*
 * Reads stock and fishery records from a triple-store knowledge base through FetchAndMerge,
 * publishes them one by one through GrsfPublisher, and writes each catalogue reply back to the
 * knowledge base through TripleStoreUpdater. The constructor must run first: it picks the
 * catalogue endpoint for the CatalogScope, sets the static Record.scope, builds the source lists
 * and checks source UUIDs for duplicates. Every publishing path ends in publishRecords, or in
 * publishGrsfRecordInPublicCatalog for a single record, which does the per-record publish and
 * write-back. Bulk source publishing starts one unjoined thread per source and type. Other paths
 * handle merged GRSF records, explicit URIs, KB UUID lookups, records not yet published, and JSON
 * files cached in folders.
 */
package gr.calmeria.ics.isl.grsfservicescore.clients;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import gr.calmeria.ics.isl.grsfservicescore.CatalogScope;
import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.GrsfPublisher;
import gr.calmeria.ics.isl.grsfservicescore.exception.GcubeServiceRetrieveException;
import gr.calmeria.ics.isl.grsfservicescore.exception.GrsfPublishingException;
import gr.calmeria.ics.isl.grsfservicescore.exception.UuidGenerationException;
import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.gCubeConnector;
import gr.calmeria.ics.isl.grsfservicescore.gcube.GCubeServiceRetriever;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource.GrsfSource;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.FetchAndMerge;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies.ResourceType;
import gr.calmeria.ics.isl.grsfservicescore.model.FisheryRecord;
import gr.calmeria.ics.isl.grsfservicescore.model.FisheryRecordSerialized;
import gr.calmeria.ics.isl.grsfservicescore.model.Record;
import gr.calmeria.ics.isl.grsfservicescore.model.StockRecord;
import gr.calmeria.ics.isl.grsfservicescore.model.StockRecordSerialized;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;
import gr.calmeria.ics.isl.timer.Timer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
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
 * This class is the responsible entity for gathering all the information from the various databases (DBs) that are
 * integrated in the GRSF and publishing it on the GRSF Data Catalog.
 *
 */
public class PublisherClient {

    private static final Logger log = Logger.getLogger(PublisherClient.class);

    /**
     * Set by the constructor for the ADMIN, PUBLIC and TEST scopes and left null for
     * WITHOUT_PUBLISHING. In that scope, publishDisabled is checked before any use in
     * publishRecords and publishGrsfRecordInPublicCatalog, so the null is never dereferenced.
     */
    private GrsfPublisher publisher;
    /**
     * Built once with the three original sources and the GRSF source. All publishing threads
     * started by this class share this one instance.
     */
    private final FetchAndMerge fetchAndMerge; // Used to fetch and merge records from the databases
    /**
     * Supplies record ID maps, unpublished URIs and UUID lookups. After each accepted publish it
     * receives the catalogue IDs and the published JSON of the record.
     */
    private final TripleStoreUpdater tripleStoreUpdater;

    /**
     * The GRSF source holds the merged records. Every merged-record method reads and writes
     * through it, and the UUID lookups search only its graph.
     */
    private DatabaseSource databaseSourceGRSF;
    /**
     * The three original sources in the order FIRMS, RAM, FishSource. It excludes GRSF, so
     * publishGrsfFisheries(Collection) uses it to fetch fishery IDs of the original sources only.
     */
    private List<DatabaseSource> originalDatabaseSourcesArray;
    /**
     * The original sources plus the GRSF one. Every lookup by GrsfSource searches this list, so a
     * GRSF value also resolves. A value with no matching entry makes findFirst().get() throw
     * NoSuchElementException.
     */
    private List<DatabaseSource> allDatabaseSourcesArray;

    /**
     * Only the WITHOUT_PUBLISHING scope sets this to true. It then stays true for the life of the
     * instance.
     */
    private boolean publishDisabled = false;

    /**
     * The steps run in a fixed order. The publisher is chosen first, then the static scope is set,
     * then the updater and the source lists are built. FetchAndMerge needs the filled source
     * lists, and the duplicate-UUID check needs both the updater and the full list. Any exception
     * from these steps leaves no usable client.
     */
    public PublisherClient(CatalogScope scope) throws RepositoryException, GcubeServiceRetrieveException, UuidGenerationException {

        // The classpath beans file supplies the connector, the triple-store connector and the
        // database-source beans used below. It is read again, into a separate context, by
        // publishSourcesFromCache.
        ApplicationContext context = new ClassPathXmlApplicationContext("beans.xml");

        // Each publishing scope reads its own connector bean only for its auth token and the
        // fallback endpoint. It first tries to discover the live endpoint from the information
        // system under a scope path. If discovery throws GcubeServiceRetrieveException, it falls
        // back to the endpoint stored in the bean. The three cases differ only in the bean name
        // and the scope path.
        switch (scope) {
            case ADMIN:
                gCubeConnector connector = context.getBean("gCubeConnector-Admin", gCubeConnector.class);
                try {
                    // Looks up the publisher service by scope path, service name, category and
                    // endpoint name. Only GcubeServiceRetrieveException is caught, so any other
                    // failure escapes the constructor.
                    String serviceEndpoint = GCubeServiceRetriever.retrieveServiceFromIS(
                            "/d4science.research-infrastructures.eu/FARM/GRSF_Admin", "GRSFPublisher",
                            "Data-Catalogue", "jersey-servlet");
                    // The discovered endpoint is paired with the token from the bean, so a
                    // discovered endpoint never changes which credentials are used.
                    this.publisher = new GrsfPublisher(new gCubeConnector(serviceEndpoint, connector.getAuthToken()));
                } catch (GcubeServiceRetrieveException ex) {
                    log.error("Cannot retrieve the GRSF publisher endpoint through the IS. Use the static one (provided by Spring beans file)");
                    log.warn("Use static service enpoint (provided by Spring beans): " + connector.getServiceEndpoint());
                    // Fallback path: both the endpoint and the token come from the bean.
                    this.publisher = new GrsfPublisher(new gCubeConnector(connector.getServiceEndpoint(), connector.getAuthToken()));
                }
                break;
            // Same flow as ADMIN, using the public bean and scope path.
            case PUBLIC:
                gCubeConnector connector1 = context.getBean("gCubeConnector-Public", gCubeConnector.class);
                try {
                    String serviceEndpoint = GCubeServiceRetriever.retrieveServiceFromIS(
                            "/d4science.research-infrastructures.eu/FARM/GRSF", "GRSFPublisher",
                            "Data-Catalogue", "jersey-servlet");
                    this.publisher = new GrsfPublisher(new gCubeConnector(serviceEndpoint, connector1.getAuthToken()));
                } catch (GcubeServiceRetrieveException ex) {
                    log.error("Cannot retrieve the GRSF publisher endpoint through the IS. Use the static one (provided by Spring beans file)");
                    log.warn("Use static service enpoint (provided by Spring beans): " + connector1.getServiceEndpoint());
                    this.publisher = new GrsfPublisher(new gCubeConnector(connector1.getServiceEndpoint(), connector1.getAuthToken()));
                }
                break;
            // Same flow as ADMIN, using the test bean and scope path.
            case TEST:
                gCubeConnector connector2 = context.getBean("gCubeConnector-Test", gCubeConnector.class);
                try {
                    String serviceEndpoint = GCubeServiceRetriever.retrieveServiceFromIS(
                            "/gcube/devNext/NextNext", "GRSFPublisher",
                            "Data-Catalogue", "jersey-servlet");
                    this.publisher = new GrsfPublisher(new gCubeConnector(serviceEndpoint, connector2.getAuthToken()));
                } catch (GcubeServiceRetrieveException ex) {
                    log.error("Cannot retrieve the GRSF publisher endpoint through the IS. Use the static one (provided by Spring beans file)");
                    log.warn("Use static service enpoint (provided by Spring beans): " + connector2.getServiceEndpoint());
                    this.publisher = new GrsfPublisher(new gCubeConnector(connector2.getServiceEndpoint(), connector2.getAuthToken()));
                }
                break;
            // Falls through to default on purpose: no connector is read and publisher stays null.
            // Records are still fetched and merged, but publishRecords stops before calling the
            // catalogue.
            case WITHOUT_PUBLISHING:
                publishDisabled = true;
            default:
                break;
        }

        // A static field, so this scope applies to every Record in the JVM. A client built later
        // with another scope overwrites it for instances that already exist.
        Record.scope = scope;
        tripleStoreUpdater = new TripleStoreUpdater(context.getBean(VirtuosoTripleStoreConnector.class));
        // Must run before the next line, because FetchAndMerge is given the lists and the GRSF
        // source that this call fills.
        initiateDatabaseSources(context);
        fetchAndMerge = new FetchAndMerge(originalDatabaseSourcesArray, databaseSourceGRSF, true);

        // Check if UUID in each source is unique
        new UuidGeneratorClient(tripleStoreUpdater, allDatabaseSourcesArray).checkForDuplicateUUIDs();
    }

    /**
     * Fills the two lists and the GRSF field from named beans. A missing bean name makes getBean
     * throw, which aborts construction.
     */
    private void initiateDatabaseSources(ApplicationContext context) {
        originalDatabaseSourcesArray = new ArrayList<>();
        allDatabaseSourcesArray = new ArrayList<>();

        // Define contexts for the individual database sources
        originalDatabaseSourcesArray.add(context.getBean("DatabaseSource-FIRMS", DatabaseSource.class));
        // The list order FIRMS, RAM, FishSource follows the add order and is the order handed to
        // FetchAndMerge.
        originalDatabaseSourcesArray.add(context.getBean("DatabaseSource-RAM", DatabaseSource.class));
        originalDatabaseSourcesArray.add(context.getBean("DatabaseSource-FishSource", DatabaseSource.class));

        allDatabaseSourcesArray.addAll(originalDatabaseSourcesArray);
        // The GRSF bean is appended last, so it is the only entry in allDatabaseSourcesArray that
        // is not in originalDatabaseSourcesArray.
        allDatabaseSourcesArray.add(context.getBean("DatabaseSource-GRSF", DatabaseSource.class));

        // Read again by name for the dedicated field used by all merged-record methods.
        databaseSourceGRSF = context.getBean("DatabaseSource-GRSF", DatabaseSource.class);
    }

    /**
     * Retrieves and publishes information about the individual (i.e., before merging) stock and fishery records in all
     * original databases.
     *
     */
    public void publishSourceRecords() throws GrsfPublishingException {
        // Each thread resolves its DatabaseSource from allDatabaseSourcesArray when it runs, not
        // when it is built. A missing source ends only that thread, with an uncaught
        // NoSuchElementException.
        Thread publishFirmsStocksThread = new Thread() {
            @Override
            public void run() {
                publishOriginalStocks(allDatabaseSourcesArray.stream().filter(
                        databaseSource -> databaseSource.getSource() == GrsfSource.FIRMS).findFirst().get());
            }
        };

        // RAM gets only a stock thread; no RAM fishery thread is created, so RAM fisheries are not
        // published here.
        Thread publishRamStocksThread = new Thread() {
            @Override
            public void run() {
                publishOriginalStocks(allDatabaseSourcesArray.stream().filter(
                        databaseSource -> databaseSource.getSource() == GrsfSource.RAM).findFirst().get());
            }
        };

        Thread publishFishSourceStocksThread = new Thread() {
            @Override
            public void run() {
                publishOriginalStocks(allDatabaseSourcesArray.stream().filter(
                        databaseSource -> databaseSource.getSource() == GrsfSource.FISHSOURCE).findFirst().get());
            }
        };

        // Fishery threads exist for FIRMS and FishSource only. Stock and fishery timers use
        // different key prefixes, so these threads never share a timer key with the stock threads
        // of the same source.
        Thread publishFirmsFisheriesThread = new Thread() {
            @Override
            public void run() {
                publishOriginalFisheries(allDatabaseSourcesArray.stream().filter(
                        databaseSource -> databaseSource.getSource() == GrsfSource.FIRMS).findFirst().get());
            }
        };

        Thread publishFishSourceFisheriesThread = new Thread() {
            @Override
            public void run() {
                publishOriginalFisheries(allDatabaseSourcesArray.stream().filter(
                        databaseSource -> databaseSource.getSource() == GrsfSource.FISHSOURCE).findFirst().get());
            }
        };

        // Fetch + publish stock/fishery in parallel
        publishFirmsStocksThread.start();
        // The five threads are started and never joined, so this method returns before any
        // publishing ends. Failures are only logged and never reach the caller, and the
        // GrsfPublishingException in the signature is not thrown by this body. All threads use the
        // same fetchAndMerge, tripleStoreUpdater and publisher instances at the same time.
        publishRamStocksThread.start();
        publishFishSourceStocksThread.start();
        publishFirmsFisheriesThread.start();
        publishFishSourceFisheriesThread.start();
    }

    /**
     * Retrieves information about the individual (i.e., before merging) original stock records of the given database.
     *
     * @param databaseSource
     */
    public void publishOriginalStocks(DatabaseSource databaseSource) {
        // The timer key joins the class name, ".stock" and the source value. Start, stop and
        // report must build the identical key, so changing one of the three without the others
        // breaks the timing report.
        Timer.start(PublisherClient.class.getName() + ".stock" + databaseSource.getSource());
        log.info("start publishing stock records from " + databaseSource.getSource());
        // Stays 0 if fetching throws, so the summary logged after the catch then reports 0
        // published records.
        int totalRecordsPublished = 0;
        try {
            // Retrieve stock records from Virtuoso
            Collection<StockRecord> stockRecords = fetchAndMerge.toStockRecords(
                    fetchAndMerge.fetchStockRecordsFromKB(databaseSource));

            // Publish original stocks in the Resource Catalogue
            totalRecordsPublished = publishRecords(stockRecords, databaseSource);

        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            // Only the three query/repository exceptions are caught. The timer is stopped and
            // reported after the catch, so timing is logged even when fetching failed.
            log.error("An error occured while retrieving fishery records from "
                    + databaseSource.getSourceGraphSpace(), e);
        }
        Timer.stop(PublisherClient.class.getName() + ".stock" + databaseSource.getSource());
        log.info("Published " + totalRecordsPublished + " stock records from database source " + databaseSource.getSource());
        log.info("Publish Stocks time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".stock" + databaseSource.getSource()));
    }

    /**
     * Wraps the single URI in a one-element list and delegates. The ".stock.single" timer
     * therefore encloses the callee's own ".stock.multiple" timer, and both are reported.
     */
    public void publishOriginalStock(String recordUri, GrsfSource source) {
        Timer.start(PublisherClient.class.getName() + ".stock.single" + source);
        log.info("request for publishing a single stock record with URI " + recordUri);
        publishOriginalStocks(Arrays.asList(recordUri), source);
        Timer.stop(PublisherClient.class.getName() + ".stock.single" + source);
        log.info("Publish Stocks time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".stock.single" + source));
    }

    /**
     * Fetches only the listed URIs from the given source, converts them and publishes them. The
     * result count is logged, not returned.
     */
    public void publishOriginalStocks(Collection<String> recordUris, GrsfSource source) {
        Timer.start(PublisherClient.class.getName() + ".stock.multiple" + source);
        log.info("start publishing stock records from " + source);
        int totalRecordsPublished = 0;
        // If no configured source has this GrsfSource, get() throws NoSuchElementException out of
        // the method before the try block, so nothing is fetched or logged.
        DatabaseSource databaseSource = allDatabaseSourcesArray.stream().filter(
                dbSource -> dbSource.getSource() == source).findFirst().get();

        try {
            // Retrieve stock records from Virtuoso
            Collection<StockRecord> stockRecords = fetchAndMerge.toStockRecords(
                    fetchAndMerge.fetchStockRecordsFromKB(recordUris, databaseSource));

            // Publish original stocks in the Resource Catalogue
            totalRecordsPublished = publishRecords(stockRecords, databaseSource);

        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An error occured while retrieving fishery records from "
                    + databaseSource.getSourceGraphSpace(), e);
        }
        // Uses databaseSource.getSource() here but source in the report on the next line. They are
        // the same value, because databaseSource was selected by equality with source, so the two
        // keys match.
        Timer.stop(PublisherClient.class.getName() + ".stock.multiple" + databaseSource.getSource());
        log.info("Published " + totalRecordsPublished + " stock records from database source " + source);
        log.info("Publish Stocks time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".stock.multiple" + source));
    }

    /**
     * Retrieves and publishes information about the merged stock records. Publishing merged stocks is not
     * parallelized.
     *
     */
    public void publishGrsfStocks() {
        // The GRSF bulk stock run. It builds a URI-to-ID map, fetches every merged stock, and
        // publishes only merged records that refer to at least one other record, all in this
        // thread.
        Timer.start(PublisherClient.class.getName() + ".stock" + databaseSourceGRSF.getSource());
        log.info("start publishing merged stock records from " + databaseSourceGRSF.getSource());
        int totalStockRecords = 0;
        // VirtuosoConnectorException can come from fetchRecordIds here, unlike the original-source
        // methods, so the catch below lists it as well.
        try {
            // Fetch record IDs and merged stock records
            Map<String, Pair<String, String>> urisToIdMap = tripleStoreUpdater.fetchRecordIds(
                    Common.getGraphSpaces(allDatabaseSourcesArray), null);
            // The ID map from all four graph spaces, with no resource type given, is passed to
            // toMergedStockRecords together with the fetched merged records. Example of the filter
            // that follows: 10 merged stocks with 3 empty getRefersTo lists leave 7 to publish,
            // and the logged total is at most 7.
            Collection<StockRecord> stockRecords = fetchAndMerge.toMergedStockRecords(
                    fetchAndMerge.fetchMergedStockRecordsFromKB(databaseSourceGRSF), urisToIdMap, null);

            // Publish stocks
            totalStockRecords = publishRecords(
                    stockRecords.stream().filter(
                            stockRecord -> !stockRecord.getRefersTo().isEmpty()).collect(Collectors.toList()),
                    databaseSourceGRSF);

        } catch (VirtuosoConnectorException | MalformedQueryException | QueryEvaluationException | RepositoryException ex) {
            // Any failure in fetching the IDs, the records or the conversion skips publishing
            // entirely, so totalStockRecords stays 0.
            log.error("An error occured while fetching records for " + databaseSourceGRSF.getSource(), ex);
        }
        Timer.stop(PublisherClient.class.getName() + ".stock" + databaseSourceGRSF.getSource());
        log.info("Published " + totalStockRecords + " merged stock records");
        log.info("Publish Stocks time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".stock" + databaseSourceGRSF.getSource()));
    }

    /**
     * Retrieves information about the individual (i.e., before merging) original fishery records of the given
     * database.
     *
     * @param databaseSource
     */
    public void publishOriginalFisheries(DatabaseSource databaseSource) {
        // Fishery counterpart of publishOriginalStocks(DatabaseSource): it fetches every fishery
        // record of the source and converts it, then publishes it. It uses the ".fishery" timer
        // prefix so it can run next to the stock thread of the same source.
        Timer.start(PublisherClient.class.getName() + ".fishery" + databaseSource.getSource());
        log.info("start publishing fisheries records from " + databaseSource.getSource());
        int totalFisheryRecords = 0;
        try {
            // Retrieve fishery records
            Collection<FisheryRecord> fisheryRecords = fetchAndMerge.toFisheryRecords(
                    fetchAndMerge.fetchFisheryRecordsFromKB(databaseSource));

            // Publish original fisheries
            totalFisheryRecords = publishRecords(fisheryRecords, databaseSource);

        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An error occured while retrieving fisheries records", e);
        }
        Timer.stop(PublisherClient.class.getName() + ".fishery" + databaseSource.getSource());
        log.info("Published " + totalFisheryRecords + " fishery records from database souce " + databaseSource.getSource());
        log.info("Publish Fisheries time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".fishery" + databaseSource.getSource()));
    }

    /**
     * Single-URI wrapper; the ".fishery.single" timer encloses the ".fishery.multiple" timer of
     * the delegate.
     */
    public void publishOriginalFishery(String recordUri, GrsfSource source) {
        Timer.start(PublisherClient.class.getName() + ".fishery.single" + source);
        log.info("request for publishing a single fishery record with URI " + recordUri);
        publishOriginalFisheries(Arrays.asList(recordUri), source);
        Timer.stop(PublisherClient.class.getName() + ".fishery.single" + source);
        log.info("Publish Fisheries time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".fishery.single" + source));
    }

    /**
     * Resolves the source the same way as the stock variant, and throws NoSuchElementException
     * before any fetch when the source is not configured.
     */
    public void publishOriginalFisheries(Collection<String> recordUris, GrsfSource source) {
        Timer.start(PublisherClient.class.getName() + ".fishery.multiple" + source);
        log.info("start publishing fisheries records from " + source);
        int totalFisheryRecords = 0;
        DatabaseSource databaseSource = allDatabaseSourcesArray.stream().filter(
                dbSource -> dbSource.getSource() == source).findFirst().get();

        try {
            // Retrieve fishery records
            Collection<FisheryRecord> fisheryRecords = fetchAndMerge.toFisheryRecords(
                    fetchAndMerge.fetchFisheryRecordsFromKB(recordUris, databaseSource));

            // Publish original fisheries
            totalFisheryRecords = publishRecords(fisheryRecords, databaseSource);

        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An error occured while retrieving fisheries records", e);
        }
        Timer.stop(PublisherClient.class.getName() + ".fishery.multiple" + databaseSource.getSource());
        log.info("Published " + totalFisheryRecords + " fishery records from database souce " + databaseSource.getSource());
        log.info("Publish Fisheries time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".fishery.multiple" + databaseSource.getSource()));
    }

    /**
     * Retrieves and publishes both merged and dissected fishery records.
     *
     */
    public void publishGrsfFisheries() {
        // Merged fishery bulk run. The ID map gets two layers: every record ID from all four graph
        // spaces, and then the GRSF stock IDs on top.
        Timer.start(PublisherClient.class.getName() + ".fishery" + databaseSourceGRSF.getSource());
        log.info("start publishing merged and dissected fishery records from " + databaseSourceGRSF.getSource());
        int totalFisheryRecords = 0;
        try {
            // Fetch record IDs of all sources plus the GRSF stock record IDs
            Map<String, Pair<String, String>> urisToIdMap = tripleStoreUpdater.fetchRecordIds(
                    Common.getGraphSpaces(allDatabaseSourcesArray), null);
            // putAll overwrites entries with the same URI key, so for a GRSF stock URI present in
            // both queries the STOCK-typed result is the one kept.
            urisToIdMap.putAll(tripleStoreUpdater.fetchRecordIds(Arrays.asList(databaseSourceGRSF.getSourceGraphSpace()), ResourceType.STOCK));
            // As with stocks, only merged fisheries with a non-empty getRefersTo list are passed
            // to publishRecords. Empty ones are silently dropped from the count.
            Collection<FisheryRecord> fisheryRecords = fetchAndMerge.toMergedFisheryRecords(
                    fetchAndMerge.fetchMergedFisheryRecordsFromKB(databaseSourceGRSF), urisToIdMap, null);

            // Publish merged fisheries
            totalFisheryRecords = publishRecords(
                    fisheryRecords.stream().filter(
                            fisheryRecord -> !fisheryRecord.getRefersTo().isEmpty()).collect(Collectors.toList()),
                    databaseSourceGRSF);

        } catch (VirtuosoConnectorException | RepositoryException | MalformedQueryException | QueryEvaluationException ex) {
            // Covers failures of either ID query, the fetch or the conversion. Nothing is
            // published after any of them.
            log.error("An error occured while publishing fishery records for " + databaseSourceGRSF.getSource(), ex);
        }
        Timer.stop(PublisherClient.class.getName() + ".fishery" + databaseSourceGRSF.getSource());
        log.info("Published " + totalFisheryRecords + " merged fishery records");
        log.info("Publish Fisheries time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".fishery" + databaseSourceGRSF.getSource()));
    }

    /**
     * Delegates a one-element list to publishGrsfStocks(Collection). Unlike the bulk run, that
     * path applies no getRefersTo filter.
     */
    public void publishGrsfStock(String stockURI) {
        Timer.start(PublisherClient.class.getName() + ".stock.single" + databaseSourceGRSF.getSource());
        log.info("request for publishing a single stock record with URI " + stockURI);
        publishGrsfStocks(Arrays.asList(stockURI));
        Timer.stop(PublisherClient.class.getName() + ".stock.single" + databaseSourceGRSF.getSource());
        log.info("Publish stock time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".stock.single" + databaseSourceGRSF.getSource()));
    }

    /**
     * Resolves the KB UUID against the GRSF graph to a URI and a type, then routes STOCK to
     * publishGrsfStock and FISHERY to publishGrsfFishery. A type matching neither case does
     * nothing and logs nothing.
     */
    public void publishGrsfRecordUsingUUID(String kbUUID) {
        log.info("request for publishing a single record with KB UUID " + kbUUID);
        try {
            Pair<String, ResourceType> recordUriAndType = this.tripleStoreUpdater.getRecordUriAndTypeUsingKnowledgeBaseUUID(kbUUID, databaseSourceGRSF);
            // A null pair means the lookup found no record. That case only logs a warning.
            if (recordUriAndType != null) {
                switch (recordUriAndType.getRight()) {
                    case STOCK:
                        publishGrsfStock(recordUriAndType.getLeft());
                        break;
                    case FISHERY:
                        publishGrsfFishery(recordUriAndType.getLeft());
                        break;
                }
            } else {
                log.warn("No records were found with UUID: " + kbUUID);
            }

        } catch (VirtuosoConnectorException ex) {
            // Only the UUID is logged here; the caught exception and its stack trace are not
            // passed to the logger.
            log.error("An error occured while publishing GRSF record with UUID: " + kbUUID);
        }
    }

    /**
     * The UUID is looked up in the GRSF graph, but the URI found is then published as an original
     * record of the given source. The stock and fishery wrappers resolve that source themselves.
     */
    public void publishOriginalRecordUsingUUID(String kbUUID, GrsfSource source) {
        log.info("request for publishing a single record with KB UUID " + kbUUID);
        try {
            // A null result is handled below with a warning. The two resource types are routed as
            // in publishGrsfRecordUsingUUID.
            Pair<String, ResourceType> recordUriAndType = this.tripleStoreUpdater.getRecordUriAndTypeUsingKnowledgeBaseUUID(kbUUID, databaseSourceGRSF);
            if (recordUriAndType != null) {
                switch (recordUriAndType.getRight()) {
                    case STOCK:
                        publishOriginalStock(recordUriAndType.getLeft(), source);
                        break;
                    case FISHERY:
                        publishOriginalFishery(recordUriAndType.getLeft(), source);
                        break;
                }
            } else {
                log.warn("No records were found with UUID: " + kbUUID);
            }

        } catch (VirtuosoConnectorException ex) {
            log.error("An error occured while publishing GRSF record with UUID: " + kbUUID);
        }
    }

    /**
     * Retrieves and publishes the specified merged stock records. These are specified by their URIs.
     *
     * @param stockUris The stock URIs to retrieve information about from the Virtuoso DB.
     */
    public void publishGrsfStocks(Collection<String> stockUris) {
        // The count logged on the next line is the number of requested URIs, not the number of
        // records found.
        Timer.start(PublisherClient.class.getName() + ".stock.multiple" + databaseSourceGRSF.getSource());
        log.info("request for publishing " + stockUris.size() + " stock records ");
        log.debug("request for publishing multiple stock records with URIs: " + stockUris);
        try {
            // This map again covers all four graph spaces with no type, matching the bulk stock
            // run.
            Map<String, Pair<String, String>> urisToIdMap = tripleStoreUpdater.fetchRecordIds(Common.getGraphSpaces(allDatabaseSourcesArray), null);
            Collection<StockRecord> recordsToBePublished = fetchAndMerge.toMergedStockRecords(
                    fetchAndMerge.fetchMergedStockRecordsFromKB(stockUris, databaseSourceGRSF), urisToIdMap, null);
            // An empty result, for example URIs that are not merged stocks in the GRSF graph, only
            // logs a warning and publishes nothing.
            if (recordsToBePublished.isEmpty()) {
                log.warn("Cannot find GRSF records for publishing");
            } else {
                log.debug("Found " + recordsToBePublished.size() + " GRSF records for publishing");
                // All found records are published with no getRefersTo filter. The returned count
                // is dropped, so only the debug size above shows how many were attempted.
                publishRecords(recordsToBePublished, databaseSourceGRSF);
            }
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException | VirtuosoConnectorException ex) {
            log.error("An error occured while retrieving information about GRSF stock records", ex);
        }
        Timer.stop(PublisherClient.class.getName() + ".stock.multiple" + databaseSourceGRSF.getSource());
        log.info("Publish stock time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".stock.multiple" + databaseSourceGRSF.getSource()));
    }

    public void publishGrsfFishery(String fisheryURI) {
        Timer.start(PublisherClient.class.getName() + ".fishery.single" + databaseSourceGRSF.getSource());
        log.info("request for publishing a single fishery record with URI " + fisheryURI);
        publishGrsfFisheries(Arrays.asList(fisheryURI));
        Timer.stop(PublisherClient.class.getName() + ".fishery.single" + databaseSourceGRSF.getSource());
        log.info("Publish stock time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".fishery.single" + databaseSourceGRSF.getSource()));
    }

    /**
     * Targeted merged-fishery publish. Its ID map differs from the bulk run: it holds only
     * FISHERY-typed IDs of the three original sources plus GRSF STOCK IDs, and no other GRSF
     * records.
     */
    public void publishGrsfFisheries(Collection<String> fisheryURIs) {
        Timer.start(PublisherClient.class.getName() + ".fishery.multiple" + databaseSourceGRSF.getSource());
        log.info("request for publishing " + fisheryURIs.size() + " fishery records ");
        log.debug("request for publishing multiple fishery record with URIs: " + fisheryURIs);
        try {
            Map<String, Pair<String, String>> urisToIdMap = tripleStoreUpdater.fetchRecordIds(Common.getGraphSpaces(originalDatabaseSourcesArray), ResourceType.FISHERY);
            // Adds the GRSF stock IDs; putAll lets them replace entries of the original-source map
            // that have the same URI key.
            urisToIdMap.putAll(tripleStoreUpdater.fetchRecordIds(Arrays.asList(databaseSourceGRSF.getSourceGraphSpace()), ResourceType.STOCK));
            Collection<FisheryRecord> recordsToBePublished = fetchAndMerge.toMergedFisheryRecords(
                    fetchAndMerge.fetchMergedFisheryRecordsFromKB(fisheryURIs, databaseSourceGRSF), urisToIdMap, null);
            // When none of the URIs yields a merged fishery record, only a warning is logged and
            // publishRecords is not called.
            if (recordsToBePublished.isEmpty()) {
                log.warn("Cannot find any GRSF Fishery record to publish");
            } else {
                log.debug("Found " + recordsToBePublished.size() + " GRSF records for publishing");
                publishRecords(recordsToBePublished, databaseSourceGRSF);
            }
        } catch (MalformedQueryException | QueryEvaluationException | VirtuosoConnectorException | RepositoryException ex) {
            log.error("An error occured while retrieving information about GRSF fishery records", ex);
        }
        Timer.stop(PublisherClient.class.getName() + ".fishery.multiple" + databaseSourceGRSF.getSource());
        log.info("Publish stock time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".fishery.multiple" + databaseSourceGRSF.getSource()));
    }

    /**
     * Publishes the individual (i.e., before merging) stock and fishery records of the original sources, reading the
     * serialized records from the cache folders defined in the Spring beans file.
     *
     */
    public void publishSourcesFromCache() throws GrsfPublishingException {
        // Builds a new Spring context on every call, separate from the constructor's, to read the
        // cache-folder File beans. The threads capture this effectively final local.
        ApplicationContext context = new ClassPathXmlApplicationContext("beans.xml");

        // Each thread reads its own folder bean and resolves its source only when run. A missing
        // bean or source ends that thread with an uncaught exception.
        Thread publishFirmsStocksThread = new Thread() {
            @Override
            public void run() {
                publishOriginalStocksFromCache(context.getBean("cache-folder-FIRMS-stocks", File.class),
                        allDatabaseSourcesArray.stream().filter(
                                databaseSource -> databaseSource.getSource() == GrsfSource.FIRMS).findFirst().get());
            }
        };

        // RAM again has only a stock cache thread; there is no RAM fisheries folder lookup.
        Thread publishRamStocksThread = new Thread() {
            @Override
            public void run() {
                publishOriginalStocksFromCache(context.getBean("cache-folder-RAM-stocks", File.class),
                        allDatabaseSourcesArray.stream().filter(
                                databaseSource -> databaseSource.getSource() == GrsfSource.RAM).findFirst().get());
            }
        };

        Thread publishFishSourceStocksThread = new Thread() {
            @Override
            public void run() {
                publishOriginalStocksFromCache(context.getBean("cache-folder-FishSource-stocks", File.class),
                        allDatabaseSourcesArray.stream().filter(
                                databaseSource -> databaseSource.getSource() == GrsfSource.FISHSOURCE).findFirst().get());
            }
        };

        // Fishery cache threads exist for FIRMS and FishSource only, matching
        // publishSourceRecords.
        Thread publishFirmsFisheriesThread = new Thread() {
            @Override
            public void run() {
                publishOriginalFisheriesFromCache(context.getBean("cache-folder-FIRMS-fisheries", File.class),
                        allDatabaseSourcesArray.stream().filter(
                                databaseSource -> databaseSource.getSource() == GrsfSource.FIRMS).findFirst().get());
            }
        };

        Thread publishFishSourceFisheriesThread = new Thread() {
            @Override
            public void run() {
                publishOriginalFisheriesFromCache(context.getBean("cache-folder-FishSource-fisheries", File.class),
                        allDatabaseSourcesArray.stream().filter(
                                databaseSource -> databaseSource.getSource() == GrsfSource.FISHSOURCE).findFirst().get());
            }
        };

        // Fetch + publish stock/fishery in parallel
        publishFirmsStocksThread.start();
        // Started without join, so the method returns at once. Each thread reports its own totals
        // and timing in the log.
        publishRamStocksThread.start();
        publishFishSourceStocksThread.start();
        publishFirmsFisheriesThread.start();
        publishFishSourceFisheriesThread.start();
    }

    /**
     * Parses each file of the folder as one JSON object into a StockRecordSerialized, then
     * publishes the list under the given source. The folder must exist as a directory: listFiles
     * returns null otherwise, and the resulting NullPointerException is outside the caught types.
     */
    private void publishOriginalStocksFromCache(File cacheFolder, DatabaseSource databaseSource) {
        Timer.start(PublisherClient.class.getName() + ".stock" + databaseSource.getSource());
        log.info("start publishing cached stock records from " + databaseSource.getSource());
        Collection<StockRecordSerialized> stockRecordsSer = new ArrayList<>();
        try {
            JsonParser jsonParser = new JsonParser();
            // Parse serialized stock records
            for (File seriazedRecordFile : cacheFolder.listFiles()) {
                // try-with-resources closes each reader even when parsing fails. The first file
                // that fails ends the loop through the outer catch.
                try (FileReader reader = new FileReader(seriazedRecordFile)) {
                    // getAsJsonObject throws IllegalStateException when a file's top level is not
                    // a JSON object, for example an array. That exception is not caught here.
                    stockRecordsSer.add(new StockRecordSerialized(
                            jsonParser.parse(reader).getAsJsonObject()));
                }
            }
        } catch (IOException | JsonIOException | JsonSyntaxException ex) {
            // Publishing happens after this catch, so records parsed before a bad file are still
            // published. Example: with 5 files and the 3rd malformed, the first 2 are published.
            log.error("An error occured while retrieving cached records for " + databaseSource.getSource() + "from "
                    + cacheFolder.getAbsolutePath(), ex);
        }

        // Publish original stocks in the Resource Catalogue
        int totalRecordsPublished = publishRecords(stockRecordsSer, databaseSource);

        // Shares the ".stock" timer key with publishOriginalStocks for the same source, so running
        // both at once for one source would mix their timings.
        Timer.stop(PublisherClient.class.getName() + ".stock" + databaseSource.getSource());
        log.info("Published " + totalRecordsPublished + " stock records from cache from database source " + databaseSource.getSource());
        log.info("Publish cached stocks time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".stock" + databaseSource.getSource()));
    }

    /**
     * Publishes merged stock records on the GRSF DCat publishing instance using the serialized objects stored on the
     * specified external cache (folder).
     *
     * @param cacheFolder Folder used to store the serialized objects.
     */
    private void publishGrsfStocksFromCache(File cacheFolder) {
        // Unlike the original-source cache loader, publishing sits inside the try. One unreadable
        // file therefore means no records from this folder are published, and the count stays 0.
        Timer.start(PublisherClient.class.getName() + ".stock" + databaseSourceGRSF.getSource());
        log.info("start publishing cached merged stock records from " + databaseSourceGRSF.getSource());
        int totalStockRecords = 0;
        Collection<StockRecordSerialized> recordsCollection = new ArrayList<>();
        try {
            JsonParser jsonParser = new JsonParser();
            // Parse serialized GRSF stock records
            for (File seriazedRecordFile : cacheFolder.listFiles()) {
                // Each file is expected to hold one merged stock serialized as a single JSON
                // object.
                try (FileReader reader = new FileReader(seriazedRecordFile)) {
                    recordsCollection.add(new StockRecordSerialized(
                            jsonParser.parse(reader).getAsJsonObject()));
                }
            }
            // No getRefersTo filter is applied to cached merged records; each parsed record is
            // sent as is.
            totalStockRecords = publishRecords(recordsCollection, databaseSourceGRSF);

        } catch (IOException | JsonIOException | JsonSyntaxException ex) {
            log.error("An error occured while parsing cached records from " + cacheFolder.getAbsolutePath(), ex);
        }
        Timer.stop(PublisherClient.class.getName() + ".stock" + databaseSourceGRSF.getSource());
        log.info("Published " + totalStockRecords + " merged stock records from cache");
        log.info("Publish cached stocks time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".stock" + databaseSourceGRSF.getSource()));
    }

    /**
     * Fishery counterpart of publishOriginalStocksFromCache. Here publishing is inside the try, so
     * one bad file cancels publishing for the whole folder.
     */
    private void publishOriginalFisheriesFromCache(File cacheFolder, DatabaseSource databaseSource) {
        Timer.start(PublisherClient.class.getName() + ".fishery" + databaseSource.getSource());
        log.info("start publishing cached fisheries records from " + databaseSource.getSource());
        int totalFisheryRecords = 0;
        Collection<FisheryRecordSerialized> fisheryRecordsSer = new ArrayList<>();
        try {
            JsonParser jsonParser = new JsonParser();
            // Parse serialized fishery records
            for (File seriazedRecordFile : cacheFolder.listFiles()) {
                // One file yields one FisheryRecordSerialized. Non-object JSON throws
                // IllegalStateException from getAsJsonObject, which is outside the catch.
                try (FileReader reader = new FileReader(seriazedRecordFile)) {
                    fisheryRecordsSer.add(new FisheryRecordSerialized(
                            jsonParser.parse(reader).getAsJsonObject()));
                }
            }
            // Publish cached fisheries records
            totalFisheryRecords = publishRecords(fisheryRecordsSer, databaseSource);

        } catch (IOException | JsonIOException | JsonSyntaxException ex) {
            // Reached on any read or parse failure, before anything is published.
            log.error("An error occured while retrieving cached fisheries records", ex);
        }
        Timer.stop(PublisherClient.class.getName() + ".fishery" + databaseSource.getSource());
        log.info("Published " + totalFisheryRecords + " cached fishery records from database source " + databaseSource.getSource());
        log.info("Publish cached fisheries time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".fishery" + databaseSource.getSource()));
    }

    /**
     * Publishes merged and dissected fishery records on the GRSF DCat publishing instance using the serialized objects
     * stored on the specified external cache (folder).
     *
     * @param cacheFolder Folder used to store the serialized objects.
     */
    private void publishGrsfFisheriesFromCache(File cacheFolder) {
        // Loads merged fishery records from the folder and publishes them all under the GRSF
        // source, or none of them if any file fails to read or parse.
        Timer.start(PublisherClient.class.getName() + ".fishery" + databaseSourceGRSF.getSource());
        log.info("start publishing cached merged and dissected fishery records from " + databaseSourceGRSF.getSource());
        int totalFisheryRecords = 0;
        Collection<FisheryRecordSerialized> recordsCollection = new ArrayList<>();
        try {
            JsonParser jsonParser = new JsonParser();
            // Parse serialized GRSF fishery records
            for (File seriazedRecordFile : cacheFolder.listFiles()) {
                // The reader is closed per file by try-with-resources whatever the parse outcome.
                try (FileReader reader = new FileReader(seriazedRecordFile)) {
                    recordsCollection.add(new FisheryRecordSerialized(
                            jsonParser.parse(reader).getAsJsonObject()));
                }
            }
            // As with cached merged stocks, no getRefersTo filter is applied.
            totalFisheryRecords = publishRecords(recordsCollection, databaseSourceGRSF);

        } catch (IOException | JsonIOException | JsonSyntaxException ex) {
            log.error("An error occured while parsing cached fishery records for " + cacheFolder.getAbsolutePath(), ex);
        }
        Timer.stop(PublisherClient.class.getName() + ".fishery" + databaseSourceGRSF.getSource());
        log.info("Published " + totalFisheryRecords + " cached merged fishery records");
        log.info("Publish cached fisheries time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".fishery" + databaseSourceGRSF.getSource()));
    }

    /**
     * Method to publish a list of records on the GRSF Resource Catalogue.
     *
     * @param <T> Type of records to be published.
     * @param records A collection of records to be published.
     * @param databaseSource The database source these records are originated from-belong.
     * @return The total number of records published.
     */
    public <T> int publishRecords(Collection<T> records, DatabaseSource databaseSource) {
        // Counts catalogue successes and failures for one batch and returns only the success
        // count. The elements are cast to Record unchecked, so a non-Record element throws
        // ClassCastException during iteration, and that exception is not caught.
        int totalRecordsPublished = 0;
        int totalRecordsFailed = 0;
        // With publishing disabled it returns 0 without calling the catalogue, because publisher
        // is null in that scope.
        if (publishDisabled) { // No publishing is requested
            log.warn("Publish in Resource catalogue has been disabled (Catalog Scope is set to " + CatalogScope.WITHOUT_PUBLISHING + ")");
        } else {
            for (Record record : (Collection<Record>) records) {
                try {
                    // The shown position is successes plus one, not the loop index. Example: after
                    // 2 published and 1 failed, the 4th record logs as "3/N (1 failed)".
                    log.debug("Publishing record "
                            + (totalRecordsPublished + 1)
                            + "/" + records.size() + "\t "
                            + "(" + totalRecordsFailed + " failed)");

                    // Publish records to Resource Catalogue & update IDs by fetching publisher response
                    String response = publisher.publishRecord(record, databaseSource);
                    // The raw catalogue reply is logged at debug level before it is validated.
                    log.debug(response);
                    // A null pair marks a rejected publish. A non-null pair holds the two IDs
                    // written back to the knowledge base below.
                    Pair<String, String> responsePair = Common.validatePublisherResponse(response);
                    if (responsePair != null) {
                        // The counter rises as soon as the catalogue accepts the record, before
                        // the knowledge-base updates run.
                        totalRecordsPublished++;

                        // Update record IDs in the knowledge base & publish record contents
                        tripleStoreUpdater.updateRecordIds(record.getRecordUri(), responsePair,
                                databaseSource.getSourceGraphSpace(), false);
                        // After the IDs are stored, the record's JSON is normalized and saved as
                        // its published contents in the same graph. The last argument is false
                        // here and in publishGrsfRecordInPublicCatalog.
                        tripleStoreUpdater.updateRecordWithPublishedContents(record.getRecordUri(),
                                Common.normalizeJsonString(record.toJson()),
                                databaseSource.getSourceGraphSpace(), false);
                    } else {
                        // A rejected reply is counted and logged with the full response; the loop
                        // goes on to the next record.
                        totalRecordsFailed++;
                        log.error("The record was not published in the GRSF Data Catalog");
                        log.error("Response: " + response);
                    }
                } catch (GrsfPublishingException ex) {
                    // A GrsfPublishingException from publishRecord fails only this record; the
                    // rest of the batch still runs.
                    totalRecordsFailed++;
                    log.error("An error occured while publishing records for " + databaseSource.getSource(), ex);
                }
            }
        }
        return totalRecordsPublished;
    }

    /**
     * Publishes one record with the same steps as publishRecords, but keeps no counts. It passes
     * true instead of false as the last argument of updateRecordIds.
     */
    public void publishGrsfRecordInPublicCatalog(Record record, DatabaseSource databaseSource) {
        if (publishDisabled) { // No publishing is requested
            log.warn("Publish in Resource catalogue has been disabled (Catalog Scope is set to " + CatalogScope.WITHOUT_PUBLISHING + ")");
        } else {
            try {

                // Publish records to Resource Catalogue & update IDs by fetching publisher response
                String response = publisher.publishRecord(record, databaseSource);
                log.debug(response);
                Pair<String, String> responsePair = Common.validatePublisherResponse(response);
                // The knowledge base is updated only when the reply validates to a non-null pair,
                // as in publishRecords.
                if (responsePair != null) {

                    // Update record IDs in the knowledge base & publish record contents
                    tripleStoreUpdater.updateRecordIds(record.getRecordUri(), responsePair,
                            databaseSource.getSourceGraphSpace(), true);
                    tripleStoreUpdater.updateRecordWithPublishedContents(record.getRecordUri(),
                            Common.normalizeJsonString(record.toJson()),
                            databaseSource.getSourceGraphSpace(), false);
                } else {
                    log.error("The record was not published in the public GRSF Catalog");
                    log.error("Response: " + response);
                }
            } catch (GrsfPublishingException ex) {
                // A publishing error is logged and not rethrown, so callers cannot tell success
                // from failure.
                log.error("An error occured while publishing record for " + databaseSource.getSource(), ex);
            }
        }
    }

    /**
     * This method publishes records for the given source and resource type that have not yet been published. GRSF
     * records are published as merged records; records of the other sources are published as original records.
     *
     * @param resourceType The type of the resource the records are represented with (stock or fishery).
     * @param source The name of the database source the records belong to.
     */
    public void publishMissingRecords(ResourceType resourceType, GrsfSource source) {
        // UNDEF is rejected with an error log. GRSF selects the merged-record routines, and every
        // other source selects the original-record routines for its resolved DatabaseSource.
        if (source == GrsfSource.UNDEF) {
            log.error("Unable to publish records from undefined source. Please select a proper database source");
        } else if (source == GrsfSource.GRSF) {
            // A resource type other than STOCK or FISHERY matches no case, and the call then does
            // nothing.
            switch (resourceType) {
                case STOCK:
                    publishMissingGrsfStockRecords();
                    break;
                case FISHERY:
                    publishMissingGrsfFisheryRecords();
                    break;
            }
        } else {
            switch (resourceType) {
                case STOCK:
                    // Source resolution happens here. An unconfigured source throws
                    // NoSuchElementException to the caller before any timer starts.
                    publishMissingStockRecords(allDatabaseSourcesArray.stream().filter(
                            databaseSource -> databaseSource.getSource() == source).findFirst().get());
                    break;
                case FISHERY:
                    publishMissingFisheryRecords(allDatabaseSourcesArray.stream().filter(
                            databaseSource -> databaseSource.getSource() == source).findFirst().get());
                    break;
            }
        }
    }

    /**
     * Publishes all single stock records of the given source which have not yet been published.
     *
     * @param databaseSource The source the records belong to.
     */
    private void publishMissingStockRecords(DatabaseSource databaseSource) {
        // Asks the knowledge base for unpublished stock URIs in the source's graph, then fetches
        // and publishes only those records.
        Timer.start(PublisherClient.class.getName() + ".missing.stock" + databaseSource.getSource());
        int totalRecordsPublished = 0;
        try {
            // Fetch URIs of the given source that are not yet published
            List<String> urisToPublish = tripleStoreUpdater.fetchUrisNonPublished(
                    Arrays.asList(databaseSource.getSourceGraphSpace()), ResourceType.STOCK);
            // An empty result stops the timer and returns at once, before the summary lines are
            // logged.
            if (urisToPublish.isEmpty()) {
                log.info("No unpublished URIs were found in " + databaseSource.getSource());
                Timer.stop(PublisherClient.class.getName() + ".missing.stock" + databaseSource.getSource());
                return;
            }
            log.info("Found " + urisToPublish.size() + " unpublished URIs in " + databaseSource.getSource());

            // Fetch the records available in the given source
            Collection<StockRecord> stockRecords = fetchAndMerge.toStockRecords(
                    fetchAndMerge.fetchStockRecordsFromKB(urisToPublish, databaseSource));
            // This logs how many records were fetched, which can be fewer than the number of
            // unpublished URIs.
            log.debug("Found " + stockRecords.size() + " non-published records");

            // Publish records
            totalRecordsPublished = publishRecords(stockRecords, databaseSource);

        } catch (VirtuosoConnectorException | MalformedQueryException | QueryEvaluationException | RepositoryException ex) {
            // Any query failure leaves the count at 0, and the timer is still stopped and reported
            // below.
            log.error("An error occurred while trying to publish records", ex);
        }
        Timer.stop(PublisherClient.class.getName() + ".missing.stock" + databaseSource.getSource());
        log.info("Published " + totalRecordsPublished + " stocks records");
        log.info("Publishing missing records for " + databaseSource.getSource() + " time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".missing.stock" + databaseSource.getSource()));
    }

    /**
     * Publishes all merged stock records which have not yet been published.
     */
    private void publishMissingGrsfStockRecords() {
        // Like the original-source variant, but for merged stocks. The URI-to-ID map is built
        // before the empty check, so that query runs even when nothing is to be published.
        Timer.start(PublisherClient.class.getName() + ".missing.stock" + databaseSourceGRSF.getSource());
        int totalRecordsPublished = 0;
        try {
            // Fetch URIs that are available in GRSF but not yet published
            List<String> urisToPublish = tripleStoreUpdater.fetchUrisNonPublished(
                    Arrays.asList(databaseSourceGRSF.getSourceGraphSpace()), ResourceType.STOCK);
            // The ID map covers all four graph spaces with no type, the same as the bulk merged
            // stock run.
            Map<String, Pair<String, String>> urisToIdMap = tripleStoreUpdater.fetchRecordIds(Common.getGraphSpaces(allDatabaseSourcesArray), null);
            // An empty result stops the timer and returns early, so no summary lines are logged
            // for this run.
            if (urisToPublish.isEmpty()) {
                log.info("No unpublished URIs were found in " + databaseSourceGRSF.getSource());
                Timer.stop(PublisherClient.class.getName() + ".missing.stock" + databaseSourceGRSF.getSource());
                return;
            }
            log.info("Found " + urisToPublish.size() + " unpublished URIs in " + databaseSourceGRSF.getSource());

            // Fetch merged stock records that are not yet published
            Collection<StockRecord> stockRecords = fetchAndMerge.toMergedStockRecords(fetchAndMerge.fetchMergedStockRecordsFromKB(urisToPublish, databaseSourceGRSF), urisToIdMap, null);
            // The fetched size is logged before the getRefersTo filter, so the published count can
            // be lower.
            log.debug("Found " + stockRecords.size() + " non-published records");

            // Publish merged stocks
            totalRecordsPublished = publishRecords(
                    stockRecords.stream().filter(stockRecord -> !stockRecord.getRefersTo().isEmpty()).collect(Collectors.toList()),
                    databaseSourceGRSF);

        } catch (VirtuosoConnectorException | MalformedQueryException | QueryEvaluationException | RepositoryException ex) {
            log.error("An error occurred while trying to publish records", ex);
        }
        Timer.stop(PublisherClient.class.getName() + ".missing.stock" + databaseSourceGRSF.getSource());
        log.info("Published " + totalRecordsPublished + " stocks records");
        log.info("Publishing missing records for " + databaseSourceGRSF.getSource() + " time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".missing.stock" + databaseSourceGRSF.getSource()));
    }

    /**
     * Publishes all single fishery records of the given source which have not yet been published.
     *
     * @param databaseSource The source the records belong to.
     */
    private void publishMissingFisheryRecords(DatabaseSource databaseSource) {
        // Fishery counterpart of publishMissingStockRecords, limited to unpublished FISHERY URIs
        // in the source's graph.
        Timer.start(PublisherClient.class.getName() + ".missing.fishery" + databaseSource.getSource());
        int totalRecordsPublished = 0;
        try {
            // Fetch URIs of the given source that are not yet published
            List<String> urisToPublish = tripleStoreUpdater.fetchUrisNonPublished(Arrays.asList(databaseSource.getSourceGraphSpace()), ResourceType.FISHERY);
            // With no unpublished URIs the timer is stopped and the method returns without the
            // summary log.
            if (urisToPublish.isEmpty()) {
                log.info("No unpublished URIs were found in " + databaseSource.getSource());
                Timer.stop(PublisherClient.class.getName() + ".missing.fishery" + databaseSource.getSource());
                return;
            }
            log.info("Found " + urisToPublish.size() + " unpublished URIs in " + databaseSource.getSource());

            // Fetch the records available in the given source
            Collection<FisheryRecord> fisheryRecords = fetchAndMerge.toFisheryRecords(fetchAndMerge.fetchFisheryRecordsFromKB(urisToPublish, databaseSource));
            // Records that could not be built from their URIs do not show up in this size and are
            // never attempted.
            log.debug("Found " + fisheryRecords.size() + " non-published records");

            // Publish records
            totalRecordsPublished = publishRecords(fisheryRecords, databaseSource);

        } catch (VirtuosoConnectorException | MalformedQueryException | QueryEvaluationException | RepositoryException ex) {
            log.error("An error occurred while trying to publish records", ex);
        }
        Timer.stop(PublisherClient.class.getName() + ".missing.fishery" + databaseSource.getSource());
        log.info("Published " + totalRecordsPublished + " fishery records");
        log.info("Publishing missing records for " + databaseSource.getSource() + " time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".missing.fishery" + databaseSource.getSource()));
    }

    /**
     * Publishes all merged and dissected fishery records which have not yet been published.
     */
    private void publishMissingGrsfFisheryRecords() {
        // Merged-fishery counterpart. Unlike publishGrsfFisheries, its ID map holds only the
        // untyped IDs of all graph spaces and does not add a separate layer of GRSF stock IDs.
        Timer.start(PublisherClient.class.getName() + ".missing.fishery" + databaseSourceGRSF.getSource());
        int totalRecordsPublished = 0;
        try {
            // Fetch URIs that are available in GRSF but not yet published
            List<String> urisToPublish = tripleStoreUpdater.fetchUrisNonPublished(
                    Arrays.asList(databaseSourceGRSF.getSourceGraphSpace()), ResourceType.FISHERY);
            // Fetched before the empty check, so it runs even when there is nothing to publish.
            Map<String, Pair<String, String>> urisToIdMap = tripleStoreUpdater.fetchRecordIds(Common.getGraphSpaces(allDatabaseSourcesArray), null);
            if (urisToPublish.isEmpty()) {
                log.info("No unpublished URIs were found in " + databaseSourceGRSF.getSource());
                Timer.stop(PublisherClient.class.getName() + ".missing.fishery" + databaseSourceGRSF.getSource());
                return;
            }
            log.info("Found " + urisToPublish.size() + " unpublished URIs in " + databaseSourceGRSF.getSource());

            // Fetch merged fishery records that are not yet published
            Collection<FisheryRecord> fisheryRecords = fetchAndMerge.toMergedFisheryRecords(fetchAndMerge.fetchMergedFisheryRecordsFromKB(urisToPublish, databaseSourceGRSF), urisToIdMap, null);
            // The count before filtering. Merged fisheries with an empty getRefersTo list are then
            // dropped before publishing.
            log.debug("Found " + fisheryRecords.size() + " non-published records");

            // Publish merged and dissected fisheries
            totalRecordsPublished = publishRecords(
                    fisheryRecords.stream().filter(fisheryRecord -> !fisheryRecord.getRefersTo().isEmpty()).collect(Collectors.toList()),
                    databaseSourceGRSF);

        } catch (VirtuosoConnectorException | MalformedQueryException | QueryEvaluationException | RepositoryException ex) {
            log.error("An error occurred while trying to publish records", ex);
        }
        Timer.stop(PublisherClient.class.getName() + ".missing.fishery" + databaseSourceGRSF.getSource());
        log.info("Published " + totalRecordsPublished + " fishery records");
        log.info("Publishing missing records for " + databaseSourceGRSF.getSource() + " time: " + Timer.reportHumanFriendly(PublisherClient.class.getName() + ".missing.fishery" + databaseSourceGRSF.getSource()));
    }

    /**
     * Logs the string form of the publisher and the updater. In the WITHOUT_PUBLISHING scope the
     * publisher prints as null.
     */
    public void reportConnectionDetails() {
        log.info("GRSF Publisher: " + publisher);
        log.info("TripleStoreEndpoint: " + tripleStoreUpdater);
    }

    public static void main(String[] args) throws GrsfPublishingException, RepositoryException, MalformedQueryException, QueryEvaluationException, VirtuosoConnectorException,
            GcubeServiceRetrieveException, UuidGenerationException {
        // WITHOUT_PUBLISHING still connects to the triple store and runs the duplicate-UUID check.
        // Records are fetched and merged, but nothing reaches the catalogue, so the run publishes
        // 0 records.
        PublisherClient publisherClient = new PublisherClient(CatalogScope.WITHOUT_PUBLISHING);
        publisherClient.reportConnectionDetails();

        // Publishes one merged stock: the first command-line argument when given, otherwise the
        // URI written here.
        publisherClient.publishGrsfStock(args.length > 0 ? args[0] : "http://www.bluebridge-vres.eu/grsf/stock/asfis:mut+gfcm:11");

        log.info("Overall Publish Time: " + Timer.reportHumanFriendly(PublisherClient.class.getName()));
    }
}
