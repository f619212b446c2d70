package gr.calmeria.ics.isl.grsf.services.jaxrs.resource;

import gr.calmeria.ics.isl.grsf.services.model.CatalogInfoBean;
import gr.calmeria.ics.isl.grsf.services.model.InfoResponseCreationBean;
import gr.calmeria.ics.isl.grsf.services.model.RevertRequestBody;
import gr.calmeria.ics.isl.grsf.services.model.TriplestoreBean;
import gr.calmeria.ics.isl.grsfservicescore.CatalogScope;
import gr.calmeria.ics.isl.grsfservicescore.gCubeConnector;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Resource that accepts RESTful INFO requests for GRSF Services Updater.
 * <p>The GET method fetchs information about the service, as well, as information about the triplestore
 * and the resource catalog related with this service.
 */
@Path("/info")
public class RequestInfo 
{
	private static final Logger log = Logger.getLogger(RequestInfo.class);
    private final TripleStoreUpdater triplestoreUpdater;
	private final DatabaseSource grsfDatabaseSource;
	private final String mergingNamedgraph;
    private static ApplicationContext sharedContext;

    private static synchronized ApplicationContext getSharedContext() {
        if (sharedContext == null) {
            sharedContext = new ClassPathXmlApplicationContext("beans.xml");
        }
        return sharedContext;
    }
	
    /** Constructor */
    @SuppressWarnings("resource")
	public RequestInfo() {
    	// Construction fails if any of the three beans is absent from beans.xml.
    	ApplicationContext context = getSharedContext();
		this.triplestoreUpdater = new TripleStoreUpdater(context.getBean("virtuosoConnector", VirtuosoTripleStoreConnector.class));
		this.grsfDatabaseSource = context.getBean("DatabaseSource-GRSF", DatabaseSource.class);
		this.mergingNamedgraph = context.getBean("Merging-namedgraph", String.class);
    }

    /** 
     * Fetches information about the service, the triplestore and the resource catalog.
     * <p>HTTP Method: GET</p>
     * <p>URL Path: /info/get</p>
     * <p>No parameters expected for this method. </p> 
     * 
     * @return an HTTP response with JSON payload including the name, the version, the endpoint of the triplestore and the resource catalog
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/get")
    public Response postRequest(RevertRequestBody request)
    {
    	log.info("Received incoming info request");
		InfoResponseCreationBean responseBean = new InfoResponseCreationBean();
		// Status is never changed below, so this endpoint answers 200 unless a helper throws.
		Response.Status status = Response.Status.OK;

		// Each helper fills a different part of the same bean and returns it: name, version and
		// documentation; then the triplestore; then the catalog. Reordering the calls does not
		// change the response.
		responseBean = getServiceInfo(responseBean);
        responseBean = getTripleStoreInfo(responseBean);
        responseBean = getCatalogInfo(responseBean);

        log.info("Info Status/Response: " + status + " / " + responseBean);
		return Response.status(status).entity(responseBean).build();
    }

    /**
     * @return service information (name, version, documentation) as InfoResponseCreationBean
     */
	private InfoResponseCreationBean getServiceInfo(InfoResponseCreationBean responseBean) {
		log.debug("Retrieving information about the service name and vesion");
		// Name and version are fixed strings. The version also appears in the documentation path,
		// so both must change together.
		responseBean.setName("grsf-services-updater");
		responseBean.setVersion("1.3.0");
		responseBean.setDocumentation("https://app.swaggerhub.com/apis/example-owner/grsf-services-updater/1.3.0");
		return responseBean;
	}

	/**
     * @return triplestore information (host, port) as InfoResponseCreationBean
     */
	private InfoResponseCreationBean getTripleStoreInfo(InfoResponseCreationBean responseBean) {
		log.debug("Retrieving information about the triplestore");
		ApplicationContext context = getSharedContext();
		VirtuosoTripleStoreConnector tripleStoreConnector = context.getBean("virtuosoConnector", VirtuosoTripleStoreConnector.class);
		responseBean.setTriplestore(new TriplestoreBean(tripleStoreConnector.getHost(), tripleStoreConnector.getPort()));
		return responseBean;
	}

	/**
     * @return catalog information (service enpoint, scope) as InfoResponseCreationBean
     */
	private InfoResponseCreationBean getCatalogInfo(InfoResponseCreationBean responseBean) {
		log.debug("Retrieving information about the catalog");
		ApplicationContext context = getSharedContext();
		CatalogScope scope = context.getBean("updateClient_scope_bean", CatalogScope.class);
		// Each publishing scope uses its own connector bean for the endpoint. WITHOUT_PUBLISHING
		// has no catalog, so "N/A" is reported. Any other scope leaves the catalog info unset.
		switch (scope) {
		case ADMIN:
			gCubeConnector gCubeConnectorAdmin = context.getBean("gCubeConnector-Admin", gCubeConnector.class);
			responseBean.setCatalogInfo(new CatalogInfoBean(gCubeConnectorAdmin.getServiceEndpoint(), scope));
			break;
		case PUBLIC:
			gCubeConnector gCubeConnectorPublic = context.getBean("gCubeConnector-Public", gCubeConnector.class);
			responseBean.setCatalogInfo(new CatalogInfoBean(gCubeConnectorPublic.getServiceEndpoint(), scope));
			break;
		case TEST:
			gCubeConnector gCubeConnectorTest = context.getBean("gCubeConnector-Test", gCubeConnector.class);
			responseBean.setCatalogInfo(new CatalogInfoBean(gCubeConnectorTest.getServiceEndpoint(), scope));
			break;
		case WITHOUT_PUBLISHING:
			responseBean.setCatalogInfo(new CatalogInfoBean("N/A", scope));
			break;
		default:
			break;
		}
		return responseBean;
	}
}
