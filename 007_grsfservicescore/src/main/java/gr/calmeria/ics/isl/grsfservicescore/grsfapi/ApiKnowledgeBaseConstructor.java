package gr.calmeria.ics.isl.grsfservicescore.grsfapi;

import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.exception.GenericException;
import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.FetchAndMerge;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;
import gr.calmeria.ics.isl.grsfservicescore.model.StockRecord;
import gr.calmeria.ics.isl.grsfservicescore.model.beans.StockBean;
import gr.calmeria.ics.isl.grsfservicescore.model.beans.StockData;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.AbundanceLevel;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.Biomass;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.Catch;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.FishingPressure;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.Landing;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.StandardAbundanceLevel;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.StandardFishingPressure;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.openrdf.query.MalformedQueryException;
import org.openrdf.query.QueryEvaluationException;
import org.openrdf.repository.RepositoryException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Builds StockBean and StockData objects from merged GRSF stock records and imports them as
 * N-Triples into the GRSF API named graph.
 */
public class ApiKnowledgeBaseConstructor {

    private static final Logger log = Logger.getLogger(ApiKnowledgeBaseConstructor.class);
    
    private final FetchAndMerge fetchAndMerge;
    
    private final TripleStoreUpdater tripleStoreUpdater;

    private final DatabaseSource databaseSourceGrsf;
    
    private final String grsfApiNamedgraph;
    
    private final List<DatabaseSource> originalDatabaseSourcesArray;
    
    private final List<DatabaseSource> allDatabaseSourcesArray;
    
    /**
     * Loads the beans from beans.xml. FIRMS, RAM and FishSource are the original sources that get
     * merged. GRSF is held apart as the target of the merge. allDatabaseSourcesArray holds all
     * four, so that id lookups cover every graph space.
     */
    public ApiKnowledgeBaseConstructor() throws RepositoryException {
        log.info("Initializing API Knowledge Constructor elements");
        //initialize application context
        ApplicationContext context = new ClassPathXmlApplicationContext("beans.xml");
        
        //retrieve database source (FIRMS, RAM, FishSource, GRSF)
        originalDatabaseSourcesArray = new ArrayList<>();
        allDatabaseSourcesArray = new ArrayList<>();
        originalDatabaseSourcesArray.add(context.getBean("DatabaseSource-FIRMS", DatabaseSource.class));
        originalDatabaseSourcesArray.add(context.getBean("DatabaseSource-RAM", DatabaseSource.class));
        originalDatabaseSourcesArray.add(context.getBean("DatabaseSource-FishSource", DatabaseSource.class));
        databaseSourceGrsf = context.getBean("DatabaseSource-GRSF", DatabaseSource.class);
        grsfApiNamedgraph = context.getBean("GRSF-API-namedgraph", String.class);

        // Original sources come first, then GRSF.
        allDatabaseSourcesArray.addAll(originalDatabaseSourcesArray);
        allDatabaseSourcesArray.add(databaseSourceGrsf);
           
        //initialize updater
        tripleStoreUpdater = new TripleStoreUpdater(context.getBean(VirtuosoTripleStoreConnector.class));
        
        fetchAndMerge = new FetchAndMerge(originalDatabaseSourcesArray, databaseSourceGrsf, false);
    }
    
