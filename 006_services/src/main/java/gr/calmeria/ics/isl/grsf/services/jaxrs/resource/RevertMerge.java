package gr.calmeria.ics.isl.grsf.services.jaxrs.resource;

import com.google.common.collect.Multimap;

import gr.calmeria.ics.isl.grsf.services.exceptions.RequestBodyException;
import gr.calmeria.ics.isl.grsf.services.model.RevertRequestBody;
import gr.calmeria.ics.isl.grsf.services.model.RevertResponseCreationBean;
import gr.calmeria.ics.isl.grsfservicescore.CatalogScope;
import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.clients.SearchClientLight;
import gr.calmeria.ics.isl.grsfservicescore.clients.UpdateClient;
import gr.calmeria.ics.isl.grsfservicescore.exception.GrsfPublishingException;
import gr.calmeria.ics.isl.grsfservicescore.exception.SearchException;
import gr.calmeria.ics.isl.grsfservicescore.exception.UuidGenerationException;
import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;
import gr.calmeria.ics.isl.grsfservicescore.model.Record;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;

import java.util.Collection;
import java.util.HashSet;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;
import org.apache.log4j.Logger;
import org.openrdf.repository.RepositoryException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Reverts all merge events initiated by the GRSF KB UUID specified
 */
@Path("/revert")
public class RevertMerge 
{
	private static final Logger log = Logger.getLogger(RevertMerge.class);
    private final TripleStoreUpdater triplestoreUpdater;
	private final DatabaseSource grsfDatabaseSource;
	private final String mergingNamedgraph;
	private final ApplicationContext context;
    private static ApplicationContext sharedContext;

    private static synchronized ApplicationContext getSharedContext() {
        if (sharedContext == null) {
            sharedContext = new ClassPathXmlApplicationContext("beans.xml");
        }
        return sharedContext;
    }
	
    /** Constructor */
    @SuppressWarnings("resource")
	public RevertMerge() {
    	// The context is kept because updateRecords looks up the scope bean again on every
    	// request; all instances share one.
    	context = getSharedContext();
		triplestoreUpdater = new TripleStoreUpdater(context.getBean("virtuosoConnector", VirtuosoTripleStoreConnector.class));
		grsfDatabaseSource = context.getBean("DatabaseSource-GRSF", DatabaseSource.class);
		mergingNamedgraph = context.getBean("Merging-namedgraph", String.class);
    }

