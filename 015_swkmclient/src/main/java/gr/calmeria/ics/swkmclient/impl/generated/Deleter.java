/*
 * Declares the remote deletion operations that the JAX-WS runtime turns into SOAP calls, through a
 * proxy obtained from DeleterService.getDeleterPort. For delete, the runtime packs the arguments
 * into a Delete element. For deleteWithDependents, it fills a DeleteWithDependents object in the
 * order URIs, data, dbSettings, registryDbSettings. Each reply is unwrapped from the matching
 * response class, and its "return" string list is handed back to the caller.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The namespace and name must match the WSDL port type, and the same namespace also appears in
 * every wrapper and in DeleterService's QNames, so change them together.
 */
@WebService(targetNamespace = "http://203.0.113.10:9090/RDF/Deleter", name = "Deleter")
@XmlSeeAlso({ObjectFactory.class})
public interface Deleter {

    // An empty target namespace leaves result and parameter elements unqualified, matching the
    // wrapper fields, which carry no namespace.
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "delete", targetNamespace = "http://203.0.113.10:9090/RDF/Deleter", className = "gr.calmeria.ics.swkmclient.impl.generated.Delete")
    @WebMethod
    @ResponseWrapper(localName = "deleteResponse", targetNamespace = "http://203.0.113.10:9090/RDF/Deleter", className = "gr.calmeria.ics.swkmclient.impl.generated.DeleteResponse")
    public java.util.List<java.lang.String> delete(
        @WebParam(name = "URIs", targetNamespace = "")
        java.util.List<java.lang.String> uris,
        @WebParam(name = "dbSettings", targetNamespace = "")
        gr.calmeria.ics.swkmclient.impl.generated.DbSettings dbSettings,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
        gr.calmeria.ics.swkmclient.impl.generated.DbSettings registryDbSettings
    );

    // Each parameter name, for example "URIs", must equal the wrapper's element name or the server
    // will not see the value.
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "deleteWithDependents", targetNamespace = "http://203.0.113.10:9090/RDF/Deleter", className = "gr.calmeria.ics.swkmclient.impl.generated.DeleteWithDependents")
    @WebMethod
    @ResponseWrapper(localName = "deleteWithDependentsResponse", targetNamespace = "http://203.0.113.10:9090/RDF/Deleter", className = "gr.calmeria.ics.swkmclient.impl.generated.DeleteWithDependentsResponse")
    public java.util.List<java.lang.String> deleteWithDependents(
        @WebParam(name = "URIs", targetNamespace = "")
        java.util.List<java.lang.String> uris,
        @WebParam(name = "data", targetNamespace = "")
        gr.calmeria.ics.swkmclient.impl.generated.Data data,
        @WebParam(name = "dbSettings", targetNamespace = "")
        gr.calmeria.ics.swkmclient.impl.generated.DbSettings dbSettings,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
        gr.calmeria.ics.swkmclient.impl.generated.DbSettings registryDbSettings
    );
}
