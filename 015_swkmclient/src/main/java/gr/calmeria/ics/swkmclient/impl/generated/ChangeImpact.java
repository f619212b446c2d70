/*
 * Declares the JAX-WS endpoint interface for a single change-impact operation. A call on the port
 * proxy sends the four arguments in a changeImpact request element built from ChangeImpact_Type
 * and returns the Delta taken from the return field of ChangeImpactResponse. Server faults reach
 * the caller as the five checked exception types declared in the throws clause.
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
 * This namespace must match the one ChangeImpactService uses in its port QName, or getPort cannot
 * bind this interface.
 */
@WebService(targetNamespace = "http://203.0.113.30:9090/RDF/", name = "ChangeImpact")
@XmlSeeAlso({
    // Tells JAXB to add ObjectFactory to its context when it binds the types this interface uses.
    ObjectFactory.class
})
public interface ChangeImpact {


    /**
     * 
     * @param nameOrGraphspaceURIs
     * @param delta
     * @param dbSettings
     * @param namespaceClosureMode
     * @return
     *     returns gr.calmeria.ics.swkmclient.impl.generated.Delta
     * @throws UpdatingIllegalNameSpacesException_Exception
     * @throws NameExistsAsDifferentObjectException_Exception
     * @throws NotEnoughInfoException_Exception
     * @throws InfeasibleUpdateException_Exception
     * @throws InvalidTripleException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "changeImpact", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.ChangeImpact_Type")
    @ResponseWrapper(localName = "changeImpactResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.ChangeImpactResponse")
    public Delta changeImpact(
        @WebParam(name = "delta", targetNamespace = "")
        Delta delta,
        @WebParam(name = "nameOrGraphspaceURIs", targetNamespace = "")
        List<String> nameOrGraphspaceURIs,
        @WebParam(name = "namespaceClosureMode", targetNamespace = "")
        NamespaceClosure namespaceClosureMode,
        @WebParam(name = "dbSettings", targetNamespace = "")
        DbSettings dbSettings)
        throws InfeasibleUpdateException_Exception, InvalidTripleException_Exception, NameExistsAsDifferentObjectException_Exception, NotEnoughInfoException_Exception, UpdatingIllegalNameSpacesException_Exception
    ;

}
