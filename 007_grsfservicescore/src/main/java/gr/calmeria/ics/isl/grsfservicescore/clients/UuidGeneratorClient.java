/*
 * Rebuilds the knowledge-base UUIDs of stock and fishery records for the FIRMS, RAM, FishSource
 * and GRSF sources. Each operation picks the DatabaseSource whose GrsfSource equals the requested
 * one and passes it, or its graph space, to the shared TripleStoreUpdater. Connector failures are
 * turned into UuidGenerationException. main runs a fixed sequence: it checks the existing UUIDs
 * for duplicates, removes catalog information, removes UUIDs, then generates new ones for each
 * type and source pair; any exception stops all remaining steps.
 */
package gr.calmeria.ics.isl.grsfservicescore.clients;

import com.google.common.collect.Multimap;

import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.exception.UuidGenerationException;
import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource.GrsfSource;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies.ResourceType;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;

import java.util.Arrays;
import java.util.Collection;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The {@link UuidGeneratorClient} is used to generate and assign UUIDs to the
 * GRSF records. It also, ensures that they are unique across the existing ones
 *
 */
public class UuidGeneratorClient {

    private static final Logger log = Logger.getLogger(UuidGeneratorClient.class);

    /**
     * Shared by every operation; all reads, removals and ingestion go through this one updater.
     */
    private final TripleStoreUpdater tripleStoreUpdater;
    /**
     * Sources searched by GrsfSource; if two entries share a source, the first in iteration order
     * is used.
     */
    private final Collection<DatabaseSource> databaseSources;

    /**
     * Used only by main. It builds the updater and the four source beans from beans.xml;
     * Arrays.asList gives a fixed-size list in the order FIRMS, RAM, FishSource, GRSF.
     */
    private UuidGeneratorClient() {
        log.info("Initializing UUID Generator client using Spring beans file");
        ApplicationContext context = new ClassPathXmlApplicationContext("beans.xml");

        this.tripleStoreUpdater = new TripleStoreUpdater(context.getBean(VirtuosoTripleStoreConnector.class));

        this.databaseSources = Arrays.asList(context.getBean("DatabaseSource-FIRMS", DatabaseSource.class),
                context.getBean("DatabaseSource-RAM", DatabaseSource.class),
                context.getBean("DatabaseSource-FishSource", DatabaseSource.class),
                context.getBean("DatabaseSource-GRSF", DatabaseSource.class));
    }

    /**
     * Lets callers supply their own updater and sources; the collection reference is stored as
     * given.
     */
    public UuidGeneratorClient(TripleStoreUpdater triplestoreUpdater, Collection<DatabaseSource> databaseSources) {
        this.tripleStoreUpdater = triplestoreUpdater;
        this.databaseSources = databaseSources;
    }

    /**
     * Finds the matching source by comparing the enum with ==, then asks the updater to generate
     * and ingest UUIDs for that resource type. A source that is missing from databaseSources fails
     * here, before the updater is called.
     */
    private void generateUUIDs(ResourceType resourceType, GrsfSource source) throws UuidGenerationException {
        log.info("Request for generating UUIDs for the type: " + resourceType + " for the source " + source);

        DatabaseSource dbSource = databaseSources.stream().
                filter((DatabaseSource databaseSource) -> {
                    return databaseSource.getSource() == source;
                })
                .findFirst().orElse(null);

        if (dbSource == null) {
            log.error("Cannot retrieve the DatabaseSource object for the given source with value: " + source);
            throw new UuidGenerationException("Cannot retrieve the DatabaseSource object for the given source with value: " + source);
        }

        try {
            this.tripleStoreUpdater.ingestUUIDs(resourceType, dbSource);
        } catch (VirtuosoConnectorException ex) {
            // The graph space is named in both messages so that a failed ingestion can be traced
            // to its source; the rethrown exception keeps the cause.
            log.error("An error occured while generating and ingesting UUID for the resource type: " + resourceType +" and graphspace: " + dbSource.getSourceGraphSpace(), ex);
            throw new UuidGenerationException("An error occured while generating and ingesting UUID for the resource type: " + resourceType + " and graphspace: " + dbSource.getSourceGraphSpace(), ex);
        }
    }

