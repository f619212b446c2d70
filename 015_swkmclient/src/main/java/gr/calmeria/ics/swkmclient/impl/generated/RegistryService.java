package gr.calmeria.ics.swkmclient.impl.generated;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "RegistryService", targetNamespace = "http://203.0.113.30:9090/RDF/", wsdlLocation = "http://203.0.113.8:3027/SwkmMiddlewareWStest1/registry?wsdl")
public class RegistryService
        extends Service {

    /**
     * Read only by the no-argument constructor; the two-argument constructor ignores it.
     */
    private final static URL REGISTRYSERVICE_WSDL_LOCATION;

    // WSDL location used by the default constructor.
    static {
        URL url = null;
        try {
            url = new URL("http://203.0.113.8:3027/SwkmMiddlewareWStest1/registry?wsdl");
        } catch (MalformedURLException e) {
            // On a malformed literal only the stack trace is printed, and the location stays null
            // for the default constructor.
            e.printStackTrace();
        }
        REGISTRYSERVICE_WSDL_LOCATION = url;
    }




    public RegistryService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Reads the service description from the fixed location at construction time. Use the
     * two-argument constructor to point at another endpoint.
     */
    public RegistryService() {
        super(REGISTRYSERVICE_WSDL_LOCATION, new QName("http://203.0.113.30:9090/RDF/", "RegistryService"));
    }

    /**
     *
     * @return
     *     returns Registry
     */
    @WebEndpoint(name = "RegistryPort")
    public Registry getRegistryPort() {
        // The port QName must name a port in the loaded description, or getPort fails.
        return super.getPort(new QName("http://203.0.113.30:9090/RDF/", "RegistryPort"), Registry.class);
    }

    /**
     *
     * @param features
     *     A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns Registry
     */
    @WebEndpoint(name = "RegistryPort")
    public Registry getRegistryPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://203.0.113.30:9090/RDF/", "RegistryPort"), Registry.class, features);
    }

}
