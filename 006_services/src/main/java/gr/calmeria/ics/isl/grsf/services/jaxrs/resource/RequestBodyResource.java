package gr.calmeria.ics.isl.grsf.services.jaxrs.resource;

import gr.calmeria.ics.isl.grsf.services.Resources;
import gr.calmeria.ics.isl.grsf.services.exceptions.RequestBodyException;
import gr.calmeria.ics.isl.grsf.services.model.RequestBody;
import gr.calmeria.ics.isl.grsf.services.model.ResponseCreationBean;
import gr.calmeria.ics.isl.grsfservicescore.CatalogScope;
import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.clients.DeletionsClient;
import gr.calmeria.ics.isl.grsfservicescore.clients.PublisherClient;
import gr.calmeria.ics.isl.grsfservicescore.clients.SearchClientLight;
import gr.calmeria.ics.isl.grsfservicescore.clients.UpdateClient;
import gr.calmeria.ics.isl.grsfservicescore.exception.GcubeServiceRetrieveException;
import gr.calmeria.ics.isl.grsfservicescore.exception.GrsfPublishingException;
import gr.calmeria.ics.isl.grsfservicescore.exception.SearchException;
import gr.calmeria.ics.isl.grsfservicescore.exception.UuidGenerationException;
import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;
import gr.calmeria.ics.isl.grsfservicescore.model.FisheryRecord;
import gr.calmeria.ics.isl.grsfservicescore.model.Record;
import gr.calmeria.ics.isl.grsfservicescore.model.StockRecord;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;
import org.openrdf.repository.RepositoryException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The RequestBodyResource class processes the incoming requests and performs any action needed.
 */
@Path("/updater")
public class RequestBodyResource {
    
    private static final Logger log = Logger.getLogger(RequestBodyResource.class);

    private final TripleStoreUpdater triplestoreUpdater;
    
    private final DatabaseSource grsfDatabaseSource;
    
    private final String mergingNamedgraph;
    
    private final ApplicationContext context;
    
    private static ApplicationContext sharedContext;
    
    private static synchronized ApplicationContext getSharedContext() {
        if(sharedContext == null)
            sharedContext = new ClassPathXmlApplicationContext(Resources.BEANS_FILE);
        return sharedContext;
    }
    
    /**
     * Constructor Method of the RequestBodyResource class.
     */
    public RequestBodyResource() {
        // Initialize variables
        this.context = getSharedContext();
        this.triplestoreUpdater = new TripleStoreUpdater(context.getBean(Resources.VIRTUOSO_CONNECTOR_BEAN, VirtuosoTripleStoreConnector.class));
        this.grsfDatabaseSource = context.getBean(Resources.GRSF_DATABASE_SOURCE_BEAN, DatabaseSource.class);
        this.mergingNamedgraph = context.getBean(Resources.MERGE_EVENTS_NAMEDGRAPH_BEAN, String.class);
    }
    