    /**
     * Reads two multimaps over all configured graph spaces: record URI to its UUIDs, and UUID to
     * the record URIs that use it. For example, a URI mapped to two UUIDs fails the first loop,
     * and one UUID mapped to two URIs fails the second. Only the first offending entry is
     * reported, because the throw leaves the loop.
     */
    public void checkForDuplicateUUIDs() throws UuidGenerationException {
        log.debug("Check UUID validity (duplicates)");
        try {
            Multimap<String, String> uuids = this.tripleStoreUpdater.fetchKbUuidsMultiValued(Common.getGraphSpaces(databaseSources));
            Multimap<String, String> uuidsReverse = this.tripleStoreUpdater.fetchKbUuidsMultiValuedReverse(Common.getGraphSpaces(databaseSources));
            log.debug("Checking if more than one UUIDs are assigned in a record");
            for(String uri : uuids.keySet()) {
                if (uuids.get(uri).size() > 1) {
                    log.error("The record URI: " + uri + " is assigned more than one UUIDs: " + uuids.get(uri));
                    throw new UuidGenerationException("The record URI: " + uri +  " is assigned more than one UUIDs: " + uuids.get(uri));
                }
            }
            // Runs only if every URI has at most one UUID; it now checks the reverse direction.
            log.debug("Checking if there are duplicate UUIDs (the same UUID assigned in different URIs)");
            for(String uuid: uuidsReverse.keySet()) {
                if (uuidsReverse.get(uuid).size() > 1) {
                    log.error("The UUID: " + uuid + " is used in more than one record URIs: " + uuidsReverse.get(uuid));
                    throw new UuidGenerationException("The UUID: " + uuid +  " is used in more than one record URIs: " + uuidsReverse.get(uuid));
                }
            }
        }
        catch(VirtuosoConnectorException ex) {
            // The connector cause appears in this log line; the rethrown exception carries only
            // the message.
            log.error("An error occured while retrieving the list of UUIDs from the KB", ex);
            throw new UuidGenerationException("An error occured while retrieving the list of UUIDs from the KB");    
        }
    }
    
    /**
     * Uses the same source lookup as generateUUIDs, then removes record ids for this resource type
     * within that source's graph space only.
     */
    public void removeCatalogInfoFromKB(ResourceType resourceType, GrsfSource source) throws UuidGenerationException {
        log.info("Remove the catalog information for the resource type: " + resourceType + " for the source: " + source);

        DatabaseSource dbSource = databaseSources.stream().
                filter((DatabaseSource databaseSource) -> {
                    return databaseSource.getSource() == source;
                })
                .findFirst().orElse(null);

        if (dbSource == null) {
            log.error("Cannot retrieve the DatabaseSource object for the given source with value: " + source);
            throw new UuidGenerationException("Cannot retrieve the DatabaseSource object for the given source with value: " + source);
        }
        
        try {
            this.tripleStoreUpdater.removeRecordIds(resourceType, dbSource.getSourceGraphSpace());
        } catch (VirtuosoConnectorException ex) {
            log.error("An error occurred while removing catalog information " +
            		"for the resource type: " + resourceType + " for the source: " +  source);
            throw new UuidGenerationException("An error occurred while removing catalog information " +
            		"for the resource type: " + resourceType + " for the source: " + source);
        }        
    }
    
