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
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.FetchAndMerge;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;
import gr.calmeria.ics.isl.grsfservicescore.model.FisheryRecord;
import gr.calmeria.ics.isl.grsfservicescore.model.FisheryRecordSerialized;
import gr.calmeria.ics.isl.grsfservicescore.model.Record;
import gr.calmeria.ics.isl.grsfservicescore.model.StockRecord;
import gr.calmeria.ics.isl.grsfservicescore.model.StockRecordSerialized;
import gr.calmeria.ics.isl.grsfservicescore.model.proximities.SimilarRecord;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;
import gr.calmeria.ics.isl.timer.Timer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;
import org.apache.log4j.Logger;
import org.openrdf.query.MalformedQueryException;
import org.openrdf.query.QueryEvaluationException;
import org.openrdf.repository.RepositoryException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * This class provides an access point to re-publish the records of the GRSF KB in the GRSF catalog and to update the
 * GRSF KB with the published contents.
 */
public class UpdateClient {
    private static final Logger log = Logger.getLogger(UpdateClient.class);

    private GrsfPublisher publisher;
    private FetchAndMerge fetchAndMerge;
    private TripleStoreUpdater tripleStoreUpdater;
    private DatabaseSource databaseSourceGRSF;
    private List<DatabaseSource> originalDatabaseSourcesArray, allDatabaseSourcesArray;
    /**
     * Maps a record URI to its catalog pair, where left is the catalog ID and right the catalog
     * URL. Stock and fishery entries share this one map.
     */
    private Map<String, Pair<String, String>> urisToIdMap;
    /**
     * Set only for WITHOUT_PUBLISHING and guards every publisher call, since no publisher exists
     * in that scope.
     */
    private boolean updateDisabled = false;
    private final CatalogScope scope;

    /**
     * Initiates a new UpdateClient object. The method initiates the needed resources, establishes the necessary
     * connections to particular endpoints, and defines the target scope environment where the updates will take
     * place. In case the updateUsingKB is set to true, the database sources are initialized and the catalog pairs
     * of the records are fetched from the KB.
     *
     * @param scope         the Catalogue scope environment (WITHOUT_PUBLISHING deactivates the re-publishing of
     *                      records).
     * @param updateUsingKB True when the database sources and the KB contents should be loaded.
     *
     * @throws RepositoryException
     * @throws UuidGenerationException
     */
    public UpdateClient(CatalogScope scope, boolean updateUsingKB) throws RepositoryException, UuidGenerationException {
        // All connectors, the triple store connector and the database sources are read from this
        // one beans.xml context on the classpath.
        final ApplicationContext context = new ClassPathXmlApplicationContext("beans.xml");
        this.scope = scope;

        //publisher authorization and connection setup
        switch (scope) {
            // Each publishing scope resolves its endpoint through the IS under its own
            // infrastructure scope. If the lookup fails, it falls back to the static endpoint of
            // its Spring bean. The auth token always comes from the bean.
            case ADMIN:
                final gCubeConnector connector = context.getBean("gCubeConnector-Admin", gCubeConnector.class);
                try {
                    final String serviceEndpoint = GCubeServiceRetriever.retrieveServiceFromIS(
                            "/d4science.research-infrastructures.eu/FARM/GRSF_Admin", "GRSFPublisher",
                            "Data-Catalogue", "jersey-servlet");

                    this.publisher = new GrsfPublisher(new gCubeConnector(serviceEndpoint, connector.getAuthToken()));
                } catch (GcubeServiceRetrieveException ex) {
                    log.error(
                            "Cannot retrieve the GRSF publisher endpoint through the IS. Use the static one (provided by Spring beans file)");
                    log.warn("Use static service enpoint (provided by Spring beans): " + connector.getServiceEndpoint());
                    this.publisher =
                            new GrsfPublisher(new gCubeConnector(connector.getServiceEndpoint(), connector.getAuthToken()));
                }
                break;
            case PUBLIC:
                final gCubeConnector connectorPublic = context.getBean("gCubeConnector-Public", gCubeConnector.class);
                try {
                    final String serviceEndpoint = GCubeServiceRetriever.retrieveServiceFromIS(
                            "/d4science.research-infrastructures.eu/FARM/GRSF", "GRSFPublisher",
                            "Data-Catalogue", "jersey-servlet");

                    this.publisher =
                            new GrsfPublisher(new gCubeConnector(serviceEndpoint, connectorPublic.getAuthToken()));
                } catch (GcubeServiceRetrieveException ex) {
                    log.error(
                            "Cannot retrieve the GRSF publisher endpoint through the IS. Use the static one (provided by Spring beans file)");
                    log.warn(
                            "Use static service enpoint (provided by Spring beans): " + connectorPublic.getServiceEndpoint());
                    this.publisher =
                            new GrsfPublisher(new gCubeConnector(connectorPublic.getServiceEndpoint(),
                                    connectorPublic.getAuthToken()));
                }
                break;
            case TEST:
                final gCubeConnector connectorTest = context.getBean("gCubeConnector-Test", gCubeConnector.class);
                try {
                    final String serviceEndpoint = GCubeServiceRetriever.retrieveServiceFromIS(
                            "/gcube/devNext/NextNext", "GRSFPublisher", "Data-Catalogue", "jersey-servlet");

                    this.publisher = new GrsfPublisher(new gCubeConnector(serviceEndpoint, connectorTest.getAuthToken()));
                } catch (GcubeServiceRetrieveException ex) {
                    log.error(
                            "Cannot retrieve the GRSF publisher endpoint through the IS. Use the static one (provided by Spring beans file)");
                    log.warn(
                            "Use static service enpoint (provided by Spring beans): " + connectorTest.getServiceEndpoint());
                    this.publisher = new GrsfPublisher(new gCubeConnector(connectorTest.getServiceEndpoint(),
                            connectorTest.getAuthToken()));
                }
                break;
            case WITHOUT_PUBLISHING:
                // No publisher is created in this scope, so publisher stays null. updateRecords
                // and updateRecordStatuses test updateDisabled before reaching it.
                this.updateDisabled = true;
                break;
        }

        //Initialize the target scopes for the resources
        Record.scope = scope;

        //TRIPLE STORE CONNECTION ENDPOINT
        this.tripleStoreUpdater = new TripleStoreUpdater(context.getBean(VirtuosoTripleStoreConnector.class));

        //Initialization EXTERNAL DATABASE SOURCES
        if (updateUsingKB) {
            // allDatabaseSourcesArray, fetchAndMerge and urisToIdMap are set only in this branch.
            // The methods that fetch records from the KB or the cache read them, so they need a
            // client built with updateUsingKB true.
            initiateDatabaseSources(context);
            // findFirst().get() throws NoSuchElementException if no GRSF source is present.
            // initiateDatabaseSources always adds one, so it must run before this line.
            this.fetchAndMerge =
                    new FetchAndMerge(this.originalDatabaseSourcesArray,
                            this.allDatabaseSourcesArray.stream()
                                    .filter(databaseSource -> databaseSource.getSource() == DatabaseSource.GrsfSource.GRSF)
                                    .findFirst().get(), true);

            //Fetch the catalog pairs (ID and URL) of the stock and fishery records
            try {
                log.info("Fetching the catalog pairs (ID and URLs) for resources of type: " +
                        ControlledVocabularies.ResourceType.STOCK);
                // Stock pairs are fetched first and fishery pairs are merged in with putAll, so a
                // URI present in both keeps its fishery pair. A VirtuosoConnectorException is
                // logged and stops construction.
                this.urisToIdMap = this.tripleStoreUpdater.fetchRecordIds(
                        Common.getGraphSpaces(this.allDatabaseSourcesArray), ControlledVocabularies.ResourceType.STOCK);
                log.debug("Catalog pairs size: " + this.urisToIdMap.size());
                log.info("Fetching the catalog pairs (ID and URLs) for resources of type: " +
                        ControlledVocabularies.ResourceType.FISHERY);
                this.urisToIdMap.putAll(this.tripleStoreUpdater.fetchRecordIds(
                        Common.getGraphSpaces(this.allDatabaseSourcesArray), ControlledVocabularies.ResourceType.FISHERY));
                log.debug("Catalog pairs size: " + this.urisToIdMap.size());

            } catch (VirtuosoConnectorException ex) {
                log.error("An error occured while fetching the resource catalog pairs (ID and URL)");
                throw new RepositoryException("An error occured while fetching the resource catalog pairs (ID and URL)", ex);
            }

            //Check for duplicate UUIDs
            UuidGeneratorClient uuidGeneratorClient =
                    new UuidGeneratorClient(this.tripleStoreUpdater, this.allDatabaseSourcesArray);
            // This runs only when the KB is loaded, after the catalog pairs are fetched. It uses
            // the same triple store updater and all four database sources.
            uuidGeneratorClient.checkForDuplicateUUIDs();
        }
    }