    /** 
     * Cancels existing merge events. 
     * <p>HTTP Method: POST</p>
     * <p>URL Path: /revert/post</p>
     * <p>
     * @param request	grsf kb uuid and name (optional)
     * </p><p>Example:</p>
     * <pre>
     * 	{
     * 		"knowledgeBaseId": "grsf_kb_uuid",
     * 		"knowledgeBaseName": "grsf_kb_name"
     * 	}
     * </pre>
     * 
     * @return an HTTP response indicating if the update was successful or not
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/post")
    public Response postRequest(final RevertRequestBody request)
    {
    	log.info("Received incoming request " + request.toJson());
		// The response is seeded with the requested KB id before validation, so error responses
		// also carry it.
		RevertResponseCreationBean responseBean = new RevertResponseCreationBean(request.getKnowledgeBaseId());
        Response.Status status = Response.Status.OK;
        
        // The order matters: validate, resolve the record URI, fetch its events, remove them and
        // mark the targets PENDING, then republish. Later steps need the event multimap from the
        // earlier ones.
        try {
        	// Check parameter
    		request.validateRequestBean();
	        
	        // Retrieve the URI of the record related with the specified KB UUID
	        String recordURI = triplestoreUpdater.getRecordUriUsingKnowledgeBaseUUID(request.getKnowledgeBaseId(), grsfDatabaseSource);
	        log.debug("Retrieved record URI: " + recordURI);
			
			// Fetch the merging events coming from the specified GRSF KB UUID
			Multimap<String, String> mergingEventURIs = triplestoreUpdater.fetchMergeEvents(recordURI, mergingNamedgraph);
			
			// Check if there are targets for merging
			if (mergingEventURIs.isEmpty()) {
				// With no events, nothing in the KB or the catalog is touched.
				log.error("There are no merging events initiated from the record with <URI, KB UUID>: " + "<" + recordURI + ", " + request.getKnowledgeBaseId() + ">");
				responseBean.prepareErrorResponse("There are no merging events initiated from the record KB UUID: " + request.getKnowledgeBaseId());
				status = Response.Status.BAD_REQUEST;
			}
			
			else {
				log.debug("Found merge event URIs: " + mergingEventURIs);
				
				// Remove all merge events coming from this record
				cancelMergingEvents(recordURI, mergingEventURIs);
				
				// Prepare the success response
				responseBean.prepareSuccessResponse();
				
				// Republish the target records with status pending
				updateRecords(mergingEventURIs.values());
			}	
		} catch (RequestBodyException ex) {
			log.error("An error occured while validating the contens of the incoming request.", ex); 
			responseBean.prepareErrorResponse(ex.getMessage());
			// Every handled failure, including repository connection errors, is answered with
			// BAD_REQUEST.
			status = Response.Status.BAD_REQUEST;
		} catch (RepositoryException ex) {
			log.error("An error occured while connecting to the GRSF Knowledge Base repository.", ex); 
			responseBean.prepareErrorResponse(ex.getMessage());
			status = Response.Status.BAD_REQUEST;
		} catch (VirtuosoConnectorException | SearchException | GrsfPublishingException ex) {
			log.error("An error occured while searching/updating the record with Knowledge Base UUID: " + request.getKnowledgeBaseId(), ex); 
			responseBean.prepareErrorResponse(ex.getMessage());
			status = Response.Status.BAD_REQUEST;
		} catch (UuidGenerationException ex) {
			log.error("An error occured while republishing records in the resource catalog: " + request.getKnowledgeBaseId(), ex); 
			responseBean.prepareErrorResponse(ex.getMessage());
			status = Response.Status.BAD_REQUEST;
		}
        return Response.status(status).entity(responseBean).build();
    }    
    
	/** 
	 * Removes merge events in the GRSF KB and sets their status to pending
	 * @throws RepositoryException 
	 * @throws SearchException 
	 * @throws GrsfPublishingException 
	 */
	private void cancelMergingEvents(
			final String recordUri, 
			final Multimap<String, String> mergingEventUris) throws VirtuosoConnectorException, RepositoryException, SearchException, GrsfPublishingException {

		// Events are removed before the targets are touched. The target records are fetched once,
		// and the same collection feeds both the KB status update and the cached JSON rewrite.
		log.debug("Remove the following merge events from the GRSF KB: " + mergingEventUris);
		
		// Remove all merging events initiated from the specified GRSF KB UUID
		triplestoreUpdater.removeMergeEvents(mergingEventUris.keySet(), mergingNamedgraph);

		// Fetch the records which are targets of the initial merge request
		Collection<Record> recordToBeUpdated = new SearchClientLight().fetchRecords(mergingEventUris.values());
		
		// Update the status of the record within the GRSF KB
		for (String uriToUpdate: mergingEventUris.values()) {
			log.debug("Update the status of the record with URI " + uriToUpdate + " event to " + ControlledVocabularies.ResourceStatus.PENDING);
			triplestoreUpdater.updateRecordStatus(uriToUpdate, grsfDatabaseSource, ControlledVocabularies.ResourceStatus.PENDING);
		}
		
		// Update the status of the record within the JSON
		for (Record recordToUpdate : recordToBeUpdated) {
			log.debug("Update the cached JSON contents of the record with URI " + recordToUpdate.getRecordUri());
			// The status is set on the fetched record before serializing, so the cached JSON
			// matches the PENDING status just written to the KB.
			recordToUpdate.setResourceStatus(ControlledVocabularies.ResourceStatus.PENDING);
			triplestoreUpdater.updateRecordWithPublishedContents(recordToUpdate.getRecordUri(), 
					Common.normalizeJsonString(recordToUpdate.toJson()), 
					grsfDatabaseSource.getSourceGraphSpace(), 
					true);
		}
	}
	
	/** 
	 * Republishes the records in the resource catalog setting their status to pending
	 * @throws UuidGenerationException 
	 * @throws RepositoryException 
	 */
	private void updateRecords(Collection<String> recordUris) throws RepositoryException, UuidGenerationException, VirtuosoConnectorException {
		// The catalog scope is read from the context on each call.
		UpdateClient updateClient = new UpdateClient(
				context.getBean("updateClient_scope_bean", CatalogScope.class), false);
		
		Collection<Pair<String, ControlledVocabularies.ResourceType>> uuidsAndTypes = 
				triplestoreUpdater.fetchKbUuids(recordUris, grsfDatabaseSource.getSourceGraphSpace()).values();
		
		// A HashSet is used so that a target reached by several events, which yields equal (uuid,
		// type, PENDING) triples, is republished only once.
		Collection<Triple<String, ControlledVocabularies.ResourceType, ControlledVocabularies.ResourceStatus>> recordsToBeUpdated =
				new HashSet<>();
		for (Pair<String, ControlledVocabularies.ResourceType> pair : uuidsAndTypes) {
			recordsToBeUpdated.add(Triple.of(pair.getLeft(), pair.getRight(), ControlledVocabularies.ResourceStatus.PENDING));
		}
		// This counts distinct triples, which can be fewer than the number of record URIs passed
		// in.
		log.info("There are " + recordsToBeUpdated.size() + " records to be updated");
		
		updateClient.updateRecordStatuses(recordsToBeUpdated, grsfDatabaseSource);
	}
}
