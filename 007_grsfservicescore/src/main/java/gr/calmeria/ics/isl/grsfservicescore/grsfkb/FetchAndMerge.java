/*
 * Loads stock and fishery records from a triple store and turns them into the catalogue's
 * StockRecord and FisheryRecord objects, either one per original source record (FIRMS, RAM,
 * FishSource) or one per merged GRSF record. The constructor wires the store readers from the
 * classpath "beans.xml" Spring context and loads the record-URI-to-polygon map once; every
 * converter later reads that map. The fetch methods query a DatabaseSource's named graph and hand
 * their collections to the matching to* converter. The merged converters also call private helpers
 * that go back to the original source graphs, chosen by URI prefix, to pull owners, states, advice
 * and time series for each contributing record. When intermediate storage is on, the folders are
 * created at construction and each converted record is also written as a JSON file.
 */
package gr.calmeria.ics.isl.grsfservicescore.grsfkb;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;
import gr.calmeria.ics.isl.grsfservicescore.model.FisheryRecord;
import gr.calmeria.ics.isl.grsfservicescore.model.Record;
import gr.calmeria.ics.isl.grsfservicescore.model.StockRecord;
import gr.calmeria.ics.isl.grsfservicescore.model.proximities.SimilarRecord;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.AbundanceLevel;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.Biomass;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.Catch;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.FishingPressure;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.Landing;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.StandardAbundanceLevel;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.StandardFishingPressure;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;
import gr.ics.forth.bluebridgemerger.core.impl.TripleStoreActions;
import gr.ics.forth.bluebridgemerger.core.impl.TripleStoreManager;
import gr.ics.forth.bluebridgemerger.core.model.Dimension;
import gr.ics.forth.bluebridgemerger.core.model.GrsfFisheryRecord;
import gr.ics.forth.bluebridgemerger.core.model.GrsfStockRecord;
import gr.ics.forth.bluebridgemerger.core.model.SourceFisheryRecord;
import gr.ics.forth.bluebridgemerger.core.model.SourceStockRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;
import org.apache.log4j.Logger;
import org.openrdf.query.MalformedQueryException;
import org.openrdf.query.QueryEvaluationException;
import org.openrdf.repository.RepositoryException;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Holds one set of store connections, the configured source graphs and the polygon map for its
 * whole lifetime. Callers fetch raw or merged records through it and then convert them. All
 * converters depend on the polygon map filled in the constructor, so the instance is only usable
 * once construction has succeeded.
 */
public class FetchAndMerge {

    private final static Logger log = Logger.getLogger(FetchAndMerge.class);

    /**
     * Licence identifier stamped onto every record built by the four converters, whatever licence
     * the source declares.
     */
    private static final String LICENSE_DEFAULT = "CC-BY-SA-4.0";
    /**
     * Version number stamped onto every converted record; it is the same constant for stock and
     * fishery records.
     */
    private static final double GLOBAL_VERSION = 1.0;
    /**
     * Read side of the knowledge base: all record and dimension queries, both the full and the
     * single-record "Light" ones, go through this object.
     */
    private final TripleStoreActions tripleStore;
    /**
     * Second store client, used for the polygon, RAM area, exploiting fishery/stock and
     * similar-record lookups, and the only writer here (traceability flag updates in
     * toMergedFisheryRecords).
     */
    private TripleStoreUpdater tripleStoreUpdater;
    /**
     * Original source graphs. Helpers pick the first entry whose GrsfSource matches a record's
     * origin and call Optional.get on it, so an entry must exist for every source whose URIs reach
     * those helpers, or a NoSuchElementException results.
     */
    private final List<DatabaseSource> databaseSourcesOriginal;
    /**
     * Graph of merged GRSF records; its name is the graph queried for exploiting fisheries and
     * stocks and for similar records, and the graph written when a traceability flag changes.
     */
    private final DatabaseSource databaseSourcesGrsf;
    /**
     * When true, the constructor creates the output folders and every converter writes each
     * finished record to disk through exportIntermediateResult.
     */
    private final boolean storeIntermediateResults;

    /**
     * Maps a record URI (source or GRSF) to its polygon as a JSON string. Assigned once in the
     * constructor inside a try block, which is why it is not final; converters only read it.
     */
    private Map<String, String> polygons;

    /**
     * Name of the extra graph searched for similar-record pairs, read from the
     * "namedgraph-with-similar-records" bean; it is queried together with the GRSF graph.
     */
    private final String similarRecordsNamedGraph;

    /**
     * Order matters: the store clients are created first because fetchPolygons needs
     * tripleStoreUpdater, and the folders are prepared before any conversion can export a file. A
     * failure to load polygons is rethrown as RepositoryException, so no instance exists without a
     * polygon map; a missing similar-records bean is outside the try and surfaces as an unwrapped
     * BeansException.
     */
    public FetchAndMerge(List<DatabaseSource> databaseSources, DatabaseSource databaseSourceGrsf, boolean storeIntermediateResults) throws RepositoryException {
        // A new application context is built on each construction, so each FetchAndMerge gets its
        // own TripleStoreManager and connector beans from "beans.xml".
        ApplicationContext context = new ClassPathXmlApplicationContext("beans.xml");
        TripleStoreManager kb = context.getBean(TripleStoreManager.class);
        this.tripleStore = new TripleStoreActions(kb);
        this.tripleStoreUpdater = new TripleStoreUpdater(context.getBean(VirtuosoTripleStoreConnector.class));
        this.databaseSourcesOriginal = databaseSources;
        this.databaseSourcesGrsf = databaseSourceGrsf;
        this.storeIntermediateResults = storeIntermediateResults;
        // Folders must exist before the first export call, since the export helper writes straight
        // into them.
        if (this.storeIntermediateResults) {
            prepareFoldersForIntermediateResults();
        }
        this.similarRecordsNamedGraph = context.getBean("namedgraph-with-similar-records", String.class);
        try {
            log.info("Fetching the list of polygons");
            // The polygon graphs come from a list-typed bean; the resulting map covers every URI
            // found in those graphs and is kept for the object's life.
            this.polygons = tripleStoreUpdater.fetchPolygons(context.getBean("namedgraph-with-polygons", ArrayList.class));
            log.debug("retrieved " + this.polygons.size() + " polygons");
        } catch (BeansException | VirtuosoConnectorException ex) {
            log.error("An error occurred while retrieving the list of polygons", ex);
            throw new RepositoryException("An error occurred while retrieving the list of polygons", ex);
        }
    }

    //fetch from the knowledge base the list of stocks records of the given database source.
    public Collection<SourceStockRecord> fetchStockRecordsFromKB(DatabaseSource databaseSource) throws MalformedQueryException, QueryEvaluationException, RepositoryException {
        // Each known source takes two queries on the same graph: one returns the records keyed by
        // URI without time series, the second fills in their dimensions and returns the same map,
        // whose values are handed back. An unknown source is only logged and yields an empty list,
        // so callers cannot tell it apart from an empty graph.
        switch (databaseSource.getSource()) {
            case FIRMS:
                Map<String, SourceStockRecord> stocksWithoutDimensions = tripleStore.returnFIRMSStockRecords(databaseSource.getSourceGraphSpace());
                return tripleStore.returnFIRMSStockDimensions(databaseSource.getSourceGraphSpace(), stocksWithoutDimensions).values();
            case RAM:
                stocksWithoutDimensions = tripleStore.returnRAMStockRecords(databaseSource.getSourceGraphSpace());
                return tripleStore.returnRAMStockDimensions(databaseSource.getSourceGraphSpace(), stocksWithoutDimensions).values();
            case FISHSOURCE:
                stocksWithoutDimensions = tripleStore.returnFishSourceStockRecords(databaseSource.getSourceGraphSpace());
                return tripleStore.returnFishSourceStockDimensions(databaseSource.getSourceGraphSpace(), stocksWithoutDimensions).values();
            default:
                log.error("Found unknown database source: " + databaseSource);
                return new ArrayList<>();
        }
    }

    //fetch from the knowledge base the stocks records of the given database source that have one of the given URIs.
    public Collection<SourceStockRecord> fetchStockRecordsFromKB(Collection<String> resourceUris, DatabaseSource databaseSource) throws MalformedQueryException, QueryEvaluationException, RepositoryException {
        // Still loads every record of the source graph, then keeps only the requested URIs before
        // the dimension query, so dimensions are fetched just for the kept records. Requested URIs
        // absent from the graph are dropped silently and duplicates collapse into one map key; for
        // example asking for {a, b, x} when only a and b exist returns two records.
        switch (databaseSource.getSource()) {
            case FIRMS: {
                // Full record map for the graph; it is only read by the lambda below, which is why
                // it can be captured while the filtered map is filled.
                Map<String, SourceStockRecord> allStocksWithoutDimensions = tripleStore.returnFIRMSStockRecords(databaseSource.getSourceGraphSpace());
                Map<String, SourceStockRecord> stocksWithoutDimensions = new HashMap<>();
                resourceUris.forEach(resouceUri -> {
                    if (allStocksWithoutDimensions.containsKey(resouceUri)) {
                        stocksWithoutDimensions.put(resouceUri, allStocksWithoutDimensions.get(resouceUri));
                    }
                });
                return tripleStore.returnFIRMSStockDimensions(databaseSource.getSourceGraphSpace(), stocksWithoutDimensions).values();
            }
            case RAM: {
                // Same filtering as the FIRMS case, applied to the RAM record and dimension
                // queries.
                Map<String, SourceStockRecord> allStocksWithoutDimensions = tripleStore.returnRAMStockRecords(databaseSource.getSourceGraphSpace());
                Map<String, SourceStockRecord> stocksWithoutDimensions = new HashMap<>();
                resourceUris.forEach(resouceUri -> {
                    if (allStocksWithoutDimensions.containsKey(resouceUri)) {
                        stocksWithoutDimensions.put(resouceUri, allStocksWithoutDimensions.get(resouceUri));
                    }
                });
                return tripleStore.returnRAMStockDimensions(databaseSource.getSourceGraphSpace(), stocksWithoutDimensions).values();
            }
            case FISHSOURCE: {
                // Same filtering as the FIRMS case, applied to the FishSource record and dimension
                // queries.
                Map<String, SourceStockRecord> allStocksWithoutDimensions = tripleStore.returnFishSourceStockRecords(databaseSource.getSourceGraphSpace());
                Map<String, SourceStockRecord> stocksWithoutDimensions = new HashMap<>();
                resourceUris.forEach(resouceUri -> {
                    if (allStocksWithoutDimensions.containsKey(resouceUri)) {
                        stocksWithoutDimensions.put(resouceUri, allStocksWithoutDimensions.get(resouceUri));
                    }
                });
                return tripleStore.returnFishSourceStockDimensions(databaseSource.getSourceGraphSpace(), stocksWithoutDimensions).values();
            }
            // Unknown sources give an empty list after logging, as in the unfiltered variant.
            default:
                log.error("Found unknown database source: " + databaseSource);
                return new ArrayList<>();
        }
    }

