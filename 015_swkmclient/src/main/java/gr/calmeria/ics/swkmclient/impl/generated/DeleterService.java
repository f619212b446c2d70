/*
 * Gives typed access to the deletion service described by a fixed WSDL. The WSDL URL is built once
 * when the class loads. The no-arg constructor combines it with the service QName, and
 * getDeleterPort then asks the Service base class for a Deleter proxy bound to the DeleterPort
 * QName.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "DeleterService", 
                  targetNamespace = "http://203.0.113.10:9090/RDF/Deleter", 
                  wsdlLocation = "http://203.0.113.20:3027/SwkmMiddlewareWStest1/deleter?wsdl") 
public class DeleterService extends Service {

    /**
     * This is set once in the static block and is shared by every instance built with the no-arg
     * constructor.
     */
    private final static URL DELETERSERVICE_WSDL_LOCATION;

    static {
        URL url = null;
        try {
            url = new URL("http://203.0.113.20:3027/SwkmMiddlewareWStest1/deleter?wsdl");
        } catch (MalformedURLException e) {
            // A malformed URL only prints a trace, so the field stays null rather than failing
            // class loading.
            e.printStackTrace();
        }
        DELETERSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Use this constructor to point at another WSDL copy or service name.
     */
    public DeleterService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DeleterService() {
        super(DELETERSERVICE_WSDL_LOCATION, new QName("http://203.0.113.10:9090/RDF/Deleter", "DeleterService"));
    }
    

    /**
     *
     * @return
     *     returns Deleter
     */
    @WebEndpoint(name = "DeleterPort")
    public Deleter getDeleterPort() {
        // The port QName must match the WSDL's port, and each call asks Service for a proxy.
        return super.getPort(new QName("http://203.0.113.10:9090/RDF/Deleter", "DeleterPort"), Deleter.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns Deleter
     */
    @WebEndpoint(name = "DeleterPort")
    public Deleter getDeleterPort(WebServiceFeature... features) {
        // The given features configure this proxy only; the others keep their defaults.
        return super.getPort(new QName("http://203.0.113.10:9090/RDF/Deleter", "DeleterPort"), Deleter.class, features);
    }

}
