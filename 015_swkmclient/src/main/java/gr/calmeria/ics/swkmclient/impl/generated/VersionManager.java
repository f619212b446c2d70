/*
 * Declares the SOAP operations of the version-management endpoint, which a caller reaches through
 * VersionManagerService.getVersionManagerPort. Three import operations take an RdfDocument and a
 * list of parent version strings and return a String. importVersionWithSpecificUri and
 * importVersionWithSpecificId also take a target URI or id chosen by the caller.
 * createAndImportVersions instead takes existing version strings, a Delta, an UpdateSemantics of
 * DIRECT or INFERRED and a DataMigration, and returns a list of StringArray. Every operation takes
 * two separate DbSettings, dbSettings and registryDbSettings.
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

@WebService(name = "VersionManager", targetNamespace = "http://203.0.113.10:9090/RDF/")
@XmlSeeAlso({
    // Adds ObjectFactory to the JAXB context built for this interface, so the types it references
    // are bound along with the parameter types. This matters for createAndImportVersions, whose
    // parameter is declared as Delta. A TrigDelta, with added and deleted as strings, or a
    // TripleDelta, with lists of TripleValue, can only be marshalled with its own content if JAXB
    // knows that subclass. UpdateSemantics is sent as its constant name.
    ObjectFactory.class
})
public interface VersionManager {


    /**
     * 
     * @param targetVersionUri
     * @param dbSettings
     * @param rdfDocument
     * @param parentVersions
     * @param registryDbSettings
     * @return
     *     returns java.lang.String
     * @throws VersionWasStoredButRegistrationFailedException_Exception
     * @throws RdfSuiteException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "importVersionWithSpecificUri", targetNamespace = "http://203.0.113.10:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.ImportVersionWithSpecificUri")
    @ResponseWrapper(localName = "importVersionWithSpecificUriResponse", targetNamespace = "http://203.0.113.10:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.ImportVersionWithSpecificUriResponse")
    public String importVersionWithSpecificUri(
        @WebParam(name = "rdfDocument", targetNamespace = "")
        RdfDocument rdfDocument,
        @WebParam(name = "parentVersions", targetNamespace = "")
        List<String> parentVersions,
        @WebParam(name = "targetVersionUri", targetNamespace = "")
        String targetVersionUri,
        @WebParam(name = "dbSettings", targetNamespace = "")
        DbSettings dbSettings,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
        DbSettings registryDbSettings)
        throws RdfSuiteException_Exception, VersionWasStoredButRegistrationFailedException_Exception
    ;

    /**
     * 
     * @param dbSettings
     * @param existingVersion
     * @param delta
     * @param registryDbSettings
     * @param dataMigration
     * @param updateSemantics
     * @return
     *     returns java.util.List<gr.calmeria.ics.swkmclient.impl.generated.StringArray>
     * @throws VersionWasStoredButRegistrationFailedException_Exception
     * @throws VersionIsNotRegisteredException_Exception
     * @throws RdfSuiteException_Exception
     * @throws IllegalDocumentException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "createAndImportVersions", targetNamespace = "http://203.0.113.10:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.CreateAndImportVersions")
    @ResponseWrapper(localName = "createAndImportVersionsResponse", targetNamespace = "http://203.0.113.10:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.CreateAndImportVersionsResponse")
    public List<StringArray> createAndImportVersions(
        @WebParam(name = "existingVersion", targetNamespace = "")
        List<String> existingVersion,
        @WebParam(name = "delta", targetNamespace = "")
        Delta delta,
        @WebParam(name = "updateSemantics", targetNamespace = "")
        UpdateSemantics updateSemantics,
        @WebParam(name = "dataMigration", targetNamespace = "")
        DataMigration dataMigration,
        @WebParam(name = "dbSettings", targetNamespace = "")
        DbSettings dbSettings,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
        DbSettings registryDbSettings)
        throws IllegalDocumentException_Exception, RdfSuiteException_Exception, VersionIsNotRegisteredException_Exception, VersionWasStoredButRegistrationFailedException_Exception
    ;

    /**
     * 
     * @param rdfDocument
     * @param parentVersions
     * @param dbSettings
     * @param registryDbSettings
     * @return
     *     returns java.lang.String
     * @throws VersionWasStoredButRegistrationFailedException_Exception
     * @throws RdfSuiteException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "importVersion", targetNamespace = "http://203.0.113.10:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.ImportVersion")
    @ResponseWrapper(localName = "importVersionResponse", targetNamespace = "http://203.0.113.10:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.ImportVersionResponse")
    public String importVersion(
        @WebParam(name = "rdfDocument", targetNamespace = "")
        RdfDocument rdfDocument,
        @WebParam(name = "parentVersions", targetNamespace = "")
        List<String> parentVersions,
        @WebParam(name = "dbSettings", targetNamespace = "")
        DbSettings dbSettings,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
        DbSettings registryDbSettings)
        throws RdfSuiteException_Exception, VersionWasStoredButRegistrationFailedException_Exception
    ;

    /**
     * 
     * @param rdfDocument
     * @param parentVersions
     * @param targetVersionId
     * @param dbSettings
     * @param registryDbSettings
     * @return
     *     returns java.lang.String
     * @throws VersionWasStoredButRegistrationFailedException_Exception
     * @throws RdfSuiteException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "importVersionWithSpecificId", targetNamespace = "http://203.0.113.10:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.ImportVersionWithSpecificId")
    @ResponseWrapper(localName = "importVersionWithSpecificIdResponse", targetNamespace = "http://203.0.113.10:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.ImportVersionWithSpecificIdResponse")
    public String importVersionWithSpecificId(
        @WebParam(name = "rdfDocument", targetNamespace = "")
        RdfDocument rdfDocument,
        @WebParam(name = "parentVersions", targetNamespace = "")
        List<String> parentVersions,
        @WebParam(name = "targetVersionId", targetNamespace = "")
        String targetVersionId,
        @WebParam(name = "dbSettings", targetNamespace = "")
        DbSettings dbSettings,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
        DbSettings registryDbSettings)
        throws RdfSuiteException_Exception, VersionWasStoredButRegistrationFailedException_Exception
    ;

}