    //fetch from the knowledge base the list of merged stocks records.
    public Collection<GrsfStockRecord> fetchMergedStockRecordsFromKB(DatabaseSource databaseSource) throws MalformedQueryException, QueryEvaluationException, RepositoryException {
        // Merged records live in the graph of the given source (normally the GRSF graph); the map
        // is keyed by record URI and its values view is returned directly.
        Map<String, GrsfStockRecord> stockRecordsMap = tripleStore.returnGRSFStockRecords(databaseSource.getSourceGraphSpace());
        log.debug("Retrieved " + stockRecordsMap.size() + " stock records from database: " + databaseSource);
        return stockRecordsMap.values();
    }

    //fetch from the knowledge base the list of merged stocks records.
    public Collection<GrsfStockRecord> fetchMergedStockRecordsFromKB(int numberOfFetchedRecords, DatabaseSource databaseSource) throws MalformedQueryException, QueryEvaluationException, RepositoryException {
        // Loads all merged records first and then trims, so the query cost does not drop with a
        // small limit. Example: 500 records and a limit of 100 return the first 100 in the
        // collection's iteration order; a limit of 600 returns all 500 unchanged. A negative limit
        // makes Stream.limit throw IllegalArgumentException.
        Collection<GrsfStockRecord> totalRecords = fetchMergedStockRecordsFromKB(databaseSource);
        if (totalRecords.size() > numberOfFetchedRecords) {
            log.debug("Return " + numberOfFetchedRecords + " GRSF Stock records");
            return totalRecords.stream()
                    .limit(numberOfFetchedRecords)
                    .collect(Collectors.toList());
        } else {
            // When the limit covers everything, the original values view is returned rather than a
            // copy.
            log.debug("Return " + totalRecords.size() + " GRSF Stock records");
            return totalRecords;
        }
    }

    //fetch from the knowledge base the list of merged stocks records.
    public Collection<GrsfStockRecord> fetchMergedStockRecordsFromKB(Collection<String> recordUris, DatabaseSource databaseSource) throws MalformedQueryException, QueryEvaluationException, RepositoryException {
        // Loads every merged stock of the graph and keeps those whose getRecordURI is in
        // recordUris; URIs with no match are ignored, and the result is a new list.
        return tripleStore.returnGRSFStockRecords(databaseSource.getSourceGraphSpace())
                .values()
                .stream()
                .filter(record -> recordUris.contains(record.getRecordURI()))
                .collect(Collectors.toList());
    }

    //fetch from the kb the merged stock record with the given uri
    public GrsfStockRecord fetchMergedStockRecordFromKB(String recordUri, DatabaseSource databaseSource) throws MalformedQueryException, QueryEvaluationException, RepositoryException {
        // Single-record lookup done by the store in one query, without loading the whole graph.
        return tripleStore.returnGRSFStockRecord(recordUri, databaseSource.getSourceGraphSpace());
    }

