/*
 * Central constants for the updater service: Spring bean names looked up in the context loaded
 * from BEANS_FILE, service identity values, and JSON field keys for request bodies, record entries
 * and responses. The one method, getValuesFromMap, turns selected keys into the set of their
 * mapped values. RequestBodyResource uses it to translate connection UUIDs into catalog URLs
 * before it edits a record's connections.
 */
package gr.calmeria.ics.isl.grsf.services;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A class with general and various resources (constants, methods etc) used in the implementation.
 */
public class Resources {
    
    public static final String DEFAULT_URL_PREFIX = "http://";
    
    /**
     * This is the scheme that starts Virtuoso JDBC connection strings, while DEFAULT_URL_PREFIX
     * above is for plain HTTP URLs.
     */
    public static final String DEFAULT_VIRTUOSO_JDBC_URL_PREFIX = "jdbc:virtuoso://";
    
    /**
     * RequestBodyResource loads this classpath file once into a context that all its instances
     * share, so the bean name constants below must match the ids declared in it.
     */
    public static final String BEANS_FILE = "beans.xml";
    
    /**
     * The resource constructor fetches this bean and wraps it in a TripleStoreUpdater. If no bean
     * in BEANS_FILE carries this name, Spring's getBean throws and construction fails.
     */
    public static final String VIRTUOSO_CONNECTOR_BEAN = "virtuosoConnector";
    
    public static final String GRSF_DATABASE_SOURCE_BEAN = "DatabaseSource-GRSF";
    
    public static final String FIRMS_DATABASE_SOURCE_BEAN = "DatabaseSource-FIRMS";
    
    /**
     * This bean is fetched as a plain String and passed to createMergeEvent as the graph that
     * holds merge events.
     */
    public static final String MERGE_EVENTS_NAMEDGRAPH_BEAN = "Merging-namedgraph";
    
    /**
     * Each lookup yields the CatalogScope handed to a new UpdateClient when an updated record is
     * re-published.
     */
    public static final String UPDATE_CLIENT_CATALOG_SCOPE_BEAN = "updateClient_scope_bean";
    
    /**
     * The DeletionsClient also uses this scope, so publishing and deletion share one catalog
     * scope.
     */
    public static final String PUBLISH_CLIENT_CATALOG_SCOPE_BEAN = "publishClient_scope_bean";
    
    public static final String GCUBE_CONNECTOR_ADMIN_BEAN = "gCubeConnector-Admin";
    
    public static final String GCUBE_CONNECTOR_PUBILC_BEAN = "gCubeConnector-Public";
    
    public static final String GCUBE_CONNECTOR_TEST_BEAN = "gCubeConnector-Test";
    
    public static final String MERGE_WAIT_TIME_BEAN = "mergeWaitTimeBean";
    
    public static final String SERVICE_NAME = "grsf-services-updater";
    
    public static final String SERVICE_VERSION = "1.3.0";
    
    /**
     * The last path segment repeats SERVICE_VERSION.
     */
    public static final String SWAGGER_DOCUMENTATION_LINK = "https://app.swaggerhub.com/apis/example-user/grsf-services-updater/1.3.0";
    
    /* Deployment Configuration fields */
    public static final String HOST = "host";
    
    public static final String PORT = "port";
    
    /* Request Body Fields */
    public static final String ADMINISTRATOR_NAME = "administrator_name";
    
    public static final String CATALOG_ID = "catalog_id";
    
    public static final String KNOWLEDGE_BASE_ID = "knowledge_base_id";
    
    public static final String TRACEABILITY_FLAG = "traceability_flag";
    
    public static final String SCOPE = "scope";
    
    public static final String ANNOTATION_MESSAGE = "annotation_message";
    
    public static final String SOURCE_DOMAIN = "source_domain";
    
    public static final String SDG_FLAG = "sdg_flag";
    
    public static final String FIRMS_ID = "firms_id";
    
    public static final String STATUS = "status";
    
    public static final String OLD_STATUS = "old_status";
    
    public static final String NEW_STATUS = "new_status";
    
    public static final String SHORT_NAME = "short_name";
    
    public static final String SHORT_NAME_OLD = "short_name_old";
    
    public static final String SHORT_NAME_NEW = "short_name_new";
    
    public static final String TYPE = "type";
    
    public static final String GRSF_TYPE_OLD = "grsf_type_old";
    
    public static final String GRSF_TYPE_NEW = "grsf_type_new";
    
    public static final String CONNECTIONS = "connections";
    
    public static final String CONNECT = "connect";
    
    public static final String REMOVE = "remove";
    
    public static final String MERGE = "merge";
    
    public static final String SIMILAR_GRSF_RECORDS = "similar_grsf_records";
    
    /* Record fields */
    public static final String RECORD_ID = "record_id";
    
    public static final String RECORD_NAME = "record_name";
    
    public static final String RECORD_URI = "record_uri";
    
    public static final String RECORD_TYPE = "record_type";
    
    /* Administrator record fields */
    public static final String ID = "id";
    
    public static final String NAME = "name";

    /* Response body fields */
    public static final String ERROR = "error";
    
    public static final String ERROR_MESSAGE = "error_message";
    
    public static final String ACCEPTED = "accepted";
    
    public static final String RESULTS = "results";
    
    public static final String DOCUMENTATION = "documentation";
    
    public static final String VERSION = "version";
    
    public static final String SUGGESTED = "suggested";
    
    public static final String UPDATE_RESULT = "update_result";
    
    public static final String DEST_KNOWLEDGE_BASE_ID = "dest_knowledge_base_id";
    
    public static final String GRSF_SEMANTIC_ID = "grsf_semantic_id";
    
    public static final String GRSF_UUID = "grsf_uuid";
    
    public static final String CATALOG_INFO = "catalog_info";
    
    public static final String GRSF_NAME = "grsf_name";
    
    public static final String GRSF_KB = "grsf_kb";
    
    public static final String CATALOG_URL = "catalog_url";
    
    public static final String SOURCE_KNOWLEDGE_BASE_ID = "source_knowledge_base_id";
    
    public static final String TRIPLESTORE = "triplestore";
    
    /**
     * Returns a list of results from a key-value map. Knowing the keys to be exported, the method returns the values.
     * 
     * @param map The map of key-values
     * @param selectorList The list of keys to be fetched.
     * @return A list of results (String objects) from the map. In case of invalid key, the null value will be returned.
     */
    public static Collection<String> getValuesFromMap(Map<String, String> map, Collection<String> selectorList) {
        // The result is a HashSet, so duplicate values collapse and order is lost. For example,
        // with map {a→u1, b→u1} and selectors [a, b, x], the result is {u1, null}, of size 2.
        Set<String> retCollection = new HashSet<>();
        // A key absent from the map adds null, and several missing keys still add only one null.
        // An empty selector collection yields an empty set.
        for(String selection : selectorList)
            retCollection.add(map.get(selection));
        return retCollection;
    }
    
}
