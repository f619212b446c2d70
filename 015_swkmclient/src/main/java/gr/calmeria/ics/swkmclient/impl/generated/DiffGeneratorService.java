/*
 * Gives typed access to the diff service described by a fixed WSDL. The WSDL URL is created once
 * when the class loads. The no-arg constructor pairs it with the service QName, and
 * getDiffGeneratorPort then requests a DiffGenerator proxy for the DiffGeneratorPort QName from
 * the Service base class.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "DiffGeneratorService", 
                  targetNamespace = "http://203.0.113.10:9090/RDF/", 
                  wsdlLocation = "http://203.0.113.20:3027/SwkmMiddlewareWStest1/diffGenerator?wsdl") 
public class DiffGeneratorService extends Service {

    /**
     * This is assigned only in the static block and is reused by each no-arg construction.
     */
    private final static URL DIFFGENERATORSERVICE_WSDL_LOCATION;

    static {
        URL url = null;
        try {
            url = new URL("http://203.0.113.20:3027/SwkmMiddlewareWStest1/diffGenerator?wsdl");
        } catch (MalformedURLException e) {
            // On a malformed URL the trace is printed and null is stored in the field below.
            e.printStackTrace();
        }
        DIFFGENERATORSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets callers supply their own WSDL location and service QName.
     */
    public DiffGeneratorService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * The QName's namespace and local name must match the service entry in the WSDL.
     */
    public DiffGeneratorService() {
        super(DIFFGENERATORSERVICE_WSDL_LOCATION, new QName("http://203.0.113.10:9090/RDF/", "DiffGeneratorService"));
    }
    

    /**
     *
     * @return
     *     returns DiffGenerator
     */
    @WebEndpoint(name = "DiffGeneratorPort")
    public DiffGenerator getDiffGeneratorPort() {
        // Uses the same namespace as the interface; a mismatch in the port name means no proxy is
        // returned.
        return super.getPort(new QName("http://203.0.113.10:9090/RDF/", "DiffGeneratorPort"), DiffGenerator.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns DiffGenerator
     */
    @WebEndpoint(name = "DiffGeneratorPort")
    public DiffGenerator getDiffGeneratorPort(WebServiceFeature... features) {
        // The features apply only to the returned proxy; any feature left out keeps its default.
        return super.getPort(new QName("http://203.0.113.10:9090/RDF/", "DiffGeneratorPort"), DiffGenerator.class,
                features);
    }

}
