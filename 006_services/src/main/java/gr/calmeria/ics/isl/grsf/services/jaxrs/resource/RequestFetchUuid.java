package gr.calmeria.ics.isl.grsf.services.jaxrs.resource;

import gr.calmeria.ics.isl.grsf.services.model.FetchUuidResponseCreationBean;
import gr.calmeria.ics.isl.grsf.services.model.GrsfRecordBean;
import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;

import java.util.Arrays;
import java.util.Collection;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.tuple.Triple;
import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Resource that accepts RESTful fetch requests for GRSF records related with information in FIRMS.<br/> 
 * There are two HTTP methods, one for fetching the UUID of fisheries records and another one for fetching the UUID 
 * of stock records.
 */
@Path("/fetch_uuid")
public class RequestFetchUuid 
{
    /**
     * Every endpoint below logs its outcome through this logger, on error paths as well as on
     * success.
     */
    private static final Logger log = Logger.getLogger(RequestFetchUuid.class);
    private final TripleStoreUpdater triplestoreUpdater;
    private final DatabaseSource grsfDatabaseSource;
    private final DatabaseSource firmsDatabaseSource;
    private static ApplicationContext sharedContext;

    private static synchronized ApplicationContext getSharedContext() {
        if (sharedContext == null) {
            sharedContext = new ClassPathXmlApplicationContext("beans.xml");
        }
        return sharedContext;
    }
	
    /** Constructor */
    public RequestFetchUuid() {
    	// All instances share one Spring context built from beans.xml. Construction fails if the
    	// connector or either database source bean is missing.
    	ApplicationContext context = getSharedContext();
		this.triplestoreUpdater = new TripleStoreUpdater(context.getBean("virtuosoConnector", VirtuosoTripleStoreConnector.class));
		this.grsfDatabaseSource = context.getBean("DatabaseSource-GRSF", DatabaseSource.class);
		this.firmsDatabaseSource = context.getBean("DatabaseSource-FIRMS", DatabaseSource.class);
    }