    /**
     * Handles the incoming POST requests and calls the appropriate methods to process them.
     * 
     * @param body The incoming request bean
     * @return A response representing the result of the request processing
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/post")
    public Response postRequest(RequestBody body) {
        log.info("Received incoming request " + body.toJson());
        
        // prepare the response
        ResponseCreationBean responseBean = new ResponseCreationBean(body.getCatalogId(), body.getKnowledgeBaseId());
        Response.Status status = Response.Status.OK;
        
        try {
            // validate the payload
            body.validateRequestBean();
            
            // fetch information for the record which is about to be updated
            Record record = new SearchClientLight().fetchRecordUsingUUID(body.getKnowledgeBaseId());
            
            // Validate content of record type
            if(body.getGrsfTypeOld()!=null & body.getGrsfTypeNew()!=null)
                body.validateRecordTypes(record.getResourceType());
            else
                log.debug("There is no information about the resource types in the request");
            
            // Raw fetch catalog URLs for included UUIDs
            Map<String, String> uuidsVsUrls = triplestoreUpdater.fetchCatalogUrlsFromUUIDs(body.fetchAllUUIDs());
            log.debug("Retrieved record: " + record.toJson());
            
            // update the old record with the information included in the request body
            boolean updatedRecords = updateRecord(record, body, uuidsVsUrls);
            
            // Handle possible merge event(s) and perform the merge
            boolean hasMergedRecords = mergeRecords(record, body);
            
            if(!updatedRecords && !hasMergedRecords) {
                log.info("No updates for the record (" + record.getRecordUri() + ")");
                responseBean.prepareNoModificationResponse(body.getNewStatus().toString(), body.getShortNameNew());
            } else {
                log.info("The record (" + record.getRecordUri() + ") has updated information");
                // re-publish the updated record
                
                rePublishRecord(record);
                
                // Check if record should be published in the public VRE (in case of its new status is approved)      
                if(publishInPublicVre(body)) {
                    log.debug("publish the record in the public VRE as well (its new status is )" + body.getNewStatus());
                    // Remove the unique catalog ID from uri, so this will be re-published in the public VRE
                    record.removeCatalogId();
                    // publish the record in the public VRE
                    publishRecord(record);
                }
                
                responseBean.prepareSuccessResponse(body.getNewStatus().toString(), body.getShortNameNew());
            }
            
        } catch (RequestBodyException ex) { // An error processing the incoming request
            log.error("An error occured while validating the contens of the incoming request.", ex);
            responseBean.prepareErrorResponse(ex.getMessage());
            status = Response.Status.BAD_REQUEST;
            
        } catch (RepositoryException ex) { // An error interacting with the GRSF repository
            log.error("An error occured while connecting to the GRSF Knowledge Base repository.", ex);
            responseBean.prepareErrorResponse(ex.getMessage());
            status = Response.Status.BAD_REQUEST;
            
        } catch (SearchException | VirtuosoConnectorException | UuidGenerationException | GrsfPublishingException ex) { // An error searching or updating the record
            log.error("An error occured while searching/updating the record with Knowledge Base UUID: " + body.getKnowledgeBaseId(), ex);
            responseBean.prepareErrorResponse(ex.getMessage());
            status = Response.Status.BAD_REQUEST;
            
        } catch (GcubeServiceRetrieveException ex) { // An error retrieving the publisher client for the infrastructure
            log.error("An error occured while publishing record in public GRSF VRE", ex);
            responseBean.prepareErrorResponse("An error occured while publishing record in public GRSF VRE\n" + ex.getMessage());
            status = Response.Status.INTERNAL_SERVER_ERROR;
            
        }

        return Response.status(status).entity(responseBean).build();
    }
    
    /**
     * Updates a GRSF record's document (based on local input) to the triplestore contents.
     * 
     * @param record The GRSF record to be updated
     * @param requestBody The incoming request, containing te data to update the GRSF record
     * @param uuidsVsUrls A map of UUIDs to the catalog URLs of the records included in the request
     * @throws VirtuosoConnectorException In cases of errors interacting with triplestore
     */
    private boolean updateRecord(Record record, RequestBody requestBody, Map<String, String> uuidsVsUrls) throws VirtuosoConnectorException {
        
        // update status of the record (using the new_status field)
        boolean updateRecordStatus = updateRecordStatus(record, requestBody);
        log.debug("Update Record Status flag: " + updateRecordStatus);
        
        // update type of the record (using the grsf_type_new field)
        boolean updateRecordType = false;
        if(requestBody.getGrsfTypeOld() != null && requestBody.getGrsfTypeNew() != null) {
            updateRecordType = updateRecordType(record, requestBody);
            log.debug("Update Record Type flag: " + updateRecordType);
        } else
            log.debug("There is no information about the resource types in the request");
            
        // update traceability flag of the record (using the traceability_flag field)
        boolean updateTraceabilityFlag = updateTraceabilityFlag(record, requestBody);
        log.debug("Update Traceability flag: " + updateTraceabilityFlag);
        
        // update SDG flag of the record (using the sdg_flag field)
        boolean updateSdgFlag = updateSdgFlag(record, requestBody);
        log.debug("Update SDG flag: " + updateSdgFlag);
        
        // update short name of the record (using the short_name_new field)
        boolean updateShortName = updateShortName(record, requestBody);
        log.debug("Update Short name flag: " + updateShortName);
        
        // add an annotation message for the record (using the annotation_message field)
        boolean updateAnnotation = updateAnnotation(record, requestBody);
        log.debug("Update Annotation flag: " + updateAnnotation);
        
        // add/remove resource connections for the record
        boolean updateConnections = updateConnections(record, requestBody, uuidsVsUrls);
        log.debug("Update Connections flag: " + updateConnections);
        
        return updateRecordStatus | updateRecordType | updateTraceabilityFlag | updateSdgFlag | updateShortName | updateAnnotation | updateConnections;
    }
    
