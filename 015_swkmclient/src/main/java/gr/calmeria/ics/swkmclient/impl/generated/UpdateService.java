/*
 * Builds JAX-WS proxies for the Update interface. A static block fixes the WSDL location once. The
 * no-argument constructor pairs that location with the UpdateService QName, while the two-argument
 * constructor lets a caller supply another WSDL URL and service name. Each getUpdatePort call asks
 * Service for a proxy bound to the UpdatePort name.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "UpdateService", targetNamespace = "http://203.0.113.10:9090/RDF/Update", wsdlLocation = "http://203.0.113.20:3027/SwkmMiddlewareWStest1/update?wsdl")
public class UpdateService
    extends Service
{

    private final static URL UPDATESERVICE_WSDL_LOCATION;

    static {
        URL url = null;
        // If the fixed URL fails to parse, the catch only prints the stack trace, so url stays
        // null and the field below is set to null.
        try {
            url = new URL("http://203.0.113.20:3027/SwkmMiddlewareWStest1/update?wsdl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        UPDATESERVICE_WSDL_LOCATION = url;
    }

    public UpdateService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public UpdateService() {
        super(UPDATESERVICE_WSDL_LOCATION, new QName("http://203.0.113.10:9090/RDF/Update", "UpdateService"));
    }

    /**
     * 
     * @return
     *     returns Update
     */
    @WebEndpoint(name = "UpdatePort")
    public Update getUpdatePort() {
        return super.getPort(new QName("http://203.0.113.10:9090/RDF/Update", "UpdatePort"), Update.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the &lt;code>features&lt;/code> parameter will have their default values.
     * @return
     *     returns Update
     */
    @WebEndpoint(name = "UpdatePort")
    public Update getUpdatePort(WebServiceFeature... features) {
        // Features passed here are applied to this proxy only, and any feature not listed keeps
        // its default.
        return super.getPort(new QName("http://203.0.113.10:9090/RDF/Update", "UpdatePort"), Update.class, features);
    }

}
