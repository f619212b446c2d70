/*
 * Declares the catalog operations. These cover inserting, editing, checking and removing instances
 * under a ClassName category, linking instance uris through properties, and evaluating predefined
 * or dynamic queries. Schemas are placed by SchemaSubClasses rather than by ClassName, and
 * PropertyRangeType qualifies property targets. Most calls report failure through an exception
 * specific to the operation plus IllegalRULQueryException, while existInstanceURI and
 * evaluateDynamicQuery declare no checked exception.
 */
package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.rdfsuite.services.exceptions.FailedToEditInstanceUriException;
import gr.calmeria.ics.rdfsuite.services.exceptions.FailedToEditPropertyException;
import gr.calmeria.ics.rdfsuite.services.exceptions.FailedToInsertInstanceException;
import gr.calmeria.ics.rdfsuite.services.exceptions.FailedToInsertPropertyException;
import gr.calmeria.ics.rdfsuite.services.exceptions.FailedToRemoveInstanceException;
import gr.calmeria.ics.rdfsuite.services.exceptions.IllegalRULQueryException;
import gr.calmeria.ics.rdfsuite.services.exceptions.RegistryException;

/**
 * Registry encodes the various functions required for interacting with the registry catalog.
 * This includes inserting instances into the catalog, evaluating predefined queries, etc.
 */
public interface Registry
{
    /** Enumerates the various catalog classes under which the catalog insertions are performed */
    static enum ClassName
    {
        /**
         * This is the category used for schemas in the generic instance calls; it is a different
         * constant from SchemaSubClasses.SCHEMA, which insertSchemaURI takes instead.
         */
        SCHEMA,
        /**
         * VERSION and CHANGE go through the same generic insert, edit, remove and exists calls as
         * the other categories, since no dedicated methods exist for them.
         */
        VERSION,
        CHANGE,
        /**
         * PERSON and ORGANIZATION also have dedicated insert methods that take names or content;
         * the generic calls take these constants directly.
         */
        PERSON,
        ORGANIZATION,
        /**
         * LANGUAGE, ENCODING and PHYSICAL_LANGUAGE have no dedicated methods and are reached only
         * through the ClassName-based calls.
         */
        LANGUAGE,
        ENCODING,
        PHYSICAL_LANGUAGE
    }

    /** Enumerates the various Schema subclasses under which a Schema can be inserted */
    static enum SchemaSubClasses
    {
        /**
         * insertSchema always targets this root category, while insertSchemaURI lets the caller
         * pick it or one of the more specific kinds below.
         */
        SCHEMA,
        ONTOLOGY,
        THESAURUS,
        TAXONOMY,
        SEMANTIC_NETWORK,
        DOMAIN_ONTOLOGY,
        UPPER_ONTOLOGY,
        TASK_ONTOLOGY,
        /**
         * Nested enums in an interface are implicitly public and static, so callers refer to these
         * constants as Registry.SchemaSubClasses values.
         */
        CORE_ONTOLOGY,
        APPLICATION_ONTOLOGY,
        FEDERATED_THESAURUS,
        FACETED_THESAURUS,
        NETWORKED_THESAURUS
    }

    /**
     * Passed as rangeType to insertProperty and editProperty to say whether the target values are
     * strings, numbers or resources.
     */
    static enum PropertyRangeType
    {
        STRING, NUMERIC, RESOURCE
    }

    /**
     * Inserts into the catalog a new {@link SchemaSubClasses#SCHEMA} entity with the specified content
     *
     * @param uri the uri of the entity to be inserted
     * @param labels the set of labels to be assigned to the schema
     * @param content the content for inserting an entity
     * @param format the rdf format
     *
     * @throws FailedToInsertInstanceException if there is a problem when inserting this instance
     */
    void insertSchema(String uri, String[] labels, String content, Format format)
            throws FailedToInsertInstanceException;

    /**
     * Inserts into the catalog a new entity with the specified parameters
     *
     * @param schemaSubClass the schema subclass under which to insert the schema
     * @param uri the uri of the instance to be inserted
     * @param labels the set of labels to be assigned to the instance
     * @throws FailedToInsertInstanceException if there is a problem when inserting this instance
     * @throws IllegalRULQueryException if the specified uri is invalid
     */
    void insertSchemaURI(SchemaSubClasses schemaSubClass, String uri, String[] labels)
            throws FailedToInsertInstanceException, IllegalRULQueryException;

    /**
     * Inserts into the catalog a new {@link ClassName#PERSON} entity with the specified parameters.
     *
     * @param uri the uri of the person
     * @param labels the set of labels to be assigned to the person
     * @param firstName the person's first name
     * @param lastName the persons's last name
     * @param format the rdf format
     * @throws FailedToInsertInstanceException if there is a problem when inserting this instance
     * @throws IllegalRULQueryException if a RUL query fails
     */
    void insertPerson(String uri, String[] labels, String firstName, String lastName, Format format)
            throws FailedToInsertInstanceException, IllegalRULQueryException;

