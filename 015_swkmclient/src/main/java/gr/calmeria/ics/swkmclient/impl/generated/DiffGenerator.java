/*
 * Declares the remote diff operation, which compares two lists of namespace or graphspace URIs.
 * The runtime wraps the eight arguments into a Diff element in its property order. It reads the
 * answer from DiffResponse, whose abstract Delta is bound to TrigDelta or TripleDelta by the type
 * named in the reply. The proxy comes from DiffGeneratorService.getDiffGeneratorPort.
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
 * This namespace differs from Deleter's and must stay equal to the one used by Diff, DiffResponse
 * and DiffGeneratorService.
 */
@WebService(targetNamespace = "http://203.0.113.10:9090/RDF/", name = "DiffGenerator")
@XmlSeeAlso({ObjectFactory.class})
public interface DiffGenerator {

    // deltaFunction travels as its XmlEnumValue text, for example DELTA_CLOSURE as
    // "Delta_closure". Dependencies travel as WITH or WITHOUT, and a null persistent Boolean means
    // the value is left unset.
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "diff", targetNamespace = "http://203.0.113.10:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.Diff")
    @WebMethod
    @ResponseWrapper(localName = "diffResponse", targetNamespace = "http://203.0.113.10:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.DiffResponse")
    public gr.calmeria.ics.swkmclient.impl.generated.Delta diff(
        @WebParam(name = "namespacesOrGraphspaces1", targetNamespace = "")
        java.util.List<java.lang.String> namespacesOrGraphspaces1,
        @WebParam(name = "namespacesOrGraphspaces2", targetNamespace = "")
        java.util.List<java.lang.String> namespacesOrGraphspaces2,
        @WebParam(name = "deltaFunction", targetNamespace = "")
        gr.calmeria.ics.swkmclient.impl.generated.DeltaFunction deltaFunction,
        @WebParam(name = "persistent", targetNamespace = "")
        java.lang.Boolean persistent,
        @WebParam(name = "dependencies", targetNamespace = "")
        gr.calmeria.ics.swkmclient.impl.generated.Deps dependencies,
        @WebParam(name = "blankNodes", targetNamespace = "")
        gr.calmeria.ics.swkmclient.impl.generated.BlankNodes blankNodes,
        @WebParam(name = "dbSettings", targetNamespace = "")
        gr.calmeria.ics.swkmclient.impl.generated.DbSettings dbSettings,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
        gr.calmeria.ics.swkmclient.impl.generated.DbSettings registryDbSettings
    );
}