    /**
     * Updates the status of a GRSF record. Updating is made only if the incoming and the current record status are different.
     * 
     * @param record The GRSF record to be updated.
     * @param request The incoming request, containing the new status to be set in the GRSF record.
     * @throws VirtuosoConnectorException In cases of errors interacting with triplestore
     * @return True, if the record status has changed or false, otherwise 
     */
    private boolean updateRecordStatus(Record record, RequestBody request) throws VirtuosoConnectorException {
        
        if(record.getResourceStatus() != request.getNewStatus()) {
            log.info("Updating the resource status of the record with URI: " + record.getRecordUri() + " from status: " + record.getResourceStatus() + " to status: " + request.getNewStatus());
            // update resource status to the record's document
            record.setResourceStatus(request.getNewStatus());
            // update resource status using the connector to the record's document
            triplestoreUpdater.updateRecordStatus(record.getRecordUri(), grsfDatabaseSource, request.getNewStatus());
            return true;
        }
        
        log.debug("The resource status of the record (" + record.getRecordUri() + ") is NOT changed");
        return false;
    }
    
    /**
     * Updates the type of a GRSF record. Updating is made only if the incoming and the current record types are different.
     * 
     * @param record The GRSF record to be updated.
     * @param request The incoming request, containing the new type to be set in the GRSF record.
     * @throws VirtuosoConnectorException In cases of errors interacting with triplestore
     * @return True, if the record type has changed or false, otherwise 
     */
    private boolean updateRecordType(Record record, RequestBody request) throws VirtuosoConnectorException {
        
        if(record.getResourceType() == ControlledVocabularies.ResourceType.STOCK) {
            // this is a stock record
            StockRecord stockRecord = (StockRecord) record;
            if(stockRecord.getStockType() != ControlledVocabularies.getStockType(request.getGrsfTypeNew())) {
                log.info("Updating the type of the stock record with URI: " + stockRecord.getRecordUri() + " from type: " + stockRecord.getStockType() + " to status: " + ControlledVocabularies.getStockType(request.getGrsfTypeNew()));
                // update stock type to the record
                stockRecord.setStockType(ControlledVocabularies.getStockType(request.getGrsfTypeNew()));
                // update stock type using the connector to the record's document
                triplestoreUpdater.updateStockType(record.getRecordUri(), grsfDatabaseSource, ControlledVocabularies.getStockType(request.getGrsfTypeNew()));
                return true;
            }
            
            log.debug("The stock type of the record (" + record.getRecordUri() + ") is NOT changed");
            return false;
        }
        
        // this is a fishery record
        FisheryRecord fisheryRecord = (FisheryRecord) record;
        if(fisheryRecord.getFisheryType() != ControlledVocabularies.getFisheryType(request.getGrsfTypeNew())) {
            log.info("Updating the type of the fishery record with URI: " + fisheryRecord.getRecordUri() + " from type: " + fisheryRecord.getFisheryType() + " to status: " + ControlledVocabularies.getFisheryType(request.getGrsfTypeNew()));
            // update fishery type to the record
            fisheryRecord.setFisheryType(ControlledVocabularies.getFisheryType(request.getGrsfTypeNew()));
            // update fishery type using the connector to the record's document
            triplestoreUpdater.updateFisheryType(record.getRecordUri(), grsfDatabaseSource, ControlledVocabularies.getFisheryType(request.getGrsfTypeNew()));
            return true;
        }
        
        log.debug("The fishery type of the record (" + record.getRecordUri() + ") is NOT changed");
        return false;
    }
    
