package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://203.0.113.30:9090/RDF/", name = "Registry")
@XmlSeeAlso({ObjectFactory.class})
public interface Registry {

    /**
     * Inserts a schema (SchemaTypes: Schema, Taxonomy, Thesaurus, Ontology) by a given name, fileSource and its Type. If a Schema has more than one versions, an URI for each version is provided (Name#Version).
     *
     * @param schemaURI
     * @param versionURI
     * @param file
     * @param format
     * @param registryDbSettings
     * @throws FailedToInsertInstanceException_Exception
     * @throws FileNotFoundException_Exception
     */
    @RequestWrapper(localName = "insertSchema", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertSchema")
    @ResponseWrapper(localName = "insertSchemaResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertSchemaResponse")
    @WebMethod(operationName = "insertSchema")
    public void insertSchema(
        @WebParam(name = "schemaURI", targetNamespace = "")
            String schemaURI,
        @WebParam(name = "versionURI", targetNamespace = "")
            List<String> versionURI,
        @WebParam(name = "file", targetNamespace = "")
            String file,
        @WebParam(name = "format", targetNamespace = "")
            Format format,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings)
        throws FailedToInsertInstanceException_Exception, FileNotFoundException_Exception
    ;

    /**
     * Used to insert a Schema class instance in registry and assign fileURI. If a Schema has more than one versions, an URI for each version is provided (Name#Version).
     *
     * @param className
     * @param schemaURI
     * @param versionURI
     * @param registryDbSettings
     * @throws IllegalRULQueryException_Exception
     * @throws FailedToInsertInstanceException_Exception
     */
    @RequestWrapper(localName = "insertSchemaURI", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertSchemaURI")
    @ResponseWrapper(localName = "insertSchemaURIResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertSchemaURIResponse")
    @WebMethod(operationName = "insertSchemaURI")
    public void insertSchemaURI(
        @WebParam(name = "className", targetNamespace = "")
            SchemaSubClasses className,
        @WebParam(name = "instanceURI", targetNamespace = "")
            String schemaURI,
        @WebParam(name = "versionURI", targetNamespace = "")
            List<String> versionURI,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings)
        throws FailedToInsertInstanceException_Exception, IllegalRULQueryException_Exception
    ;

    /**
     * Inserts a Person class instance caught from a given file in registry and assign fileURI.
     *
     * @param classURI
     * @param personURI
     * @param property
     * @param file
     * @param format
     * @param registryDbSettings
     * @throws IllegalRULQueryException_Exception
     * @throws FailedToInsertInstanceException_Exception
     * @throws FileNotFoundException_Exception
     */
    @RequestWrapper(localName = "insertPerson", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertPerson")
    @ResponseWrapper(localName = "insertPersonResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertPersonResponse")
    @WebMethod(operationName = "insertPerson")
    public void insertPerson(
        @WebParam(name = "classURI", targetNamespace = "")
            String classURI,
        @WebParam(name = "personURI", targetNamespace = "")
            List<String> personURI,
        @WebParam(name = "property", targetNamespace = "")
            String property,
        @WebParam(name = "file", targetNamespace = "")
            String file,
        @WebParam(name = "format", targetNamespace = "")
            Format format,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings)
        throws FailedToInsertInstanceException_Exception, FileNotFoundException_Exception, IllegalRULQueryException_Exception
    ;

    /**
     * Used to insert a Person class instance in registry and assign fileURI.
     *
     * @param classURI
     * @param personURI
     * @param property
     * @param registryDbSettings
     * @throws IllegalRULQueryException_Exception
     * @throws FailedToInsertInstanceException_Exception
     */
    @RequestWrapper(localName = "insertPersonURI", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertPersonURI")
    @ResponseWrapper(localName = "insertPersonURIResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertPersonURIResponse")
    @WebMethod(operationName = "insertPersonURI")
    public void insertPersonURI(
        @WebParam(name = "classURI", targetNamespace = "")
            String classURI,
        @WebParam(name = "personURI", targetNamespace = "")
            List<String> personURI,
        @WebParam(name = "property", targetNamespace = "")
            String property,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings)
        throws FailedToInsertInstanceException_Exception, IllegalRULQueryException_Exception
    ;

    /**
     * Inserts an Organization class instance caught from a given file in registry and assign fileURI.
     *
     * @param classURI
     * @param organizationURI
     * @param property
     * @param file
     * @param format
     * @param registryDbSettings
     * @throws IllegalRULQueryException_Exception
     * @throws FailedToInsertInstanceException_Exception
     * @throws FileNotFoundException_Exception
     */
    @RequestWrapper(localName = "insertOrganization", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertOrganization")
    @ResponseWrapper(localName = "insertOrganizationResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertOrganizationResponse")
    @WebMethod(operationName = "insertOrganization")
    public void insertOrganization(
        @WebParam(name = "classURI", targetNamespace = "")
            String classURI,
        @WebParam(name = "organizationURI", targetNamespace = "")
            List<String> organizationURI,
        @WebParam(name = "property", targetNamespace = "")
            String property,
        @WebParam(name = "file", targetNamespace = "")
            String file,
        @WebParam(name = "format", targetNamespace = "")
            Format format,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings)
        throws FailedToInsertInstanceException_Exception, FileNotFoundException_Exception, IllegalRULQueryException_Exception
    ;

    /**
     * Used to insert an Organization class instance in registry and assign fileURI.
     *
     * @param classURI
     * @param personURI
     * @param property
     * @param registryDbSettings
     * @throws IllegalRULQueryException_Exception
     * @throws FailedToInsertInstanceException_Exception
     */
    @RequestWrapper(localName = "insertOrganizationURI", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertOrganizationURI")
    @ResponseWrapper(localName = "insertOrganizationURIResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertOrganizationURIResponse")
    @WebMethod(operationName = "insertOrganizationURI")
    public void insertOrganizationURI(
        @WebParam(name = "classURI", targetNamespace = "")
            String classURI,
        @WebParam(name = "personURI", targetNamespace = "")
            List<String> personURI,
        @WebParam(name = "property", targetNamespace = "")
            String property,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings)
        throws FailedToInsertInstanceException_Exception, IllegalRULQueryException_Exception
    ;

    /**
     * Inserts a SwkmResource/SwkmCollection/SwkmProcess class instance caught from a given file in registry and assign fileURI.
     *
     * @param className
     * @param correlateToUri
     * @param instance
     * @param file
     * @param format
     * @param registryDbSettings
     * @throws IllegalRULQueryException_Exception
     * @throws FailedToInsertInstanceException_Exception
     * @throws FileNotFoundException_Exception
     */
    @RequestWrapper(localName = "insertInstance", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertInstance")
    @ResponseWrapper(localName = "insertInstanceResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertInstanceResponse")
    @WebMethod(operationName = "insertInstance")
    public void insertInstance(
        @WebParam(name = "className", targetNamespace = "")
            ClassName className,
        @WebParam(name = "correlateToUri", targetNamespace = "")
            String correlateToUri,
        @WebParam(name = "instance", targetNamespace = "")
            List<String> instance,
        @WebParam(name = "file", targetNamespace = "")
            String file,
        @WebParam(name = "format", targetNamespace = "")
            Format format,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings)
        throws FailedToInsertInstanceException_Exception, FileNotFoundException_Exception, IllegalRULQueryException_Exception
    ;

    /**
     * Inserts a SwkmResource/SwkmCollection/SwkmProcess class instance in registry and assign fileURI.
     *
     * @param className
     * @param correlateToUri
     * @param instance
     * @param registryDbSettings
     * @throws IllegalRULQueryException_Exception
     * @throws FailedToInsertPropertyException_Exception
     */
    @RequestWrapper(localName = "insertInstanceURI", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertInstanceURI")
    @ResponseWrapper(localName = "insertInstanceURIResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertInstanceURIResponse")
    @WebMethod(operationName = "insertInstanceURI")
    public void insertInstanceURI(
        @WebParam(name = "className", targetNamespace = "")
            ClassName className,
        @WebParam(name = "correlateToUri", targetNamespace = "")
            String correlateToUri,
        @WebParam(name = "instance", targetNamespace = "")
            List<String> instance,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings)
        throws FailedToInsertPropertyException_Exception, IllegalRULQueryException_Exception
    ;

    /**
     * Edit a  SwkmResource/SwkmCollection/SwkmProcess class instance URI
     *
     * @param className
     * @param oldURI
     * @param newURI
     * @param registryDbSettings
     * @throws FailedToEditInstanceUriException_Exception
     * @throws IllegalRULQueryException_Exception
     */
    @RequestWrapper(localName = "editInstanceURI", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.EditInstanceURI")
    @ResponseWrapper(localName = "editInstanceURIResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.EditInstanceURIResponse")
    @WebMethod(operationName = "editInstanceURI")
    public void editInstanceURI(
        @WebParam(name = "className", targetNamespace = "")
            ClassName className,
        @WebParam(name = "oldURI", targetNamespace = "")
            String oldURI,
        @WebParam(name = "newURI", targetNamespace = "")
            String newURI,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings)
        throws FailedToEditInstanceUriException_Exception, IllegalRULQueryException_Exception
    ;

    /**
     * Add a property to an instance of a class
     *
     * @param className
     * @param instanceURI
     * @param propertyName
     * @param propertyValue
     * @param rangeType
     * @param registryDbSettings
     * @throws IllegalRULQueryException_Exception
     * @throws FailedToInsertPropertyException_Exception
     */
    @RequestWrapper(localName = "insertProperty", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertProperty")
    @ResponseWrapper(localName = "insertPropertyResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.InsertPropertyResponse")
    @WebMethod(operationName = "insertProperty")
    public void insertProperty(
        @WebParam(name = "className", targetNamespace = "")
            ClassName className,
        @WebParam(name = "instanceURI", targetNamespace = "")
            String instanceURI,
        @WebParam(name = "propertyName", targetNamespace = "")
            String propertyName,
        @WebParam(name = "propertyValue", targetNamespace = "")
            List<String> propertyValue,
        @WebParam(name = "rangeType", targetNamespace = "")
            PropertyRangeType rangeType,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings)
        throws FailedToInsertPropertyException_Exception, IllegalRULQueryException_Exception
    ;

    /**
     * Remove a property to an instance of a class
     *
     * @param className
     * @param instanceURI
     * @param propertyName
     * @param propertyValue
     * @param rangeType
     * @param registryDbSettings
     * @throws IllegalRULQueryException_Exception
     * @throws FailedToRemovePropertyException_Exception
     */
    @RequestWrapper(localName = "removeProperty", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.RemoveProperty")
    @ResponseWrapper(localName = "removePropertyResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.RemovePropertyResponse")
    @WebMethod(operationName = "removeProperty")
    public void removeProperty(
        @WebParam(name = "className", targetNamespace = "")
            ClassName className,
        @WebParam(name = "instanceURI", targetNamespace = "")
            String instanceURI,
        @WebParam(name = "propertyName", targetNamespace = "")
            String propertyName,
        @WebParam(name = "propertyValue", targetNamespace = "")
            List<String> propertyValue,
        @WebParam(name = "rangeType", targetNamespace = "")
            PropertyRangeType rangeType,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings)
        throws FailedToRemovePropertyException_Exception, IllegalRULQueryException_Exception
    ;

    /**
     * Edit a property to an instance of a class
     *
     * @param className
     * @param instanceURI
     * @param propertyName
     * @param oldValue
     * @param newValue
     * @param rangeType
     * @param registryDbSettings
     * @throws FailedToEditPropertyException_Exception
     * @throws IllegalRULQueryException_Exception
     */
    @RequestWrapper(localName = "editProperty", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.EditProperty")
    @ResponseWrapper(localName = "editPropertyResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.EditPropertyResponse")
    @WebMethod(operationName = "editProperty")
    public void editProperty(
        @WebParam(name = "className", targetNamespace = "")
            ClassName className,
        @WebParam(name = "instanceURI", targetNamespace = "")
            String instanceURI,
        @WebParam(name = "propertyName", targetNamespace = "")
            String propertyName,
        @WebParam(name = "oldValue", targetNamespace = "")
            String oldValue,
        @WebParam(name = "newValue", targetNamespace = "")
            String newValue,
        @WebParam(name = "rangeType", targetNamespace = "")
            PropertyRangeType rangeType,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings)
        throws FailedToEditPropertyException_Exception, IllegalRULQueryException_Exception
    ;

    /**
     * Remove a  SwkmResource/SwkmCollection/SwkmProcess class instance URI
     *
     * @param className
     * @param instanceURI
     * @param registryDbSettings
     * @throws FailedToRemoveInstanceException_Exception
     * @throws IllegalRULQueryException_Exception
     */
    @RequestWrapper(localName = "removeInstance", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.RemoveInstance")
    @ResponseWrapper(localName = "removeInstanceResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.RemoveInstanceResponse")
    @WebMethod(operationName = "removeInstance")
    public void removeInstance(
        @WebParam(name = "className", targetNamespace = "")
            ClassName className,
        @WebParam(name = "instanceURI", targetNamespace = "")
            String instanceURI,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings)
        throws FailedToRemoveInstanceException_Exception, IllegalRULQueryException_Exception
    ;

    /**
     * Returs True if the specified URI exists(True, False)
     *
     * @param className
     * @param instanceURI
     * @param registryDbSettings
     * @return
     *     returns boolean
     */
    @RequestWrapper(localName = "existInstanceURI", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.ExistInstanceURI")
    @ResponseWrapper(localName = "existInstanceURIResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.ExistInstanceURIResponse")
    @WebMethod(operationName = "existInstanceURI")
    @WebResult(targetNamespace = "")
    public boolean existInstanceURI(
        @WebParam(name = "className", targetNamespace = "")
            ClassName className,
        @WebParam(name = "instanceURI", targetNamespace = "")
            String instanceURI,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings);

    /**
     * Evaluates a predefined query
     *
     * @param queryCategory
     * @param queryID
     * @param param
     * @param format
     * @param registryDbSettings
     * @return returns java.lang.String
     * @throws RegistryException_Exception
     */
    @RequestWrapper(localName = "evaluatePredefinedQuery", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.EvaluatePredefinedQuery")
    @ResponseWrapper(localName = "evaluatePredefinedQueryResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.EvaluatePredefinedQueryResponse")
    @WebMethod(operationName = "evaluatePredefinedQuery")
    @WebResult(targetNamespace = "")
    public String evaluatePredefinedQuery(
        @WebParam(name = "queryCategory", targetNamespace = "")
            String queryCategory,
        @WebParam(name = "queryID", targetNamespace = "")
            String queryID,
        @WebParam(name = "param", targetNamespace = "")
            List<String> param,
        @WebParam(name = "format", targetNamespace = "")
            Format format,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings)
        throws RegistryException_Exception
    ;

    /**
     * Evaluates an RQL query and returns: the query results, as XML document
     *
     * @param itemsToReturn
     * @param fromParameters
     * @param whereParameters
     * @param format
     * @param registryDbSettings
     * @return
     *     returns java.lang.String
     */
    @RequestWrapper(localName = "evaluateDynamicQuery", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.EvaluateDynamicQuery")
    @ResponseWrapper(localName = "evaluateDynamicQueryResponse", targetNamespace = "http://203.0.113.30:9090/RDF/", className = "gr.calmeria.ics.swkmclient.impl.generated.EvaluateDynamicQueryResponse")
    @WebMethod(operationName = "evaluateDynamicQuery")
    @WebResult(targetNamespace = "")
    public String evaluateDynamicQuery(
        @WebParam(name = "itemsToReturn", targetNamespace = "")
            List<String> itemsToReturn,
        @WebParam(name = "fromParameters", targetNamespace = "")
            List<String> fromParameters,
        @WebParam(name = "whereParameters", targetNamespace = "")
            List<String> whereParameters,
        @WebParam(name = "format", targetNamespace = "")
            Format format,
        @WebParam(name = "registryDbSettings", targetNamespace = "")
            DbSettings registryDbSettings);

}