    //fetch from the knowledge base the list of fisheries
    public Collection<SourceFisheryRecord> fetchFisheryRecordsFromKB(DatabaseSource databaseSource) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        // Same two-step pattern as the stock fetch: records without time series first, then their
        // dimensions. RAM has no fishery records, so the RAM case only logs an error and returns
        // an empty list, just like an unknown source.
        switch (databaseSource.getSource()) {
            case FIRMS:
                Map<String, SourceFisheryRecord> fisheryRecordsWithoutDimension = tripleStore.returnFIRMSFisheryRecords(databaseSource.getSourceGraphSpace());
                return tripleStore.returnFIRMSFisheryDimensions(databaseSource.getSourceGraphSpace(), fisheryRecordsWithoutDimension).values();
            case RAM:
                log.error("Request for returning fisheries from RAM (No fishery records exists for RAM)");
                return new ArrayList<>();
            case FISHSOURCE:
                fisheryRecordsWithoutDimension = tripleStore.returnFishSourceFisheryRecords(databaseSource.getSourceGraphSpace());
                return tripleStore.returnFishSourceFisheryDimensions(databaseSource.getSourceGraphSpace(), fisheryRecordsWithoutDimension).values();
            default:
                log.error("Found unknown database source: " + databaseSource);
                return new ArrayList<>();
        }
    }

    //fetch from the knowledge base the list of fisheries
    public Collection<SourceFisheryRecord> fetchFisheryRecordsFromKB(Collection<String> resourceUris, DatabaseSource databaseSource) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        // Filtering variant: all fisheries of the graph are loaded, only the requested URIs are
        // kept, and dimensions are fetched only for those; unknown URIs are dropped without
        // notice.
        switch (databaseSource.getSource()) {
            case FIRMS: {
                Map<String, SourceFisheryRecord> allFisheriesWithoutDimensions = tripleStore.returnFIRMSFisheryRecords(databaseSource.getSourceGraphSpace());
                Map<String, SourceFisheryRecord> fisheriesWithoutDimensions = new HashMap<>();
                resourceUris.forEach(resouceUri -> {
                    if (allFisheriesWithoutDimensions.containsKey(resouceUri)) {
                        fisheriesWithoutDimensions.put(resouceUri, allFisheriesWithoutDimensions.get(resouceUri));
                    }
                });
                return tripleStore.returnFIRMSFisheryDimensions(databaseSource.getSourceGraphSpace(), fisheriesWithoutDimensions).values();
            }
            // RAM is rejected before any query is sent, for the same reason as in the unfiltered
            // variant.
            case RAM:
                log.error("Request for returning fisheries from RAM (No fishery records exists for RAM)");
                return new ArrayList<>();
            case FISHSOURCE: {
                // Same filtering as the FIRMS case, applied to the FishSource fishery and
                // dimension queries.
                Map<String, SourceFisheryRecord> allFisheriesWithoutDimensions = tripleStore.returnFishSourceFisheryRecords(databaseSource.getSourceGraphSpace());
                Map<String, SourceFisheryRecord> fisheriesWithoutDimensions = new HashMap<>();
                resourceUris.forEach(resouceUri -> {
                    if (allFisheriesWithoutDimensions.containsKey(resouceUri)) {
                        fisheriesWithoutDimensions.put(resouceUri, allFisheriesWithoutDimensions.get(resouceUri));
                    }
                });
                return tripleStore.returnFishSourceFisheryDimensions(databaseSource.getSourceGraphSpace(), fisheriesWithoutDimensions).values();
            }
            default:
                log.error("Found unknown database source: " + databaseSource);
                return new ArrayList<>();
        }
    }

    //fetch from the knowledge base the list of merged fishery records
    public Collection<GrsfFisheryRecord> fetchMergedFisheryRecordsFromKB(DatabaseSource databaseSource) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        // Merged fishery records of the given graph, keyed by URI; the map's values view is
        // returned.
        Map<String, GrsfFisheryRecord> fisheryRecordsMap = tripleStore.returnGRSFFisheryRecords(databaseSource.getSourceGraphSpace());
        log.debug("Retrieved " + fisheryRecordsMap.size() + " fishery records from database: " + databaseSource);
        return fisheryRecordsMap.values();
    }

    //fetch from the knowledge base the list of merged fishery records
    public Collection<GrsfFisheryRecord> fetchMergedFisheryRecordsFromKB(Collection<String> recordURIs, DatabaseSource databaseSource) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        // Filtering here uses getFisheryURI, the fishery counterpart of getRecordURI used for
        // merged stocks.
        return tripleStore.returnGRSFFisheryRecords(databaseSource.getSourceGraphSpace())
                .values()
                .stream()
                .filter(record -> recordURIs.contains(record.getFisheryURI()))
                .collect(Collectors.toList());
    }

    //fetch from the kb the merged fishery record with the given uri
    public GrsfFisheryRecord fetchMergedFisheryRecordFromKB(String recordUri, DatabaseSource databaseSource) throws MalformedQueryException, QueryEvaluationException, RepositoryException {
        // Single merged fishery fetched by URI straight from the store.
        return tripleStore.returnGRSFFisheryRecord(recordUri, databaseSource.getSourceGraphSpace());
    }

    //transform the list of Source records into GRSF records
    public Collection<StockRecord> toStockRecords(Collection<SourceStockRecord> sourceRecords) {

        final Collection<StockRecord> retStockRecords = new ArrayList<>();

        //fetch the list of RAM areas
        Map<String, Triple<String, String, String>> ramAreas = new HashMap<>();
        // RAM areas are loaded only when the first record's source is RAM, so the input is
        // expected to come from one source. In a mixed collection whose first record is not RAM
        // the map stays empty, and each RAM record then only gets the warning below instead of an
        // area.
        if (!sourceRecords.isEmpty() && ControlledVocabularies.getDatabaseSource(sourceRecords.iterator().next().getDatabaseSource()) == ControlledVocabularies.Source.RAM) {
            try {
                log.info("Fetching RAM areas");
                // Areas are collected from every configured RAM graph and keyed by stock URI, each
                // as a code/system/value style triple; on a connector error the map stays empty
                // and conversion continues.
                ramAreas = tripleStoreUpdater.fetchRamAreas(
                        this.databaseSourcesOriginal
                                .stream()
                                .filter(databaseSource -> databaseSource.getSource() == DatabaseSource.GrsfSource.RAM) // keep only the RAM sources
                                .map(DatabaseSource::getSourceGraphSpace)
                                .collect(Collectors.toList()));
            } catch (VirtuosoConnectorException ex) {
                log.error("An error occured while retrieving RAM areas. ", ex);
            }
        }

        // Counter used only in the debug log; it is one-based and increments after being printed.
        int stockCounter = 1;
        for (SourceStockRecord sourceRec : sourceRecords) {
            log.debug("Fetching original stock " + stockCounter++ + " with URI <" + sourceRec.getStockURI() + "> and UUID " + sourceRec.getUUID());
            // The source stock name serves as title, short name and description alike.
            StockRecord stockRec = new StockRecord(sourceRec.getStockName());
            stockRec.setShortName(sourceRec.getStockName());
            stockRec.setDescription(sourceRec.getStockName());
            stockRec.setLicense(LICENSE_DEFAULT);
            stockRec.setVersion(GLOBAL_VERSION);
            stockRec.setRecordUri(sourceRec.getStockURI());
            stockRec.setUuid(sourceRec.getUUID());
            // The source string is mapped to the controlled vocabulary once per call; the stock
            // type is stored keyed by that same source.
            stockRec.addDatabaseSource(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()));
            stockRec.addStockType(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), ControlledVocabularies.getStockType(sourceRec.getType()));
            // Dates are copied only when present, so a null date leaves whatever default
            // StockRecord has.
            if (sourceRec.getCreationDate() != null) {
                stockRec.setCreationDate(sourceRec.getCreationDate());
            }
            if (sourceRec.getModificationDate() != null) {
                stockRec.setModificationDate(sourceRec.getModificationDate());
            }
            // Citation prefers the English entry, then French; any other languages alone give an
            // empty citation. Example: {fr, de} yields the French text, {de} yields "". An empty
            // map sets nothing at all.
            if (!sourceRec.getCitationInfo().isEmpty()) {
                if (sourceRec.getCitationInfo().containsKey("en")) {
                    stockRec.setCitationInfoFromSource(sourceRec.getCitationInfo().get("en"));
                } else if (sourceRec.getCitationInfo().containsKey("fr")) {
                    stockRec.setCitationInfoFromSource(sourceRec.getCitationInfo().get("fr"));
                } else {
                    stockRec.setCitationInfoFromSource("");
                }
            }
            // Owner is recorded as a (source, owner) pair only when non-empty.
            if (!sourceRec.getOwner().isEmpty()) {
                stockRec.addDataOwner(Pair.of(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), sourceRec.getOwner()));
            }
            // Source-of-information URI and factsheet URL each become a separate entry; the
            // normalised URL is passed as both the URL and the label argument, with an empty
            // middle argument.
            if (!sourceRec.getSourceOfInformationURI().isEmpty()) {
                stockRec.addSourceOfInformation(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), Common.normalizeFactsheetUrlForFirms(sourceRec.getSourceOfInformationURI()), "", Common.normalizeFactsheetUrlForFirms(sourceRec.getSourceOfInformationURI()));
            }
            if (!sourceRec.getFactsheetURL().isEmpty()) {
                stockRec.addSourceOfInformation(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), Common.normalizeFactsheetUrlForFirms(sourceRec.getFactsheetURL()), "", Common.normalizeFactsheetUrlForFirms(sourceRec.getFactsheetURL()));
            }
            // Each species entry is reordered into a (code, system, value) triple.
            sourceRec.getSpecies().forEach(speciesQuad -> {
                stockRec.addSpecies(Triple.of(speciesQuad.getCode(), speciesQuad.getSystem(), speciesQuad.getValue()));
            });
            // Assessment method stored as (value, year parsed from the code, system with the RAM
            // data-evaluation URI prefix removed), keyed by source.
            sourceRec.getMethods().forEach(methodQuad -> {
                stockRec.addAssessmentMethod(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), Triple.of(methodQuad.getValue(), Common.parseYear(methodQuad.getCode()), methodQuad.getSystem().replace("http://www.bluebridge-vres.eu/ram/dataevaluation/", "")));
            });
            sourceRec.getStates().forEach(stateTriple -> {
                // A code of "none" (any case) stands for a missing year and is stored as -1; any
                // other code is parsed as a year. Empty codes are not special-cased here, unlike
                // in the merged converter.
                if (stateTriple.getCode().equalsIgnoreCase("none")) {
                    stockRec.addStateNarrative(Triple.of(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), stateTriple.getValue(), -1), false);
                } else {
                    stockRec.addStateNarrative(Triple.of(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), stateTriple.getValue(), Common.parseYear(stateTriple.getCode())), false);
                }

            });

            // Reporting and reference years are parsed from the entry values and stored per
            // source.
            sourceRec.getReportingYears().forEach(repYear -> {
                stockRec.addReportingYear(Pair.of(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), Common.parseYear(repYear.getValue())));
            });
            sourceRec.getReferenceYears().forEach(refYear -> {
                stockRec.addReferenceYear(Pair.of(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), Common.parseYear(refYear.getValue())));
            });
            // All advice fragments are joined into one text stored with the source and a reporting
            // year. Reporting years are added just above, so this block must stay after them to
            // see a year.
            if (!sourceRec.getScientificAdvices().isEmpty()) {
                String repYear = "";
                if (!stockRec.getReportingYears().isEmpty()) {
                    // Takes the first reporting year in the collection's iteration order; with
                    // none the year stays an empty string.
                    repYear = String.valueOf(stockRec.getReportingYears().stream().findFirst().get().getValue());
                }
                StringBuilder scAdviceBuilder = new StringBuilder();
                // A fragment gets ". " unless it already ends with a period after trimming, in
                // which case only a space is added. Example: ["Reduce catch", "Close area."] gives
                // "Reduce catch. Close area. ".
                sourceRec.getScientificAdvices().forEach(scAdvice -> {
                    scAdviceBuilder.append(scAdvice);
                    if (!scAdvice.trim().endsWith(".")) {
                        scAdviceBuilder.append(". ");
                    } else {
                        scAdviceBuilder.append(" ");
                    }
                });
                stockRec.addScientificAdvice(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), scAdviceBuilder.toString(), repYear);

            }
            // Each linked fishery contributes its value as an exploited resource.
            sourceRec.getFisheries().forEach(fisheryPair -> {
                stockRec.addExploitedResource(fisheryPair.getValue());
            });
            // RAM stocks take their area only from the preloaded RAM area map, passing an empty
            // system; other sources copy their own assessment area entries with all four fields.
            if (ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()) == ControlledVocabularies.Source.RAM) {
                final Triple<String, String, String> ramArea = ramAreas.get(sourceRec.getStockURI());
                if (ramArea != null) {
                    stockRec.addAssessmentDistributionArea(ramArea.getLeft(), ramArea.getMiddle(), "", ramArea.getRight());
                } else {
                    log.warn("No RAM area found for stock with URI: " + sourceRec.getStockURI());
                }
            } else {
                sourceRec.getAssessmentAreas().forEach(assessmentAreaQuad -> {
                    stockRec.addAssessmentDistributionArea(assessmentAreaQuad.getKey(), assessmentAreaQuad.getCode(), assessmentAreaQuad.getSystem(), assessmentAreaQuad.getValue());
                });
            }
            // Integer.valueOf parses the FAO state code; a non-numeric code throws
            // NumberFormatException, which is not caught and ends the whole conversion call.
            sourceRec.getFaoStates().forEach(faoStateTriple -> {
                stockRec.addFaoState(Triple.of(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), ControlledVocabularies.getFaoState(faoStateTriple.getValue()), Integer.valueOf(faoStateTriple.getCode())));
            });
            // Polygon JSON is attached only when the polygon map has an entry for this stock URI.
            if (polygons.containsKey(sourceRec.getStockURI())) {
                stockRec.setPolygonJsonValue(polygons.get(sourceRec.getStockURI()));
            }
            // Dimensions are sorted by type, compared case-insensitively. The literals become
            // "abundance level", "standard abundance level", "abundance level - standard",
            // "fishing pressure" and "fishing pressure - standard" once underscores are replaced
            // with spaces. Raw series need a non-empty date and value and are skipped silently
            // otherwise. Standard series need a recognised vocabulary value and a date and log a
            // warning otherwise. Any other type is logged and dropped.
            sourceRec.getDimensions()
                    .forEach(dimension -> {
                        if (dimension.getType().equalsIgnoreCase("abundance_level".replaceAll("_", " ")) || dimension.getType().equalsIgnoreCase("abundance")) {
                            if (!dimension.getDate().isEmpty() && !dimension.getValue().isEmpty()) {
                                // The assessment keeps only what follows the RAM data-evaluation
                                // prefix; values without that prefix pass through unchanged.
                                final String assessment = dimension.getAssessment().replace("http://www.bluebridge-vres.eu/ram/dataevaluation/", "");
                                stockRec.addAbundanceLevel(new AbundanceLevel(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), dimension.getValue(), dimension.getUnit(), Common.parseYear(dimension.getDate()), assessment, sourceRec.getOwner()));
                            }
                        } else if (dimension.getType().equalsIgnoreCase("standard_abundance_level".replaceAll("_", " ")) || dimension.getType().equalsIgnoreCase("abundance_level - standard".replaceAll("_", " "))) {
                            // The free-text value is mapped to the abundance vocabulary; UNDEF
                            // means it was not recognised.
                            final ControlledVocabularies.AbundanceLevel abundanceValue = ControlledVocabularies.getAbundanceLevel(dimension.getValue());
                            if ((abundanceValue != ControlledVocabularies.AbundanceLevel.UNDEF) && !dimension.getDate().isEmpty()) {
                                final String assessment = dimension.getAssessment().replace("http://www.bluebridge-vres.eu/ram/dataevaluation/", "");
                                stockRec.addStandardAbundanceLevel(new StandardAbundanceLevel(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), abundanceValue, Common.parseYear(dimension.getDate()), assessment, sourceRec.getOwner()));
                            } else {
                                log.warn("Cannot identify the value for standard abundance level. Initial value: " + dimension.getValue());
                            }
                        } else if (dimension.getType().equalsIgnoreCase("fishing_pressure".replaceAll("_", " "))) {
                            if (!dimension.getDate().isEmpty() && !dimension.getValue().isEmpty()) {
                                final String assessment = dimension.getAssessment().replace("http://www.bluebridge-vres.eu/ram/dataevaluation/", "");
                                stockRec.addFishingPressure(new FishingPressure(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), dimension.getValue(), dimension.getUnit(), Common.parseYear(dimension.getDate()), assessment, sourceRec.getOwner()));
                            }
                        } else if (dimension.getType().equalsIgnoreCase("fishing_pressure - standard".replaceAll("_", " "))) {
                            // Same vocabulary check as the standard abundance branch, for the
                            // standard fishing pressure scale.
                            final ControlledVocabularies.FishingPressure expRateValue = ControlledVocabularies.getFishingPressure(dimension.getValue());
                            if ((expRateValue != ControlledVocabularies.FishingPressure.UNDEF) && !dimension.getDate().isEmpty()) {
                                final String assessment = dimension.getAssessment().replace("http://www.bluebridge-vres.eu/ram/dataevaluation/", "");
                                stockRec.addStandardFishingPressure(new StandardFishingPressure(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), expRateValue, Common.parseYear(dimension.getDate()), assessment, sourceRec.getOwner()));
                            } else {
                                log.warn("Cannot identify the value for standard exploitation rate. Initial value: " + dimension.getValue());
                            }
                        } else if (dimension.getType().equalsIgnoreCase("landing")) {
                            if (!dimension.getDate().isEmpty() && !dimension.getValue().isEmpty()) {
                                final String assessment = dimension.getAssessment().replace("http://www.bluebridge-vres.eu/ram/dataevaluation/", "");
                                stockRec.addLanding(new Landing(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), dimension.getValue(), dimension.getUnit(), Common.parseYear(dimension.getDate()), assessment, sourceRec.getOwner()));
                            }
                        } else if (dimension.getType().equalsIgnoreCase("catch")) {
                            if (!dimension.getDate().isEmpty() && !dimension.getValue().isEmpty()) {
                                final String assessment = dimension.getAssessment().replace("http://www.bluebridge-vres.eu/ram/dataevaluation/", "");
                                stockRec.addCatch(new Catch(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), dimension.getValue(), dimension.getUnit(), Common.parseYear(dimension.getDate()), assessment, sourceRec.getOwner()));
                            }
                        } else if (dimension.getType().equalsIgnoreCase("biomass")) {
                            if (!dimension.getDate().isEmpty() && !dimension.getValue().isEmpty()) {
                                final String assessment = dimension.getAssessment().replace("http://www.bluebridge-vres.eu/ram/dataevaluation/", "");
                                stockRec.addBiomass(new Biomass(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), dimension.getValue(), dimension.getUnit(), Common.parseYear(dimension.getDate()), assessment, sourceRec.getOwner()));
                            }
                        } else {
                            log.warn("Cannot identify the type of the dimension. Given dimension type: " + dimension.getType());
                        }
                    });
            // For RAM stocks the owner is also set as the assessor, in addition to being a data
            // owner.
            if (ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()) == ControlledVocabularies.Source.RAM) {
                stockRec.setAssessor(sourceRec.getOwner());
            }
            retStockRecords.add(stockRec);
            // Export happens after the record is complete, so the file holds the same content as
            // the returned object.
            if (storeIntermediateResults) {
                exportIntermediateResult(stockRec);
            }
        }
        return retStockRecords;
    }

    /**
     * Prints a line to standard output for each merged stock built from more than one source
     * record. The line holds a four-character tag (F, R and S for FIRMS, RAM and FishSource
     * prefixes, E for any other URI, "_" where absent), then the record URI and the source count.
     * Example: one FIRMS and two RAM sources print "FR__", the URI and 3.
     */
    private void stockMergingStats(Collection<GrsfStockRecord> sourceRecords) {
        for (GrsfStockRecord grsfRec : sourceRecords) {
            if (grsfRec.getSourceRecords().size() > 1) {
                String firmsBit = "_";
                String ramBit = "_";
                String fishSourceBit = "_";
                String dirtyBit = "_";

                for (String sourceRecordUri : grsfRec.getSourceRecords()) {
                    if (sourceRecordUri.startsWith("http://www.bluebridge-vres.eu/firms/")) {
                        firmsBit = "F";
                    } else if (sourceRecordUri.startsWith("http://www.bluebridge-vres.eu/ram/")) {
                        ramBit = "R";
                    } else if (sourceRecordUri.startsWith("http://www.bluebridge-vres.eu/fishsource/")) {
                        fishSourceBit = "S";
                    } else {
                        dirtyBit = "E";
                    }
                }
                System.out.println(firmsBit + ramBit + fishSourceBit + dirtyBit + "\t" + grsfRec.getRecordURI() + "\t" + grsfRec.getSourceRecords().size());
            }
        }
    }

    //transform the list of merged GRSF stock records into stock records
    public Collection<StockRecord> toMergedStockRecords(Collection<GrsfStockRecord> sourceRecords, Map<String, Pair<String, String>> urisToIdsMap, Collection<SimilarRecord> providedSimilarRecords) {
        // Start as empty multimaps, so if the lookups below fail the loop still runs and simply
        // finds nothing.
        Multimap<String, String> exploitingFisheries = HashMultimap.create();
        Multimap<String, Triple<String, String, String>> similarRecords = HashMultimap.create();
        try {
            log.debug("Fetching the list of exploiting fisheries");
            // Keyed by merged stock URI, giving the URIs of fisheries that exploit it.
            exploitingFisheries = tripleStoreUpdater.fetchExploitingFisheries(databaseSourcesGrsf.getSourceGraphSpace());
            // Similar records are only loaded when the caller passes null. An empty but non-null
            // collection loads nothing and also adds nothing, because the multimap stays empty.
            if (providedSimilarRecords == null) {
                log.info("Fetching the list of Similar records");
                similarRecords = tripleStoreUpdater.fetchSimilarRecords(Arrays.asList(similarRecordsNamedGraph, databaseSourcesGrsf.getSourceGraphSpace()));
                log.debug("Fetched " + similarRecords.size() + " pairs of similar records");
            }
        } catch (VirtuosoConnectorException ex) {
            log.error("An error occured while fetching similar records", ex);
        }

        final Collection<StockRecord> retStockRecords = new ArrayList<>();

        int stockCounter = 1;
        for (GrsfStockRecord grsfRec : sourceRecords) {
            log.debug("Fetching GRSF stock " + stockCounter++ + " with URI <" + grsfRec.getRecordURI() + "> and UUID " + grsfRec.getRecordUUID());
            // Merged records carry a status, mapped into the resource status vocabulary at
            // construction.
            StockRecord stockRec = new StockRecord(grsfRec.getRecordName(), ControlledVocabularies.getResourceStatus(grsfRec.getStatus()));
            stockRec.setLicense(LICENSE_DEFAULT);
            stockRec.setVersion(GLOBAL_VERSION);
            stockRec.setRecordUri(grsfRec.getRecordURI());
            stockRec.setUuid(grsfRec.getRecordUUID());
            // Unlike source conversions, merged stocks also carry the catalogue stock id and the
            // traceability flag from the store.
            stockRec.setStockId(grsfRec.getRecordId());
            stockRec.setTracebility(grsfRec.getStockTraceAbilityFlag());
            stockRec.setShortName(grsfRec.getRecordTitle());
            stockRec.setDescription(grsfRec.getRecordTitle());
            grsfRec.getSpecies().forEach(speciesQuad -> {
                stockRec.addSpecies(Triple.of(speciesQuad.getCode(), speciesQuad.getSystem(), speciesQuad.getValue()));
            });
            grsfRec.getAssessmentAreas().forEach(assessmentAreaQuad -> {
                stockRec.addAssessmentDistributionArea(assessmentAreaQuad.getKey(), assessmentAreaQuad.getCode(), assessmentAreaQuad.getSystem(), assessmentAreaQuad.getValue());
            });
            // A provided non-empty collection is attached to every record in this call, not
            // matched per URI.
            if (providedSimilarRecords != null && (!providedSimilarRecords.isEmpty())) {
                stockRec.addSimilarRecords(providedSimilarRecords);
            } else {
                similarRecords.get(grsfRec.getRecordURI()).forEach(similarRecord -> {
                    // The store lookup gives (left, middle, right) triples; the two middle
                    // arguments are left empty.
                    stockRec.addSimilarRecord(similarRecord.getLeft(), similarRecord.getMiddle(), "", "", similarRecord.getRight());
                });
            }
            // Only fisheries with the GRSF prefix count; each is resolved to its catalogue URL
            // (the pair's second value). A fishery missing from urisToIdsMap is logged and not
            // added.
            exploitingFisheries.get(grsfRec.getRecordURI()).forEach(exploitingFishery -> {
                if (exploitingFishery.startsWith("http://www.bluebridge-vres.eu/grsf/")) {
                    final Pair<String, String> catalogInfo = urisToIdsMap.get(exploitingFishery);
                    if (catalogInfo != null) {
                        stockRec.addExploitedResource(catalogInfo.getValue());
                    } else {
                        log.warn("Cannot find catalog information for the record with URI: " + exploitingFishery + ". Adding the corresponding URI");
                    }
                }
            });
            grsfRec.getAnnotations().forEach(annotationTriple -> {
                stockRec.addAnnotationEvent(annotationTriple.getKey(), annotationTriple.getValue(), annotationTriple.getCode());
            });

            //add the details of the original source records
            final List<SourceStockRecord> originalStockRecords = fetchMoreFromSourceRecords(grsfRec.getSourceRecords());
            // Each contributing source record adds its source, and each one with a polygon calls
            // the polygon setter in turn. Type, owner, FAO states, methods, state narratives,
            // years, advice and time series are all added under that record's own source.
            originalStockRecords.forEach(origStockRecord -> {
                stockRec.addDatabaseSource(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()));
                if (polygons.containsKey(origStockRecord.getStockURI())) {
                    stockRec.setPolygonJsonValue(polygons.get(origStockRecord.getStockURI()));
                }
                if (!origStockRecord.getType().isEmpty()) {
                    stockRec.addStockType(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), ControlledVocabularies.getStockType(origStockRecord.getType()));
                }
                // RAM owners become both data owner and assessor; owners from other sources are
                // only data owners.
                if (!origStockRecord.getOwner().isEmpty()) {
                    stockRec.addDataOwner(Pair.of(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), origStockRecord.getOwner()));
                    if (ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()) == ControlledVocabularies.Source.RAM) {
                        stockRec.setAssessor(origStockRecord.getOwner());
                    }
                }
                if (!origStockRecord.getFaoStates().isEmpty()) {
                    origStockRecord.getFaoStates().forEach(faoStateTriple -> {
                        // FAO state code goes through Integer.valueOf, so a non-numeric code
                        // throws and is not caught here.
                        stockRec.addFaoState(Triple.of(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), ControlledVocabularies.getFaoState(faoStateTriple.getValue()), Integer.valueOf(faoStateTriple.getCode())));
                    });
                }
                if (!origStockRecord.getMethods().isEmpty()) {
                    origStockRecord.getMethods().forEach(methodQuad -> {
                        stockRec.addAssessmentMethod(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), Triple.of(methodQuad.getValue(), Common.parseYear(methodQuad.getCode()), methodQuad.getSystem().replace("http://www.bluebridge-vres.eu/ram/dataevaluation/", "")));
                    });
                }
                if (!origStockRecord.getStates().isEmpty()) {
                    origStockRecord.getStates().forEach(stateTriple -> {
                        // Here an empty code, as well as "none", becomes -1. The narrative also
                        // carries the source owner and the flag true, whereas toStockRecords
                        // passes false and no owner.
                        if (stateTriple.getCode().equalsIgnoreCase("none") || stateTriple.getCode().isEmpty()) {
                            stockRec.addStateNarrative(Triple.of(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), stateTriple.getValue(), -1), origStockRecord.getOwner(), true);
                        } else {
                            stockRec.addStateNarrative(Triple.of(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), stateTriple.getValue(), Common.parseYear(stateTriple.getCode())), origStockRecord.getOwner(), true);
                        }
                    });
                }
                if (!origStockRecord.getReferenceYears().isEmpty()) {
                    origStockRecord.getReferenceYears().forEach(refYear -> {
                        stockRec.addReferenceYear(Pair.of(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), Common.parseYear(refYear.getValue())));
                    });
                }
                if (!origStockRecord.getReportingYears().isEmpty()) {
                    origStockRecord.getReportingYears().forEach(repYear -> {
                        stockRec.addReportingYear(Pair.of(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), Common.parseYear(repYear.getValue())));
                    });
                }
                // The reporting year comes from the merged record, whose years include those added
                // by this and earlier source records, so it may belong to another source.
                if (!origStockRecord.getScientificAdvices().isEmpty()) {
                    String repYear = "";
                    if (!stockRec.getReportingYears().isEmpty()) {
                        repYear = String.valueOf(stockRec.getReportingYears().stream().findFirst().get().getValue());
                    }
                    // Joined with the same rule as in toStockRecords: ". " after a fragment
                    // without a final period, otherwise a single space.
                    StringBuilder scAdviceBuilder = new StringBuilder();
                    origStockRecord.getScientificAdvices().forEach(scAdvice -> {
                        scAdviceBuilder.append(scAdvice);
                        if (!scAdvice.trim().endsWith(".")) {
                            scAdviceBuilder.append(". ");
                        } else {
                            scAdviceBuilder.append(" ");
                        }
                    });
                    stockRec.addScientificAdvice(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), scAdviceBuilder.toString(), repYear, origStockRecord.getOwner());

                }

                // Time series are fetched with a separate per-record query, not taken from the
                // record itself. Type matching is the same as in toStockRecords, but the
                // assessment is stored as String.valueOf(Common.parseYear(...)) rather than the
                // prefix-stripped text.
                fetchStockDimensions(origStockRecord).forEach(dimension -> {
                    if (dimension.getType().equalsIgnoreCase("abundance_level".replaceAll("_", " ")) || dimension.getType().equalsIgnoreCase("abundance")) {
                        if (!dimension.getDate().isEmpty() && !dimension.getValue().isEmpty()) {
                            stockRec.addAbundanceLevel(new AbundanceLevel(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), dimension.getValue(), dimension.getUnit(), Common.parseYear(dimension.getDate()), String.valueOf(Common.parseYear(dimension.getAssessment())), origStockRecord.getOwner()));
                        }
                    } else if (dimension.getType().equalsIgnoreCase("standard_abundance_level".replaceAll("_", " ")) || dimension.getType().equalsIgnoreCase("abundance_level - standard".replaceAll("_", " "))) {
                        // Unrecognised standard abundance values map to UNDEF and are logged
                        // instead of stored.
                        final ControlledVocabularies.AbundanceLevel abundanceValue = ControlledVocabularies.getAbundanceLevel(dimension.getValue());
                        if ((abundanceValue != ControlledVocabularies.AbundanceLevel.UNDEF) && !dimension.getDate().isEmpty()) {
                            stockRec.addStandardAbundanceLevel(new StandardAbundanceLevel(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), abundanceValue, Common.parseYear(dimension.getDate()), String.valueOf(Common.parseYear(dimension.getAssessment())), origStockRecord.getOwner()));
                        } else {
                            log.warn("Cannot identify the value for standard abundance level. Initial value: " + dimension.getValue());
                        }
                    } else if (dimension.getType().equalsIgnoreCase("fishing_pressure".replaceAll("_", " "))) {
                        if (!dimension.getDate().isEmpty() && !dimension.getValue().isEmpty()) {
                            stockRec.addFishingPressure(new FishingPressure(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), dimension.getValue(), dimension.getUnit(), Common.parseYear(dimension.getDate()), String.valueOf(Common.parseYear(dimension.getAssessment())), origStockRecord.getOwner()));
                        }
                    } else if (dimension.getType().equalsIgnoreCase("fishing_pressure - standard".replaceAll("_", " "))) {
                        // Same UNDEF screening for the standard fishing pressure scale.
                        final ControlledVocabularies.FishingPressure expRateValue = ControlledVocabularies.getFishingPressure(dimension.getValue());
                        if ((expRateValue != ControlledVocabularies.FishingPressure.UNDEF) && !dimension.getDate().isEmpty()) {
                            stockRec.addStandardFishingPressure(new StandardFishingPressure(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), expRateValue, Common.parseYear(dimension.getDate()), String.valueOf(Common.parseYear(dimension.getAssessment())), origStockRecord.getOwner()));
                        } else {
                            log.warn("Cannot identify the value for standard exploitation rate. Initial value: " + dimension.getValue());
                        }
                    } else if (dimension.getType().equalsIgnoreCase("landing")) {
                        if (!dimension.getDate().isEmpty() && !dimension.getValue().isEmpty()) {
                            stockRec.addLanding(new Landing(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), dimension.getValue(), dimension.getUnit(), Common.parseYear(dimension.getDate()), String.valueOf(Common.parseYear(dimension.getAssessment())), origStockRecord.getOwner()));
                        }
                    } else if (dimension.getType().equalsIgnoreCase("catch")) {
                        if (!dimension.getDate().isEmpty() && !dimension.getValue().isEmpty()) {
                            stockRec.addCatch(new Catch(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), dimension.getValue(), dimension.getUnit(), Common.parseYear(dimension.getDate()), String.valueOf(Common.parseYear(dimension.getAssessment())), origStockRecord.getOwner()));
                        }
                    } else if (dimension.getType().equalsIgnoreCase("biomass")) {
                        if (!dimension.getDate().isEmpty() && !dimension.getValue().isEmpty()) {
                            final String assessment = dimension.getAssessment().replace("http://www.bluebridge-vres.eu/ram/dataevaluation/", "");
                            stockRec.addBiomass(new Biomass(ControlledVocabularies.getDatabaseSource(origStockRecord.getDatabaseSource()), dimension.getValue(), dimension.getUnit(), Common.parseYear(dimension.getDate()), String.valueOf(Common.parseYear(dimension.getAssessment())), origStockRecord.getOwner()));
                        }
                    } else {
                        log.warn("Cannot identify the type of the dimension. Given dimension type: " + dimension.getType());
                    }

                });

            });
            // Each source URI with catalogue information becomes a refers-to link; source URIs
            // missing from the map are skipped without logging.
            for (String sourceUri : grsfRec.getSourceRecords()) {
                final Pair<String, String> catalogIdAndUrl = urisToIdsMap.get(sourceUri);
                if (catalogIdAndUrl != null) {
                    stockRec.addRefersTo(catalogIdAndUrl);
                }
            }

            retStockRecords.add(stockRec);
            // Merged stocks carry the GRSF prefix, so the export goes to the "stocks from grsf"
            // folder.
            if (storeIntermediateResults) {
                exportIntermediateResult(stockRec);
            }
        }
        return retStockRecords;
    }

    /**
     * Resolves each source stock URI by its prefix to the first configured graph of that source
     * and loads a light record with one query. URIs with an unknown prefix, and those whose query
     * fails, are logged and skipped, so the list can be shorter than the input; it otherwise keeps
     * the input's iteration order.
     */
    private List<SourceStockRecord> fetchMoreFromSourceRecords(Collection<String> stockRecordUris) {
        final List<SourceStockRecord> retRecordsList = new ArrayList<>();
        stockRecordUris.forEach(stockRecordUri -> {
            try {
                if (stockRecordUri.startsWith("http://www.bluebridge-vres.eu/firms/")) {
                    log.debug("Fething details for original stock from FIRMS with URI " + stockRecordUri);
                    // Optional.get throws NoSuchElementException when no FIRMS source is
                    // configured; the catch below only handles the three store exceptions.
                    String namedgraph = databaseSourcesOriginal
                            .stream()
                            .filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.FIRMS)
                            .map(DatabaseSource::getSourceGraphSpace)
                            .findFirst()
                            .get();
                    retRecordsList.add(tripleStore.returnFIRMSStockRecordsLight(stockRecordUri, namedgraph));
                    // The logged count is cumulative over all URIs processed so far, not per
                    // source.
                    log.debug("Retrieved " + retRecordsList.size() + " source records");
                } else if (stockRecordUri.startsWith("http://www.bluebridge-vres.eu/ram/")) {
                    log.debug("Fething details for original stock from RAM with URI " + stockRecordUri);
                    String namedgraph = databaseSourcesOriginal
                            .stream()
                            .filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.RAM)
                            .map(DatabaseSource::getSourceGraphSpace)
                            .findFirst()
                            .get();
                    retRecordsList.add(tripleStore.returnRAMStockRecordsLight(stockRecordUri, namedgraph));
                    log.debug("Retrieved " + retRecordsList.size() + " source records");
                } else if (stockRecordUri.startsWith("http://www.bluebridge-vres.eu/fishsource/")) {
                    log.debug("Fething details for original stock from FishSource with URI " + stockRecordUri);
                    String namedgraph = databaseSourcesOriginal
                            .stream()
                            .filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.FISHSOURCE)
                            .map(DatabaseSource::getSourceGraphSpace)
                            .findFirst()
                            .get();
                    retRecordsList.add(tripleStore.returnFishSourceStockRecordsLight(stockRecordUri, namedgraph));
                    log.debug("Retrieved " + retRecordsList.size() + " source records");
                } else {
                    log.error("Cannot identify the derivation of the stock record with URI \"" + stockRecordUri + "\"");
                }
            } catch (RepositoryException | MalformedQueryException | QueryEvaluationException e) {
                log.error("An error occurred while fetching original source records with URI \"" + stockRecordUri + "\"", e);
            }
        });
        return retRecordsList;
    }

    /**
     * Picks the source graph from the record's own source field rather than from its URI. It runs
     * the light dimension query for that one stock and returns an empty list on an unknown source
     * or any store error, so a failure only loses that record's time series.
     */
    private List<Dimension> fetchStockDimensions(SourceStockRecord originalSourceRecord) {
        try {
            switch (ControlledVocabularies.getDatabaseSource(originalSourceRecord.getDatabaseSource())) {
                case FIRMS:
                    log.debug("Retrieving dimensions for FIRMS stock record with URI: " + originalSourceRecord.getStockURI());
                    // First configured FIRMS graph; a missing FIRMS entry makes get throw, which
                    // the catch below does not handle.
                    String namedgraph = databaseSourcesOriginal
                            .stream()
                            .filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.FIRMS)
                            .map(DatabaseSource::getSourceGraphSpace)
                            .findFirst()
                            .get();
                    final List<Dimension> retDimensions = tripleStore.returnFIRMSStockDimensionsLight(originalSourceRecord.getStockURI(), namedgraph);
                    log.debug("Fetched " + retDimensions.size() + " dimensions from FIRMS for stock with URI: " + originalSourceRecord.getStockURI());
                    return retDimensions;
                case RAM:
                    log.debug("Retrieving dimensions for RAM stock record with URI: " + originalSourceRecord.getStockURI());
                    // Same graph lookup for RAM; the variable is reused from the FIRMS case
                    // because switch cases share one scope.
                    namedgraph = databaseSourcesOriginal
                            .stream()
                            .filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.RAM)
                            .map(DatabaseSource::getSourceGraphSpace)
                            .findFirst()
                            .get();
                    final List<Dimension> retDimensions2 = tripleStore.returnRAMStockDimensionsLight(originalSourceRecord.getStockURI(), namedgraph);
                    log.debug("Fetched " + retDimensions2.size() + " dimensions from RAM for stock with URI: " + originalSourceRecord.getStockURI());
                    return retDimensions2;
                case FISHSOURCE:
                    log.debug("Retrieving dimensions for FishSource stock record with URI: " + originalSourceRecord.getStockURI());
                    namedgraph = databaseSourcesOriginal
                            .stream()
                            .filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.FISHSOURCE)
                            .map(DatabaseSource::getSourceGraphSpace)
                            .findFirst()
                            .get();
                    final List<Dimension> retDimensions3 = tripleStore.returnFishSourceStockDimensionsLight(originalSourceRecord.getStockURI(), namedgraph);
                    log.debug("Fetched " + retDimensions3.size() + " dimensions from FishSource for stock with URI: " + originalSourceRecord.getStockURI());
                    return retDimensions3;
                // Any source outside the three handled values, such as UNDEF, gives no dimensions.
                default:
                    log.error("Unable to define the database source for original stock record " + originalSourceRecord.toString());
                    return new ArrayList<>();
            }
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An unexpeted error occured while fetching original stock timeseries from the KB", e);
            return new ArrayList<>();
        }
    }

    /**
     * Unlike the stock helper it works from a URI prefix and returns the detected source with the
     * dimensions, because merged fisheries hold only the source URI. Only FIRMS and FishSource
     * prefixes are handled. Anything else returns (UNDEF, empty list), and a failed query still
     * returns the detected source with an empty list.
     */
    private Pair<ControlledVocabularies.Source, List<Dimension>> fetchFisheryDimensions(String originalSourceRecordUri) {
        List<Dimension> dimensions = new ArrayList<>();
        ControlledVocabularies.Source databaseSource = ControlledVocabularies.Source.UNDEF;
        try {
            if (originalSourceRecordUri.startsWith("http://www.bluebridge-vres.eu/firms/")) {
                // The source is set before the query, so it is still reported when the query
                // throws.
                databaseSource = ControlledVocabularies.Source.FIRMS;
                log.debug("Retrieving dimensions for FIRMS fishery record with URI: " + originalSourceRecordUri);
                final String namedgraph = databaseSourcesOriginal
                        .stream()
                        .filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.FIRMS)
                        .map(DatabaseSource::getSourceGraphSpace)
                        .findFirst()
                        .get();
                dimensions = tripleStore.returnFIRMSFisheryDimensionsLight(originalSourceRecordUri, namedgraph);
                log.debug("Retrieved " + dimensions.size() + " dimensions for fishery record with URI: " + originalSourceRecordUri);
            } else if (originalSourceRecordUri.startsWith("http://www.bluebridge-vres.eu/fishsource/")) {
                databaseSource = ControlledVocabularies.Source.FISHSOURCE;
                log.debug("Retrieving dimensions for FishSource fishery record with URI: " + originalSourceRecordUri);
                final String namedgraph = databaseSourcesOriginal
                        .stream()
                        .filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.FISHSOURCE)
                        .map(DatabaseSource::getSourceGraphSpace)
                        .findFirst()
                        .get();
                dimensions = tripleStore.returnFishSourceFisheryDimensionsLight(originalSourceRecordUri, namedgraph);
                log.debug("Retrieved " + dimensions.size() + " dimensions for fishery record with URI: " + originalSourceRecordUri);
            } else {
                log.error("Unable to define the database source for original fisheries record " + originalSourceRecordUri);
            }
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException e) {
            log.error("An unexpeted error occured while fetching original stock timeseries from the KB", e);
        }
        // The pair's key labels the Landing and Catch objects built by the caller.
        return Pair.of(databaseSource, dimensions);
    }

    //transform the list of original fishery records into GRSF records
    public Collection<FisheryRecord> toFisheryRecords(Collection<SourceFisheryRecord> sourceRecords) {

        final Collection<FisheryRecord> retFisheryRecords = new ArrayList<>();

        int fisheryRecCounter = 1;
        for (SourceFisheryRecord sourceRec : sourceRecords) {
            log.debug("Fetching original fishery record " + fisheryRecCounter++ + " with URI <" + sourceRec.getFisheryURI() + "> and UUID " + sourceRec.getUuid());
            FisheryRecord fisheryRec = new FisheryRecord(sourceRec.getFisheryName());
            fisheryRec.setShortName(sourceRec.getFisheryName());
            fisheryRec.setLicense(LICENSE_DEFAULT);
            fisheryRec.setVersion(GLOBAL_VERSION);
            fisheryRec.setDescription(sourceRec.getFisheryName());
            fisheryRec.setRecordUri(sourceRec.getFisheryURI());
            fisheryRec.setUuid(sourceRec.getUuid());
            fisheryRec.addDatabaseSource(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()));
            // Fishery type is mapped into the fishery type vocabulary; there is no per-source
            // keying, unlike stock types.
            fisheryRec.setFisheryType(ControlledVocabularies.getFisheryType(sourceRec.getType()));
            if (sourceRec.getCreationDate() != null) {
                fisheryRec.setCreationDate(sourceRec.getCreationDate());
            }
            if (sourceRec.getModificationDate() != null) {
                fisheryRec.setModificationDate(sourceRec.getModificationDate());
            }
            // Same citation rule as stocks: English first, then French, otherwise an empty string;
            // nothing at all when the map is empty.
            if (!sourceRec.getCitationInfo().isEmpty()) {
                if (sourceRec.getCitationInfo().containsKey("en")) {
                    fisheryRec.setCitationInfoFromSource(sourceRec.getCitationInfo().get("en"));
                } else if (sourceRec.getCitationInfo().containsKey("fr")) {
                    fisheryRec.setCitationInfoFromSource(sourceRec.getCitationInfo().get("fr"));
                } else {
                    fisheryRec.setCitationInfoFromSource("");
                }
            }
            if (!sourceRec.getOwner().isEmpty()) {
                fisheryRec.addDataOwner(Pair.of(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), sourceRec.getOwner()));
            }
            // Both the source-of-information URI and the factsheet URL are stored after
            // FIRMS-specific normalisation, each as its own entry.
            if (!sourceRec.getSourceOfInformationURI().isEmpty()) {
                fisheryRec.addSourceOfInformation(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), Common.normalizeFactsheetUrlForFirms(sourceRec.getSourceOfInformationURI()), "", Common.normalizeFactsheetUrlForFirms(sourceRec.getSourceOfInformationURI()));
            }
            if (!sourceRec.getFactsheetURL().isEmpty()) {
                fisheryRec.addSourceOfInformation(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), Common.normalizeFactsheetUrlForFirms(sourceRec.getFactsheetURL()), "", Common.normalizeFactsheetUrlForFirms(sourceRec.getFactsheetURL()));
            }
            sourceRec.getSpecies().forEach(speciesQuad -> {
                fisheryRec.addSpecies(Triple.of(speciesQuad.getCode(), speciesQuad.getSystem(), speciesQuad.getValue()));
            });
            sourceRec.getReportingYears().forEach(repYear -> {
                fisheryRec.addReportingYear(Pair.of(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), Common.parseYear(repYear.getValue())));
            });
            sourceRec.getReferenceYears().forEach(refYear -> {
                fisheryRec.addReferenceYear(Pair.of(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), Common.parseYear(refYear.getValue())));
            });
            // Fishing areas, management entities, flag states and gears are all reordered into
            // (code, system, value) triples.
            sourceRec.getFishingAreas().forEach(fishingAreaQuad -> {
                fisheryRec.addFishingArea(Triple.of(fishingAreaQuad.getCode(), fishingAreaQuad.getSystem(), fishingAreaQuad.getValue()));
            });
            sourceRec.getManagementEntities().forEach(managementEntityQuad -> {
                fisheryRec.addManagementEntity(Triple.of(managementEntityQuad.getCode(), managementEntityQuad.getSystem(), managementEntityQuad.getValue()));
            });
            sourceRec.getFlagStates().forEach(flagStateQuad -> {
                fisheryRec.addFlagState(Triple.of(flagStateQuad.getCode(), flagStateQuad.getSystem(), flagStateQuad.getValue()));
            });
            sourceRec.getFishingGears().forEach(fishingGearQuad -> {
                fisheryRec.addFishingGear(Triple.of(fishingGearQuad.getCode(), fishingGearQuad.getSystem(), fishingGearQuad.getValue()));
            });
            // Each linked stock contributes its value as an exploited resource.
            sourceRec.getStocks().forEach(stockQuad -> {
                fisheryRec.addExploitedResource(stockQuad.getValue());
            });
            if (polygons.containsKey(sourceRec.getFisheryURI())) {
                fisheryRec.setPolygonJsonValue(polygons.get(sourceRec.getFisheryURI()));
            }
            // Only "landing" and "catch" (any case) are kept, each requiring a non-empty date and
            // value; other types, such as abundance, are logged and dropped.
            sourceRec.getDimensions().forEach(dimension -> {
                if (dimension.getType().equalsIgnoreCase("landing")) {
                    if (!dimension.getDate().isEmpty() && !dimension.getValue().isEmpty()) {
                        fisheryRec.addLanding(new Landing(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), dimension.getValue(), dimension.getUnit(), Common.parseYear(dimension.getDate()), dimension.getAssessment(), sourceRec.getOwner()));
                    }
                } else if (dimension.getType().equalsIgnoreCase("catch")) {
                    if (!dimension.getDate().isEmpty() && !dimension.getValue().isEmpty()) {
                        fisheryRec.addCatch(new Catch(ControlledVocabularies.getDatabaseSource(sourceRec.getDatabaseSource()), dimension.getValue(), dimension.getUnit(), Common.parseYear(dimension.getDate()), dimension.getAssessment(), sourceRec.getOwner()));
                    }
                } else {
                    log.warn("Cannot identify the type of the dimension. Given dimension type: " + dimension.getType());
                }
            });
            retFisheryRecords.add(fisheryRec);
            if (storeIntermediateResults) {
                exportIntermediateResult(fisheryRec);
            }
        }
        return retFisheryRecords;
    }

    //transform the list of merged GRSF fishery records into fishery records
    public Collection<FisheryRecord> toMergedFisheryRecords(Collection<GrsfFisheryRecord> grsfRecords, Map<String, Pair<String, String>> urisToIdsMap, Collection<SimilarRecord> providedSimilarRecords) {

        final Collection<FisheryRecord> retFisheryRecords = new ArrayList<>();

        // Empty defaults keep the loop working when the lookups fail.
        Multimap<String, String> exploitedStocks = HashMultimap.create();
        Multimap<String, Triple<String, String, String>> similarRecords = HashMultimap.create();
        try {
            log.debug("Fetching the list of exploited stocks");
            // Keyed by merged fishery URI, giving the URIs of the stocks it exploits.
            exploitedStocks = tripleStoreUpdater.fetchExploitingStocks(databaseSourcesGrsf.getSourceGraphSpace());
            log.debug("Fetched " + exploitedStocks.size() + " pairs of exploited stocks");
            // Similar records are loaded only when the caller passes null, as in the stock
            // variant.
            if (providedSimilarRecords == null) {
                log.info("Fetching the list of Similar records");
                similarRecords = tripleStoreUpdater.fetchSimilarRecords(Arrays.asList(similarRecordsNamedGraph, databaseSourcesGrsf.getSourceGraphSpace()));
                log.debug("Fetched " + similarRecords.size() + " pairs of similar records");
            }
        } catch (VirtuosoConnectorException ex) {
            log.error("An error occured while fetching exploited stocks and similar records", ex);
        }

        int fisheryCounter = 1;
        for (GrsfFisheryRecord grsfRec : grsfRecords) {
            log.debug("Fetching GRSF fishery " + fisheryCounter++ + " with URI <" + grsfRec.getFisheryURI() + "> and UUID " + grsfRec.getRecordUUID());
            // The status is mapped into the resource status vocabulary, as for merged stocks.
            FisheryRecord fisheryRec = new FisheryRecord(grsfRec.getFisheryName(), ControlledVocabularies.getResourceStatus(grsfRec.getStatus()));
            fisheryRec.setLicense(LICENSE_DEFAULT);
            fisheryRec.setVersion(GLOBAL_VERSION);
            fisheryRec.setShortName(grsfRec.getRecordTitle());
            fisheryRec.setDescription(grsfRec.getRecordTitle());
            fisheryRec.setRecordUri(grsfRec.getFisheryURI());
            fisheryRec.setUuid(grsfRec.getRecordUUID());
            //shorten the long agency codes in the record id
            if (grsfRec.getRecordId().contains("SOUTHPACIFICFORUMFISHERIESAGENCYFFA")) {
                // Every occurrence of the long code is replaced by its short form. The checks are
                // exclusive, so an id holding both long codes has only the first one shortened.
                fisheryRec.setFisheryId(grsfRec.getRecordId().replace("SOUTHPACIFICFORUMFISHERIESAGENCYFFA", "FFA"));
            } else if (grsfRec.getRecordId().contains("MFANFDDNPNSDDNFAFDIIPAMRIIIMNISFIINAIPFSDFIFSFA")) {
                fisheryRec.setFisheryId(grsfRec.getRecordId().replace("MFANFDDNPNSDDNFAFDIIPAMRIIIMNISFIINAIPFSDFIFSFA", "DNP"));
            } else {
                fisheryRec.setFisheryId(grsfRec.getRecordId());
            }
            fisheryRec.setFisheryType(ControlledVocabularies.getFisheryType(grsfRec.getType()));
            fisheryRec.setTracebility(grsfRec.getTraceabilityFlag());
            // A merged fishery carries one species, read without a null check, while flag state
            // and gear below may be null.
            fisheryRec.addSpecies(Triple.of(grsfRec.getSpecies().getCode(), grsfRec.getSpecies().getSystem(), grsfRec.getSpecies().getValue()));
            if (!grsfRec.getOwner().isEmpty()) {
                fisheryRec.addDataOwner(Pair.of(ControlledVocabularies.getDatabaseSource(grsfRec.getDatabaseSource()), grsfRec.getOwner()));
            }
            grsfRec.getFishingAreas().forEach(fishingAreaQuad -> {
                fisheryRec.addFishingArea(Triple.of(fishingAreaQuad.getCode(), fishingAreaQuad.getSystem(), fishingAreaQuad.getValue()));
            });
            grsfRec.getManagementEntities().forEach(managementEntityQuad -> {
                fisheryRec.addManagementEntity(Triple.of(managementEntityQuad.getCode(), managementEntityQuad.getSystem(), managementEntityQuad.getValue()));
            });
            grsfRec.getReportingYears().forEach(repYear -> {
                fisheryRec.addReportingYear(Pair.of(ControlledVocabularies.getDatabaseSource(grsfRec.getDatabaseSource()), Common.parseYear(repYear.getValue())));
            });
            grsfRec.getReferenceYears().forEach(refYear -> {
                fisheryRec.addReferenceYear(Pair.of(ControlledVocabularies.getDatabaseSource(grsfRec.getDatabaseSource()), Common.parseYear(refYear.getValue())));
            });
            // Only GRSF-prefixed stocks count, resolved to their catalogue URL; stocks missing
            // from urisToIdsMap are logged and not added.
            exploitedStocks.get(grsfRec.getFisheryURI()).forEach(exploitedStock -> {
                if (exploitedStock.startsWith("http://www.bluebridge-vres.eu/grsf/")) {
                    final Pair<String, String> catalogInfo = urisToIdsMap.get(exploitedStock);
                    if (catalogInfo != null) {
                        fisheryRec.addExploitedResource(catalogInfo.getValue());
                    } else {
                        log.warn("Cannot find catalog information for the record with URI: " + exploitedStock + ". Adding the corresponding URI.");
                    }
                }
            });
            // The flag is cleared only when more than one exploited resource was added and the
            // caller did not pass similar records, so calls with provided records never write to
            // the store. Example: a fishery exploiting two GRSF stocks, both in the catalogue map,
            // gets false locally and in the GRSF graph.
            if ((fisheryRec.getExploitedResources().size() > 1) && (providedSimilarRecords == null)) {
                log.debug("The GRSF fishery with URI \"" + fisheryRec.getRecordUri() + "\" exploits more than 1 stocks. Setting its traceability flag to " + false);
                fisheryRec.setTracebility(false);
                log.debug("Updating the KB with the new traceability flag value for the GRSF fishery with URI \"" + fisheryRec.getRecordUri() + "\"");
                tripleStoreUpdater.updateTracebilityFlag(fisheryRec.getRecordUri(), databaseSourcesGrsf.getSourceGraphSpace(), fisheryRec.isTracebility());
            }
            // Flag state and fishing gear are optional and added only when present.
            if (grsfRec.getFlagState() != null) {
                fisheryRec.addFlagState(Triple.of(grsfRec.getFlagState().getCode(), grsfRec.getFlagState().getSystem(), grsfRec.getFlagState().getValue()));
            }
            if (grsfRec.getFishingGear() != null) {
                fisheryRec.addFishingGear(Triple.of(grsfRec.getFishingGear().getCode(), grsfRec.getFishingGear().getSystem(), grsfRec.getFishingGear().getValue()));
            }
            // A provided non-empty collection goes to every record; otherwise the per-URI lookup
            // applies, which stays empty when the caller passed an empty collection.
            if (providedSimilarRecords != null && (!providedSimilarRecords.isEmpty())) {
                fisheryRec.addSimilarRecords(providedSimilarRecords);
            } else {
                similarRecords.get(grsfRec.getFisheryURI()).forEach(similarRecord -> {
                    fisheryRec.addSimilarRecord(similarRecord.getLeft(), similarRecord.getMiddle(), "", "", similarRecord.getRight());
                });
            }
            grsfRec.getAnnotations().forEach(annotationTriple -> {
                fisheryRec.addAnnotationEvent(annotationTriple.getKey(), annotationTriple.getValue(), annotationTriple.getCode());
            });
            //add the details of the original source record
            if ((grsfRec.getSourceRecord() != null) && !grsfRec.getSourceRecord().isEmpty()) {
                // The source is derived from the URI prefix; only FIRMS and FishSource prefixes
                // are recognised, and any other prefix is logged without adding a source.
                if (grsfRec.getSourceRecord().startsWith("http://www.bluebridge-vres.eu/firms/")) {
                    fisheryRec.addDatabaseSource(ControlledVocabularies.Source.FIRMS);
                } else if (grsfRec.getSourceRecord().startsWith("http://www.bluebridge-vres.eu/fishsource/")) {
                    fisheryRec.addDatabaseSource(ControlledVocabularies.Source.FISHSOURCE);
                } else {
                    log.error("Unable yo identify the DB source of the source record with URI: " + grsfRec.getSourceRecord());
                }
                // The polygon is looked up by the source record's URI, not by the merged fishery's
                // URI.
                if (polygons.containsKey(grsfRec.getSourceRecord())) {
                    fisheryRec.setPolygonJsonValue(polygons.get(grsfRec.getSourceRecord()));
                }
                // Time series come from one query on the source graph and are labelled with the
                // source found from the prefix (UNDEF if unknown). As in toFisheryRecords, only
                // landing and catch entries with a date and value are kept.
                final Pair<ControlledVocabularies.Source, List<Dimension>> dimensionsFromSource = fetchFisheryDimensions(grsfRec.getSourceRecord());
                dimensionsFromSource.getValue().forEach(dimension -> {
                    if (dimension.getType().equalsIgnoreCase("landing")) {
                        if (!dimension.getDate().isEmpty() && !dimension.getValue().isEmpty()) {
                            fisheryRec.addLanding(new Landing(dimensionsFromSource.getKey(), dimension.getValue(), dimension.getUnit(), Common.parseYear(dimension.getDate()), dimension.getAssessment(), grsfRec.getOwner()));
                        }
                    } else if (dimension.getType().equalsIgnoreCase("catch")) {
                        if (!dimension.getDate().isEmpty() && !dimension.getValue().isEmpty()) {
                            fisheryRec.addCatch(new Catch(dimensionsFromSource.getKey(), dimension.getValue(), dimension.getUnit(), Common.parseYear(dimension.getDate()), dimension.getAssessment(), grsfRec.getOwner()));
                        }
                    } else {
                        log.warn("Cannot identify the type of the dimension. Given dimension type: " + dimension.getType());
                    }
                });
                // The source record becomes a refers-to link only when it has catalogue
                // information.
                final Pair<String, String> catalogIdAndUrl = urisToIdsMap.get(grsfRec.getSourceRecord());
                if (catalogIdAndUrl != null) {
                    fisheryRec.addRefersTo(catalogIdAndUrl);
                }
            } else {
                // Without a source record the fishery is still returned, but without a source,
                // polygon, time series or refers-to link.
                log.error("The source record value is empty for the GRSF fishery record with URI: " + grsfRec.getFisheryURI());
            }

            retFisheryRecords.add(fisheryRec);
            // Merged fisheries have the GRSF prefix and so are exported to "fisheries from grsf".
            if (storeIntermediateResults) {
                exportIntermediateResult(fisheryRec);
            }
        }
        return retFisheryRecords;
    }

    /**
     * Creates the output folders under the process's working directory. File.mkdir returns false
     * for an existing folder and the result is ignored, so repeated runs are harmless. The
     * "similar updates" and "original updates" folders are not written by
     * exportIntermediateResult.
     */
    private void prepareFoldersForIntermediateResults() {
        // The parent must be created first because File.mkdir does not create missing parent
        // folders.
        new File("json objects").mkdir();
        new File("json objects/stocks from firms").mkdir();
        new File("json objects/stocks from ram").mkdir();
        new File("json objects/stocks from fishsource").mkdir();
        new File("json objects/stocks from grsf").mkdir();
        new File("json objects/stocks from grsf similar updates").mkdir();
        new File("json objects/stocks original updates").mkdir();
        new File("json objects/fisheries from firms").mkdir();
        new File("json objects/fisheries from fishsource").mkdir();
        new File("json objects/fisheries from grsf").mkdir();
        new File("json objects/fisheries from grsf similar updates").mkdir();
        new File("json objects/fisheries original updates").mkdir();
    }

    /**
     * Chooses the folder from the record kind and its URI prefix and writes the record's JSON
     * under a name built from its UUID, so a repeated UUID targets the same file. URIs with none
     * of the four prefixes are not exported.
     */
    private void exportIntermediateResult(Record record) {
        if (record instanceof StockRecord) {
            // Both kinds need the cast, because getRecordUri is reached through StockRecord and
            // FisheryRecord rather than Record.
            if (((StockRecord) record).getRecordUri().startsWith("http://www.bluebridge-vres.eu/firms/")) {
                Common.exportJsonFile(record.toJson(), "json objects/stocks from firms", record.getUuid());
            } else if (((StockRecord) record).getRecordUri().startsWith("http://www.bluebridge-vres.eu/ram/")) {
                Common.exportJsonFile(record.toJson(), "json objects/stocks from ram", record.getUuid());
            } else if (((StockRecord) record).getRecordUri().startsWith("http://www.bluebridge-vres.eu/fishsource/")) {
                Common.exportJsonFile(record.toJson(), "json objects/stocks from fishsource", record.getUuid());
            } else if (((StockRecord) record).getRecordUri().startsWith("http://www.bluebridge-vres.eu/grsf/")) {
                Common.exportJsonFile(record.toJson(), "json objects/stocks from grsf", record.getUuid());
            }
        } else if (record instanceof FisheryRecord) {
            if (((FisheryRecord) record).getRecordUri().startsWith("http://www.bluebridge-vres.eu/firms/")) {
                Common.exportJsonFile(record.toJson(), "json objects/fisheries from firms", record.getUuid());
            } else if (((FisheryRecord) record).getRecordUri().startsWith("http://www.bluebridge-vres.eu/ram/")) {
                Common.exportJsonFile(record.toJson(), "json objects/fisheries from ram", record.getUuid());
            } else if (((FisheryRecord) record).getRecordUri().startsWith("http://www.bluebridge-vres.eu/fishsource/")) {
                Common.exportJsonFile(record.toJson(), "json objects/fisheries from fishsource", record.getUuid());
            } else if (((FisheryRecord) record).getRecordUri().startsWith("http://www.bluebridge-vres.eu/grsf/")) {
                Common.exportJsonFile(record.toJson(), "json objects/fisheries from grsf", record.getUuid());
            }
        }
    }
}