    /**
     * Updates the traceability flag of a GRSF record. Updating is made only if the incoming and the current flag values are different.
     * 
     * @param record The GRSF record to be updated.
     * @param request The incoming request, containing the new flag value to be set.
     * @throws VirtuosoConnectorException In cases of errors interacting with triplestore
     * @return True, if the record flag has changed or false, otherwise 
     */
    private boolean updateTraceabilityFlag(Record record, RequestBody request) throws VirtuosoConnectorException {
        
        if(record.isTracebility() != request.isTraceable()) {
            log.info("Updating the traceability flag of the record with URI: " + record.getRecordUri() + " from " + record.isTracebility() + " to: " + request.isTraceable());
            // update traceability flag to the record
            record.setTracebility(request.isTraceable());
            // update traceability flag using the connector to the record's document
            triplestoreUpdater.updateRecordTraceabilityFlag(record.getRecordUri(), grsfDatabaseSource, request.isTraceable());
            return true;
        }
        
        log.debug("The traceability flag of the record (" + record.getRecordUri() + ") is NOT changed");
        return false;
    }
    
    /**
     * Updates the SDG flag of a GRSF record. Updating is made only if the incoming and the current flag values are different.
     * 
     * @param record The GRSF record to be updated.
     * @param request The incoming request, containing the new flag value to be set.
     * @throws VirtuosoConnectorException In cases of errors interacting with triplestore
     * @return True, if the record flag has changed or false, otherwise 
     */
    private boolean updateSdgFlag(Record record, RequestBody request) throws VirtuosoConnectorException {
        
        if(record.isSdg() != request.isSdg()) {
            log.info("Updating the SDG flag of the record with URI: " + record.getRecordUri() + " from " + record.isSdg() + " to: " + request.isSdg());
            // update SDG flag to the record
            record.setSdg(request.isSdg());
            // update SDG flag using the connector to the record's document
            triplestoreUpdater.updateRecordSdgFlag(record.getRecordUri(), grsfDatabaseSource, request.isSdg());
            return true;
        }
        
        log.debug("The SDG flag of the record (" + record.getRecordUri() + ") is NOT changed");
        return false;
    }
    
    /**
     * Updates the short name of a GRSF record. Updating is made only if the incoming and the current shot name values are different.
     * 
     * @param record The GRSF record to be updated.
     * @param request The incoming request, containing a new short name value to be set.
     * @throws VirtuosoConnectorException In cases of errors interacting with triplestore
     * @return True, if the record should be updated or false, otherwise 
     */
    private boolean updateShortName(Record record, RequestBody request) throws VirtuosoConnectorException {
        
        if(!record.getShortName().equalsIgnoreCase(request.getShortNameNew())) {
            log.info("Updating the short name of the record with URI: " + record.getRecordUri() + " from " + record.getShortName() + " to: " + request.getShortNameNew());
            // update short name to the record
            record.setShortName(request.getShortNameNew());
            // update short name using the connector to the record's document
            triplestoreUpdater.updateShortName(record.getRecordUri(), grsfDatabaseSource, request.getShortNameNew());
            return true;
        }
        
        log.debug("The short name of the record (" + record.getRecordUri() + ") is NOT changed");
        log.debug("Old short name: " + record.getShortName() + " \t New short name: " + request.getShortNameNew());
        return false;
    }
    
    /**
     * Adds an annotation message for a GRSF record. 
     * 
     * @param record The GRSF record to be updated.
     * @param request The incoming request, containing a new annotation message to be added.
     * @throws VirtuosoConnectorException In cases of errors interacting with triplestore
     * @return True, if the annotation message is added to the record or false, otherwise 
     */
    private boolean updateAnnotation(Record record, RequestBody request) throws VirtuosoConnectorException {
        
        if(request.getAnnotationMessage() != null && !request.getAnnotationMessage().isEmpty()) {
            log.info("Adding an annotation message for the record with URI: " + record.getRecordUri() + " using user " + request.getAdministratorName() + " and message: " + request.getAnnotationMessage());
            // update intrinsic part on the object
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdfDate.setTimeZone(TimeZone.getTimeZone("GMT+1"));
            String strDate = sdfDate.format(new Date()) + " CET";
            record.addAnnotationEvent(request.getAdministratorName(), request.getAnnotationMessage(), strDate);
            // update intrinsic part in the triplestore
            triplestoreUpdater.updateRecordAnnotationMessage(record.getRecordUri(), grsfDatabaseSource, request.getAnnotationMessage(), request.getAdministratorName(), strDate);
            return true;
        }
        
        log.debug("Annotation message for the record (" + record.getRecordUri() + ") does NOT exist");
        return false;
    }
    
