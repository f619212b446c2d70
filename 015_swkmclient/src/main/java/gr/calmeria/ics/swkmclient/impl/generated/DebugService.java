/*
 * Provides a JAX-WS Service subclass that yields Debug port proxies, with the same structure as
 * ChangeImpactService: a static default WSDL location, two constructors and two port getters that
 * share one port QName. ClientProxyImpl uses the (URL, QName) constructor so that the locator's
 * URL takes the place of the built-in one.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "DebugService", targetNamespace = "http://203.0.113.30:9090/RDF/Debug", wsdlLocation = "http://203.0.113.8:3027/SwkmMiddlewareWStest1/debug?wsdl")
public class DebugService
    extends Service
{

    /**
     * Set once by the static block; it stays null if the literal cannot be parsed.
     */
    private final static URL DEBUGSERVICE_WSDL_LOCATION;

    static {
        URL url = null;
        try {
            url = new URL("http://203.0.113.8:3027/SwkmMiddlewareWStest1/debug?wsdl");
        } catch (MalformedURLException e) {
            // The error is only printed, so the no-arg constructor may pass a null location.
            e.printStackTrace();
        }
        DEBUGSERVICE_WSDL_LOCATION = url;
    }

    /**
     * This signature is the one createService in ClientProxyImpl looks up by reflection.
     */
    public DebugService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DebugService() {
        super(DEBUGSERVICE_WSDL_LOCATION, new QName("http://203.0.113.30:9090/RDF/Debug", "DebugService"));
    }

    /**
     * 
     * @return
     *     returns Debug
     */
    @WebEndpoint(name = "DebugPort")
    public Debug getDebugPort() {
        // The namespace matches the @WebService annotation on Debug.
        return super.getPort(new QName("http://203.0.113.30:9090/RDF/Debug", "DebugPort"), Debug.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns Debug
     */
    @WebEndpoint(name = "DebugPort")
    public Debug getDebugPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://203.0.113.30:9090/RDF/Debug", "DebugPort"), Debug.class, features);
    }

}