    /**
     * Retrieves from beans file the connectivity settings, and initializes the parties. It automatically sets
     * the necessary attributes of the UpdateClient object.
     *
     * @param context an instance to the ApplicationContext object.
     */
    private void initiateDatabaseSources(final ApplicationContext context) {
        // The original list holds FIRMS, RAM and FishSource without GRSF; the full list adds GRSF
        // as well. Lookups elsewhere pick a source by getSource(), not by position.
        this.originalDatabaseSourcesArray = new ArrayList<>();
        this.allDatabaseSourcesArray = new ArrayList<>();

        this.originalDatabaseSourcesArray.add(context.getBean("DatabaseSource-FIRMS", DatabaseSource.class));
        this.originalDatabaseSourcesArray.add(context.getBean("DatabaseSource-RAM", DatabaseSource.class));
        this.originalDatabaseSourcesArray.add(context.getBean("DatabaseSource-FishSource", DatabaseSource.class));

        this.allDatabaseSourcesArray.add(context.getBean("DatabaseSource-FIRMS", DatabaseSource.class));
        this.allDatabaseSourcesArray.add(context.getBean("DatabaseSource-RAM", DatabaseSource.class));
        this.allDatabaseSourcesArray.add(context.getBean("DatabaseSource-FishSource", DatabaseSource.class));
        this.allDatabaseSourcesArray.add(context.getBean("DatabaseSource-GRSF", DatabaseSource.class));

        // Read on its own from the context and used only by updateGrsfRecordUsingUUID.
        this.databaseSourceGRSF = context.getBean("DatabaseSource-GRSF", DatabaseSource.class);
    }

    /**
     * This method re-publishes merged stock records that exist in the GRSF Knowledge Base.
     */
    public void updateGrsfStocks() {
        final DatabaseSource databaseSource =
                this.allDatabaseSourcesArray.stream().filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.GRSF).findFirst().get();
        // Timer start, stop and report must use the exact same key. updateGrsfStocks,
        // updateGrsfStock and updateOriginalStock all build it as ".stock" plus the source, so
        // runs for the same source share one key.
        Timer.start(UpdateClient.class.getName() + ".stock" + databaseSource.getSource());
        log.info("start updating merged stock records from " + databaseSource.getSource());
        int totalStockRecords = 0;
        try {
            final Collection<StockRecord> stockRecords =
                    this.fetchAndMerge.toMergedStockRecords(
                            this.fetchAndMerge.fetchMergedStockRecordsFromKB(databaseSource), this.urisToIdMap, null);
            this.tripleStoreUpdater.fetchSemanticIds(this.allDatabaseSourcesArray.stream()
                            .filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.GRSF)
                            .map(DatabaseSource::getSourceGraphSpace)
                            .findFirst().get(),
                    ControlledVocabularies.ResourceType.STOCK);