    /**
     * Modifies connections for a GRSF record. 
     * 
     * @param record The GRSF record to be updated.
     * @param request The incoming request, containing connections to be added/removed to/from the record.
     * @param uuidsVsUrls A collection of UUIDs and the corresponding catalog URLs of possible connected records.
     * @throws VirtuosoConnectorException In cases of errors interacting with triplestore
     * @return True. This value is always returned as the record has to be updated either in cases of additin or removing connections
     */
    private boolean updateConnections(Record record, RequestBody request, Map<String, String> uuidsVsUrls) throws VirtuosoConnectorException {
        
        // first, read actual connections and store them to under exploited resources
        record.addExploitedResources(record.getConnections());
        // then remove connections
        record.removeConnections(record.getConnections());
        
        if(request.hasUpdatedConnectionsToBeRemoved()) {
            // remove the given resources from the exploited resources
            Collection<String> removeURLs = Resources.getValuesFromMap(uuidsVsUrls, request.getConnectionsToBeRemoved());
            log.debug("Removing the following resources under exploited sources " + removeURLs);
            record.removeExploitedResources(removeURLs);
            // update intrinsic part in the triplestore
            triplestoreUpdater.removeExploitedResources(record.getRecordUri(), request.getConnectionsToBeRemoved(), this.grsfDatabaseSource.getSourceGraphSpace());
        }
        if(request.hasUpdatedConnectionsToBeConnected()) {
            Collection<String> connectedURLs = Resources.getValuesFromMap(uuidsVsUrls, request.getConnectionsToBeConnected());
            log.debug("Adding the following resources under connections " + connectedURLs);
            // the connected resources are no longer kept as exploited resources
            record.removeExploitedResources(connectedURLs);
            // append linkedResources as related resources for the passed UUIDs
            record.addConnections(connectedURLs);
        }
        return true;
    }
    
    /**
     * Creates a merge event (between two or more GRSF records) for the data contained in the request and sets the merging process in waiting state.
     * 
     * @param record The GRSF record to be updated.
     * @param request The incoming request, containing merge events to be made between a specific and other GRSF records.
     * @throws VirtuosoConnectorException In cases of errors interacting with triplestore
     * @throws RepositoryException In cases of errors interacting with a GRSF repository
     * @throws SearchException In cases of errors searching a GRSF record
     * @throws GrsfPublishingException In cases of errors publishing a GRSF record
     * @return True, if the merge event is made or false otherwise. 
     */
    private boolean mergeRecords(Record record, RequestBody request) throws VirtuosoConnectorException, RepositoryException, SearchException, GrsfPublishingException {
        
        if(!request.hasMergeEvents()) {
            log.info("There are NO merge events defined in the request. Nothing to do here.");
            return false;
        }
        
        log.info("There are merge events defined in the request.");
        
        // Get the records to be merged (for any provided UUID)
        Collection<String> recordUrisToBeMerged = request.getSimilarRecordsToBeMerged();
        Collection<Record> recordsToBeMerged = new SearchClientLight().fetchRecordsUsingUUIDs(recordUrisToBeMerged);
        log.debug("The record with KB UUID: " + record.getUuid() + " will be merged with the following records: " + recordUrisToBeMerged);
        
        // Get the updated events in the triple store (for existing records)
        Collection<String> urisToBeMerged = triplestoreUpdater.createMergeEvent(record.getRecordUri(), recordUrisToBeMerged, mergingNamedgraph);
        // Update merged records referenced in the other records as well as setting their status to "ready_to_be_merged"
        for(String recordUriToBeMerged : urisToBeMerged) {
        	triplestoreUpdater.updateRecordStatus(recordUriToBeMerged, grsfDatabaseSource, ControlledVocabularies.ResourceStatus.TO_BE_MERGED);
        }
        
        // Re-publish partners' records in case of a change in similar links fields (such as wasMergedFrom/wasMergedTo etc.) and set their resource status
        // to ready_to_be_merged
        for(Record recordToUpdate : recordsToBeMerged) {
            // set resource status and publish record
            recordToUpdate.setResourceStatus(ControlledVocabularies.ResourceStatus.TO_BE_MERGED);
            // Do not update the modification date of records to be merged (last boolean action is to turn off record update date)
            triplestoreUpdater.updateRecordWithPublishedContents(recordToUpdate.getRecordUri(), Common.normalizeJsonString(recordToUpdate.toJson()), this.grsfDatabaseSource.getSourceGraphSpace(), true);
        }
         
        // set resource status to "ready_to_be_merged" for the main stock record
        record.setResourceStatus(ControlledVocabularies.ResourceStatus.TO_BE_MERGED);
        
        return true;
    }

