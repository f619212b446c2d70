/*
 * Finds merge events old enough to apply and carries each one out against the triple store and the
 * catalog. A caller first uses searchForApplicableMergeEvents to pick events, then applyMerging,
 * which builds the deletion and update clients before looping. mergeRecords depends on those
 * clients, so calling it before applyMerging leaves them null. Each merge moves the source-record
 * links of the merged records onto the master record, marks the master pending, deletes the merged
 * records from the catalog and the KB, republishes the master and archives the event. The outcome
 * of each merge reaches applyMerging through the shared lastMergeFailed field.
 */
package gr.calmeria.ics.isl.grsfservicescore.merge;

import gr.calmeria.ics.isl.grsfservicescore.CatalogScope;
import gr.calmeria.ics.isl.grsfservicescore.clients.DeletionsClient;
import gr.calmeria.ics.isl.grsfservicescore.clients.UpdateClient;
import gr.calmeria.ics.isl.grsfservicescore.exception.GrsfPublishingException;
import gr.calmeria.ics.isl.grsfservicescore.exception.UuidGenerationException;
import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;
import gr.calmeria.ics.isl.grsfservicescore.model.merge.MergeEvent;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;
import gr.calmeria.ics.isl.timer.Timer;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.openrdf.repository.RepositoryException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class RecordsMerger {
    private static final Logger log = Logger.getLogger(RecordsMerger.class);

    private final TripleStoreUpdater tripleStoreUpdater;
    private final String mergingNamedGraph;
    private final DatabaseSource databaseSourceGRSF;
    private final CatalogScope catalogScope;

    private DeletionsClient deletionsClient;
    private UpdateClient updateClient;
    /**
     * Reset to false at the start of each mergeRecords call and set true only when that call
     * catches an error, so it describes just the most recent merge.
     */
    private boolean lastMergeFailed;

    /**
     * Loads beans.xml from the classpath to get the store connector, the name of the merging graph
     * and the GRSF source; the clients are built later, in applyMerging.
     */
    public RecordsMerger(CatalogScope catalogScope) throws UuidGenerationException {
        ApplicationContext context = new ClassPathXmlApplicationContext("beans.xml");
        this.tripleStoreUpdater = new TripleStoreUpdater(context.getBean(VirtuosoTripleStoreConnector.class));
        this.mergingNamedGraph = context.getBean("Merging-namedgraph", String.class);
        this.databaseSourceGRSF = context.getBean("DatabaseSource-GRSF", DatabaseSource.class);
        this.catalogScope = catalogScope;
    }

    /**
     * Builds new clients on every call, so each applyMerging run works with its own instances; the
     * update client is given the flag true.
     */
    private void initializeClients() throws RepositoryException, UuidGenerationException {
        this.deletionsClient = new DeletionsClient(catalogScope);
        this.updateClient = new UpdateClient(catalogScope, true);
    }

    /**
     * Reads events from both the merging graph and the GRSF graph, then keeps those whose
     * isApplicable(hours) is true; collecting into a set drops events that are equal under
     * MergeEvent's equality.
     */
    public Collection<MergeEvent> searchForApplicableMergeEvents(int hours) throws VirtuosoConnectorException {
        log.info("searching for applicable merge events. Search for events created before "+hours+" hours");
        Timer.start(RecordsMerger.class+".search");
        Collection<MergeEvent> allMergeEvents = tripleStoreUpdater.getAllMergeEvents(Arrays.asList(mergingNamedGraph, databaseSourceGRSF.getSourceGraphSpace()));
        log.debug("Found "+allMergeEvents.size()+" merge events in total");

        Collection<MergeEvent> applicableMergeEvents = allMergeEvents.stream().filter(mergeEvent -> mergeEvent.isApplicable(hours)).collect(Collectors.toSet());
        log.debug("Found "+applicableMergeEvents.size()+" applicable merge events");

        Timer.stop(RecordsMerger.class+".search");
        log.info("Searched for merging records in "+Timer.reportHumanFriendly(RecordsMerger.class+".search"));
        return applicableMergeEvents;
    }

    /**
     * Store and publishing errors are caught and logged instead of thrown, so one failed event
     * does not stop the loop in applyMerging; steps finished before the failure stay in effect.
     */
    public void mergeRecords(MergeEvent mergeEvent){
        log.info("Apply merging for the event "+mergeEvent);
        Timer.start(RecordsMerger.class+".merge."+mergeEvent.getMergeEventUri());
        lastMergeFailed = false;
        try{
            // step 1: add source records to the master records
            log.info("Step 1: Update source records");
            // The left value of each pair is the KB URI of a record under merging; the source
            // records linked to those URIs in the GRSF graph are what gets attached to the master.
            Collection<String> sourceRecordUris = tripleStoreUpdater.retrieveSourceRecordUris(mergeEvent.getRecordsUnderMerging(false).stream().map(Pair::getLeft).collect(Collectors.toSet()), Arrays.asList(databaseSourceGRSF.getSourceGraphSpace()));
            tripleStoreUpdater.addSourceRecords(mergeEvent.getMasterRecord().getLeft(), sourceRecordUris, databaseSourceGRSF.getSourceGraphSpace());

            // step 2: update the status of the master record to 'pending'
            log.info("Step 2: Set the status of the master GRSF record to pending");
            tripleStoreUpdater.updateRecordStatus(mergeEvent.getMasterRecord().getLeft(), databaseSourceGRSF, ControlledVocabularies.ResourceStatus.PENDING);

            // step 3: remove all records under merging
            log.info("Step 3: Remove records under merging from the Catalog and the KB");
            // Each record is deleted from the catalog one at a time, by its KB UUID (its name in
            // the catalog). Their triples are then removed from the KB in a single call.
            for (Pair<String ,String> recordUnderMerging : mergeEvent.getRecordsUnderMerging(false)){
                deletionsClient.deleteProduct(recordUnderMerging.getRight(), ControlledVocabularies.ResourceType.STOCK, databaseSourceGRSF.getSource(),true, false);
            }
            // The same left-hand URIs used in step 1 select the triples removed here, after every
            // catalog deletion has run.
            tripleStoreUpdater.removeRecords(mergeEvent.getRecordsUnderMerging(false).stream().map(Pair::getLeft).collect(Collectors.toSet()), databaseSourceGRSF.getSourceGraphSpace());

            // step 4: update the record that remains into the grsf database
            log.info("Step 4: Reconstruct and republish master record");
            // Runs only after the merged records are removed, so the master is reconstructed from
            // a KB that already holds its new source-record links.
            updateClient.updateGrsfStock(mergeEvent.getMasterRecord().getLeft());

            // step 5: archive merge event
            log.info("Step 5: Archive merge event");
            // The completion time uses the JVM's default time zone and the format year-month-day
            // hour:minute:second.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String completionTimestamp = sdf.format(Calendar.getInstance().getTime());

            tripleStoreUpdater.archiveMergeEvent(mergeEvent.getMergeEventUri(), completionTimestamp, mergingNamedGraph);
        } catch(VirtuosoConnectorException | GrsfPublishingException ex){
            log.error("An error occured while merging record", ex);
            lastMergeFailed = true;
        }
        // The timer key includes the event URI, so each merge is timed under its own key.
        Timer.stop(RecordsMerger.class+".merge."+mergeEvent.getMergeEventUri());
        log.info("Completed merging records ("+mergeEvent.getMergeEventUri()+") in "+Timer.reportHumanFriendly(RecordsMerger.class+".merge."+mergeEvent.getMergeEventUri()));
    }

    /**
     * Returns the number of events whose merge ended without a caught error; with an empty
     * collection the clients are still built and 0 is returned, and errors from building the
     * clients propagate before any merge starts.
     */
    public int applyMerging(Collection<MergeEvent> mergeEvents) throws RepositoryException, UuidGenerationException {
        initializeClients();

        int successfullyMergings = 0;
        for (MergeEvent mergeEvent : mergeEvents){
            mergeRecords(mergeEvent);
            if (!lastMergeFailed){
                successfullyMergings ++;
            }
        }

        log.info("Total time for completing "+successfullyMergings+ " merging events is "+Timer.reportHumanFriendly(RecordsMerger.class+".merge"));
        return successfullyMergings;
    }
}
