package gr.calmeria.ics.swkmclient.impl.generated;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * 
 *                 Service interface providing operations for the remote importing (i.e. storing) of RDF/TRIG knowledge.
 * 
 */
@WebService(targetNamespace = "http://203.0.113.30:9090/RDF/Importer", name = "Importer")
@XmlSeeAlso({ObjectFactory.class})
public interface Importer {

    /**
     * 
     * @param dbSettings
     * @param documents
     * @param format
     * @param uris
     * @param validation
     * @throws ValidationException_Exception
     * @throws ParsingException_Exception
     * @throws NamespaceUriFormatException_Exception
     * @throws NamespaceStoringException_Exception
     * @throws LabelCreationException_Exception
     */
    @RequestWrapper(localName = "store", targetNamespace = "http://203.0.113.30:9090/RDF/Importer", className = "gr.calmeria.ics.swkmclient.impl.generated.Store")
    @WebMethod
    @ResponseWrapper(localName = "storeResponse", targetNamespace = "http://203.0.113.30:9090/RDF/Importer", className = "gr.calmeria.ics.swkmclient.impl.generated.StoreResponse")
    public void store(
        @WebParam(name = "URIs", targetNamespace = "")
        java.util.List<java.lang.String> uris,
        @WebParam(name = "documents", targetNamespace = "")
        java.util.List<java.lang.String> documents,
        @WebParam(name = "format", targetNamespace = "")
        java.lang.String format,
        @WebParam(name = "dbSettings", targetNamespace = "")
        gr.calmeria.ics.swkmclient.impl.generated.DbSettings dbSettings,
        @WebParam(name = "validation", targetNamespace = "")
        boolean validation
    ) throws LabelCreationException_Exception, NamespaceStoringException_Exception, NamespaceUriFormatException_Exception, ParsingException_Exception, ValidationException_Exception;

    /**
     * 
     * @param dbSettings
     * @param documents
     * @param format
     * @param uris
     * @throws ParsingException_Exception
     * @throws NamespaceUriFormatException_Exception
     * @throws ValidationException_Exception
     * @throws LabelCreationException_Exception
     * @throws NamespaceStoringException_Exception
     */
    @RequestWrapper(localName = "storeWithDependencies", targetNamespace = "http://203.0.113.30:9090/RDF/Importer", className = "gr.calmeria.ics.swkmclient.impl.generated.StoreWithDependencies")
    @WebMethod
    @ResponseWrapper(localName = "storeWithDependenciesResponse", targetNamespace = "http://203.0.113.30:9090/RDF/Importer", className = "gr.calmeria.ics.swkmclient.impl.generated.StoreWithDependenciesResponse")
    public void storeWithDependencies(
        @WebParam(name = "URIs", targetNamespace = "")
        java.util.List<java.lang.String> uris,
        @WebParam(name = "documents", targetNamespace = "")
        java.util.List<java.lang.String> documents,
        @WebParam(name = "format", targetNamespace = "")
        java.lang.String format,
        @WebParam(name = "dbSettings", targetNamespace = "")
        gr.calmeria.ics.swkmclient.impl.generated.DbSettings dbSettings
    ) throws LabelCreationException_Exception, NamespaceStoringException_Exception, NamespaceUriFormatException_Exception, ParsingException_Exception, ValidationException_Exception;
}