    /**
     * Re-publishes a GRSF record (which is already in the resource registry) to all catalogs across a specific infrastructure. 
     * RePublishing is made reading the catalog IDs stored into the original JSON records document.
     * 
     * @param record The GRSF record to be re-published.
     * @throws RepositoryException In cases of errors interacting with a GRSF repository
     * @throws UuidGenerationException In cases of errors when trying to remove first the record's catalog ID for republishing it.
     */
    private void rePublishRecord(Record record) throws RepositoryException, UuidGenerationException {
        // Create and init the update client
        UpdateClient updateClient = new UpdateClient(this.context.getBean(Resources.UPDATE_CLIENT_CATALOG_SCOPE_BEAN, CatalogScope.class), false);
        updateClient.reportConnectionDetails();
        
        log.debug("Re-Publishing record " + record.toJson());
        updateClient.updateRecords(Arrays.asList(new Record[]{record}), this.grsfDatabaseSource);
   }
    
    /**
     * Publishes a GRSF record (which is already in the resource registry) to all catalogs across a specific infrastructure,
     * e.g. when the status of record has changed to "approved". Publishing re-reads the catalog ID from JSON record document,
     * therefore the record should be altered before using the {@link gr.calmeria.ics.isl.grsfservicescore.model.Record#removeCatalogId()}
     * method before calling this method.
     * 
     * @param record The GRSF record to be re-published.
     * @throws RepositoryException In cases of errors interacting with the GRSF repository
     * @throws GcubeServiceRetrieveException In cases of errors retrieving the publisher client for the specific infrastructure
     * @throws UuidGenerationException In cases of errors when trying to remove first the record's catalog ID for republishing it.
     */
    private void publishRecord(Record record) throws RepositoryException, GcubeServiceRetrieveException, UuidGenerationException {
        // Create/Update and init the publisher client
        PublisherClient publisherClient = new PublisherClient(this.context.getBean(Resources.PUBLISH_CLIENT_CATALOG_SCOPE_BEAN, CatalogScope.class));
        publisherClient.reportConnectionDetails();
        
        log.debug("Publishing record " + record.toJson());
        publisherClient.publishRecords(Arrays.asList(new Record[]{record}), this.grsfDatabaseSource);
    }
    
    /**
     * Removes a Grsf record from a specific catalog.
     * 
     * @param record The GRSF record to be removed.
     * @throws RepositoryException In cases of errors removing record from a specific catalog.
     */
    private void removeRecord(Record record) throws RepositoryException {
        // Create/Update and init the delete client
        DeletionsClient deletionsClient = new DeletionsClient(this.context.getBean(Resources.PUBLISH_CLIENT_CATALOG_SCOPE_BEAN, CatalogScope.class));
        deletionsClient.reportConnectionDetails();
        
        log.debug("Removing record with KB UUID " + record.getUuid());
        deletionsClient.deleteProductsMultiThread(record.getResourceType(), DatabaseSource.GrsfSource.GRSF , true, true);
    }
    
    /**
     * Checks if a GRSF record (related to the incoming request) should be also published in the public GRSF catalog (another infrastructure).
     * 
     * @param request The incoming request, containing information for a specific GRSF record.
     * @return True, if the GRSF record should be published in the public GRSF catalog or false, otherwise.
     */
    private boolean publishInPublicVre(RequestBody request) {
        if(request.getNewStatus() == ControlledVocabularies.ResourceStatus.APPROVED)
            return true;
        return false;
    }
    
    /**
     * Checks if a GRSF record (related to the incoming request) should be also removed from the public GRSF catalog (another infrastructure).
     * 
     * @param request The incoming request, containing information for a specific GRSF record.
     * @return True, if the GRSF record should be removed from the public GRSF catalog or false, otherwise.
     */
    private boolean unpublishFromPublicCatalog(RequestBody request) {
        if(request.getOldStatus() == ControlledVocabularies.ResourceStatus.APPROVED && request.getNewStatus() != ControlledVocabularies.ResourceStatus.APPROVED)
            return true;
        return false;
    }
    
}
