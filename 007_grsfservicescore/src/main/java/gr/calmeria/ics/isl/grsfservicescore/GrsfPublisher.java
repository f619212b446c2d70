/*
 * Sends GRSF records to a remote publication service over HTTP and hands back its text replies.
 * Each operation builds a URL from the connector's endpoint, the database source, a resource type,
 * an action path and the connector's token. It then POSTs JSON (publish, update, status), GETs
 * (catalog info) or sends a DELETE with a body. The shared HttpClient uses a multi-threaded
 * connection manager with a socket timeout, and its methods release their connection on both
 * success and failure. Removal also clears the record's ids from a triple store when one is given
 * and the reply reports no error.
 */
package gr.calmeria.ics.isl.grsfservicescore;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gr.calmeria.ics.isl.grsfservicescore.exception.GcubeServiceRetrieveException;
import gr.calmeria.ics.isl.grsfservicescore.exception.GrsfPublishingException;
import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.gcube.GCubeScope;
import gr.calmeria.ics.isl.grsfservicescore.gcube.GCubeServiceRetriever;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;
import gr.calmeria.ics.isl.grsfservicescore.model.Record;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Class used to publish records to the (current) public or admin catalog.
 */
public class GrsfPublisher {

	private static final Logger log = Logger.getLogger(GrsfPublisher.class);
	/**
	 * Read on every request for the endpoint and token; the first constructor takes it as given,
	 * so it should already carry both.
	 */
	private gCubeConnector gCubeConnector;
	/**
	 * Shared by the POST and GET methods; the multi-threaded manager lets one publisher serve
	 * concurrent calls, each bounded by the socket read timeout.
	 */
	private HttpClient httpClient;
	
	/**
	 * Uses the connector unchanged; no service lookup happens here.
	 */
	public GrsfPublisher(gCubeConnector connector) {
		this.gCubeConnector = connector;
		MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
		// Only the socket read timeout is set here; the connect timeout keeps the library default.
		connectionManager.getParams().setSoTimeout(Common.TIME_OUT_REQUESTS);
		httpClient = new HttpClient(connectionManager);
	}
	
	/**
	 * Resolves the publication service endpoint for the scope, then writes that endpoint and the
	 * scope's token into the given connector, so any other holder of the same connector sees the
	 * new values.
	 */
	public GrsfPublisher(gCubeConnector connector, GCubeScope gCubeScope) {
		try {
			String endpointURL = GCubeServiceRetriever.retrieveServiceFromIS(gCubeScope.getScope(), 
					Resources.GRSF_PUBLICATION_SERVICE_NAME, Resources.GRSF_PUBLICATION_SERVICE_CLASS, 
					Resources.GRSF_PUBLICATION_ENTRY_NAME);
		
			connector.setServiceEndpoint(endpointURL);
			connector.setAuthToken(gCubeScope.getTokenKey());
			
			this.gCubeConnector = connector;
			
			MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
			connectionManager.getParams().setSoTimeout(Common.TIME_OUT_REQUESTS);
			httpClient = new HttpClient(connectionManager);
		} catch (GcubeServiceRetrieveException ex) {
			log.error("An error occured while creating a GRSF publisher client", ex);
			// A failed lookup would leave the publisher without an endpoint, so construction fails
			// with an unchecked exception instead.
			throw new IllegalStateException("An error occured while creating a GRSF publisher client", ex);
		}
	}
	
