/*
 * Declares the remote operations of the Exporter SOAP service as a JAX-WS endpoint interface, and
 * callers get an implementing proxy from ExporterService.getExporterPort. Each call packs its
 * arguments into a request wrapper bean (for fetch, the Fetch class), and the proxy unpacks the
 * reply from a response wrapper such as FetchResponse, whose return list becomes the method
 * result. All six operations take a DbSettings argument. Five of them declare the same three
 * checked fault exceptions, each carrying its fault bean through getFaultInfo.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The same namespace string appears in every wrapper annotation below, so changing it here alone
 * would leave the interface and its wrappers naming different XML namespaces.
 */
@WebService(name = "Exporter", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter")
@XmlSeeAlso({ObjectFactory.class})
public interface Exporter {


    // Sends a list of URIs plus a format string, and returns the list of StringArray values
    // unpacked from FetchResponse. The empty targetNamespace on the result and on each parameter
    // puts those child elements in no namespace.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fetch", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter", className = "gr.calmeria.ics.swkmclient.impl.generated.Fetch")
    @ResponseWrapper(localName = "fetchResponse", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter", className = "gr.calmeria.ics.swkmclient.impl.generated.FetchResponse")
    public List<StringArray> fetch(
            @WebParam(name = "URIs", targetNamespace = "")
            List<String> uRIs,
            @WebParam(name = "format", targetNamespace = "")
            String format,
            @WebParam(name = "dbSettings", targetNamespace = "")
            DbSettings dbSettings)
            throws ExporterDBException_Exception, ExporterOuputException_Exception, PostgresConnectionException_Exception
    ;

    // Takes a single URI rather than a list. Its wrapper FetchFullClosure writes that value as the
    // element URI, and the result is read from FetchFullClosureResponse.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fetchFullClosure", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter", className = "gr.calmeria.ics.swkmclient.impl.generated.FetchFullClosure")
    @ResponseWrapper(localName = "fetchFullClosureResponse", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter", className = "gr.calmeria.ics.swkmclient.impl.generated.FetchFullClosureResponse")
    public List<StringArray> fetchFullClosure(
            @WebParam(name = "URI", targetNamespace = "")
            String uri,
            @WebParam(name = "format", targetNamespace = "")
            String format,
            @WebParam(name = "dbSettings", targetNamespace = "")
            DbSettings dbSettings)
            throws ExporterDBException_Exception, ExporterOuputException_Exception, PostgresConnectionException_Exception
    ;

    // Returns plain strings rather than StringArray values and takes no format argument. It
    // declares no checked faults, so a server fault reaches the caller only as an unchecked
    // exception from the JAX-WS runtime.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getDependentNamespaces", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter", className = "gr.calmeria.ics.swkmclient.impl.generated.GetDependentNamespaces")
    @ResponseWrapper(localName = "getDependentNamespacesResponse", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter", className = "gr.calmeria.ics.swkmclient.impl.generated.GetDependentNamespacesResponse")
    public List<String> getDependentNamespaces(
            @WebParam(name = "URI", targetNamespace = "")
            String uri,
            @WebParam(name = "dbSettings", targetNamespace = "")
            DbSettings dbSettings);

    // Has the same parameters, result type and faults as fetch; only the operation name and
    // wrapper classes differ.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fetchWithDependencies", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter", className = "gr.calmeria.ics.swkmclient.impl.generated.FetchWithDependencies")
    @ResponseWrapper(localName = "fetchWithDependenciesResponse", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter", className = "gr.calmeria.ics.swkmclient.impl.generated.FetchWithDependenciesResponse")
    public List<StringArray> fetchWithDependencies(
            @WebParam(name = "URIs", targetNamespace = "")
            List<String> uRIs,
            @WebParam(name = "format", targetNamespace = "")
            String format,
            @WebParam(name = "dbSettings", targetNamespace = "")
            DbSettings dbSettings)
            throws ExporterDBException_Exception, ExporterOuputException_Exception, PostgresConnectionException_Exception
    ;

    // Mirrors fetch's signature as well, so on the client side only the operation name sent tells
    // it apart.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fetchWithData", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter", className = "gr.calmeria.ics.swkmclient.impl.generated.FetchWithData")
    @ResponseWrapper(localName = "fetchWithDataResponse", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter", className = "gr.calmeria.ics.swkmclient.impl.generated.FetchWithDataResponse")
    public List<StringArray> fetchWithData(
            @WebParam(name = "URIs", targetNamespace = "")
            List<String> uRIs,
            @WebParam(name = "format", targetNamespace = "")
            String format,
            @WebParam(name = "dbSettings", targetNamespace = "")
            DbSettings dbSettings)
            throws ExporterDBException_Exception, ExporterOuputException_Exception, PostgresConnectionException_Exception
    ;

    // Also shares fetch's signature, so switching among these four calls needs no change to the
    // arguments passed.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fetchWithDataAndDependencies", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter", className = "gr.calmeria.ics.swkmclient.impl.generated.FetchWithDataAndDependencies")
    @ResponseWrapper(localName = "fetchWithDataAndDependenciesResponse", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter", className = "gr.calmeria.ics.swkmclient.impl.generated.FetchWithDataAndDependenciesResponse")
    public List<StringArray> fetchWithDataAndDependencies(
            @WebParam(name = "URIs", targetNamespace = "")
            List<String> uRIs,
            @WebParam(name = "format", targetNamespace = "")
            String format,
            @WebParam(name = "dbSettings", targetNamespace = "")
            DbSettings dbSettings)
            throws ExporterDBException_Exception, ExporterOuputException_Exception, PostgresConnectionException_Exception
    ;
}