    /**
     * Construct a {@link StockBean} object for each {@link StockRecord} based 
     * on the merged data composed by other Knowledge Bases (only those with timeseries).
     * A collection of {@link StockData} is also created.
     * 
     * @return a Map with keys the uri of each record, and values a pair with a {@link StockBean}
     * object as key, and a collection of {@link StockData} as value
     * @throws GenericException if an error occurs
     */
    public Map<String, Pair<StockBean, Collection<StockData>>> constructGrsfStockBeans() throws GenericException {
        
        // Records without timeseries are left out of the map. The map is keyed by record URI, so a
        // repeated URI keeps only the last record.
        Map<String, Pair<StockBean, Collection<StockData>>> retMap = new HashMap<>();
        
        try {
            
            //fetch uris to id map in order to get id of each record
            Map<String, Pair<String, String>> urisToIdMap = tripleStoreUpdater.fetchRecordIds(Common.getGraphSpaces(allDatabaseSourcesArray), ControlledVocabularies.ResourceType.STOCK);
            
            //gather ids from SDOs
            Collection<StockRecord> stockRecords = fetchAndMerge.toMergedStockRecords(
                    fetchAndMerge.fetchMergedStockRecordsFromKB(databaseSourceGrsf), urisToIdMap, null);

            //construct a StockBean and stock timeseries for each record
            for (StockRecord stockRecord : stockRecords) {
                
                // A record with no timeseries is only logged; it gets no bean and is not returned.
                if (stockRecord.hasTimeseries()) {
                //set catalog url
                stockRecord.setCatalogUrl(urisToIdMap.get(stockRecord.getRecordUri()).getRight());
                  
                StockBean stockBean = transformToStockBean(stockRecord);
                Collection<StockData> stockData = transformToStockData(stockRecord);
                
                retMap.put(stockRecord.getRecordUri(), Pair.of(stockBean, stockData));
                } else {
                log.debug("The stock record with URI " + stockRecord.getRecordUri() + " does not have timeseries");
                }
            
            }
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException | VirtuosoConnectorException ex) {
            log.error("An error occured while constructing GRSF StockBeans", ex);
            throw new GenericException("An error occured while constructing GRSF StockBeans", ex);
        }

        return retMap;
    }
    
    /**
     * Construct a {@link StockBean} object for each {@link StockRecord} based 
     * on the merged data composed by other Knowledge Bases (only those with timeseries).
     * A collection of {@link StockData} is also created. The method attemps to import 
     * only records that are not already present in the GRSF KB.
     * 
     * @return a Map with keys the uri of each record, and values a pair with a {@link StockBean}
     * object as key, and a collection of {@link StockData} as value
     * @throws GenericException if an error occurs
     */
    public Map<String, Pair<StockBean, Collection<StockData>>> constructMissingGrsfStockBeans() throws GenericException {
        Map<String, Pair<StockBean, Collection<StockData>>> retMap = new HashMap<>();
        
        try {

            //fetch uris stored in GRSF KB
            List<String> urisInApi = tripleStoreUpdater.fetchUris(Arrays.asList(grsfApiNamedgraph), ControlledVocabularies.ResourceType.STOCK);
            
            log.debug("number of records constructed and imported: " + urisInApi.size());
            
            //fetch all uris in GRSF source graph space
            List<String> allUris = tripleStoreUpdater.fetchUris(Arrays.asList(databaseSourceGrsf.getSourceGraphSpace()), ControlledVocabularies.ResourceType.STOCK);
            
            log.debug("total number of records (with and without timeseries): " + allUris.size());
            
            //exclude uris already stored in GRSF KB
            allUris.removeAll(urisInApi);

            // allUris now holds only stock URIs of the GRSF source graph space that are not yet in
            // the API named graph; removeAll drops every occurrence of a matching URI. With 100
            // source URIs and 60 already imported, 40 are tried. Records without timeseries are
            // never imported, so they show up here again on every run.
            log.debug("number of records (to try) to reconstruct and import: " + allUris.size());
            
            //fetch uris to id map in order to get id of each record
            Map<String, Pair<String, String>> urisToIdMap = tripleStoreUpdater.fetchRecordIds(Common.getGraphSpaces(allDatabaseSourcesArray), ControlledVocabularies.ResourceType.STOCK);
            
            //gather ids from SDOs
            Collection<StockRecord> stockRecords = fetchAndMerge.toMergedStockRecords(
                    fetchAndMerge.fetchMergedStockRecordsFromKB(allUris, databaseSourceGrsf), urisToIdMap, null);

            //construct a StockBean for each record
            for (StockRecord stockRecord : stockRecords) {
                
                if (stockRecord.hasTimeseries()) {
                //set catalog url
                stockRecord.setCatalogUrl(urisToIdMap.get(stockRecord.getRecordUri()).getRight());
                                
                StockBean stockBean = transformToStockBean(stockRecord);
                Collection<StockData> stockData = transformToStockData(stockRecord);
                
                retMap.put(stockRecord.getRecordUri(), Pair.of(stockBean, stockData));
                } else {
                log.debug("The stock record with URI " + stockRecord.getRecordUri() + " does not have timeseries");
                }
            }
        } catch (MalformedQueryException | QueryEvaluationException | RepositoryException | VirtuosoConnectorException ex) {
            log.error("An error occured while constructing missing GRSF StockBeans", ex);
            throw new GenericException("An error occured while constructing missing GRSF StockBeans", ex);
        }
        
        return retMap;
    }
    