    /** 
     * Fetches the GRSF identifier of stock records aggregated from FIRMS.
     * <p>HTTP Method: GET</p>
     * <p>URL Path: /fetch_uuid/stock</p>
     * <p>Parameters: provide one URL parameter: <code>id</code>: the FIRMS identifier 
     * </p> 
     * 
     * @return an HTTP response with JSON payload including the GRSF identifier for stock records, and the respective metadata
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/stock")
    public Response getRequestStock(
    		@QueryParam("id") final String firmsID)
    {
    	// This runs before the null check, so a request without id is logged with the value
    	// "null".
    	log.info("Received incoming fetch_uuid request for stocks with parameter ID: " + firmsID);
		FetchUuidResponseCreationBean responseBean = new FetchUuidResponseCreationBean();
        Response.Status status = Response.Status.OK;
        
        //Check if the value for parameter id is missing
        if (firmsID == null) {
    		responseBean.prepareErrorResponse("The values for the parameter 'id' is missing. The parameter is mandatory.");
    		status = Response.Status.BAD_REQUEST;
    	}
        
        else {
        // Both graph spaces are queried together, the FIRMS one first and then the GRSF one.
        try {

	        // Retrieve the GRSF UUID for the stock records from the GRSF KB
	        Collection<Triple<String, String, String>> results = triplestoreUpdater.fetchFirmsUUID(firmsID, 
	        		ControlledVocabularies.ResourceType.STOCK, 
	        		Arrays.asList(firmsDatabaseSource.getSourceGraphSpace(), grsfDatabaseSource.getSourceGraphSpace()));
	        // No match is reported as BAD_REQUEST rather than NOT_FOUND, so clients get the same
	        // status as for a missing id.
	        if (results.isEmpty()) {
	        	responseBean.prepareErrorResponse("No stock records were found from FIRMS with ID " + firmsID);
				status = Response.Status.BAD_REQUEST;
	        }
	        else {
	        	// Each triple becomes one bean: left is the GRSF UUID, middle the name, right the
	        	// semantic id. Every bean carries the requested FIRMS id, so several matches give
	        	// several entries with the same firmsId.
	        	for (Triple<String, String, String> result : results) {
	        		GrsfRecordBean grsfRecordBean = new GrsfRecordBean();
	        		grsfRecordBean.setFirmsId(firmsID);
	        		grsfRecordBean.setGrsfUuid(result.getLeft());
	        		grsfRecordBean.setGrsfName(result.getMiddle());
	        		grsfRecordBean.setGrsfSemanticId(result.getRight());
	        		grsfRecordBean.setRecordType(ControlledVocabularies.ResourceType.STOCK);
	        		responseBean.addResult(grsfRecordBean);
	        	} 
	        }
        } catch (VirtuosoConnectorException ex) {
			// Only VirtuosoConnectorException is mapped to INTERNAL_SERVER_ERROR. Any other
			// exception leaves the method without this log line or a prepared response bean.
			log.error("An error occured while retrieving the GRSF UUID of stock records coming from FIRMS", ex); 
			responseBean.prepareErrorResponse("An error occured while retrieving the GRSF UUID of stock records coming from FIRMS " + firmsID);
			status = Response.Status.INTERNAL_SERVER_ERROR;
		}
        }
		// Reached on every handled path, so the final status is logged together with the error or
		// the result list.
		log.info("Info Status/Response: " + status + " / " + responseBean);
		return Response.status(status).entity(responseBean).build();
    }
	
    /** 
     * Fetches the GRSF identifier of fishery records aggregated from FIRMS.
     * <p>HTTP Method: GET</p>
     * <p>URL Path: /fetch_uuid/fishery</p>
     * <p>Parameters: Provide one URL parameter: <code>id</code>: the FIRMS identifier </p> 
     * 
     * @return an HTTP response with JSON payload including the GRSF identifier for fishery records, and the respective metadata
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/fishery")
    public Response getRequestFishery(
    		@QueryParam("id") final String firmsID)
    {
    	// Same flow as getRequestStock, differing only in ResourceType.FISHERY and the messages.
    	// Changes to one method usually belong in the other too.
    	log.info("Received incoming fetch_uuid request for fisheries with parameter ID: " + firmsID);
		FetchUuidResponseCreationBean responseBean = new FetchUuidResponseCreationBean();
        Response.Status status = Response.Status.OK;

        //Check if the value for parameter id is missing
        if (firmsID == null) {
    		responseBean.prepareErrorResponse("The values for the parameter 'id' is missing. The parameter is mandatory.");
    		status = Response.Status.BAD_REQUEST;
    	}
        
        else {
	        try {
		        // Retrieve the GRSF UUID for the fishery records from the GRSF KB
		        Collection<Triple<String, String, String>> results = triplestoreUpdater.fetchFirmsUUID(firmsID, 
		        		ControlledVocabularies.ResourceType.FISHERY, 
		        		Arrays.asList(firmsDatabaseSource.getSourceGraphSpace(), grsfDatabaseSource.getSourceGraphSpace()));
		        if (results.isEmpty()) {
		        	responseBean.prepareErrorResponse("No fishery records were found from FIRMS with ID " + firmsID);
					status = Response.Status.BAD_REQUEST;
		        }
		        else {
		        	// Record type is fixed to FISHERY for every result, whatever the triple holds.
		        	for (Triple<String, String, String> result : results) {
		        		GrsfRecordBean grsfRecordBean = new GrsfRecordBean();
		        		grsfRecordBean.setFirmsId(firmsID);
		        		grsfRecordBean.setGrsfUuid(result.getLeft());
		        		grsfRecordBean.setGrsfName(result.getMiddle());
		        		grsfRecordBean.setGrsfSemanticId(result.getRight());
		        		grsfRecordBean.setRecordType(ControlledVocabularies.ResourceType.FISHERY);
		        		responseBean.addResult(grsfRecordBean);
		        	} 
		        }
	        } catch (VirtuosoConnectorException ex) {
		        log.error("An error occured while retrieving the GRSF UUID of fisheries records coming from FIRMS", ex); 
				responseBean.prepareErrorResponse("An error occured while retrieving the GRSF UUID of fisheries records coming from FIRMS " + firmsID);
				status = Response.Status.INTERNAL_SERVER_ERROR;
			}
        
        }
		log.info("Info Status/Response: " + status + " / " + responseBean);
		return Response.status(status).entity(responseBean).build();
    }
}
