package gr.calmeria.ics.swkmclient.impl.generated;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * Client for the <i>Query</i> web service.
 */
@WebServiceClient(name = "QueryService", targetNamespace = "http://203.0.113.30:9090/RDF/Query", wsdlLocation = "http://203.0.113.8:3027/SwkmMiddlewareWStest1/query?wsdl")
public class QueryService
    extends Service
{

    /**
     * Shared by every instance made with the no-argument constructor. The WSDL is read from this
     * fixed location when such a service is created.
     */
    private final static URL QUERYSERVICE_WSDL_LOCATION;

    static {
        URL url = null;
        try {
            url = new URL("http://203.0.113.8:3027/SwkmMiddlewareWStest1/query?wsdl");
        } catch (MalformedURLException e) {
        	e.printStackTrace();
        }
        QUERYSERVICE_WSDL_LOCATION = url;
    }

    /**
     * 
     * @param serviceName
     * @param wsdlLocation
     */
    public QueryService(URL wsdlLocation, QName serviceName) {
        // Use this constructor to point at another WSDL, such as a local copy, when the fixed
        // location is unreachable.
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses the default WSDL location and service name.
     */
    public QueryService() {
        super(QUERYSERVICE_WSDL_LOCATION, new QName("http://203.0.113.30:9090/RDF/Query", "QueryService"));
    }

    /**
     * 
     * @return
     *     returns Query
     */
    @WebEndpoint(name = "QueryPort")
    public Query getQueryPort() {
        // Each call returns a new proxy. The QName must match the port name in the WSDL, or
        // getPort fails.
        return super.getPort(new QName("http://203.0.113.30:9090/RDF/Query", "QueryPort"), Query.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code>
     *     parameter will have their default values.
     * @return
     *     returns Query
     */
    @WebEndpoint(name = "QueryPort")
    public Query getQueryPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://203.0.113.30:9090/RDF/Query", "QueryPort"), Query.class, features);
    }

}