    /**
     * Transform a {@link StockRecord} to a {@link StockBean}.
     * 
     * @param stockRecord a {@link StockRecord}
     * @return a {@link StockBean}
     */
    private StockBean transformToStockBean(StockRecord stockRecord) {
        StockBean retStockBean = new StockBean();
        retStockBean.setName(stockRecord.getShortName());
        retStockBean.setSemanticId(stockRecord.getStockId());
        retStockBean.setUuid(stockRecord.getUuid());
        //set type based on DatabaseSource priorities
        retStockBean.setType(Common.prioritizeValuesFromSource(stockRecord.getStockTypes(), Arrays.asList(
                        ControlledVocabularies.Source.RAM,
                        ControlledVocabularies.Source.FIRMS,
                        ControlledVocabularies.Source.FISHSOURCE
                )).toString());
        // The catalog URL was set on the record from the right element of its id pair before this
        // call.
        retStockBean.setUrl(stockRecord.getCatalogUrl());
        retStockBean.setStatus(stockRecord.getResourceStatus());
        retStockBean.setDatabaseSources(stockRecord.getDatabaseSources());
        
        retStockBean.setReportingYears(getAllReportingYears(stockRecord));
        return retStockBean;
    }
    
    /**
     * Create a collection with all the reporting years from all the timeseries
     * of a particular {@link StockRecord}.
     * 
     * @param stockRecord the {@link StockRecord} to check its timeseries
     * @return a collection of all reporting years
     */
    private Set<String> getAllReportingYears(StockRecord stockRecord) {
        // Collects assessment strings from all seven timeseries kinds into a set, so a year
        // reported by several series appears once. Null and empty assessments are skipped. A
        // whitespace-only value passes the isEmpty check and is added as "" after trim.
        Set<String> retCollection = new HashSet<>();
        
        //checks abundance levels
        for (AbundanceLevel abLevel : stockRecord.getAbundanceLevels()) {
            if (abLevel.getAssessment() != null && !abLevel.getAssessment().isEmpty()) {
                retCollection.add(abLevel.getAssessment().trim());
            }
        }
        
        //check standard abundance levels
        for (StandardAbundanceLevel abLevel : stockRecord.getStandardAbundanceLevels()) {
            if (abLevel.getAssessment() != null && !abLevel.getAssessment().isEmpty()) {
                retCollection.add(abLevel.getAssessment().trim());
            }
        }
        
        //check fishing pressures
        for (FishingPressure fishPres : stockRecord.getFishingPressures()) {
            if (fishPres.getAssessment() != null && !fishPres.getAssessment().isEmpty()) {
                retCollection.add(fishPres.getAssessment().trim());
            }
        }
        
        //check standard fishing pressures
        for (StandardFishingPressure fishPres : stockRecord.getStandardFishingPressures()) {
            if (fishPres.getAssessment() != null && !fishPres.getAssessment().isEmpty()) {
                retCollection.add(fishPres.getAssessment().trim());
            }
        }
        
        //check catches
        for (Catch catchTs : stockRecord.getCatches()) {
            if (catchTs.getAssessment() != null && !catchTs.getAssessment().isEmpty()) {
                retCollection.add(catchTs.getAssessment().trim());
            }
        }
        
        //check landings
        for (Landing landingTs : stockRecord.getLandings()) {
            if (landingTs.getAssessment() != null && !landingTs.getAssessment().isEmpty()) {
                retCollection.add(landingTs.getAssessment().trim());
            }
        }
        
        //check biomass
        for (Biomass biomassTs : stockRecord.getBiomasses()) {
            if (biomassTs.getAssessment() != null && !biomassTs.getAssessment().isEmpty()) {
                retCollection.add(biomassTs.getAssessment().trim());
            }
        }
        
        return retCollection;
    }
    