    /**
     * Inserts into the catalog a new {@link ClassName#PERSON} entity with the specified parameters.
     *
     * @param uri the uri of the person
     * @param labels the set of labels to be assigned to the person
     * @param content the content for inserting the person
     * @throws IllegalRULQueryException if a RUL query fails
     * @throws FailedToInsertInstanceException if there is a problem when inserting this instance
     */
    void insertPersonURI(String uri, String[] labels, String content)
            throws IllegalRULQueryException, FailedToInsertInstanceException;

    /**
     * Inserts into the catalog a new {@link ClassName#ORGANIZATION} entity with the specified parameters.
     *
     * @param uri the uri of the organization
     * @param labels the set of labels to be assigned to the organization
     * @param firstName the organization's first name
     * @param lastName the organization's last name
     * @param format the rdf format
     * @throws FailedToInsertInstanceException if there is a problem when inserting this instance
     * @throws IllegalRULQueryException if a RUL query fails
     */
    void insertOrganization(String uri, String[] labels, String firstName, String lastName, Format format)
            throws FailedToInsertInstanceException, IllegalRULQueryException;

    /**
     * Inserts into the catalog a new {@link ClassName#ORGANIZATION} entity with the specified parameters.
     *
     * @param uri the uri of the organisation
     * @param labels the set of labels to be assigned to the organisation
     * @param content the content for inserting the organisation
     * @throws IllegalRULQueryException if a RUL query fails
     * @throws FailedToInsertInstanceException if there is a problem when inserting this instance
     */
    void insertOrganizationURI(String uri, String[] labels, String content)
            throws IllegalRULQueryException, FailedToInsertInstanceException;

    /**
     * Inserts into the catalog a new entity with the specified parameters with data provided
     * as a RDF document
     *
     * @param className the class under which to insert the instance
     * @param uri the uri of the entity to be inserted
     * @param labels the set of labels to be assigned to the instance
     * @param content the RDF content to be parsed
     * @param format the format of the rdf document
     * @throws FailedToInsertInstanceException if there is a problem when inserting this instance
     * @throws IllegalRULQueryException if a RUL query fails
     */
    void insertInstance(ClassName className, String uri, String[] labels, String content, Format format)
            throws FailedToInsertInstanceException, IllegalRULQueryException;
    /**
     * Unlike insertInstance, this variant takes no content or format, so only the uri and labels
     * describe the new instance.
     */
    void insertInstanceURI(ClassName className, String uri, String[] labels)
            throws IllegalRULQueryException, FailedToInsertInstanceException;

    /**
     * Replaces oldUri with newUri inside the given class; as with the other calls,
     * IllegalRULQueryException signals a failing RUL query.
     */
    void editInstanceURI(ClassName className, String oldUri, String newUri)
            throws FailedToEditInstanceUriException, IllegalRULQueryException;

    /**
     * An instance is addressed by class and uri together, the same pair that insertInstanceURI and
     * existInstanceURI use.
     */
    void removeInstance(ClassName className, String uri)
            throws FailedToRemoveInstanceException, IllegalRULQueryException;
    
    /**
     * Returns a plain boolean and declares no checked exception, unlike the calls that change the
     * catalog.
     */
    boolean existInstanceURI(ClassName className, String uri);

    /**
     * One call links fromUri to every entry of toUris under propertyName, and all targets share
     * the single rangeType.
     */
    void insertProperty(ClassName className, String fromUri, String propertyName, String[] toUris, PropertyRangeType rangeType)
            throws FailedToInsertPropertyException, IllegalRULQueryException;

    /**
     * Changes a single target: the value oldToUri reached from fromUri through linkUri becomes
     * newToUri. Unlike insertProperty, this names the property by linkUri rather than
     * propertyName.
     */
    void editProperty(ClassName className, String fromUri, String linkUri, String oldToUri, String newToUri, PropertyRangeType rangeType)
            throws FailedToEditPropertyException, IllegalRULQueryException;

    /**
     * Evaluates a pre-defined query over the catalog
     *
     * @param queryName the name of the query to evaluate
     * @param queryArgument an additional query argument
     * @param params the parameters to bind to the query
     * @param format the result format
     *
     * @throws RegistryException if there is a problem evaluating the query
     */
    String evaluatePredefinedQuery(String queryName, String queryArgument, String[] params, Format format)
            throws RegistryException;

    /**
     * Evaluates a dynamic query over the catalog.
     *
     * @param query the query to evaluate
     * @param params the parameters to bind to the query
     * @param labels the labels to use for the query
     *
     * @return the result set of the query as a string
     */
    String evaluateDynamicQuery(String[] query, String params[], String[] labels);


}