    /**
     * Same lookup and scope as removeCatalogInfoFromKB, but removes the UUIDs themselves for the
     * given resource type.
     */
    public void removeUuidFromKB(ResourceType resourceType, GrsfSource source) throws UuidGenerationException {
        log.info("Remove UUIDs for the resource type: " + resourceType + " for the source: " + source);

        DatabaseSource dbSource = databaseSources.stream().
                filter((DatabaseSource databaseSource) -> {
                    return databaseSource.getSource() == source;
                })
                .findFirst().orElse(null);

        if (dbSource == null) {
            log.error("Cannot retrieve the DatabaseSource object for the given source with value: " + source);
            throw new UuidGenerationException("Cannot retrieve the DatabaseSource object for the given source with value: " + source);
        }
        
        try {
            this.tripleStoreUpdater.removeUUIDs(resourceType, dbSource.getSourceGraphSpace());
        } catch (VirtuosoConnectorException ex) {
            log.error("An error occurred while removing UUIDs for the resource type: " + resourceType + " for the source: " +  source);
            throw new UuidGenerationException("An error occurred while removing UUIDs for the resource type: " + resourceType + " for the source: " + source);
        }        
    }
    
    /**
     * Logs the updater's string form; what it shows depends on TripleStoreUpdater.toString.
     */
    private void reportConnectionDetails() {
        log.info("TripleStoreEndpoint: " + tripleStoreUpdater);
    }

    /**
     * The order matters. The duplicate check runs on the existing UUIDs before anything is
     * removed. Catalog information and then UUIDs are cleared for the same seven type and source
     * pairs that are generated last, and RAM appears only with STOCK.
     */
    public static void main(String[] args) throws UuidGenerationException {
        UuidGeneratorClient client = new UuidGeneratorClient();
        client.reportConnectionDetails();

        client.checkForDuplicateUUIDs();
        //First remove the catalog information and the UUIDs from graphspaces of STOCK and FISHERY resources
        client.removeCatalogInfoFromKB(ResourceType.STOCK, GrsfSource.FIRMS);
        client.removeCatalogInfoFromKB(ResourceType.STOCK, GrsfSource.RAM);
        client.removeCatalogInfoFromKB(ResourceType.STOCK, GrsfSource.FISHSOURCE);
        client.removeCatalogInfoFromKB(ResourceType.FISHERY, GrsfSource.FIRMS);
        client.removeCatalogInfoFromKB(ResourceType.FISHERY, GrsfSource.FISHSOURCE);
        client.removeCatalogInfoFromKB(ResourceType.STOCK, GrsfSource.GRSF);
        client.removeCatalogInfoFromKB(ResourceType.FISHERY, GrsfSource.GRSF);
        
        // UUID removal starts only after catalog removal has succeeded for all seven pairs.
        client.removeUuidFromKB(ResourceType.STOCK, GrsfSource.FIRMS);
        client.removeUuidFromKB(ResourceType.STOCK, GrsfSource.RAM);
        client.removeUuidFromKB(ResourceType.STOCK, GrsfSource.FISHSOURCE);
        client.removeUuidFromKB(ResourceType.FISHERY, GrsfSource.FIRMS);
        client.removeUuidFromKB(ResourceType.FISHERY, GrsfSource.FISHSOURCE);
        client.removeUuidFromKB(ResourceType.STOCK, GrsfSource.GRSF);
        client.removeUuidFromKB(ResourceType.FISHERY, GrsfSource.GRSF);

        // Generation covers the same seven pairs in the same order; if one pair fails, the pairs
        // after it are not regenerated.
        client.generateUUIDs(ResourceType.STOCK, GrsfSource.FIRMS);       
        client.generateUUIDs(ResourceType.STOCK, GrsfSource.RAM);
        client.generateUUIDs(ResourceType.STOCK, GrsfSource.FISHSOURCE);   
        client.generateUUIDs(ResourceType.FISHERY, GrsfSource.FIRMS);
        client.generateUUIDs(ResourceType.FISHERY, GrsfSource.FISHSOURCE);
        client.generateUUIDs(ResourceType.STOCK, GrsfSource.GRSF);
        client.generateUUIDs(ResourceType.FISHERY, GrsfSource.GRSF);
        
        
    }

}
