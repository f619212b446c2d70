/*
 * Builds JAX-WS proxies for the VersionManager interface in the same way UpdateService does for
 * Update. A static block fixes the WSDL URL, and the no-argument constructor pairs it with the
 * VersionManagerService QName. The two-argument constructor accepts any other WSDL location and
 * name. getVersionManagerPort returns a proxy for the VersionManagerPort name.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "VersionManagerService", targetNamespace = "http://203.0.113.10:9090/RDF/", wsdlLocation = "http://203.0.113.20:3027/SwkmMiddlewareWStest1/versionManager?wsdl")
public class VersionManagerService
    extends Service
{

    private final static URL VERSIONMANAGERSERVICE_WSDL_LOCATION;

    static {
        URL url = null;
        // If parsing fails, the exception is only printed and the field becomes null, so the
        // no-argument constructor then passes a null WSDL location to Service.
        try {
            url = new URL("http://203.0.113.20:3027/SwkmMiddlewareWStest1/versionManager?wsdl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        VERSIONMANAGERSERVICE_WSDL_LOCATION = url;
    }

    public VersionManagerService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public VersionManagerService() {
        super(VERSIONMANAGERSERVICE_WSDL_LOCATION, new QName("http://203.0.113.10:9090/RDF/", "VersionManagerService"));
    }

    /**
     * 
     * @return
     *     returns VersionManager
     */
    @WebEndpoint(name = "VersionManagerPort")
    public VersionManager getVersionManagerPort() {
        // The namespace in these QNames must match the @WebService namespace of VersionManager, or
        // getPort cannot find the port.
        return super.getPort(new QName("http://203.0.113.10:9090/RDF/", "VersionManagerPort"), VersionManager.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the &lt;code>features&lt;/code> parameter will have their default values.
     * @return
     *     returns VersionManager
     */
    @WebEndpoint(name = "VersionManagerPort")
    public VersionManager getVersionManagerPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://203.0.113.10:9090/RDF/", "VersionManagerPort"), VersionManager.class, features);
    }

}