            // The filter passed to updateRecords runs after this loop, so it sees the enriched
            // similar-record sets. A stock is republished if any similar record kept its catalog
            // pair or if it has exploited resources.
            for (StockRecord record : stockRecords) {
                // Records without similar records skip enrichment and keep the catalog ID they
                // were built with.
                if (!record.getSimilarRecords().isEmpty()) {
                    // Enrichment drops similar records that have no catalog pair, so the set can
                    // become empty. That is why emptiness is tested again before the export.
                    record.setSimilarRecords(updateSimilarRecordsWithCatalogInfo(record.getSimilarRecords()));
                    final Pair<String, String> currentCatalogPair = this.urisToIdMap.get(record.getRecordUri());
                    if (currentCatalogPair != null) {
                        record.setCatalogId(currentCatalogPair.getLeft());
                    }

                    if (!record.getSimilarRecords().isEmpty()) {
                        Common.exportJsonFile(record.toJson(), "json objects/stocks from grsf similar updates",
                                record.getUuid());
                    }
                }
            }

            //Update records
            totalStockRecords = updateRecords(stockRecords.stream()
                    .filter(stockRecord -> !stockRecord.getSimilarRecords().isEmpty() ||
                            !stockRecord.getExploitedResources().isEmpty())
                    .collect(Collectors.toList()), databaseSource);
        } catch (VirtuosoConnectorException | MalformedQueryException | QueryEvaluationException |
                RepositoryException ex) {
            log.error("An error occured while publishing records for " + databaseSource.getSource(), ex);
        }

        Timer.stop(UpdateClient.class.getName() + ".stock" + databaseSource.getSource());
        log.info("Republished " + totalStockRecords + " merged stock records");
        log.info("Republish Stocks time: " +
                Timer.reportHumanFriendly(UpdateClient.class.getName() + ".stock" + databaseSource.getSource()));
    }

    /**
     * This method updates the similarities for a given merged StockRecord that exists in the GRSF KB, re-publishes it
     * in the GRSF catalog and updates the triple store entries of the record based on the published contents.
     *
     * @param stockRecordURI The URI of the StockRecord that will be updated
     */
    public void updateGrsfStock(final String stockRecordURI) {
        final DatabaseSource databaseSource =
                this.allDatabaseSourcesArray.stream().filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.GRSF).findFirst().get();
        Timer.start(UpdateClient.class.getName() + ".stock" + databaseSource.getSource());
        log.info("start updating merged stock records from " + databaseSource.getSource());
        int totalStockRecords = 0;

        try {
            final Collection<StockRecord> stockRecordAsList =
                    this.fetchAndMerge.toMergedStockRecords(
                            this.fetchAndMerge.fetchMergedStockRecordsFromKB(Arrays.asList(stockRecordURI),
                                    databaseSource), this.urisToIdMap, null);
            this.tripleStoreUpdater.fetchSemanticIds(this.allDatabaseSourcesArray.stream()
                            .filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.GRSF)
                            .map(DatabaseSource::getSourceGraphSpace)
                            .findFirst().get(),
                    ControlledVocabularies.ResourceType.STOCK);

            if (stockRecordAsList.isEmpty()) {
                log.warn("The stock rerord with URI: " + stockRecordURI +
                        " was not found or transformed into StockRecord from the database source: " + databaseSource);
            } else {
                // Only the first converted record is used. Its catalog ID is set and it is
                // republished even when it has no similar records, unlike in updateGrsfStocks.
                final StockRecord record = stockRecordAsList.iterator().next();
                if (!record.getSimilarRecords().isEmpty()) {
                    record.setSimilarRecords(updateSimilarRecordsWithCatalogInfo(record.getSimilarRecords()));
                }
                final Pair<String, String> currentCatalogPair = this.urisToIdMap.get(record.getRecordUri());
                if (currentCatalogPair != null) {
                    record.setCatalogId(currentCatalogPair.getLeft());
                }

                if (!record.getSimilarRecords().isEmpty()) {
                    Common.exportJsonFile(record.toJson(), "json objects/stocks from grsf similar updates",
                            record.getUuid());
                }

                //Update record in the GRSF catalog and update the triple store as well
                totalStockRecords = updateRecords(Arrays.asList(record), databaseSource);
            }
        } catch (VirtuosoConnectorException | MalformedQueryException | QueryEvaluationException |
                RepositoryException ex) {
            log.error("An error occured while publishing records for " + databaseSource.getSource(), ex);
        }

        Timer.stop(UpdateClient.class.getName() + ".stock" + databaseSource.getSource());
        log.info("Republished " + totalStockRecords + " merged stock records");
        log.info("Republish Stocks time: " +
                Timer.reportHumanFriendly(UpdateClient.class.getName() + ".stock" + databaseSource.getSource()));
    }

    /**
     * This method fetches from the KB the original stock record that corresponds to the provided stockRecordURI and
     * re-publishes it into the GRSF catalog. It also updates the GRSF KB based on the new publication. It doesn't
     * apply any kind of record attribute update.
     *
     * @param stockRecordURI The URI of the StockRecord that will be updated
     * @param source         The database source of the record
     */
    private void updateOriginalStock(final String stockRecordURI, final DatabaseSource.GrsfSource source) {
        final DatabaseSource databaseSource =
                this.allDatabaseSourcesArray.stream().filter(dbSource -> dbSource.getSource() == source).findFirst().get();
        Timer.start(UpdateClient.class.getName() + ".stock" + databaseSource.getSource());
        log.info("start updating original stock record with URI: " + stockRecordURI + " from " +
                databaseSource.getSource());

        try {
            final Collection<StockRecord> stockRecordAsList =
                    this.fetchAndMerge.toStockRecords(this.fetchAndMerge.fetchStockRecordsFromKB(Arrays.asList(stockRecordURI),
                            databaseSource));

            if (stockRecordAsList.isEmpty()) {
                log.warn("The stock rerord with URI: " + stockRecordURI +
                        " was not found or transformed into StockRecord from the database source: " + databaseSource);
            } else {
                // Original records get no similarity enrichment and are always exported and
                // republished. The KB write uses this source's own graph space rather than the
                // GRSF one.
                final StockRecord record = stockRecordAsList.iterator().next();
                final Pair<String, String> currentCatalogPair = this.urisToIdMap.get(record.getRecordUri());
                if (currentCatalogPair != null) {
                    record.setCatalogId(currentCatalogPair.getLeft());
                }

                Common.exportJsonFile(record.toJson(), "json objects/stocks original updates", record.getUuid());
                //Update the record in the GRSF catalog and update the triple store afterwards
                updateRecords(Arrays.asList(record), databaseSource);
            }
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An error occured while publishing records for " + databaseSource.getSource(), e);
        }

        Timer.stop(UpdateClient.class.getName() + ".stock" + databaseSource.getSource());
        log.info("Republish Stocks time: " +
                Timer.reportHumanFriendly(UpdateClient.class.getName() + ".stock" + databaseSource.getSource()));
    }

    /**
     * This method re-publishes merged fishery records that exist in the GRSF Knowledge Base.
     */
    public void updateGrsfFisheries() {
        final DatabaseSource databaseSource =
                this.allDatabaseSourcesArray.stream().filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.GRSF).findFirst().get();
        Timer.start(UpdateClient.class.getName() + ".fishery" + databaseSource.getSource());
        log.info("start republishing merged and dissected fishery records from " + databaseSource.getSource());
        int totalFisheryRecords = 0;
        try {
            final Collection<FisheryRecord> fisheryRecords =
                    this.fetchAndMerge.toMergedFisheryRecords(this.fetchAndMerge.fetchMergedFisheryRecordsFromKB(databaseSource),
                            this.urisToIdMap, null);
            this.tripleStoreUpdater.fetchSemanticIds(this.allDatabaseSourcesArray.stream()
                            .filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.GRSF)
                            .map(DatabaseSource::getSourceGraphSpace)
                            .findFirst().get(),
                    ControlledVocabularies.ResourceType.FISHERY);

            // Unlike stocks, only fisheries that still have similar records after enrichment are
            // republished; exploited resources are not considered.
            for (FisheryRecord fisheryRecord : fisheryRecords) {
                if (!fisheryRecord.getSimilarRecords().isEmpty()) {
                    fisheryRecord.setSimilarRecords(updateSimilarRecordsWithCatalogInfo(fisheryRecord.getSimilarRecords()));
                    final Pair<String, String> currentCatalogPair = this.urisToIdMap.get(fisheryRecord.getRecordUri());
                    if (currentCatalogPair != null) {
                        fisheryRecord.setCatalogId(currentCatalogPair.getLeft());
                    }

                    if (!fisheryRecord.getSimilarRecords().isEmpty()) {
                        Common.exportJsonFile(fisheryRecord.toJson(), "json objects/fisheries from grsf similar updates",
                                fisheryRecord.getUuid());
                    }
                }
            }

            //Update record in the GRSF catalogue and update the triple store
            totalFisheryRecords = updateRecords(fisheryRecords.stream()
                    .filter(fisheryRecord -> !fisheryRecord.getSimilarRecords().isEmpty())
                    .collect(Collectors.toList()), databaseSource);
        } catch (VirtuosoConnectorException | RepositoryException | MalformedQueryException |
                QueryEvaluationException ex) {
            log.error("An error occured while publishing fishery records for " + databaseSource.getSource(), ex);
        }

        Timer.stop(UpdateClient.class.getName() + ".fishery" + databaseSource.getSource());
        log.info("Republished " + totalFisheryRecords + " merged fishery records");
        log.info("Republish Fisheries time: " +
                Timer.reportHumanFriendly(UpdateClient.class.getName() + ".fishery" + databaseSource.getSource()));
    }

    /**
     * This method updates the similarities for a given merged FisheryRecord that exists in the GRSF KB and, if it has
     * similar records, re-publishes it in the GRSF catalog and updates the triple store entries of the record based on
     * the published contents.
     *
     * @param fisheryRecordURI The URI of the FisheryRecord that will be updated
     */
    private void updateGrsfFishery(final String fisheryRecordURI) {
        final DatabaseSource databaseSource =
                this.allDatabaseSourcesArray.stream().filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.GRSF).findFirst().get();
        Timer.start(UpdateClient.class.getName() + ".fishery" + databaseSource.getSource());
        log.info("start republishing merged and dissected fishery records from " + databaseSource.getSource());
        int totalFisheryRecords = 0;
        try {
            final Collection<FisheryRecord> fisheryRecordAsList =
                    this.fetchAndMerge.toMergedFisheryRecords(
                            this.fetchAndMerge.fetchMergedFisheryRecordsFromKB(Arrays.asList(fisheryRecordURI),
                                    databaseSource), this.urisToIdMap, null);
            this.tripleStoreUpdater.fetchSemanticIds(this.allDatabaseSourcesArray.stream()
                            .filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.GRSF)
                            .map(DatabaseSource::getSourceGraphSpace)
                            .findFirst().get(),
                    ControlledVocabularies.ResourceType.FISHERY);

            if (fisheryRecordAsList.isEmpty()) {
                log.warn("The fishery rerord with URI: " + fisheryRecordURI +
                        " was not found or transformed into StockRecord from the database source: " + databaseSource);
            } else {
                final FisheryRecord fisheryRecord = fisheryRecordAsList.iterator().next();
                // The catalog ID is set, and the record exported and republished, only if at least
                // one similar record survives enrichment. Otherwise nothing is published and the
                // count stays 0.
                if (!fisheryRecord.getSimilarRecords().isEmpty()) {
                    fisheryRecord.setSimilarRecords(updateSimilarRecordsWithCatalogInfo(fisheryRecord.getSimilarRecords()));
                    final Pair<String, String> currentCatalogPair = this.urisToIdMap.get(fisheryRecord.getRecordUri());
                    if (currentCatalogPair != null) {
                        fisheryRecord.setCatalogId(currentCatalogPair.getLeft());
                    }

                    if (!fisheryRecord.getSimilarRecords().isEmpty()) {
                        Common.exportJsonFile(fisheryRecord.toJson(), "json objects/fisheries from grsf similar updates",
                                fisheryRecord.getUuid());
                        totalFisheryRecords = updateRecords(Arrays.asList(fisheryRecord), databaseSource);
                    }
                }
            }
        } catch (VirtuosoConnectorException | RepositoryException | MalformedQueryException |
                QueryEvaluationException ex) {
            log.error("An error occured while publishing fishery records for " + databaseSource.getSource(), ex);
        }

        Timer.stop(UpdateClient.class.getName() + ".fishery" + databaseSource.getSource());
        log.info("Republished " + totalFisheryRecords + " merged fishery records");
        log.info("Republish Fisheries time: " +
                Timer.reportHumanFriendly(UpdateClient.class.getName() + ".fishery" + databaseSource.getSource()));
    }

    /**
     * This method fetches from the KB the original fishery record that corresponds to the provided fisheryRecordURI
     * and re-publishes it into the GRSF catalog. It also updates the GRSF KB based on the new publication. It doesn't
     * apply any kind of record attribute update.
     *
     * @param fisheryRecordURI The URI of the FisheryRecord that will be updated
     * @param source           The database source of the record
     */
    private void updateOriginalFishery(final String fisheryRecordURI, final DatabaseSource.GrsfSource source) {
        final DatabaseSource databaseSource =
                this.allDatabaseSourcesArray.stream().filter(dbSource -> dbSource.getSource() == source).findFirst().get();
        Timer.start(UpdateClient.class.getName() + ".fishery" + databaseSource.getSource());
        log.info("start updating original fishery record with URI: " + fisheryRecordURI + " from " +
                databaseSource.getSource());

        try {
            final Collection<FisheryRecord> fisheryRecordAsList =
                    this.fetchAndMerge.toFisheryRecords(
                            this.fetchAndMerge.fetchFisheryRecordsFromKB(Arrays.asList(fisheryRecordURI), databaseSource));

            if (fisheryRecordAsList.isEmpty()) {
                log.warn("The fishery rerord with URI: " + fisheryRecordURI +
                        " was not found or transformed into StockRecord from the database source: " + databaseSource);
            } else {
                final FisheryRecord record = fisheryRecordAsList.iterator().next();
                final Pair<String, String> currentCatalogPair = this.urisToIdMap.get(record.getRecordUri());
                if (currentCatalogPair != null) {
                    record.setCatalogId(currentCatalogPair.getLeft());
                }

                Common.exportJsonFile(record.toJson(), "json objects/fisheries original updates", record.getUuid());
                //Update the record in the GRSF catalog and update the triple store afterwards
                updateRecords(Arrays.asList(record), databaseSource);
            }
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An error occured while publishing records for " + databaseSource.getSource(), e);
        }

        Timer.stop(UpdateClient.class.getName() + ".fishery" + databaseSource.getSource());
        log.info("Republish Fishery time: " +
                Timer.reportHumanFriendly(UpdateClient.class.getName() + ".fishery" + databaseSource.getSource()));
    }


    /**
     * This method updates similarities info for all the stock records that exist in the provided cached records
     * folder.
     *
     * @param cacheFolder The folder where the cached stock records (json serialized)
     */
    private void updateGrsfStocksFromCache(final File cacheFolder) {
        final DatabaseSource databaseSource =
                this.allDatabaseSourcesArray.stream().filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.GRSF).findFirst().get();
        Timer.start(UpdateClient.class.getName() + ".cache.stock" + databaseSource.getSource());
        log.info("start updating cached stock records from " + databaseSource.getSource());
        int totalStockRecords = 0;
        try {
            this.tripleStoreUpdater.fetchSemanticIds(this.allDatabaseSourcesArray.stream()
                            .filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.GRSF)
                            .map(DatabaseSource::getSourceGraphSpace)
                            .findFirst().get(),
                    ControlledVocabularies.ResourceType.STOCK);

            final Collection<StockRecordSerialized> recordsCollection = new ArrayList<>();
            try {
                final JsonParser jsonParser = new JsonParser();
                // One unreadable or malformed file ends this loop through the catch below. Records
                // parsed before it are kept and still processed, and files after it are skipped.
                // listFiles gives no ordering guarantee, so which files get parsed can vary.
                for (File seriazedRecordFile : cacheFolder.listFiles()) {
                    try (FileReader fileReader = new FileReader(seriazedRecordFile)) {
                        recordsCollection
                                .add(new StockRecordSerialized(
                                        jsonParser.parse(fileReader).getAsJsonObject()));
                    }
                }
            } catch (IOException | JsonIOException | JsonSyntaxException ex) {
                log.error("An error occured while parsing cached records from " + cacheFolder.getAbsolutePath(), ex);
            }

            // Cached records are not refetched from the KB; only their similar records and catalog
            // ID are refreshed before republishing.
            for (StockRecordSerialized record : recordsCollection) {
                if (!record.getSimilarRecords().isEmpty()) {
                    record.setSimilarRecords(updateSimilarRecordsWithCatalogInfo(record.getSimilarRecords()));
                    final Pair<String, String> currentCatalogPair = this.urisToIdMap.get(record.getRecordUri());
                    if (currentCatalogPair != null) {
                        record.setCatalogId(currentCatalogPair.getLeft());
                    }

                    if (!record.getSimilarRecords().isEmpty()) {
                        Common.exportJsonFile(record.toJson(), "json objects/stocks from grsf similar updates",
                                record.getUuid());
                    }
                }
            }

            //Update records
            totalStockRecords = updateRecords(recordsCollection.stream()
                    .filter(stockRecordSer -> !stockRecordSer.getSimilarRecords().isEmpty())
                    .collect(Collectors.toList()), databaseSource);
        } catch (VirtuosoConnectorException ex) {
            log.error("An error occured while publishing records for " + databaseSource.getSource(), ex);
        }

        Timer.stop(UpdateClient.class.getName() + ".cache.stock" + databaseSource.getSource());
        log.info("Republished " + totalStockRecords + " merged stock records from cache");
        log.info("Republish Stocks time: " + Timer.reportHumanFriendly(
                UpdateClient.class.getName() + ".cache.stock" + databaseSource.getSource()));
    }

    /**
     * This method re-publishes fishery records cached in the provided cacheFolder, which contain new GRSF records
     * similarity information.
     *
     * @param cacheFolder The folder where the cached fishery records reside.
     */
    private void updateGrsfFisheriesFromCache(final File cacheFolder) {
        final DatabaseSource databaseSource =
                this.allDatabaseSourcesArray.stream().filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.GRSF).findFirst().get();
        Timer.start(UpdateClient.class.getName() + ".cache.fishery" + databaseSource.getSource());
        log.info("start republishing cached merged and dissected fishery records from " +
                databaseSource.getSource());

        int totalFisheryRecords = 0;
        try {
            this.tripleStoreUpdater.fetchSemanticIds(this.allDatabaseSourcesArray.stream()
                            .filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.GRSF)
                            .map(DatabaseSource::getSourceGraphSpace)
                            .findFirst().get(),
                    ControlledVocabularies.ResourceType.FISHERY);

            final Collection<FisheryRecordSerialized> recordsCollection = new ArrayList<>();
            try {
                final JsonParser jsonParser = new JsonParser();
                // As with stocks, the first file that fails to read or parse stops the loop, and
                // the records parsed before it are still processed.
                for (File seriazedRecordFile : cacheFolder.listFiles()) {
                    try (FileReader fileReader = new FileReader(seriazedRecordFile)) {
                        recordsCollection
                                .add(new FisheryRecordSerialized(
                                        jsonParser.parse(fileReader).getAsJsonObject()));
                    }
                }
            } catch (IOException | JsonIOException | JsonSyntaxException ex) {
                log.error("An error occured while parsing cached records from " + cacheFolder.getAbsolutePath(), ex);
            }

            for (FisheryRecordSerialized fisheryRecord : recordsCollection) {
                if (!fisheryRecord.getSimilarRecords().isEmpty()) {
                    fisheryRecord.setSimilarRecords(updateSimilarRecordsWithCatalogInfo(fisheryRecord.getSimilarRecords()));
                    final Pair<String, String> currentCatalogPair = this.urisToIdMap.get(fisheryRecord.getRecordUri());
                    if (currentCatalogPair != null) {
                        fisheryRecord.setCatalogId(currentCatalogPair.getLeft());
                    }

                    if (!fisheryRecord.getSimilarRecords().isEmpty()) {
                        Common.exportJsonFile(fisheryRecord.toJson(), "json objects/fisheries from grsf similar updates",
                                fisheryRecord.getUuid());
                    }
                }
            }

            //Update records
            totalFisheryRecords = updateRecords(recordsCollection.stream()
                    .filter(fisheryRecordSer -> !fisheryRecordSer.getSimilarRecords().isEmpty())
                    .collect(Collectors.toList()), databaseSource);
        } catch (VirtuosoConnectorException ex) {
            log.error("An error occured while publishing fishery records for " + databaseSource.getSource(), ex);
        }

        Timer.stop(UpdateClient.class.getName() + ".cache.fishery" + databaseSource.getSource());
        log.info("Republished " + totalFisheryRecords + " merged fishery records from cache");
        log.info("Republish Fisheries time: " + Timer.reportHumanFriendly(
                UpdateClient.class.getName() + ".cache.fishery" + databaseSource.getSource()));
    }

    /**
     * This method enriches the provided similar records with the catalog information (catalogId, catalogUrl) found in
     * the fetched catalog pairs. Similar records without catalog information are left out.
     *
     * @param similarRecordsOriginal is the set of records to be updated
     *
     * @return the set of similar records that were updated with catalog information
     */
    private Set<SimilarRecord> updateSimilarRecordsWithCatalogInfo(final Collection<SimilarRecord> similarRecordsOriginal) {
        // A HashSet, so similar records that are equal collapse into one and the input order is
        // not kept.
        final Set<SimilarRecord> similarRecordsUpdated = new HashSet<>();

        log.debug("Number of similar records without catalog information: " + similarRecordsOriginal.size());
        // Matched records are modified in place, so the caller's collection also sees the new
        // catalog ID and URL. Unmatched ones are only logged and left out of the result.
        for (SimilarRecord similarRecord : similarRecordsOriginal) {
            Pair<String, String> catalogPair = this.urisToIdMap.get(similarRecord.getUri());
            if (catalogPair != null) {
                similarRecord.setCatalogId(catalogPair.getLeft());
                similarRecord.setCatalogUrl(catalogPair.getRight());
                similarRecordsUpdated.add(similarRecord);
            } else {
                log.error("Could not find the catalog pair for the stock with URI: " + similarRecord);
            }
        }
        log.debug("Number of similar records with updated catalog information: " + similarRecordsUpdated.size());
        return similarRecordsUpdated;
    }

    /**
     * Re-publishes the given records in the GRSF Data Catalog and, for every successful publication, updates the
     * contents of the record in the triple store.
     *
     * @param records        the records to be published with the current attribute values.
     * @param databaseSource the database source of the records
     *
     * @return the number of updated records
     */
    public <T> int updateRecords(final Collection<T> records, DatabaseSource databaseSource) {
        int totalRecordsUpdated = 0;
        int totalRecordsFailed = 0;
        // The publisher is null in the WITHOUT_PUBLISHING scope, so this check must stay ahead of
        // any publisher call. In that scope nothing is published and 0 is returned.
        if (this.updateDisabled) {
            log.warn("Update in Resource catalogue has been disabled (Catalog Scope is set to " +
                    CatalogScope.WITHOUT_PUBLISHING + ")");
        } else {

            // The cast to Collection<Record> is unchecked, so every element must be a Record
            // subtype. Any other element type throws ClassCastException when the loop reaches it,
            // not when the method is called.
            for (Record record : (Collection<Record>) records) {
                try {
                    log.debug("Updating record " + (totalRecordsUpdated + 1) + "/" + records.size() + "\t (" +
                            totalRecordsFailed + " failed)");
                    //Update GRSF catalogue
                    final String response = this.publisher.updateRecord(record, databaseSource);
                    log.debug(response);

                    // The triple store write below happens only when the response validates to a
                    // non-null pair. The KB is written from the record's own JSON, normalized,
                    // into this source's graph space, not from the response.
                    final Pair<String, String> responsePair = Common.validatePublisherResponse(response);
                    if (responsePair == null) {
                        totalRecordsFailed++;
                        log.error("The record was not re-published in the GRSF Data Catalog");
                        log.error("Response: " + response);
                    } else {
                        //Update the content of the targeted record in the Triple Store
                        this.tripleStoreUpdater
                                .updateRecordWithPublishedContents(record.getRecordUri(),
                                        Common.normalizeJsonString(record.toJson()), databaseSource.getSourceGraphSpace(),
                                        true);
                    }

                    // Every record whose publish call returned without an exception is counted
                    // here, including those whose response failed validation, which are also
                    // counted in totalRecordsFailed. For example, with 10 records, 2 rejected
                    // responses and 1 GrsfPublishingException, the method returns 9 and the failed
                    // count reaches 3.
                    totalRecordsUpdated++;
                } catch (GrsfPublishingException ex) {
                    totalRecordsFailed++;
                    log.error("An error occured while re-publishing stock records for " + databaseSource.getSource(),
                            ex);
                }
            }
        }
        return totalRecordsUpdated;
    }

    /**
     * This method updates in a resource catalogue (publisher) the statuses of a list of resources.
     *
     * @param records        is a collection of resources (original identifiers, resource types, new statuses) to update.
     * @param databaseSource is the database source where the original identifiers belong to
     *
     * @return the number of resources that were processed.
     */
    public int updateRecordStatuses(
            final Collection<Triple<String, ControlledVocabularies.ResourceType, ControlledVocabularies.ResourceStatus>> records,
            final DatabaseSource databaseSource) {
        int totalRecordsUpdated = 0;
        if (this.updateDisabled) {
            log.warn("Update in Resource catalogue has been disabled (Catalog Scope is set to " +
                    CatalogScope.WITHOUT_PUBLISHING + ")");
        } else {
            // Each triple is read as left = original identifier, middle = resource type, right =
            // new status. They are passed to the publisher in the order type, identifier, status.
            for (Triple<String, ControlledVocabularies.ResourceType, ControlledVocabularies.ResourceStatus> record : records) {
                try {
                    log.debug("Updating the status of record " + (totalRecordsUpdated + 1) + "/" + records.size());
                    //Update GRSF catalogue
                    final String response = this.publisher.updateStatus(record.getMiddle(), record.getLeft(), record.getRight(),
                            databaseSource);
                    log.debug(response);

                    final Pair<String, String> responsePair = Common.validatePublisherResponse(response);
                    if (responsePair == null) {
                        log.error("The status of the record was not updated in the GRSF Data Catalog");
                        log.error("Response: " + response);
                    }
                    // A rejected response is only logged and still counts as processed. Only a
                    // GrsfPublishingException leaves a record out of the count. For example, 5
                    // triples with 1 rejected and 1 exception return 4.
                    totalRecordsUpdated++;
                } catch (GrsfPublishingException ex) {
                    log.error("An error occured while updating the status of records for " + databaseSource.getSource(),
                            ex);
                }
            }
        }
        return totalRecordsUpdated;
    }

    /**
     * This method fetches the records of the given type and source that seem unpublished in the knowledge base (no
     * catalog information), looks up their catalog information in the resource catalog and updates the GRSF KB with
     * the information found.
     *
     * @param resourceType is the type of the records to check
     * @param source       is the database source that will be checked for unpublished records
     */
    public void updateKbWithPublishedRecords(final ControlledVocabularies.ResourceType resourceType,
                                             final DatabaseSource.GrsfSource source) {

        // UNDEF is rejected here. Any other source missing from allDatabaseSourcesArray makes
        // get() throw NoSuchElementException.
        if (source == DatabaseSource.GrsfSource.UNDEF) {
            log.error("Unable to update records from undefined source. Please select a proper database source");
        } else {
            final DatabaseSource databaseSource = this.allDatabaseSourcesArray.stream()
                    .filter(dbSource -> dbSource.getSource() == source)
                    .findFirst().get();
            updateKbWithPublishedRecords(resourceType, databaseSource);
        }
    }

    /**
     * This method fetches the records of the given type that seem unpublished in the knowledge base (no catalog
     * information), looks up their catalog information in the resource catalog and updates the GRSF KB with the
     * information found.
     *
     * @param resourceType   is the type of the records to check
     * @param databaseSource is the database source that will be checked for unpublished records
     */
    private void updateKbWithPublishedRecords(final ControlledVocabularies.ResourceType resourceType,
                                              final DatabaseSource databaseSource) {
        log.info(
                "Updateing the catalog info for resources with type: " + resourceType + " under the database source " +
                        databaseSource.getSource());
        int totalRecordsUpdated = 0, allRecordsCnt = 0;
        // The timer key depends only on the resource type, not on the source.
        Timer.start(UpdateClient.class.getName() + "." + resourceType.toString());

        try {
            final List<String> urisToPublish = this.tripleStoreUpdater
                    .fetchUrisNonPublished(Arrays.asList(databaseSource.getSourceGraphSpace()), resourceType);

            if (urisToPublish.isEmpty()) {
                log.info("Nothing to update for " + databaseSource.getSource());
            } else if (this.updateDisabled) {
                log.warn("Update in Resource catalogue has been disabled (Catalog Scope is set to " +
                        CatalogScope.WITHOUT_PUBLISHING + ")");
            } else {
                final Map<String, String> urisToIdsMap =
                        this.tripleStoreUpdater.fetchKbUuids(urisToPublish, databaseSource.getSourceGraphSpace(), resourceType);

                log.info("Found " + urisToPublish.size() + " URIs that seem to be unpublished");
                for (String recordKey : urisToPublish) {
                    log.debug("Checking and updating record " + (allRecordsCnt + 1) + "/" + urisToPublish.size());
                    // A Record is built only to carry the KB UUID found for this URI into
                    // fetchCatalogInfo.
                    Record rec = new Record(resourceType, ControlledVocabularies.ResourceStatus.PENDING, "temp");
                    rec.setUuid(urisToIdsMap.get(recordKey));

                    try { //Check if the KB UUID exists in the GRSF catalog
                        // The counter is incremented before the lookup, so the progress log counts
                        // attempts, including records that are later skipped.
                        allRecordsCnt++;
                        final Pair<String, String> catalogInfo = Common
                                .getCatalogInfoFromJsonResponse(this.publisher.fetchCatalogInfo(rec, databaseSource));

                        // Only records whose catalog info was found are written back to the KB and
                        // counted in totalRecordsUpdated.
                        if (catalogInfo != null) {
                            log.info(catalogInfo);
                            totalRecordsUpdated++;

                            //Update the Triple Store entry of this record
                            this.tripleStoreUpdater.updateRecordIds(recordKey, catalogInfo, databaseSource.getSourceGraphSpace(), false);
                        }
                    } catch (GrsfPublishingException ex) {
                        // A publishing exception is taken to mean that the UUID is not in the
                        // catalog. The record is skipped and the loop continues.
                        log.info("The requested id does not exist in the catalogue");
                    }
                }
            }
        } catch (VirtuosoConnectorException ex) {
            log.error("An error occured while updating published records", ex);
        }

        Timer.stop(UpdateClient.class.getName() + "." + resourceType.toString());
        log.info("Updated " + totalRecordsUpdated + " " + resourceType + " records from " + databaseSource.getSource());
        log.info("Records update time: " + Timer.reportHumanFriendly(UpdateClient.class.getName() + "." + resourceType.toString()));
    }

    /**
     * Updates a single GRSF KB record. It gets the record URI and its type from the KB using the provided
     * kbUUID.
     *
     * @param kbUUID is the record's UUID (identfier) that exists in the KB and will be updated.
     */
    public void updateGrsfRecordUsingUUID(final String kbUUID) {
        log.info("request for updating a single record with KB UUID " + kbUUID);
        try {
            final Pair<String, ControlledVocabularies.ResourceType> recordUriAndType =
                    this.tripleStoreUpdater.getRecordUriAndTypeUsingKnowledgeBaseUUID(kbUUID, this.databaseSourceGRSF);

            // Only the GRSF source is searched. A type other than STOCK or FISHERY matches no
            // case, so nothing happens for it.
            if (recordUriAndType != null) {
                switch (recordUriAndType.getRight()) {
                    case STOCK: {
                        updateGrsfStock(recordUriAndType.getLeft());
                        break;
                    }
                    case FISHERY: {
                        updateGrsfFishery(recordUriAndType.getLeft());
                        break;
                    }
                }
            } else {
                log.warn("No records were found with UUID: " + kbUUID);
            }
        } catch (VirtuosoConnectorException ex) {
            log.error("An error occured while publishing GRSF record with UUID: " + kbUUID);
        }
    }

    public void reportConnectionDetails() {
        log.info("GRSF Publisher: " + this.publisher);
        log.info("Catalog Scope: " + this.scope);
        log.info("TripleStoreEndpoint: " + this.tripleStoreUpdater);
    }

    /**
     * @param args the command line arguments
     *
     * @throws gr.calmeria.ics.isl.grsfservicescore.exception.GrsfPublishingException
     * @throws org.openrdf.repository.RepositoryException
     * @throws org.openrdf.query.MalformedQueryException
     * @throws org.openrdf.query.QueryEvaluationException
     * @throws gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException
     * @throws gr.calmeria.ics.isl.grsfservicescore.exception.GcubeServiceRetrieveException
     * @throws gr.calmeria.ics.isl.grsfservicescore.exception.UuidGenerationException
     * @throws java.io.FileNotFoundException
     */
    public static void main(String[] args) throws GrsfPublishingException, RepositoryException, MalformedQueryException,
            QueryEvaluationException, VirtuosoConnectorException, GcubeServiceRetrieveException, UuidGenerationException,
            FileNotFoundException {

        // updateUsingKB must be true here, because updateGrsfStocks reads the fields that are
        // loaded only from the KB.
        UpdateClient updateClient = new UpdateClient(CatalogScope.ADMIN, true);
        updateClient.reportConnectionDetails();

        //Re-Publish merged stocks records
        updateClient.updateGrsfStocks();

        log.info("Overall Time: " + Timer.reportHumanFriendly(UpdateClient.class.getName()));
    }
}
