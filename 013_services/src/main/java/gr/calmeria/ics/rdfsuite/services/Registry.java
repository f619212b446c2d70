package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.rdfsuite.services.exceptions.FailedToEditInstanceUriException;
import gr.calmeria.ics.rdfsuite.services.exceptions.FailedToEditPropertyException;
import gr.calmeria.ics.rdfsuite.services.exceptions.FailedToInsertInstanceException;
import gr.calmeria.ics.rdfsuite.services.exceptions.FailedToInsertPropertyException;
import gr.calmeria.ics.rdfsuite.services.exceptions.FailedToRemoveInstanceException;
import gr.calmeria.ics.rdfsuite.services.exceptions.FailedToRemovePropertyException;
import gr.calmeria.ics.rdfsuite.services.exceptions.IllegalRULQueryException;
import gr.calmeria.ics.rdfsuite.services.exceptions.RegistryException;

/**
 * Represents the CRUD operation handler on top of the App tables.
 */
public interface Registry {

	/**
	 * Selects the class of App-namespace instance acted on by insertInstance, insertInstanceURI,
	 * editInstanceURI, removeInstance, existInstanceURI and the property methods.
	 */
	public enum ClassName {
		
		/**
		 * Shares its name with SchemaSubClasses.SCHEMA but belongs to a different enum type.
		 * Mapping between the two must go through name() or an explicit switch.
		 */
		SCHEMA,
		VERSION,
		CHANGE,
		/**
		 * PERSON and ORGANIZATION also have dedicated insertPerson and insertOrganization methods
		 * that take mbox and homepage besides names.
		 */
		PERSON,
		ORGANIZATION,
		LANGUAGE,
		ENCODING,
		PHYSICAL_LANGUAGE;
	}

	/**
	 * Only insertSchemaURI takes this type, to pick the schema subclass. insertSchema offers no
	 * such choice.
	 */
	public enum SchemaSubClasses {
		SCHEMA,
		ONTOLOGY,
		THESAURUS,
		TAXONOMY,
		SEMANTIC_NETWORK,
		DOMAIN_ONTOLOGY,
		UPPER_ONTOLOGY,
		TASK_ONTOLOGY,
		CORE_ONTOLOGY,
		APPLICATION_ONTOLOGY,
		FEDERATED_THESAURUS,
		FACETED_THESAURUS,
		NETWORKED_THESAURUS;
	}

	/**
	 * Passed as rng to insertProperty, removeProperty and editProperty. By their contracts, the
	 * value array carries the resource values on insert, while remove and edit expect value to be
	 * null for resource-typed properties.
	 */
	public enum PropertyRangeType {
		
		STRING,
		NUMERIC,
		RESOURCE;
	}

	/**
	 * Inserts an instance of a Schemata, or any of its subclasses, in the App
	 * namespace.
	 *
	 * @param uri
	 * @param names
	 * @param comment
	 * @param fileFormat
	 * @throws FailedToInsertInstanceException
	 */
	public void insertSchema(String uri, String[] names, String comment, Format fileFormat) throws FailedToInsertInstanceException;

	/**
	 * Inserts an instance of a Schemata, or any of its subclasses, in the App
	 * namespace.
	 *
	 * @param classType
	 * @param uri
	 * @param names
	 * @throws FailedToInsertInstanceException
	 * @throws IllegalRULQueryException
	 */
	public void insertSchemaURI(SchemaSubClasses classType, String uri, String[] names) throws FailedToInsertInstanceException, IllegalRULQueryException;

	/**
	 * Inserts a person in App Namespace
	 *
	 * @param uri
	 * @param names
	 * @param mboxs
	 * @param homepage
	 * @param fileFormat
	 * @throws FailedToInsertInstanceException
	 * @throws IllegalRULQueryException
	 */
	public void insertPerson(String uri, String[] names, String mboxs, String homepage, Format fileFormat) throws FailedToInsertInstanceException, IllegalRULQueryException;

	/**
	 * Inserts a person in App Namespace
	 *
	 * @param uri
	 * @param names
	 * @param mbox
	 * @throws IllegalRULQueryException
	 * @throws FailedToInsertInstanceException
	 */
	public void insertPersonURI(String uri, String[] names, String mbox) throws IllegalRULQueryException, FailedToInsertInstanceException;

	/**
	 * Inserts an organization in App Namespace
	 *
	 * @param uri
	 * @param names
	 * @param mbox
	 * @param homepage
	 * @param fileFormat
	 * @throws FailedToInsertInstanceException
	 * @throws IllegalRULQueryException
	 */
	public void insertOrganization(String uri, String[] names, String mbox, String homepage, Format fileFormat) throws FailedToInsertInstanceException, IllegalRULQueryException;

