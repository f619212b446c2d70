/*
 * Declares the JAX-WS endpoint interface with two void operations, one taking the main database
 * settings and one taking the registry settings. Each call is sent in its own request wrapper
 * class and answered by a matching response wrapper. Its namespace differs from the one
 * ChangeImpact uses.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * DebugService's port QName must use this same namespace for getPort to bind this interface.
 */
@WebService(targetNamespace = "http://203.0.113.30:9090/RDF/Debug", name = "Debug")
@XmlSeeAlso({
    // Makes JAXB add ObjectFactory to its context when it binds DbSettings for these calls.
    ObjectFactory.class
})
public interface Debug {


    /**
     * 
     * @param dbSettings
     */
    @WebMethod
    @RequestWrapper(localName = "eraseDatabase", targetNamespace = "http://203.0.113.30:9090/RDF/Debug", className = "gr.calmeria.ics.swkmclient.impl.generated.EraseDatabase")
    @ResponseWrapper(localName = "eraseDatabaseResponse", targetNamespace = "http://203.0.113.30:9090/RDF/Debug", className = "gr.calmeria.ics.swkmclient.impl.generated.EraseDatabaseResponse")
    public void eraseDatabase(
        @WebParam(name = "dbSettings", targetNamespace = "")
        DbSettings dbSettings);

    /**
     * 
     * @param registryDbSettings
     */
    @WebMethod
    @RequestWrapper(localName = "eraseRegistry", targetNamespace = "http://203.0.113.30:9090/RDF/Debug", className = "gr.calmeria.ics.swkmclient.impl.generated.EraseRegistry")
    @ResponseWrapper(localName = "eraseRegistryResponse", targetNamespace = "http://203.0.113.30:9090/RDF/Debug", className = "gr.calmeria.ics.swkmclient.impl.generated.EraseRegistryResponse")
    public void eraseRegistry(
        @WebParam(name = "registryDbSettings", targetNamespace = "")
        DbSettings registryDbSettings);

}