    /**
     * Transform a {@link StockRecord} to a collection of {@link StockData}.
     * 
     * @param stockRecord a {@link StockRecord}
     * @return a collection of {@link StockData}
     */
    private Collection<StockData> transformToStockData(StockRecord stockRecord) {
        // Union of all seven timeseries kinds in one set. Whether entries from different kinds
        // collapse into one depends on StockData equality. The reporting year here is the raw
        // assessment, not trimmed as in getAllReportingYears.
        Set<StockData> retCollection = new HashSet<>();
        
        retCollection.addAll(transformAbundanceLevels(stockRecord.getAbundanceLevels(), stockRecord.getRecordUri()));
        retCollection.addAll(transformStandardAbundanceLevels(stockRecord.getStandardAbundanceLevels(), stockRecord.getRecordUri()));
        retCollection.addAll(transformFishingPressures(stockRecord.getFishingPressures(), stockRecord.getRecordUri()));
        retCollection.addAll(transformStandardFishingPressures(stockRecord.getStandardFishingPressures(), stockRecord.getRecordUri()));
        retCollection.addAll(transformCatches(stockRecord.getCatches(), stockRecord.getRecordUri()));
        retCollection.addAll(transformLandings(stockRecord.getLandings(), stockRecord.getRecordUri()));
        retCollection.addAll(transformBiomasses(stockRecord.getBiomasses(), stockRecord.getRecordUri()));
      
        log.debug("Transformed " + retCollection.size() + " timeseries of any type for record with URI " + stockRecord.getRecordUri());
        
        return retCollection;
    }
    
    /**
     * Transform a collection of {@link AbundanceLevel} to a collection of {@link StockData}.
     * 
     * @param timeseries a collection of {@link AbundanceLevel}
     * @return a collection of {@link StockData}
     */
    private Collection<StockData> transformAbundanceLevels(Collection<AbundanceLevel> timeseries, String recordUri) {
        Set<StockData> retCollection = new HashSet<>();
       
        for (AbundanceLevel dimension : timeseries) {
            StockData stockData = new StockData();
            stockData.setTimeseriesType("Abundance Level");
            stockData.setValue(dimension.getValue());
            stockData.setUnit(dimension.getUnit());
            // The reference year is stored as text via String.valueOf.
            stockData.setReferenceYear(String.valueOf(dimension.getYear()));
            // The reporting year is the raw assessment string, untrimmed.
            stockData.setReportingYear(dimension.getAssessment());
            stockData.setDataOwner(dimension.getDataOwner());
            stockData.setDatabaseSource(dimension.getSource());
            retCollection.add(stockData);
        }
        log.debug("Transformed " + retCollection.size() + " timeseries of type " + "Abundance Level" + " for record with URI " + recordUri);
        return retCollection;
    }
    
    /**
     * Transform a collection of {@link StandardAbundanceLevel} to a collection of {@link StockData}.
     * 
     * @param timeseries a collection of {@link StandardAbundanceLevel}
     * @return a collection of {@link StockData}
     */
    private Collection<StockData> transformStandardAbundanceLevels(Collection<StandardAbundanceLevel> timeseries, String recordUri) {
        Set<StockData> retCollection = new HashSet<>();
       
        for (StandardAbundanceLevel dimension : timeseries) {
            StockData stockData = new StockData();
            stockData.setTimeseriesType("Abundance_ Level - Standard");
            // Standard series carry a categorical value taken from toString, and no unit is set.
            stockData.setValue(dimension.getAbundanceLevel().toString());
            stockData.setReferenceYear(String.valueOf(dimension.getYear()));
            stockData.setReportingYear(dimension.getAssessment());
            stockData.setDataOwner(dimension.getDataOwner());
            stockData.setDatabaseSource(dimension.getSource());
            retCollection.add(stockData);
        }
        log.debug("Transformed " + retCollection.size() + " timeseries of type " + "Abundance_ Level - Standard" + " for record with URI " + recordUri);
        return retCollection;
    }
    
