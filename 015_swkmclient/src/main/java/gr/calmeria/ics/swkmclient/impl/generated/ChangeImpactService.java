/*
 * Provides a JAX-WS Service subclass that produces ChangeImpact port proxies. It is created either
 * with a caller's WSDL URL and service QName, as ClientProxyImpl does by reflection, or with the
 * built-in location and name. Both getChangeImpactPort methods look up the same port QName.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ChangeImpactService", targetNamespace = "http://203.0.113.30:9090/RDF/", wsdlLocation = "http://203.0.113.8:3027/SwkmMiddlewareWStest1/changeImpact?wsdl")
public class ChangeImpactService
    extends Service
{

    /**
     * Holds the default WSDL location, assigned once in the static block; it is null if the
     * literal failed to parse.
     */
    private final static URL CHANGEIMPACTSERVICE_WSDL_LOCATION;

    static {
        URL url = null;
        try {
            url = new URL("http://203.0.113.8:3027/SwkmMiddlewareWStest1/changeImpact?wsdl");
        } catch (MalformedURLException e) {
            // A parse failure is only printed, leaving the default location null for the no-arg
            // constructor.
            e.printStackTrace();
        }
        CHANGEIMPACTSERVICE_WSDL_LOCATION = url;
    }

    /**
     * ClientProxyImpl.createService reaches this constructor through reflection by its (URL,
     * QName) signature.
     */
    public ChangeImpactService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ChangeImpactService() {
        super(CHANGEIMPACTSERVICE_WSDL_LOCATION, new QName("http://203.0.113.30:9090/RDF/", "ChangeImpactService"));
    }

    /**
     * 
     * @return
     *     returns ChangeImpact
     */
    @WebEndpoint(name = "ChangeImpactPort")
    public ChangeImpact getChangeImpactPort() {
        // This port QName's namespace matches the @WebService namespace on ChangeImpact.
        return super.getPort(new QName("http://203.0.113.30:9090/RDF/", "ChangeImpactPort"), ChangeImpact.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ChangeImpact
     */
    @WebEndpoint(name = "ChangeImpactPort")
    public ChangeImpact getChangeImpactPort(WebServiceFeature... features) {
        // Features the caller omits keep their defaults, as the javadoc above notes.
        return super.getPort(new QName("http://203.0.113.30:9090/RDF/", "ChangeImpactPort"), ChangeImpact.class, features);
    }

}
