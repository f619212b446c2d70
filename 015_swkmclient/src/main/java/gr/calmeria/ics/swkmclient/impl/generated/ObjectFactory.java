/*
 * Builds the request, response and fault objects that the RDF service client exchanges through
 * JAXB, and wraps them as named XML elements. Each no-argument creator returns a new empty bean,
 * and each one-argument overload wraps a given bean in a JAXBElement carrying a fixed qualified
 * name. Those names live in static QName constants that are built once when the class loads and
 * reused by every wrapping call. All of the constants share one namespace URI. The factory keeps
 * no instance state, so call order does not matter.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _RemoveInstanceResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "removeInstanceResponse");
    private final static QName _InsertOrganizationResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertOrganizationResponse");
    private final static QName _EvaluatePredefinedQuery_QNAME = new QName("http://203.0.113.30:9090/RDF/", "evaluatePredefinedQuery");
    /**
     * Fault element names such as this one start with an uppercase letter, unlike the operation
     * names. XML names are case-sensitive, so this spelling must be kept as written, or incoming
     * fault elements will not match it.
     */
    private final static QName _FailedToEditPropertyException_QNAME = new QName("http://203.0.113.30:9090/RDF/", "FailedToEditPropertyException");
    private final static QName _RemoveInstance_QNAME = new QName("http://203.0.113.30:9090/RDF/", "removeInstance");
    private final static QName _InsertPerson_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertPerson");
    /**
     * The local name here is spelled the same as the Java class it wraps. The wrapping method at
     * the bottom of the class depends on that pairing rather than on any naming rule.
     */
    private final static QName _RegistryException_QNAME = new QName("http://203.0.113.30:9090/RDF/", "RegistryException");
    private final static QName _InsertPropertyResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertPropertyResponse");
    private final static QName _FailedToRemoveInstanceException_QNAME = new QName("http://203.0.113.30:9090/RDF/", "FailedToRemoveInstanceException");
    private final static QName _IllegalRULQueryException_QNAME = new QName("http://203.0.113.30:9090/RDF/", "IllegalRULQueryException");
    private final static QName _InsertOrganizationURI_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertOrganizationURI");
    private final static QName _InsertSchemaURI_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertSchemaURI");
    private final static QName _InsertSchemaResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertSchemaResponse");
    private final static QName _InsertOrganizationURIResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertOrganizationURIResponse");
    private final static QName _InsertInstanceURI_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertInstanceURI");
    private final static QName _FailedToInsertInstanceException_QNAME = new QName("http://203.0.113.30:9090/RDF/", "FailedToInsertInstanceException");
    private final static QName _InsertSchemaURIResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertSchemaURIResponse");
    private final static QName _InsertInstanceResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertInstanceResponse");
    private final static QName _ExistInstanceURI_QNAME = new QName("http://203.0.113.30:9090/RDF/", "existInstanceURI");
    private final static QName _FailedToRemovePropertyException_QNAME = new QName("http://203.0.113.30:9090/RDF/", "FailedToRemovePropertyException");
    private final static QName _InsertInstance_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertInstance");
    private final static QName _EvaluateDynamicQueryResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "evaluateDynamicQueryResponse");
    private final static QName _InsertSchema_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertSchema");
    /**
     * This refers to an element of the service, not to java.io. The Java type with the same simple
     * name used further down resolves to this package's class, because java.io is not imported.
     */
    private final static QName _FileNotFoundException_QNAME = new QName("http://203.0.113.30:9090/RDF/", "FileNotFoundException");
    private final static QName _FailedToEditInstanceUriException_QNAME = new QName("http://203.0.113.30:9090/RDF/", "FailedToEditInstanceUriException");
    private final static QName _RemoveProperty_QNAME = new QName("http://203.0.113.30:9090/RDF/", "removeProperty");
    private final static QName _EditInstanceURI_QNAME = new QName("http://203.0.113.30:9090/RDF/", "editInstanceURI");
    private final static QName _EvaluateDynamicQuery_QNAME = new QName("http://203.0.113.30:9090/RDF/", "evaluateDynamicQuery");
    private final static QName _InsertPersonResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertPersonResponse");
    private final static QName _InsertPersonURI_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertPersonURI");
    private final static QName _InsertOrganization_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertOrganization");
    private final static QName _EvaluatePredefinedQueryResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "evaluatePredefinedQueryResponse");
    private final static QName _InsertPersonURIResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertPersonURIResponse");
    private final static QName _EditInstanceURIResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "editInstanceURIResponse");
    private final static QName _FailedToInsertPropertyException_QNAME = new QName("http://203.0.113.30:9090/RDF/", "FailedToInsertPropertyException");
    private final static QName _InsertInstanceURIResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertInstanceURIResponse");
    private final static QName _ExistInstanceURIResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "existInstanceURIResponse");
    private final static QName _RemovePropertyResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "removePropertyResponse");
    private final static QName _EditPropertyResponse_QNAME = new QName("http://203.0.113.30:9090/RDF/", "editPropertyResponse");
    private final static QName _EditProperty_QNAME = new QName("http://203.0.113.30:9090/RDF/", "editProperty");
    /**
     * There are 41 constants in total from the first to this one, one for each one-argument
     * wrapping method. Adding a new root element means adding both a constant and a matching
     * annotated method.
     */
    private final static QName _InsertProperty_QNAME = new QName("http://203.0.113.30:9090/RDF/", "insertProperty");

    /**
     * The no-argument creators return a fresh bean on each call. Callers fill that bean and pass
     * it to the web service, or to the matching wrapping overload when an explicit element wrapper
     * is needed.
     */
    public FailedToInsertInstanceException createFailedToInsertInstanceException() {
        return new FailedToInsertInstanceException();
    }

    public FailedToRemoveInstanceException createFailedToRemoveInstanceException() {
        return new FailedToRemoveInstanceException();
    }

    public FailedToEditInstanceUriException createFailedToEditInstanceUriException() {
        return new FailedToEditInstanceUriException();
    }

    public EditInstanceURIResponse createEditInstanceURIResponse() {
        return new EditInstanceURIResponse();
    }

    public InsertOrganizationURIResponse createInsertOrganizationURIResponse() {
        return new InsertOrganizationURIResponse();
    }

    /**
     * Shares its name with the one-argument createInsertProperty further down. Java tells the two
     * apart only by arity, so this call yields the bare bean and the other yields its JAXBElement
     * wrapper.
     */
    public InsertProperty createInsertProperty() {
        return new InsertProperty();
    }

    public FailedToInsertPropertyException createFailedToInsertPropertyException() {
        return new FailedToInsertPropertyException();
    }

    public InsertOrganizationURI createInsertOrganizationURI() {
        return new InsertOrganizationURI();
    }

    public EvaluateDynamicQuery createEvaluateDynamicQuery() {
        return new EvaluateDynamicQuery();
    }

    public EvaluateDynamicQueryResponse createEvaluateDynamicQueryResponse() {
        return new EvaluateDynamicQueryResponse();
    }

    /**
     * The request bean for removing an instance. Its reply type comes from
     * createRemoveInstanceResponse, and the two are separate classes with separate element names.
     */
    public RemoveInstance createRemoveInstance() {
        return new RemoveInstance();
    }

    public RemoveInstanceResponse createRemoveInstanceResponse() {
        return new RemoveInstanceResponse();
    }

    public EditProperty createEditProperty() {
        return new EditProperty();
    }

    public InsertInstanceURI createInsertInstanceURI() {
        return new InsertInstanceURI();
    }

    /**
     * Builds an empty fault bean of this package. Its fields, if any, are set by JAXB when a fault
     * element is read, or by the caller before it is marshalled.
     */
    public FailedToEditPropertyException createFailedToEditPropertyException() {
        return new FailedToEditPropertyException();
    }

    public RegistryException createRegistryException() {
        return new RegistryException();
    }

    public InsertInstanceURIResponse createInsertInstanceURIResponse() {
        return new InsertInstanceURIResponse();
    }

    public InsertInstanceResponse createInsertInstanceResponse() {
        return new InsertInstanceResponse();
    }

    public EvaluatePredefinedQuery createEvaluatePredefinedQuery() {
        return new EvaluatePredefinedQuery();
    }

    public InsertSchemaResponse createInsertSchemaResponse() {
        return new InsertSchemaResponse();
    }

    /**
     * Builds an empty bean for the query-rejection fault element. That element is also registered
     * further down under its own uppercase name.
     */
    public IllegalRULQueryException createIllegalRULQueryException() {
        return new IllegalRULQueryException();
    }

    public InsertPersonURI createInsertPersonURI() {
        return new InsertPersonURI();
    }

    public InsertPropertyResponse createInsertPropertyResponse() {
        return new InsertPropertyResponse();
    }

    public EditPropertyResponse createEditPropertyResponse() {
        return new EditPropertyResponse();
    }

    public ExistInstanceURIResponse createExistInstanceURIResponse() {
        return new ExistInstanceURIResponse();
    }

    public InsertPersonURIResponse createInsertPersonURIResponse() {
        return new InsertPersonURIResponse();
    }

    /**
     * The request bean behind the existInstanceURI element. Its answer arrives in the separate
     * bean built by createExistInstanceURIResponse.
     */
    public ExistInstanceURI createExistInstanceURI() {
        return new ExistInstanceURI();
    }

    public EvaluatePredefinedQueryResponse createEvaluatePredefinedQueryResponse() {
        return new EvaluatePredefinedQueryResponse();
    }

    public InsertInstance createInsertInstance() {
        return new InsertInstance();
    }

    public InsertOrganizationResponse createInsertOrganizationResponse() {
        return new InsertOrganizationResponse();
    }

    public RemovePropertyResponse createRemovePropertyResponse() {
        return new RemovePropertyResponse();
    }

    public EditInstanceURI createEditInstanceURI() {
        return new EditInstanceURI();
    }

    public InsertPersonResponse createInsertPersonResponse() {
        return new InsertPersonResponse();
    }

    public InsertOrganization createInsertOrganization() {
        return new InsertOrganization();
    }

    public InsertSchemaURI createInsertSchemaURI() {
        return new InsertSchemaURI();
    }

    public FailedToRemovePropertyException createFailedToRemovePropertyException() {
        return new FailedToRemovePropertyException();
    }

    public RemoveProperty createRemoveProperty() {
        return new RemoveProperty();
    }

    public InsertPerson createInsertPerson() {
        return new InsertPerson();
    }

    public InsertSchema createInsertSchema() {
        return new InsertSchema();
    }

    /**
     * Returns this package's FileNotFoundException, not the java.io one, because only java.lang
     * and same-package types are visible without an import.
     */
    public FileNotFoundException createFileNotFoundException() {
        return new FileNotFoundException();
    }

    /**
     * DbSettings is the only type here with a no-argument creator but no wrapping overload or
     * QName. Counting the creators gives 42 against 41 wrappers, so this factory never offers it
     * as a root element. It can only appear nested inside another bean.
     */
    public DbSettings createDbSettings() {
        return new DbSettings();
    }

    public InsertSchemaURIResponse createInsertSchemaURIResponse() {
        return new InsertSchemaURIResponse();
    }

    /**
     * Every wrapping method below follows the same pattern: the annotation declares a global
     * element, and the body builds a JAXBElement from the matching constant. The namespace and
     * name in the annotation are written separately from the constant, so editing one without the
     * other splits the declared name from the marshalled one.
     */
    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "removeInstanceResponse")
    public JAXBElement<RemoveInstanceResponse> createRemoveInstanceResponse(RemoveInstanceResponse value) {
        // Passing null as the scope makes this a global element declaration rather than one local
        // to another class. The declared-type argument must be the same class as the generic
        // parameter, or the diamond inference fails to compile.
        return new JAXBElement<>(_RemoveInstanceResponse_QNAME, RemoveInstanceResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertOrganizationResponse")
    public JAXBElement<InsertOrganizationResponse> createInsertOrganizationResponse(InsertOrganizationResponse value) {
        return new JAXBElement<>(_InsertOrganizationResponse_QNAME, InsertOrganizationResponse.class, null, value);
    }

    /**
     * A bean created here is sent under the evaluatePredefinedQuery element. Its reply uses a
     * different constant and class, and the evaluateDynamicQuery element is a separate pair again.
     */
    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "evaluatePredefinedQuery")
    public JAXBElement<EvaluatePredefinedQuery> createEvaluatePredefinedQuery(EvaluatePredefinedQuery value) {
        return new JAXBElement<>(_EvaluatePredefinedQuery_QNAME, EvaluatePredefinedQuery.class, null, value);
    }

    /**
     * Wrapping a fault bean gives it its element name when it is marshalled outside a SOAP fault
     * detail. Reading a fault element with this name yields a JAXBElement whose getValue returns
     * the bean.
     */
    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "FailedToEditPropertyException")
    public JAXBElement<FailedToEditPropertyException> createFailedToEditPropertyException(FailedToEditPropertyException value) {
        return new JAXBElement<>(_FailedToEditPropertyException_QNAME, FailedToEditPropertyException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "removeInstance")
    public JAXBElement<RemoveInstance> createRemoveInstance(RemoveInstance value) {
        return new JAXBElement<>(_RemoveInstance_QNAME, RemoveInstance.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertPerson")
    public JAXBElement<InsertPerson> createInsertPerson(InsertPerson value) {
        return new JAXBElement<>(_InsertPerson_QNAME, InsertPerson.class, null, value);
    }

    /**
     * RegistryException follows the same fault-element pattern. The local name and the class name
     * must stay in step with the constant at the top of the class.
     */
    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "RegistryException")
    public JAXBElement<RegistryException> createRegistryException(RegistryException value) {
        return new JAXBElement<>(_RegistryException_QNAME, RegistryException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertPropertyResponse")
    public JAXBElement<InsertPropertyResponse> createInsertPropertyResponse(InsertPropertyResponse value) {
        return new JAXBElement<>(_InsertPropertyResponse_QNAME, InsertPropertyResponse.class, null, value);
    }

    /**
     * Each fault element has its own class and constant, so replacing one fault type with another
     * means changing all three places together.
     */
    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "FailedToRemoveInstanceException")
    public JAXBElement<FailedToRemoveInstanceException> createFailedToRemoveInstanceException(FailedToRemoveInstanceException value) {
        return new JAXBElement<>(_FailedToRemoveInstanceException_QNAME, FailedToRemoveInstanceException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "IllegalRULQueryException")
    public JAXBElement<IllegalRULQueryException> createIllegalRULQueryException(IllegalRULQueryException value) {
        return new JAXBElement<>(_IllegalRULQueryException_QNAME, IllegalRULQueryException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertOrganizationURI")
    public JAXBElement<InsertOrganizationURI> createInsertOrganizationURI(InsertOrganizationURI value) {
        return new JAXBElement<>(_InsertOrganizationURI_QNAME, InsertOrganizationURI.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertSchemaURI")
    public JAXBElement<InsertSchemaURI> createInsertSchemaURI(InsertSchemaURI value) {
        return new JAXBElement<>(_InsertSchemaURI_QNAME, InsertSchemaURI.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertSchemaResponse")
    public JAXBElement<InsertSchemaResponse> createInsertSchemaResponse(InsertSchemaResponse value) {
        return new JAXBElement<>(_InsertSchemaResponse_QNAME, InsertSchemaResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertOrganizationURIResponse")
    public JAXBElement<InsertOrganizationURIResponse> createInsertOrganizationURIResponse(InsertOrganizationURIResponse value) {
        return new JAXBElement<>(_InsertOrganizationURIResponse_QNAME, InsertOrganizationURIResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertInstanceURI")
    public JAXBElement<InsertInstanceURI> createInsertInstanceURI(InsertInstanceURI value) {
        return new JAXBElement<>(_InsertInstanceURI_QNAME, InsertInstanceURI.class, null, value);
    }

    /**
     * The declared type passed to the JAXBElement decides which bean class JAXB uses to marshal
     * the value's properties. Here that class is this package's instance-insertion fault.
     */
    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "FailedToInsertInstanceException")
    public JAXBElement<FailedToInsertInstanceException> createFailedToInsertInstanceException(FailedToInsertInstanceException value) {
        return new JAXBElement<>(_FailedToInsertInstanceException_QNAME, FailedToInsertInstanceException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertSchemaURIResponse")
    public JAXBElement<InsertSchemaURIResponse> createInsertSchemaURIResponse(InsertSchemaURIResponse value) {
        return new JAXBElement<>(_InsertSchemaURIResponse_QNAME, InsertSchemaURIResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertInstanceResponse")
    public JAXBElement<InsertInstanceResponse> createInsertInstanceResponse(InsertInstanceResponse value) {
        return new JAXBElement<>(_InsertInstanceResponse_QNAME, InsertInstanceResponse.class, null, value);
    }

    /**
     * Wraps the existence-check request. Unmarshalling an element named existInstanceURI in this
     * namespace resolves back to this declaration and produces an ExistInstanceURI value.
     */
    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "existInstanceURI")
    public JAXBElement<ExistInstanceURI> createExistInstanceURI(ExistInstanceURI value) {
        return new JAXBElement<>(_ExistInstanceURI_QNAME, ExistInstanceURI.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "FailedToRemovePropertyException")
    public JAXBElement<FailedToRemovePropertyException> createFailedToRemovePropertyException(FailedToRemovePropertyException value) {
        return new JAXBElement<>(_FailedToRemovePropertyException_QNAME, FailedToRemovePropertyException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertInstance")
    public JAXBElement<InsertInstance> createInsertInstance(InsertInstance value) {
        return new JAXBElement<>(_InsertInstance_QNAME, InsertInstance.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "evaluateDynamicQueryResponse")
    public JAXBElement<EvaluateDynamicQueryResponse> createEvaluateDynamicQueryResponse(EvaluateDynamicQueryResponse value) {
        return new JAXBElement<>(_EvaluateDynamicQueryResponse_QNAME, EvaluateDynamicQueryResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertSchema")
    public JAXBElement<InsertSchema> createInsertSchema(InsertSchema value) {
        return new JAXBElement<>(_InsertSchema_QNAME, InsertSchema.class, null, value);
    }

    /**
     * Element and type share the simple name FileNotFoundException. The class is resolved inside
     * this package, as for the no-argument creator above.
     */
    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "FileNotFoundException")
    public JAXBElement<FileNotFoundException> createFileNotFoundException(FileNotFoundException value) {
        return new JAXBElement<>(_FileNotFoundException_QNAME, FileNotFoundException.class, null, value);
    }

    /**
     * The local name ends in Uri with mixed case, while the editInstanceURI operation name uses
     * uppercase URI. Both spellings must be kept as written, since XML name matching is exact.
     */
    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "FailedToEditInstanceUriException")
    public JAXBElement<FailedToEditInstanceUriException> createFailedToEditInstanceUriException(FailedToEditInstanceUriException value) {
        return new JAXBElement<>(_FailedToEditInstanceUriException_QNAME, FailedToEditInstanceUriException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "removeProperty")
    public JAXBElement<RemoveProperty> createRemoveProperty(RemoveProperty value) {
        return new JAXBElement<>(_RemoveProperty_QNAME, RemoveProperty.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "editInstanceURI")
    public JAXBElement<EditInstanceURI> createEditInstanceURI(EditInstanceURI value) {
        return new JAXBElement<>(_EditInstanceURI_QNAME, EditInstanceURI.class, null, value);
    }

    /**
     * The dynamic-query request wrapper. It shares its element naming pattern with the
     * predefined-query wrapper but uses a different constant, so each kind of query has its own
     * root element.
     */
    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "evaluateDynamicQuery")
    public JAXBElement<EvaluateDynamicQuery> createEvaluateDynamicQuery(EvaluateDynamicQuery value) {
        return new JAXBElement<>(_EvaluateDynamicQuery_QNAME, EvaluateDynamicQuery.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertPersonResponse")
    public JAXBElement<InsertPersonResponse> createInsertPersonResponse(InsertPersonResponse value) {
        return new JAXBElement<>(_InsertPersonResponse_QNAME, InsertPersonResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertPersonURI")
    public JAXBElement<InsertPersonURI> createInsertPersonURI(InsertPersonURI value) {
        return new JAXBElement<>(_InsertPersonURI_QNAME, InsertPersonURI.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertOrganization")
    public JAXBElement<InsertOrganization> createInsertOrganization(InsertOrganization value) {
        return new JAXBElement<>(_InsertOrganization_QNAME, InsertOrganization.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "evaluatePredefinedQueryResponse")
    public JAXBElement<EvaluatePredefinedQueryResponse> createEvaluatePredefinedQueryResponse(EvaluatePredefinedQueryResponse value) {
        return new JAXBElement<>(_EvaluatePredefinedQueryResponse_QNAME, EvaluatePredefinedQueryResponse.class, null, value);
    }

    /**
     * Each wrapping method hands back a new JAXBElement on every call. The static QName is shared
     * between those wrappers and is never modified.
     */
    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertPersonURIResponse")
    public JAXBElement<InsertPersonURIResponse> createInsertPersonURIResponse(InsertPersonURIResponse value) {
        return new JAXBElement<>(_InsertPersonURIResponse_QNAME, InsertPersonURIResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "editInstanceURIResponse")
    public JAXBElement<EditInstanceURIResponse> createEditInstanceURIResponse(EditInstanceURIResponse value) {
        return new JAXBElement<>(_EditInstanceURIResponse_QNAME, EditInstanceURIResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "FailedToInsertPropertyException")
    public JAXBElement<FailedToInsertPropertyException> createFailedToInsertPropertyException(FailedToInsertPropertyException value) {
        return new JAXBElement<>(_FailedToInsertPropertyException_QNAME, FailedToInsertPropertyException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertInstanceURIResponse")
    public JAXBElement<InsertInstanceURIResponse> createInsertInstanceURIResponse(InsertInstanceURIResponse value) {
        return new JAXBElement<>(_InsertInstanceURIResponse_QNAME, InsertInstanceURIResponse.class, null, value);
    }

    /**
     * The reply for the existence check. Its request counterpart is the existInstanceURI wrapper,
     * and the two differ only by the Response suffix in both the class and the local name.
     */
    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "existInstanceURIResponse")
    public JAXBElement<ExistInstanceURIResponse> createExistInstanceURIResponse(ExistInstanceURIResponse value) {
        return new JAXBElement<>(_ExistInstanceURIResponse_QNAME, ExistInstanceURIResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "removePropertyResponse")
    public JAXBElement<RemovePropertyResponse> createRemovePropertyResponse(RemovePropertyResponse value) {
        return new JAXBElement<>(_RemovePropertyResponse_QNAME, RemovePropertyResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "editPropertyResponse")
    public JAXBElement<EditPropertyResponse> createEditPropertyResponse(EditPropertyResponse value) {
        return new JAXBElement<>(_EditPropertyResponse_QNAME, EditPropertyResponse.class, null, value);
    }

    /**
     * The edit-property request wrapper. Its reply is created by createEditPropertyResponse, and
     * its fault element is FailedToEditPropertyException.
     */
    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "editProperty")
    public JAXBElement<EditProperty> createEditProperty(EditProperty value) {
        return new JAXBElement<>(_EditProperty_QNAME, EditProperty.class, null, value);
    }

    /**
     * The last of the 41 wrappers, matching the insertProperty constant at the top of the class.
     * Its no-argument twin, createInsertProperty, builds the bean to pass in here.
     */
    @XmlElementDecl(namespace = "http://203.0.113.30:9090/RDF/", name = "insertProperty")
    public JAXBElement<InsertProperty> createInsertProperty(InsertProperty value) {
        return new JAXBElement<>(_InsertProperty_QNAME, InsertProperty.class, null, value);
    }

}
