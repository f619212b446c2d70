/*
 * Looks up a running gCube service in the Information System and returns one endpoint URL for it.
 * Each lookup first sets the scope through ScopeProvider, then builds and submits a query with
 * ICFactory, so the scope has to be set before the query is sent.
 */
package gr.calmeria.ics.isl.grsfservicescore.gcube;

import gr.calmeria.ics.isl.grsfservicescore.exception.GcubeServiceRetrieveException;

import java.util.List;

import org.apache.log4j.Logger;
import org.gcube.common.resources.gcore.GCoreEndpoint;
import org.gcube.common.resources.gcore.ServiceEndpoint;
import org.gcube.common.scope.api.ScopeProvider;
import org.gcube.resources.discovery.client.api.DiscoveryClient;
import org.gcube.resources.discovery.client.queries.api.Query;
import org.gcube.resources.discovery.client.queries.api.SimpleQuery;
import org.gcube.resources.discovery.icclient.ICFactory;

public class GCubeServiceRetriever {

    private static final Logger log = Logger.getLogger(GCubeServiceRetriever.class);

    /**
     * Initializes the scope used for the queries to the Information System
     *
     * @param scope
     */
    private static void initializeScope(String scope) {
        // Queries built and submitted afterwards run in whatever scope was set last, so each
        // lookup sets it again rather than relying on an earlier call.
        ScopeProvider.instance.set(scope);
    }

    public static String retrieveServiceFromIS(String scope, String serviceName, String serviceClass, String entryName) throws GcubeServiceRetrieveException {
        initializeScope(scope);
        log.debug("Searching for serviceEndpoint ["+serviceName+","+serviceClass+","+entryName+"]");
        SimpleQuery query = ICFactory.queryFor(GCoreEndpoint.class);
        // A match needs the given service class and service name and a deployment status of
        // 'ready'; the result path then selects the text of the Endpoint whose EntryName equals
        // entryName.
        query.addCondition(String.format("$resource/Profile/ServiceClass/text() eq '%s'",serviceClass))
                .addCondition("$resource/Profile/DeploymentData/Status/text() eq 'ready'")
                .addCondition(String.format("$resource/Profile/ServiceName/text() eq '%s'", serviceName))
                .setResult("$resource/Profile/AccessPoint/RunningInstanceInterfaces//Endpoint[@EntryName/string() eq \""+entryName+"\"]/text()");

        
        log.debug("submitting quey " + query.toString());
        DiscoveryClient<String> client = ICFactory.client();
        List<String> endpoints = client.submit(query);
        // A null or empty list means no ready instance matched; when several match, only the first
        // endpoint returned is used.
        if (endpoints != null && !endpoints.isEmpty()) {
            String urlFound = endpoints.get(0);
            if (urlFound == null) {
                log.error("Unable to find an endpoint URL for the service endpoint ["+serviceName+","+serviceClass+","+entryName+"]");
                throw new GcubeServiceRetrieveException("Unable to find an endpoint URL for the service endpoint ["+serviceName+","+serviceClass+","+entryName+"]");
            } else {
                urlFound = urlFound.replaceFirst(":80(?=/|$)", "").replaceFirst("^http:", "https:");
                log.info("returning entry name " +urlFound + " for ckanResource: "+entryName);
                return urlFound;
            }
        } else {
            throw new GcubeServiceRetrieveException("Cannot retrieve the GCoreEndpoint serviceName: " + serviceName + ", serviceClass: " + serviceClass + ", in scope: " + scope);
        }

    }
    /**
     * Prints each returned resource's profile and its endpoint count to standard output for the
     * given scope and returns nothing.
     */
    private static void allServiceEndpoints(String scope){
    	initializeScope(scope);
    	Query q = ICFactory.queryFor(ServiceEndpoint.class);
    	DiscoveryClient<GCoreEndpoint> client = ICFactory.clientFor(GCoreEndpoint.class);
    	List<GCoreEndpoint> resources = client.submit(q);
    	resources.forEach(res->{System.out.println(res.profile()+ " - "+ res.profile().endpoints().size());});
    }
}