	/**
	 * Publishes a record to the public or private GRSF catalogue
	 * @param record
	 * @param databaseSource
	 */
	public String publishRecord(Record record, DatabaseSource databaseSource) throws GrsfPublishingException {
		// For endpoint E, source S, resource type T and token K the URL is
		// E/S/T/publish-product?gcube-token=K; the token must stay last so the debug line can cut
		// it off at "gcube-token=".
		String publishingUrl = gCubeConnector.getServiceEndpoint() + "/" +  databaseSource.getSource().toString()
				+ "/" +  record.getResourceType() + "/" + "publish-product" + "?" + "gcube-token" + "=" + gCubeConnector.getAuthToken();
		// the token is left out of the log
		log.debug("publishing URL: " + publishingUrl.substring(0, publishingUrl.indexOf("gcube-token=")));
		
		PostMethod method = new PostMethod(publishingUrl);
		method.setRequestHeader("Content-type", "application/json; charset=UTF-8");
		log.debug("publishing content: " + record.toJson());
		byte[] responseBody = null;
		
		
		try {
			method.setRequestEntity(new StringRequestEntity(record.toJson(), "application/json", "UTF-8"));
			// Execute the method.
			int statusCode = httpClient.executeMethod(method);
			// Only 200 and 201 count as success; any other status, including other 2xx codes,
			// throws here, and the generic handler below rewraps that as a
			// GrsfPublishingException.
			if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_CREATED) {
				log.error("Method failed: " + method.getStatusLine() + "; Response body: " + method.getResponseBodyAsString());
				method.releaseConnection();
				throw new Exception("Method failed: " + method.getStatusLine() + "; Response body: " + new String(method.getResponseBody()));
			}
			// Read the response body.
			responseBody = method.getResponseBody();
		
		} catch (HttpException e) {
			// Caught ahead of the general handler so protocol errors keep their own message.
			log.error("Fatal protocol violation: ", e);
			method.releaseConnection();
			throw new GrsfPublishingException("Fatal protocol violation", e);
		} catch (Exception e) {
			// Also receives the status exception thrown above, so a rejected request is reported
			// as a transport error with the server's message in the cause.
			log.error("Fatal transport error: ", e);
			method.releaseConnection();
			throw new GrsfPublishingException("Fatal transport error", e);
		}
		method.releaseConnection();
		// Decodes the reply with the platform default charset.
		return new String(responseBody);
		
	}
	
	/**
	 * Updates a record in the public or private GRSF catalogue
	 * @param record
	 * @param databaseSource
	 */
	public String updateRecord(Record record, DatabaseSource databaseSource) throws GrsfPublishingException {
		// Same URL shape as publishing but with the update-product action; the record's own JSON
		// is again the body.
		String publishingUrl = gCubeConnector.getServiceEndpoint() + "/" +  databaseSource.getSource().toString()
				+ "/" +  record.getResourceType() + "/" + "update-product" + "?" + "gcube-token" + "=" + gCubeConnector.getAuthToken();
		// the token is left out of the log
		log.debug("Updating URL: " + publishingUrl.substring(0, publishingUrl.indexOf("gcube-token=")));

		PostMethod method = new PostMethod(publishingUrl);
		method.setRequestHeader("Content-type", "application/json; charset=UTF-8");
		log.debug("updating content: " + record.toJson());
		byte[] responseBody = null;

		try {
			method.setRequestEntity(new StringRequestEntity(record.toJson(), "application/json", "UTF-8"));
			// Execute the method.
			int statusCode = httpClient.executeMethod(method);
			if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_CREATED) {
				log.error("Method failed: " + method.getStatusLine() + "; Response body: " + method.getResponseBodyAsString());
				method.releaseConnection();
				throw new Exception("Method failed: " + method.getStatusLine() + "; Response body: " + new String(method.getResponseBody()));
			}

			// Read the response body.
			responseBody = method.getResponseBody();

		} catch (HttpException e) {
			log.error("Fatal protocol violation: ", e);
			method.releaseConnection();
			throw new GrsfPublishingException("Fatal protocol violation", e);
		} catch (Exception e) {
			log.error("Fatal transport error: ", e);
			method.releaseConnection();
			throw new GrsfPublishingException("Fatal transport error", e);
		}
		method.releaseConnection();
		return new String(responseBody);

	}
	
	/**
	 * Updates the status of a record in the public or private GRSF catalogue
	 * @param resourceType
	 * @param recordUUID
	 * @param resourceStatus
	 * @param databaseSource
	 */
	public String updateStatus(ControlledVocabularies.ResourceType resourceType, String recordUUID, ControlledVocabularies.ResourceStatus resourceStatus, DatabaseSource databaseSource) throws GrsfPublishingException {
		// The resource type comes from a parameter rather than a record, because only the UUID and
		// the new status are sent.
		String publishingUrl = gCubeConnector.getServiceEndpoint() + "/" +  databaseSource.getSource().toString()
				+ "/" +  resourceType + "/" + "update-status" + "?" + "gcube-token" + "=" + gCubeConnector.getAuthToken();
		// the token is left out of the log
		log.debug("Updating URL: " + publishingUrl.substring(0, publishingUrl.indexOf("gcube-token=")));

		PostMethod method = new PostMethod(publishingUrl);
		method.setRequestHeader("Content-type", "application/json; charset=UTF-8");
		
		// The body is {"knowledge_base_id": uuid, "new_status": status}, with the status in its
		// toString form.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("knowledge_base_id", recordUUID);
		jsonObject.addProperty("new_status", resourceStatus.toString());
		
		log.debug("updating content: " + jsonObject);
		byte[] responseBody = null;

		try {
			method.setRequestEntity(new StringRequestEntity(jsonObject.toString(), "application/json", "UTF-8"));
			// Execute the method.
			int statusCode = httpClient.executeMethod(method);
			if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_CREATED) {
				log.error("Method failed: " + method.getStatusLine() + "; Response body: " + method.getResponseBodyAsString());
				method.releaseConnection();
				throw new Exception("Method failed: " + method.getStatusLine() + "; Response body: " + new String(method.getResponseBody()));
			}

			// Read the response body.
			responseBody = method.getResponseBody();

		} catch (HttpException e) {
			log.error("Fatal protocol violation: ", e);
			method.releaseConnection();
			throw new GrsfPublishingException("Fatal protocol violation", e);
		} catch (Exception e) {
			log.error("Fatal transport error: ", e);
			method.releaseConnection();
			throw new GrsfPublishingException("Fatal transport error", e);
		}
		method.releaseConnection();
		return new String(responseBody);

	}
	
	/**
	 * delContent must be a JSON object with an "id" member; it is sent verbatim as the DELETE
	 * body, and its id is used for logging and for the triple-store update.
	 */
	public String removeRecord(ControlledVocabularies.ResourceType resourceType, DatabaseSource databaseSource, String delContent, TripleStoreUpdater triplestore, boolean removeFromPublicCatalog) throws GrsfPublishingException {
		
		String deletingUrl = gCubeConnector.getServiceEndpoint() + "/" +  databaseSource.getSource().toString()
				+ "/" +  resourceType.toString() + "/" + "delete-product" + "?" + "gcube-token" + "=" + gCubeConnector.getAuthToken();
		// the token is left out of the log
		log.debug("deleting URL : " + deletingUrl.substring(0, deletingUrl.indexOf("gcube-token=")));
		log.debug("deleting content: " + delContent);
		HttpURLConnection httpCon = null;
		
		JsonObject jsonObject = new JsonObject();
		
		try {
		    jsonObject = new JsonParser().parse(delContent).getAsJsonObject();
			URL url = new URL(deletingUrl);
			
			// This connection is opened separately from the shared client, so the timeout set on
			// that client does not apply here.
			httpCon = (HttpURLConnection) url.openConnection();
			// Output must be enabled before getOutputStream is called, which is how the JSON body
			// is attached to the DELETE request.
			httpCon.setDoOutput(true);
			httpCon.setRequestProperty("Content-type", "application/json");
    		httpCon.setRequestMethod("DELETE");
			
			// Writes with the platform default charset, unlike the UTF-8 entities used by the POST
			// methods.
			OutputStreamWriter out = new OutputStreamWriter(
					httpCon.getOutputStream());
			out.write(delContent);
			out.close();
			
			// read response
			InputStream is = httpCon.getInputStream();
		    StringWriter sw = new StringWriter();
		    // The stream is closed even if copying fails.
		    try {
		    	IOUtils.copy(is, sw);
		    } finally {
		    	is.close();
		    }

		    log.debug("Result: " + sw.toString());
		    
		    // a null error attribute means success -> triplestore can be updated
		    JsonObject resultObj = new JsonParser().parse(sw.toString()).getAsJsonObject();
		    // A JSON null "error" means success; the method then returns "", and otherwise returns
		    // the error's JSON text, so callers test for an empty result rather than catch an
		    // exception.
		    if (resultObj.get("error").isJsonNull()) {
		    	log.info("Successfully removed record with catalog ID: " + jsonObject.get("id").getAsString());
				// The knowledge base is touched only after the catalog confirms the deletion;
				// removeFromPublicCatalog is passed through unchanged.
				if (triplestore != null)	// no triplestore given -> nothing to update in the KB
					triplestore.removeRecordIdsUsingKBUUI(jsonObject.get("id").getAsString(), databaseSource.getSourceGraphSpace(), removeFromPublicCatalog);
		    	return "";
		    } else {
		    	log.error("An error occured while removing record with catalog ID: " + jsonObject.get("id")
						+ "\nDetailed error message: " + resultObj.get("error").toString()) ;
		    	return resultObj.get("error").toString();
		    }
			
		} catch (IOException ex) {
			log.error("An error occured while deleting the record with catalog ID: " + jsonObject.get("id").toString(), ex);
			throw new GrsfPublishingException("An error occured while deleting the record with catalog ID: " + jsonObject.get("id").toString(), ex);
		} catch (VirtuosoConnectorException ex) {
			// By this point the catalog deletion has already succeeded, so the registry and the
			// knowledge base can be left out of step.
			log.error("An error occured while deleting the catalog ID from the GRSF KB. It seems that the Record has been removed from the registry but the GRSF KB has not been updated.", ex);
			throw new GrsfPublishingException("An error occured while deleting the catalog ID from the GRSF KB. It seems that the Record has been removed from the registry but the GRSF KB has not been updated.", ex);
		} finally {
			// Runs on every exit, including both returns above.
			if (httpCon != null)
				httpCon.disconnect();
		}
		
	}
	
	public String fetchCatalogInfo(Record record, DatabaseSource databaseSource) throws GrsfPublishingException {
		// Looks up the catalog id and URL using the record's UUID as the name query parameter; the
		// token stays the last parameter so the log truncation still works.
		String publishingUrl = gCubeConnector.getServiceEndpoint() + "/" +  databaseSource.getSource().toString()
		+ "/" +  record.getResourceType().toString() + "/" + "get-catalogue-id-and-url-from-name"
		+ "?" + "name" + "=" + record.getUuid() + "&" + "gcube-token" + "=" + gCubeConnector.getAuthToken();
		
		// the token is left out of the log
		log.debug("Searching CatalogInfo URL: " + publishingUrl.substring(0, publishingUrl.indexOf("gcube-token=")));

		GetMethod method = new GetMethod(publishingUrl);

		method.setRequestHeader("Content-type", "application/json");
		byte[] responseBody = null;
		
		try {
			// Execute the method.
			int statusCode = httpClient.executeMethod(method);
			if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_CREATED) {
				log.error("Method failed: " + method.getStatusLine() + "; Response body: " + method.getResponseBodyAsString());
				method.releaseConnection();
				throw new Exception("Method failed: " + method.getStatusLine() + "; Response body: " + new String(method.getResponseBody()));
			}
			// Read the response body.
			responseBody = method.getResponseBody();
		
		} catch (HttpException e) {
			log.error("Fatal protocol violation: ", e);
			method.releaseConnection();
			throw new GrsfPublishingException("Fatal protocol violation", e);
		} catch (Exception e) {
			// Unlike the other methods, transport failures are rethrown here without being logged.
			method.releaseConnection();
			throw new GrsfPublishingException("Fatal transport error", e);
		}
		
		method.releaseConnection();
		return new String(responseBody);
	}
	
	
	/**
	 * {@inheritDoc }
	 */
	@Override
	public String toString() {
		// Delegates to the connector's generated toString, which includes every field, the token
		// among them.
		return gCubeConnector.toString();
	}
	
}
