/*
 * Builds JAX-WS client proxies for the Exporter service. The WSDL location is parsed into a static
 * URL once, when the class loads. The no-argument constructor uses that URL together with the
 * fixed service QName, while the two-argument constructor lets a caller supply a different WSDL
 * and service name. getExporterPort then returns an Exporter proxy bound to the ExporterPort port.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ExporterService", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter", wsdlLocation = "http://203.0.113.8:3027/SwkmMiddlewareWStest1/exporter?wsdl")
public class ExporterService
    extends Service
{

    /**
     * Assigned once in the static block below and shared by every instance made with the
     * no-argument constructor.
     */
    private final static URL EXPORTERSERVICE_WSDL_LOCATION;

    static {
        URL url = null;
        try {
            url = new URL("http://203.0.113.8:3027/SwkmMiddlewareWStest1/exporter?wsdl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        EXPORTERSERVICE_WSDL_LOCATION = url;
    }

    public ExporterService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ExporterService() {
        super(EXPORTERSERVICE_WSDL_LOCATION, new QName("http://203.0.113.30:9090/RDF/Exporter", "ExporterService"));
    }

    /**
     * 
     * @return
     *     returns Exporter
     */
    @WebEndpoint(name = "ExporterPort")
    public Exporter getExporterPort() {
        // The namespace and local name of this QName must match the port element in the WSDL, or
        // getPort cannot resolve the port.
        return super.getPort(new QName("http://203.0.113.30:9090/RDF/Exporter", "ExporterPort"), Exporter.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns Exporter
     */
    @WebEndpoint(name = "ExporterPort")
    public Exporter getExporterPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://203.0.113.30:9090/RDF/Exporter", "ExporterPort"), Exporter.class, features);
    }

}