    /**
     * Transform a collection of {@link FishingPressure} to a collection of {@link StockData}.
     * 
     * @param timeseries a collection of {@link FishingPressure}
     * @return a collection of {@link StockData}
     */
    private Collection<StockData> transformFishingPressures(Collection<FishingPressure> timeseries, String recordUri) {
        Set<StockData> retCollection = new HashSet<>();
       
        for (FishingPressure dimension : timeseries) {
            StockData stockData = new StockData();
            stockData.setTimeseriesType("Fishing Pressure");
            stockData.setValue(dimension.getValue());
            stockData.setUnit(dimension.getUnit());
            stockData.setReferenceYear(String.valueOf(dimension.getYear()));
            stockData.setReportingYear(dimension.getAssessment());
            stockData.setDataOwner(dimension.getDataOwner());
            stockData.setDatabaseSource(dimension.getSource());
            retCollection.add(stockData);
        }
        log.debug("Transformed " + retCollection.size() + " timeseries of type " + "Abundance_ Level - Standard" + " for record with URI " + recordUri);
        return retCollection;
    }
    
    /**
     * Transform a collection of {@link StandardFishingPressure} to a collection of {@link StockData}.
     * 
     * @param timeseries a collection of {@link StandardFishingPressure}
     * @return a collection of {@link StockData}
     */
    private Collection<StockData> transformStandardFishingPressures(Collection<StandardFishingPressure> timeseries, String recordUri) {
        Set<StockData> retCollection = new HashSet<>();
       
        for (StandardFishingPressure dimension : timeseries) {
            StockData stockData = new StockData();
            stockData.setTimeseriesType("Fishing Pressure - Standard");
            // The exploitation rate is stored through toString, and no unit is set.
            stockData.setValue(dimension.getExploitationRate().toString());
            stockData.setReferenceYear(String.valueOf(dimension.getYear()));
            stockData.setReportingYear(dimension.getAssessment());
            stockData.setDataOwner(dimension.getDataOwner());
            stockData.setDatabaseSource(dimension.getSource());
            retCollection.add(stockData);
        }
        log.debug("Transformed " + retCollection.size() + " timeseries of type " + "Abundance_ Level - Standard" + " for record with URI " + recordUri);
        return retCollection;
    }
    
    /**
     * Transform a collection of {@link Catch} to a collection of {@link StockData}.
     * 
     * @param timeseries a collection of {@link Catch}
     * @return a collection of {@link StockData}
     */
    private Collection<StockData> transformCatches(Collection<Catch> timeseries, String recordUri) {
        Set<StockData> retCollection = new HashSet<>();
       
        for (Catch dimension : timeseries) {
            StockData stockData = new StockData();
            stockData.setTimeseriesType("Catches");
            stockData.setValue(dimension.getValue());
            stockData.setUnit(dimension.getUnit());
            stockData.setReferenceYear(String.valueOf(dimension.getYear()));
            stockData.setReportingYear(dimension.getAssessment());
            stockData.setDataOwner(dimension.getDataOwner());
            stockData.setDatabaseSource(dimension.getSource());
            retCollection.add(stockData);
        }
        log.debug("Transformed " + retCollection.size() + " timeseries of type " + "Abundance_ Level - Standard" + " for record with URI " + recordUri);
        return retCollection;
    }
    
    /**
     * Transform a collection of {@link Landing} to a collection of {@link StockData}.
     * 
     * @param timeseries a collection of {@link Landing}
     * @return a collection of {@link StockData}
     */
    private Collection<StockData> transformLandings(Collection<Landing> timeseries, String recordUri) {
        Set<StockData> retCollection = new HashSet<>();
       
        for (Landing dimension : timeseries) {
            StockData stockData = new StockData();
            stockData.setTimeseriesType("Landings");
            stockData.setValue(dimension.getValue());
            stockData.setUnit(dimension.getUnit());
            stockData.setReferenceYear(String.valueOf(dimension.getYear()));
            stockData.setReportingYear(dimension.getAssessment());
            stockData.setDataOwner(dimension.getDataOwner());
            stockData.setDatabaseSource(dimension.getSource());
            retCollection.add(stockData);
        }
        log.debug("Transformed " + retCollection.size() + " timeseries of type " + "Abundance_ Level - Standard" + " for record with URI " + recordUri);
        return retCollection;
    }
    