	/**
	 * Inserts an organization in App Namespace
	 *
	 * @param uri
	 * @param names
	 * @param mbox
	 * @throws IllegalRULQueryException
	 * @throws FailedToInsertInstanceException
	 */
	public void insertOrganizationURI(String uri, String[] names, String mbox) throws IllegalRULQueryException, FailedToInsertInstanceException;
	
	/**
	 * Inserts a new instance in App Namespace
	 *
	 * @param classType
	 * @param uri
	 * @param names
	 * @param comment
	 * @param fileFormat
	 * @throws FailedToInsertInstanceException
	 * @throws IllegalRULQueryException
	 */
	public void insertInstance(ClassName classType, String uri, String[] names, String comment, Format fileFormat) throws FailedToInsertInstanceException, IllegalRULQueryException;

	/**
	 * Inserts a new instance in App Namespace
	 *
	 * @param classType
	 * @param uri
	 * @param names
	 * @throws IllegalRULQueryException
	 * @throws FailedToInsertInstanceException
	 */
	public void insertInstanceURI(ClassName classType, String uri, String[] names) throws IllegalRULQueryException, FailedToInsertInstanceException;
	
	/**
	 * Edits the uri of an instance, located in App namespace, to a new value.
	 *
	 * @param classType
	 * @param oldUri
	 * @param newUri
	 * @throws FailedToEditInstanceUriException
	 * @throws IllegalRULQueryException
	 */
	public void editInstanceURI(ClassName classType, String oldUri, String newUri) throws FailedToEditInstanceUriException, IllegalRULQueryException;

	/**
	 * Removes an instance, only from tables that belong to the App rdf
	 * namespace.
	 *
	 * @param classType
	 * @param uri
	 * @throws FailedToRemoveInstanceException
	 * @throws IllegalRULQueryException
	 */
	public void removeInstance(ClassName classType, String uri) throws FailedToRemoveInstanceException, IllegalRULQueryException;

	/**
	 * Check if an instance exists (and not been deleted) in App namespace
	 *
	 * @param classType
	 * @param uri
	 * @return
	 */
	public boolean existInstanceURI(ClassName classType, String uri);

	/**
	 * Inserts a non-existing property of a non-removed instance in App
	 * namespace. Parameter value, is the set of values assigned to the property
	 * if property is of type resource (i.e has_uri, similar_to, dependsOn
	 * etc).
	 *
	 * @param classType
	 * @param uri
	 * @param property
	 * @param value
	 * @param rng
	 * @throws FailedToInsertPropertyException
	 * @throws IllegalRULQueryException
	 */
	public void insertProperty(ClassName classType, String uri, String property, String[] value, Registry.PropertyRangeType rng) throws FailedToInsertPropertyException, IllegalRULQueryException;

	/**
	 * Removes a property of a non-removed instance in App namespace. Parameter
	 * value is set to null if property is of type resource (i.e has_uri,
	 * similar_to, dependsOn etc).
	 *
	 * @param classType
	 * @param uri
	 * @param property
	 * @param value
	 * @param rng
	 * @throws FailedToRemovePropertyException
	 * @throws IllegalRULQueryException
	 */
	public void removeProperty(ClassName classType, String uri, String property, String[] value, Registry.PropertyRangeType rng) throws FailedToRemovePropertyException, IllegalRULQueryException;

	/**
	 * Edits a property of a non-removed instance in App namespace. Parameter
	 * value is set to null if property is of type resource (i.e has_uri,
	 * similar_to, dependsOn etc).
	 *
	 * @param classType
	 * @param uri
	 * @param property
	 * @param oldValue
	 * @param newValue
	 * @param rng
	 * @throws FailedToEditPropertyException
	 * @throws IllegalRULQueryException
	 */
	public void editProperty(ClassName classType, String uri, String property, String oldValue, String newValue, Registry.PropertyRangeType rng) throws FailedToEditPropertyException, IllegalRULQueryException;

	/**
	 * Returns the result formated based on the format provided by predefining query IDs:.
	 *
	 * @param ID
	 * @param uri
	 * @param parameters
	 * @param format
	 * @return
	 * @throws RegistryException
	 */
	public String evaluatePredefinedQuery(String ID, String uri, String[] parameters, Format format) throws RegistryException;

	/**
	 * Evaluates a query of arbitrary structure.
	 *
	 * @param select
	 * @param where
	 * @param conditions
	 * @param format
	 * @return
	 */
	public String evaluateDynamicQuery(String[] select, String[] where, String[] conditions, Format format);
}
