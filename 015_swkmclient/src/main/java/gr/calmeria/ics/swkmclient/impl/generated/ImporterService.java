package gr.calmeria.ics.swkmclient.impl.generated;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * 
 *                 Service client providing operations for the remote importing (i.e. storing) of RDF/TRIG knowledge.
 * 
 */
@WebServiceClient(name = "ImporterService",
                  wsdlLocation = "http://203.0.113.8:3027/SwkmMiddlewareWStest1/importer?wsdl",
                  targetNamespace = "http://203.0.113.30:9090/RDF/Importer")
public class ImporterService extends Service {

    /**
     * The location is resolved once, at class load, and used only by the no-argument constructor.
     */
    private final static URL IMPORTERSERVICE_WSDL_LOCATION;

    static {
        URL url = null;
        // The literal is parsed at class load. A MalformedURLException is only printed, so the
        // location would then stay null and be passed on as null.
        try {
            url = new URL("http://203.0.113.8:3027/SwkmMiddlewareWStest1/importer?wsdl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        IMPORTERSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Use this constructor to reach a different WSDL or service name than the fixed ones.
     */
    public ImporterService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * This constructor uses the fixed WSDL location and the ImporterService name in the Importer
     * namespace.
     */
    public ImporterService() {
        super(IMPORTERSERVICE_WSDL_LOCATION, new QName("http://203.0.113.30:9090/RDF/Importer", "ImporterService"));
    }

    /**
     * 
     * @return
     *     returns Importer
     */
    @WebEndpoint(name = "ImporterPort")
    public Importer getImporterPort() {
        // The port QName must match the port named in the WSDL, or getPort throws a
        // WebServiceException.
        return super.getPort(new QName("http://203.0.113.30:9090/RDF/Importer", "ImporterPort"), Importer.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns Importer
     */
    @WebEndpoint(name = "ImporterPort")
    public Importer getImporterPort(WebServiceFeature... features) {
        // Any supported features not passed in keep their default values on the proxy.
        return super.getPort(new QName("http://203.0.113.30:9090/RDF/Importer", "ImporterPort"), Importer.class, features);
    }

}