    /**
     * Transform a collection of {@link Biomass} to a collection of {@link StockData}.
     * 
     * @param timeseries a collection of {@link Biomass}
     * @return a collection of {@link StockData}
     */
    private Collection<StockData> transformBiomasses(Collection<Biomass> timeseries, String recordUri) {
        Set<StockData> retCollection = new HashSet<>();
       
        for (Biomass dimension : timeseries) {
            StockData stockData = new StockData();
            stockData.setTimeseriesType("Biomass");
            stockData.setValue(dimension.getValue());
            stockData.setUnit(dimension.getUnit());
            stockData.setReferenceYear(String.valueOf(dimension.getYear()));
            stockData.setReportingYear(dimension.getAssessment());
            stockData.setDataOwner(dimension.getDataOwner());
            stockData.setDatabaseSource(dimension.getSource());
            retCollection.add(stockData);
        }
        log.debug("Transformed " + retCollection.size() + " timeseries of type " + "Abundance_ Level - Standard" + " for record with URI " + recordUri);
        return retCollection;
    }
    
    /**
     * Import a {@link StockBean} object with its timeseries ({@link StockData})
     * into GRSF KB.
     * 
     * The format to map the {@link StockBean} object to RDF is n-triples.
     * 
     * @param stockBeansAndData a Map with keys the uri of each record, and values a pair with a
     * {@link StockBean} object as key, and a collection of {@link StockData} as value
     * @return the number of imported stock records
     * @throws GenericException if an error occurs
     */
    public int importGrsfStockBeans(Map<String, Pair<StockBean, Collection<StockData>>> stockBeansAndData) throws GenericException {
        // Records are sent in batches of ten, with the rest sent at the end. With 25 records,
        // imports run after the 10th and 20th, and then the last 5 go in the final call. If an
        // import fails, the exception is thrown after earlier batches are already in the named
        // graph. The return value counts records appended, not records confirmed by the store.
        int totalImported = 0;
        
        int relativeCounter = 0;
        // The record URI is both the map key and the subject passed to toNtriples.
        Collection<String> stockUris = stockBeansAndData.keySet();
        StringBuilder sb = new StringBuilder();
        for (String stockUri : stockUris) {
            StockBean stockBean = stockBeansAndData.get(stockUri).getLeft();
            sb.append(stockBean.toNtriples(stockUri));
            
            // The index restarts at 1 for each stock and is passed to toNtriples next to the stock
            // URI. It follows the collection's iteration order, which for the HashSet built here
            // is not fixed.
            int stockDataIndex = 1;
            for (StockData stockData : stockBeansAndData.get(stockUri).getRight()) {
               sb.append(stockData.toNtriples(stockUri, stockDataIndex++));
            }
            
            ++totalImported;
            ++relativeCounter;
            if (relativeCounter % 10 == 0) {
                //insert into triplestore
                try {
                    tripleStoreUpdater.importNtriples(sb.toString(), grsfApiNamedgraph);
                } catch (VirtuosoConnectorException ex) {
                    log.error("An error occured while importing ntriples", ex);
                    throw new GenericException("An error occured while importing ntriples", ex);
                }            
                relativeCounter = 0;
                sb = new StringBuilder();
            }
        }
        
        //store remaining data
        try {
            // Sends whatever is left over. When the map is empty or its size is a multiple of ten,
            // this is called with an empty string.
            tripleStoreUpdater.importNtriples(sb.toString(), grsfApiNamedgraph);
        } catch (VirtuosoConnectorException ex) {
            log.error("An error occured while importing ntriples", ex);
            throw new GenericException("An error occured while importing ntriples", ex);
        } 
        return totalImported;
    }
}
