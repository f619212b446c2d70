/*
 * Holds the constants the services share: request parameter names, container bean names, JSON
 * keys, RDF class and property URIs, URI prefixes, workspace folders and export headers. It also
 * holds stateless static helpers that parse years and catalogue responses, derive repeatable
 * UUIDs, merge and rank values coming from several sources, map record URIs to sources, and read
 * or write JSON files. The only state is static: three lookup maps filled once by static blocks
 * when the class loads, and one logger. Several helpers report failure by logging and returning
 * null, -1 or their input unchanged instead of throwing. No call order is required, and apart from
 * the clock and the file system each helper depends only on its arguments and these constants.
 */
package gr.calmeria.ics.isl.grsfservicescore;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Multimap;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;
import org.apache.log4j.Logger;

/**
 * Contains common constants and utility methods for the GRSF services
 *
 */
public class Common {

    /**
     * Shared by the static helpers below. Many failures are reported only through this logger, so
     * the log is the place to look when a helper returns null, -1 or its input unchanged.
     */
    private static final Logger log = Logger.getLogger(Common.class);

    // Connection time out
    public static final int TIME_OUT_REQUESTS = 60000;

    // Parameter used to identify a request to publish a new product to a catalogue
    public static final String PUBLISH_PRODUCT_PARAMETER = "publish-product";

    // Parameter used to identify a request to update an existing product to a catalogue
    public static final String UPDATE_PRODUCT_PARAMETER = "update-product";

    // Parameter used to identify a request to update the status of an existing product to a catalogue
    public static final String UPDATE_STATUS_PARAMETER = "update-status";

    // Parameter used to identify a request to delete an existing product to a catalogue
    public static final String DELETE_PRODUCT_PARAMETER = "delete-product";

    // Parameter used to identify a request to retrieve the catalog id of a product, given its name
    public static final String GET_CATALOG_ID_FROM_NAME = "get-catalogue-id-from-name";

    // Parameter used so that the "get-catalogue-id-from-name" request has the correct format
    public static final String GET_CATALOG_ID_FROM_NAME_PARAM = "name";

    // Parameter used to identify a request to retrieve the catalog id and url of a product, given its name

    public static final String GET_CATALOG_ID_AND_URL_FROM_NAME_PARAM = "get-catalogue-id-and-url-from-name";

    // The GCube session token
    public static final String GCUBE_TOKEN_PARAMETER = "gcube-token";

    // HTTP request parameter "Accept"
    public static final String ACCEPT_PARAMETER = "Accept";

    // HTTP request parameter "Content-type"
    public static final String CONTENT_TYPE_PARAMETER = "Content-type";

    // Json content-type field for HTTP requests
    public static final String APPLICATION_JSON_CONTENT = "application/json";

    // Json content-type field for HTTP requests
    public static final String APPLICATION_JSON_CONTENT_WITH_CHARSET = "application/json; charset=UTF-8";

    // Xml content-type field for HTTP requests
    public static final String APPLICATION_XML_CONTENT = "application/xml";

    // The catalogue in which to publish products for the GRSF Admin infrastructure
    public static final String D4SCIENCE_CATALOG_URL_GRSF_ADMIN_SCOPE = "http://data.d4science.org/ctlg/GRSF_Admin/";

    // The catalogue in wich to publish products for the GRSF infrastructure
    public static final String D4SCIENCE_CATALOG_URL_GRSF_SCOPE = "http://data.d4science.org/ctlg/GRSF/";

    // File name to be used for the Spring application context beans description
    public static final String SPRING_BEANS_FILENAME = "beans.xml";

    /**
     * Bean names, as described in the Spring Application Context
     */
    // The name of the bean describing the cache folder containing the json objects for the FIRMS stocks
    public static final String CACHE_FOLDER_FIRMS_STOCKS_BEAN = "cache-folder-FIRMS-stocks";

    // The name of the bean describing the cache folder containing the json objects for the FIRMS fisheries
    public static final String CACHE_FOLDER_FIRMS_FISHERIES_BEAN = "cache-folder-FIRMS-fisheries";

    // The name of the bean describing the cache folder containing the json objects for the FishSource stocks
    public static final String CACHE_FOLDER_FISHSOURCE_STOCKS_BEAN = "cache-folder-FishSource-stocks";

    // The name of the bean describing the cache folder containing the json objects for the FishSource fisheries
    public static final String CACHE_FOLDER_FISHSOURCE_FISHERIES_BEAN = "cache-folder-FishSource-fisheries";

    // The name of the bean describing the cache folder containing the json objects for the GRSF stocks
    public static final String CACHE_FOLDER_GRSF_STOCKS_BEAN = "cache-folder-GRSF-stocks";

    // The name of the bean describing the cache folder containing the json objects for the GRSF fisheries
    public static final String CACHE_FOLDER_GRSF_FISHERIES_BEAN = "cache-folder-GRSF-fisheries";

    // The name of the bean describing the cache folder containing the json objects for the RAM stocks
    public static final String CACHE_FOLDER_RAM_STOCKS_BEAN = "cache-folder-RAM-stocks";

    // The name of the bean describing the DatabaseSource object of the FIRMS graph space
    public static final String DATABASE_FIRMS_BEAN = "DatabaseSource-FIRMS";

    // The name of the bean describing the DatabaseSource object of the FishSource graph space
    public static final String DATABASE_FISHSOURCE_BEAN = "DatabaseSource-FishSource";

    // The name of the bean describing the DatabaseSource object of the GRSF graph space
    public static final String DATABASE_GRSF_BEAN = "DatabaseSource-GRSF";

    // The name of the bean describing the DatabaseSource object of the RAM graph space
    public static final String DATABASE_RAM_BEAN = "DatabaseSource-RAM";

    // The name of the bean describing the named graph that will be used to upload triples derived from the GRSF APIs
    public static final String GRSF_API_NAMEDGRAPH_BEAN = "GRSF-API-namedgraph";

    // The name of the bean describing the named graph that will be used to upload triples derived merge events
    public static final String MERGE_EVENTS_NAMEDGRAPH_BEAN = "Merging-namedgraph";

    // The name of the bean describing the gCube connector
    public static final String GCUBE_CONNECTOR_ADMIN_BEAN = "gCubeConnector-Admin";

    // The name of the bean describing the gCube connector
    public static final String GCUBE_CONNECTOR_PUBLIC_BEAN = "gCubeConnector-Public";

    // The name of the bean describing the gCube connector
    public static final String GCUBE_CONNECTOR_TEST_BEAN = "gCubeConnector-Test";

    // The name of the bean describing the Named graph where triples about polygons will be uploaded
    public static final String NAMEDGRAPH_WITH_POLYGONS_BEAN = "namedgraph-with-polygons";

    // The name of the bean describing the Named graph where triples about stocks having similar records to other databases will be uploaded
    public static final String NAMEDGRAPH_WITH_SIMILAR_RECORDS_BEAN = "namedgraph-with-similar-records";

    // The name of the bean describing a service for publishing to the Admin GRSF catalog
    public static final String PUBLISHER_ADMIN_BEAN = "publisher-Admin";

    // The name of the bean describing a service for publishing to the Public GRSF catalog
    public static final String PUBLISHER_PUBLIC_BEAN = "publisher-Public";

    // The name of the bean describing a service for publishing to the Test GRSF catalog
    public static final String PUBLISHER_TEST_BEAN = "publisher-Test";

    // The name of the bean of the Virtuoso Connector
    public static final String VIRTUOSO_CONNECTOR_BEAN = "virtuosoConnector";

    // The name of the bean of the Triplestore Manager
    public static final String TRIPLESTORE_MANAGER_BEAN = "triplestoreManager";

    /**
     * Filled by the static block that follows. Only FIRMS, RAM and FISHSOURCE get an entry, so a
     * lookup with any other Source constant, such as UNDEF, returns null.
     */
    public static final Map<ControlledVocabularies.Source, String> SOURCE_URLS = new HashMap<>();

    static {
        // Static initializers run in textual order, so this block runs after the field above is
        // assigned and before any other code can read the map.
        SOURCE_URLS.put(ControlledVocabularies.Source.FIRMS, "http://firms.fao.org/firms/en");
        SOURCE_URLS.put(ControlledVocabularies.Source.RAM, "http://ramlegacy.org");
        SOURCE_URLS.put(ControlledVocabularies.Source.FISHSOURCE, "http://www.fishsource.com");
    }

    // Descriptions of the databse sources
    public static final Map<ControlledVocabularies.Source, String> SOURCE_DESCRIPTIONS = new HashMap<>();

    static {
        // Uses the same three keys as SOURCE_URLS, so the other Source constants map to null here
        // too.
        SOURCE_DESCRIPTIONS.put(ControlledVocabularies.Source.FIRMS, "Fisheries and Resources Monitoring System aims to provide access to a wide range of high-quality information on the global monitoring and management of fishery marine resources");
        SOURCE_DESCRIPTIONS.put(ControlledVocabularies.Source.RAM, "RAM Legacy Stock Assessment Database is a compilation of stock assessment results for commercially exploited marine populations from around the world.");
        SOURCE_DESCRIPTIONS.put(ControlledVocabularies.Source.FISHSOURCE, "FishSource is an online information resource about the status of stocks and fisheries, that compiles and summarizes all the information that is needed from analysts to evaluate the sustainability.");
    }

    // Mapping source URLs that are used in GRSF records, the corresponding source for each URL
    public static final Map<String, ControlledVocabularies.Source> SOURCE_GRSF_URLS = new HashMap<>();

    static {
        // Keys match only as exact whole strings, which is why three spellings are registered for
        // each source, nine entries in all. Any other variant, such as one with a trailing slash,
        // is not found and get returns null.
        SOURCE_GRSF_URLS.put("http://www.bluebridge-vres.eu/grsf/source/FIRMS", ControlledVocabularies.Source.FIRMS);
        SOURCE_GRSF_URLS.put("http://www.bluebridge.com/grsf/source/FIRMS", ControlledVocabularies.Source.FIRMS);
        SOURCE_GRSF_URLS.put("http://www.bluebridge-vres.eu/firms/source/FIRMS", ControlledVocabularies.Source.FIRMS);
        SOURCE_GRSF_URLS.put("http://www.bluebridge-vres.eu/grsf/source/RAM", ControlledVocabularies.Source.RAM);
        SOURCE_GRSF_URLS.put("http://www.bluebridge.com/grsf/source/RAM", ControlledVocabularies.Source.RAM);
        SOURCE_GRSF_URLS.put("http://www.bluebridge-vres.eu/ram/source/RAM", ControlledVocabularies.Source.RAM);
        SOURCE_GRSF_URLS.put("http://www.bluebridge-vres.eu/grsf/source/FishSource", ControlledVocabularies.Source.FISHSOURCE);
        SOURCE_GRSF_URLS.put("http://www.bluebridge.com/grsf/source/FishSource", ControlledVocabularies.Source.FISHSOURCE);
        SOURCE_GRSF_URLS.put("http://www.bluebridge-vres.eu/fishsource/source/FishSource", ControlledVocabularies.Source.FISHSOURCE);
    }

    // Json properties commonly used
    public static final String ABUNDANCE = "abundance";
    /**
     * These values are used verbatim as JSON property names. Some, like ABUNDANCE_LEVEL_STANDARD,
     * contain spaces and a hyphen and must be written exactly. The _PRESENTATION_VIEW and
     * _CAMELCASE constants hold display labels rather than keys.
     */
    public static final String ABUNDANCE_LEVEL = "abundance_level";
    public static final String ABUNDANCE_LEVEL_PRESENTATION_VIEW = "Abundance Level";
    public static final String ABUNDANCE_LEVEL_STANDARD = "abundance_level - standard";
    public static final String ABUNDANCE_LEVEL_STANDARD_PRESENTATION_VIEW = "Abundance_ Level - Standard";
    public static final String ABUNDANCE_LEVEL_FOR_GROUPING = "abundance_level_for_grouping";
    public static final String ADMIN = "admin";
    public static final String ANNOTATIONS = "annotations";
    public static final String ANNOTATION_MESSAGE = "annotation_message";
    public static final String ASSESSMENT_AREA = "assessment_area";
    public static final String ASSESSMENT = "assessment";
    public static final String ASSESSMENT_METHODS = "assessment_methods";
    public static final String ASSESSOR = "assessor";
    public static final String AUTHOR = "author";
    public static final String AUTHOR_CONTACT = "author_contact";
    public static final String BIOMASS = "biomass";
    public static final String BIOMASS_PRESENTATION_VIEW = "Biomass";
    public static final String CATALOG_ID = "catalog_id";
    public static final String CATCH = "catch";
    public static final String CATCHES = "catches";
    public static final String CATCHES_PRESENTATION_VIEW = "Catches";
    public static final String CATCHES_OR_LANDINGS = "catches_or_landings";
    public static final String CLASSIFICATION_SYSTEM_CAMELCASE = "Classification System";
    public static final String CITATION = "citation";
    public static final String CODE_CAMELCASE = "Code";
    public static final String CONNECTED = "connected";
    public static final String CONNECTIONS_INDICATOR = "connections_indicator";
    public static final String COPYRIGHT_SYMBOL = "©";
    public static final String DATABASE_SOURCE = "database_source";
    public static final String DATABASE_SOURCES = "database_sources";
    public static final String DATA_OWNER = "data_owner";
    public static final String DATA_OWNER_CAMELCASE = "Data Owner";
    public static final String DB_SOURCE = "db_source";
    public static final String DB_SOURCE_CAMELCASE = "DB Source";
    public static final String DESCRIPTION = "description";
    public static final String ENVIRONMENT = "environment";
    public static final String ERROR = "error";
    public static final String EXPLOITATION_RATE_FOR_GROUPING = "exploitation_rate_for_grouping";
    public static final String EXPLOITING_FISHERY = "exploiting_fishery";
    public static final String EXTRA_FIELDS = "extras_fields";
    public static final String EXTRA_RESOURCES = "extras_resources";
    public static final String FAO = "FAO";
    public static final String FAO_CATEGORIES = "fao_categories";
    public static final String FIRMS_STANDARD_ABUNDANCE_LEVEL = "firms_standard_abundance_level";
    public static final String FIRMS_STANDARD_FISHING_PRESSURE = "firms_standard_fishing_pressure";
    public static final String FIRMS_FULL_NAME = "Fisheries and Resources Monitoring System (FIRMS)";
    public static final String FISHERY = "fishery";
    public static final String FISHERY_NAME = "fishery_name";
    public static final String FISHERY_TITLE = "fishery_title";
    public static final String FISHERY_URI = "fishery_uri";
    public static final String FISHING_AREA = "fishing_area";
    public static final String FISHING_GEAR = "fishing_gear";
    public static final String FISHING_PRESSURE = "fishing_pressure";
    public static final String FISHING_PRESSURE_PRESENTATION_VIEW = "Fishing Pressure";
    public static final String FISHING_PRESSURE_STANDARD = "fishing_pressure - standard";
    public static final String FISHING_PRESSURE_STANDARD_PRESENTATION_VIEW = "Fishing Pressure - Standard";
    public static final String FISHSOURCE = "FishSource";
    public static final String FLAG_STATE = "flag_state";
    public static final String GRSF_SEMANTIC_IDENTIFIER = "grsf_semantic_identifier";
    public static final String GRSF_TYPE = "grsf_type";
    public static final String GRSF_UUID = "grsf_uuid";
    public static final String ID = "id";
    public static final String JURISDICTION_AREA = "jurisdiction_area";
    public static final String KNOWLEDGE_BASE_ID = "knowledge_base_id";
    public static final String LANDING = "landing";
    public static final String LANDINGS = "landings";
    public static final String LANDINGS_PRESENTATION_VIEW = "Landings";
    public static final String LICENSE_ID = "license_id";
    /**
     * The constant name and its value differ: the key actually written and read is
     * management_body_authorities.
     */
    public static final String MANAGEMENT_ENTITY = "management_body_authorities";
    public static final String MAINTAINER = "maintainer";
    public static final String MAINTAINER_CONTACT = "maintainer_contact";
    public static final String MESSAGE = "message";
    public static final String METHOD = "method";
    public static final String NAME = "name";
    public static final String NAME_CAMELCASE = "Name";
    public static final String NEW_STATUS = "new_status";
    public static final String NONE = "none";
    public static final String NOT_APPLICABLE = "N/A";
    public static final String NOT_CONNECTED = "not connected";
    public static final String OWNER = "owner";
    public static final String PRODUCT_URL = "product_url";
    public static final String PRODUCTION_SYSTEM_TYPE = "production_system_type";
    public static final String RAM_FULL_NAME = "RAM Legacy Stock Assessment Database";
    public static final String RAM_VERSION = "4.35";
    public static final String REFERENCE_YEAR = "reference_year";
    public static final String REFERENCE_YEAR_CAMELCASE = "Reference Year";
    public static final String REFERENCE_YEAR_CAMELCASE_SHORT = "Ref. Year";
    public static final String REFERS_TO = "refers_to";
    public static final String REPORTING_YEAR = "reporting_year";
    public static final String REPORTING_YEARS = "reporting_years";
    public static final String REPORTING_YEAR_OR_ASSESSMENT = "reporting_year_or_assessment_id";
    public static final String REPORTING_YEAR_OR_ASSESSMENT_CAMELCASE = "Reporting Year or Assessment ID";
    public static final String REPORTING_YEAR_OR_ASSESSMENT_CAMELCASE_SHORT = "Rep. Year or Assessment ID";
    public static final String RESOURCE = "resource";
    public static final String RESOURCES_EXPLOITED = "resources_exploited";
    public static final String RESULT = "result";
    public static final String SCIENTIFIC_ADVICE = "scientific_advice";
    public static final String SCIENTIFIC_NAME = "scientific_name";
    public static final String SCIENTIFIC_NAME_CAMELCASE = "Scientific Name";
    public static final String SDG_FLAG = "sdg_flag";
    public static final String SEMANTIC_ID = "semantic_id";
    public static final String SHORT_NAME = "short_name";
    public static final String SIMILAR_GRSF_RECORDS = "similar_grsf_records";
    public static final String SIMILARITIES_INDICATOR = "similarities_indicator";
    public static final String SFP = "SFP";
    public static final String SOURCE = "source";
    public static final String SOURCE_OF_INFORMATION = "source_of_information";
    public static final String SPATIAL = "spatial";
    public static final String SPECIES = "species";
    public static final String STANDARD_ABUNDANCE_LEVEL = "standard_abundance_level";
    public static final String STANDARD_FISHING_PRESSURE = "standard_fishing_pressure";
    public static final String STATE = "state";
    public static final String STATE_OF_MARINE_RESOURCE = "state_of_marine_resource";
    public static final String STATE_AND_TREND_OF_MARINE_RESOURCES = "state_and_trend_of_marine_resources";
    public static final String STATUS = "status";
    public static final String STATUS_GRSF_RECORD = "status_grsf_record";
    public static final String STOCK = "stock";
    public static final String STOCK_NAME = "stock_name";
    public static final String STOCK_TITLE = "stock_title";
    public static final String STOCK_URI = "stock_uri";
    public static final String SUCCESS = "success";
    public static final String SYSTEM_CAMELCASE = "System";
    public static final String TIME = "time";
    public static final String TIMESERIES = "timeseries";
    public static final String TIMESERIES_TYPE = "timeseries_type";
    public static final String TRACEABILITY_FLAG = "traceability_flag";
    public static final String TYPE = "type";
    public static final String UNIT = "unit";
    public static final String UNKNOWN = "unknown";
    public static final String URL = "url";
    public static final String UUID = "uuid";
    public static final String VALUE = "value";
    public static final String VERSION = "version";
    public static final String WATER_AREA = "water_area";
    public static final String WITH_SIMILAR_RECORDS = "with similar records";
    public static final String WITHOUT_SIMILAR_RECORDS = "without similar records";
    public static final String YEAR = "year";

    // Normalization property for the json strings
    public static final String NORMALIZATION_PROPERTY_BSLASH_DQUOTE = "_BSLASH-DQUOTE_";
    /**
     * Placeholders used by normalizeJsonString and deNormalizeJsonString. Neither contains a
     * character that is special in a regex replacement, so both are inserted literally.
     */
    public static final String NORMALIZATION_PROPERTY_DQUOTE = "_DQUOTE_";

    // Languages
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_FR = "fr";

    // Default prefix to URLs
    public static final String DEFAULT_URL_PREFIX = "http://";
    public static final String DEFAULT_VIRTUOSO_JDBC_URL_PREFIX = "jdbc:virtuoso://";

    // URI constants
    public static final String CLASS_FISHERY = "http://www.cidoc-crm.org/cidoc-crm/BC62_Capture_Activity";
    /**
     * Class URIs are compared and written as plain strings, so any change here must match the data
     * already stored under the old value.
     */
    public static final String CLASS_STOCK = "http://www.cidoc-crm.org/cidoc-crm/Stock";
    public static final String CLASS_APPELLATION = "http://www.cidoc-crm.org/cidoc-crm/E41_Appellation";
    public static final String CLASS_ARCHIVED_MERGE_EVENT = "http://www.cidoc-crm.org/cidoc-crm/Archived_Merge_Event";
    public static final String CLASS_DIMENSION = "http://www.cidoc-crm.org/cidoc-crm/E54_Dimension";
    public static final String CLASS_IDENTIFIER = "http://www.cidoc-crm.org/cidoc-crm/E42_Identifier";
    public static final String CLASS_MERGE_EVENT = "http://www.cidoc-crm.org/cidoc-crm/Merge_Event";
    public static final String CLASS_WATER_AREA = "http://www.cidoc-crm.org/cidoc-crm/BC15_Water_Area";

    /**
     * Every property URI in this group starts with CIDOC_URI_PREFIX except PROPERTY_LABEL and
     * PROPERTY_TYPE, which are the standard RDF Schema label and RDF type properties.
     */
    public static final String PROPERTY_ARCHIVED_ON = "http://www.cidoc-crm.org/cidoc-crm/archived_on";
    public static final String PROPERTY_CARRIED_OUT_BY = "http://www.cidoc-crm.org/cidoc-crm/P14_carried_out_by";
    public static final String PROPERTY_CATALOG_ID = "http://www.cidoc-crm.org/cidoc-crm/has_catalog_id";
    public static final String PROPERTY_CATALOG_URL = "http://www.cidoc-crm.org/cidoc-crm/has_catalog_url";
    public static final String PROPERTY_PUBLISHED_CONTENTS = "http://www.cidoc-crm.org/cidoc-crm/has_published_contents";
    public static final String PROPERTY_HAS_NOTE = "http://www.cidoc-crm.org/cidoc-crm/P3_has_note";
    public static final String PROPERTY_HAS_ADMINISTRATOR = "http://www.cidoc-crm.org/cidoc-crm/has_administrator";
    public static final String PROPERTY_HAS_ANNOTATION_EVENT = "http://www.cidoc-crm.org/cidoc-crm/has_annotation_event";
    public static final String PROPERTY_HAS_ANNOTATION_MESSAGE = "http://www.cidoc-crm.org/cidoc-crm/has_annotation_message";
    public static final String PROPERTY_HAS_CREATION_DATE = "http://www.cidoc-crm.org/cidoc-crm/has_creation_date";
    public static final String PROPERTY_HAS_DIMENSION = "http://www.cidoc-crm.org/cidoc-crm/P43_has_dimension";
    public static final String PROPERTY_HAS_FORMER_OR_CURRENT_OWNER = "http://www.cidoc-crm.org/cidoc-crm/P51_has_former_or_current_owner";
    public static final String PROPERTY_HAS_TIME = "http://www.cidoc-crm.org/cidoc-crm/has_time";
    public static final String PROPERTY_HAS_MODIFICATION_DATE = "http://www.cidoc-crm.org/cidoc-crm/has_modification_date";
    public static final String PROPERTY_HAS_TYPE = "http://www.cidoc-crm.org/cidoc-crm/P2_has_type";
    public static final String PROPERTY_IS_ABOUT = "http://www.cidoc-crm.org/cidoc-crm/P129_is_about";
    public static final String PROPERTY_IS_IDENTIFIED_BY = "http://www.cidoc-crm.org/cidoc-crm/P1_is_identified_by";
    public static final String PROPERTY_LABEL = "http://www.w3.org/2000/01/rdf-schema#label";
    public static final String PROPERTY_PUBLIC_CATALOG_ID = "http://www.cidoc-crm.org/cidoc-crm/has_public_catalog_id";
    public static final String PROPERTY_PUBLIC_CATALOG_URL = "http://www.cidoc-crm.org/cidoc-crm/has_public_catalog_url";
    public static final String PROPERTY_OCCUPIED_RAM = "http://www.cidoc-crm.org/cidoc-crm/O15_occupied_ram2";
    public static final String PROPERTY_STATUS = "http://www.cidoc-crm.org/cidoc-crm/has_status";
    public static final String PROPERTY_TRACEABILITY_FLAG = "http://www.cidoc-crm.org/cidoc-crm/has_traceability_flag";
    public static final String PROPERTY_SDG_FLAG = "http://www.cidoc-crm.org/cidoc-crm/has_sdg";
    public static final String PROPERTY_TYPE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#type";
    public static final String PROPERTY_UUID_KB = "http://www.cidoc-crm.org/cidoc-crm/has_uuid";
    public static final String PROPERTY_DIMINISHED = "http://www.cidoc-crm.org/cidoc-crm/O1_diminished";
    public static final String PROPERTY_DESCRIBED = "http://www.cidoc-crm.org/cidoc-crm/O11_described";
    public static final String PROPERTY_HAS_POLYGON = "http://www.cidoc-crm.org/cidoc-crm/has_polygon";
    public static final String PROPERTY_HAS_REPORTING_YEAR = "http://www.cidoc-crm.org/cidoc-crm/has_reporting_year";
    public static final String PROPERTY_HAS_SOURCE = "http://www.cidoc-crm.org/cidoc-crm/has_source";
    public static final String PROPERTY_HAS_SOURCE_RECORD = "http://www.cidoc-crm.org/cidoc-crm/has_source_record";
    public static final String PROPERTY_HAS_TIMESPAN = "http://www.cidoc-crm.org/cidoc-crm/P4_has_time-span";
    public static final String PROPERTY_HAS_UNIT = "http://www.cidoc-crm.org/cidoc-crm/P91_has_unit";
    public static final String PROPERTY_HAS_URL = "http://www.cidoc-crm.org/cidoc-crm/has_url";
    public static final String PROPERTY_HAS_VALUE = "http://www.cidoc-crm.org/cidoc-crm/P90_has_value";
    public static final String PROPERTY_TRIGGERED_BY = "http://www.cidoc-crm.org/cidoc-crm/triggered_by";
    public static final String PROPERTY_WAS_ASSIGNED_BY = "http://www.cidoc-crm.org/cidoc-crm/O10_was_assigned_by";
    public static final String PROPERTY_WAS_DIMINISHED_BY = "http://www.cidoc-crm.org/cidoc-crm/O1_was_diminished_by";

    // URI prefix for status individuals
    public static final String PREFIX_STATUS_URI = "http://www.bluebridge-vres.eu/grsf/status/";

    // URI prefix for annotation individuals
    public static final String PREFIX_ANNOTATION_URI = "http://www.bluebridge-vres.eu/grsf/annotation/";

    // URI prefix for merge event individuals
    public static final String PREFIX_MERGE_EVENT_URI = "http://www.bluebridge-vres.eu/grsf/merge_event/";

    /**
     * The first three prefixes drive identifySourceFromURI. All four share a host and differ only
     * in their first path segment.
     */
    public static final String FIRMS_RECORD_URI_PREFIX = "http://www.bluebridge-vres.eu/firms/";
    public static final String RAM_RECORD_URI_PREFIX = "http://www.bluebridge-vres.eu/ram/";
    public static final String FISHSOURCE_RECORD_URI_PREFIX = "http://www.bluebridge-vres.eu/fishsource/";
    public static final String GRSF_RECORD_URI_PREFIX = "http://www.bluebridge-vres.eu/grsf/";
    public static final String RAM_DIMENSION_ASSESSMENT_URI_PREFIX = "http://www.bluebridge-vres.eu/ram/dataevaluation/";
    /**
     * Ends with an underscore rather than a slash, so whatever identifies the area is appended
     * directly after it.
     */
    public static final String WATER_AREA_URI_PREFIX = "http://www.bluebridge-vres.eu/standards/waterarea_";

    /**
     * Constants related to geo-services
     */
    public static final String AREA_1 = "area_1";
    /**
     * Parameter and field names are case-sensitive, hence separate constants such as BBOX1 and
     * BBOX_1, or VERSION and VERSION_CAPITAL_V.
     */
    public static final String AREA_2 = "area_2";
    public static final String BBOX = "bbox";
    public static final String BBOX1 = "bbox1";
    public static final String BBOX_1 = "bbox_1";
    public static final String BBOX2 = "bbox2";
    public static final String BBOX_2 = "bbox_2";
    public static final String CODES = "codes";
    public static final String COMPUTE = "compute";
    /**
     * Includes the trailing '=', so the filter expression is concatenated straight after it.
     */
    public static final String CQL_FILTER = "cql_filter=";
    public static final String D4SCIENCE_DATA_ELEMENT = "d4science:Data";
    public static final String DATA_INPUTS = "DataInputs";
    public static final String EXECUTE = "Execute";
    /**
     * Holds the same string as GCUBE_TOKEN_PARAMETER.
     */
    public static final String GCUBE_TOKEN = "gcube-token";
    public static final String GEOMETRY = "geometry";
    public static final String IDENTIFIER = "Identifier";
    public static final String INTERSECTING = "intersecting";
    public static final String LANG = "lang";
    public static final String LANG_EN_US = "en-US";
    public static final String OVERLAP = "overlap";
    public static final String OVERLAPPING = "overlapping";
    public static final String PAIR = "pair";
    public static final String PAIR_ID = "pair_id";
    public static final String RECORD = "record";
    public static final String REQUEST = "request";
    public static final String SERVICE = "service";
    public static final String SOURCECODE = "sourcecode";
    public static final String STRING = "string";
    public static final String TOUCHING = "touching";
    public static final String VERSION_CAPITAL_V = "Version";

    // Custom folders/filenames used for geo-processing
    public static final String GEO_WORKSPACE_FOLDER = "workspace";
    /**
     * These are relative paths, so java.io resolves them against the process working directory.
     * Each geo folder lies under GEO_WORKSPACE_FOLDER, so moving the workspace means changing
     * every one of these strings.
     */
    public static final String GEO_BOUNDING_BOXES_FOLDER = "workspace/boundingBoxesInfo";
    public static final String GEO_PAIRS_FOLDER = "workspace/boundingBoxPairs";
    public static final String GEO_PAIRS_INTERESECT_RESULTS_FOLDER = "workspace/intersectResults";
    public static final String GEO_SIMILARITIES_N3_FOLDER = "workspace/similarities";
    public static final String GEO_POLYGONS_N3_FOLDER = "workspace/polygons";
    /**
     * Base names without an extension; the extension constants below carry no leading dot.
     */
    public static final String GEO_BOUNDING_BOXES_FILENAME = "boundingBoxInfo";
    public static final String GEO_PAIRS_FILENAME = "boundingBoxPairs";
    public static final String GEO_SIMILARITIES_N3_FILENAME = "similarities";

    // File names related to json objects
    public static final String JSON_OBJECTS = "json objects";
    /**
     * Relative folders under JSON_OBJECTS, all containing spaces. They fit the folder argument of
     * exportJsonFile(contents, folder, filename), which joins folder and name with '/'.
     */
    public static final String STOCKS_FROM_FIRMS = "json objects/stocks from firms";
    public static final String STOCKS_FROM_RAM = "json objects/stocks from ram";
    public static final String STOCKS_FROM_FISHSOURCE = "json objects/stocks from fishsource";
    public static final String STOCKS_FROM_GRSF = "json objects/stocks from grsf";
    public static final String STOCKS_FROM_GRSF_SIMILAR_UPDATES = "json objects/stocks from grsf similar updates";
    public static final String STOCKS_ORIGINAL_UPDATES = "json objects/stocks original updates";
    public static final String FISHERIES_FROM_FIRMS = "json objects/fisheries from firms";
    public static final String FISHERIES_FROM_RAM = "json objects/fisheries from ram";
    public static final String FISHERIES_FROM_FISHSOURCE = "json objects/fisheries from fishsource";
    public static final String FISHERIES_FROM_GRSF = "json objects/fisheries from grsf";
    public static final String FISHERIES_FROM_GRSF_SIMILAR_UPDATES = "json objects/fisheries from grsf similar updates";
    public static final String FISHERIES_ORIGINAL_UPDATES = "json objects/fisheries original updates";

    public static final String BLUEBRIDGE_STANDARDS_URI_PREFIX = "http://www.bluebridge-vres.eu/standards/";
    public static final String CIDOC_URI_PREFIX = "http://www.cidoc-crm.org/cidoc-crm/";
    /**
     * Holds the same string as CLASS_WATER_AREA, so either constant produces or matches the same
     * class URI.
     */
    public static final String WATER_AREA_CLASS_URI = "http://www.cidoc-crm.org/cidoc-crm/BC15_Water_Area";
    public static final String TOUCHES_PROPERTY_URI = "http://www.cidoc-crm.org/cidoc-crm/touches";
    public static final String OVERLAPS_PROPERTY_URI = "http://www.cidoc-crm.org/cidoc-crm/overlaps";

    // File extensions
    public static final String JSON_EXTENSION = "json";
    /**
     * No leading dot: exportJsonFile inserts the dot itself when it appends JSON_EXTENSION.
     */
    public static final String N3_EXTENSION = "n3";

    // Headers of the GRSF CSV exports
    public static final String CSV_HEADER_STOCK_BEAN = "UUID,Name,Semantic ID,Type,Status,Database Sources,Reporting Years,URL";
    /**
     * Each CSV row under these headers needs the same number and order of fields: eight for
     * CSV_HEADER_STOCK_BEAN and seven for this one.
     */
    public static final String CSV_HEADER_STOCK_DATA_BEAN = "Type,Value,Unit,Reference Year,Reporting Year,Data Owner,Database Source";

    // Headers of the GRSF HTML table exports
    public static final String HTML_TABLE_HEADER_STOCK_BEAN = "<th>UUID</th>"
            + "<th>Name</th>"
            + "<th>Semantic ID</th>"
            + "<th>Type</th>"
            + "<th>Status</th>"
            + "<th>Database Sources</th>"
            + "<th>Reporting Years</th>"
            + "<th>URL</th>";
    /**
     * Same seven columns, in the same order, as CSV_HEADER_STOCK_DATA_BEAN. Like the stock bean
     * header above, it holds only <th> cells, so a row element has to wrap them in the table.
     */
    public static final String HTML_TABLE_HEADER_STOCK_DATA = "<th>Type</th>"
            + "<th>Value</th>"
            + "<th>Unit</th>"
            + "<th>Reference Year</th>"
            + "<th>Reporting Year</th>"
            + "<th>Data Owner</th>"
            + "<th>Database Source</th>";

    // Timestamp format of merge events
    public static final String MERGE_EVENTS_TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * UTILITY METHODS
     * Generates a name-based UUID from the given URI and source.
     * @param uri
     * @param source
     * @return 
     */
    public static String generateUUID(String uri, ControlledVocabularies.Source source) {
        // nameUUIDFromBytes builds a name-based (version 3, MD5) UUID, so the same URI and source
        // always give the same id. The hashed bytes are the URI followed directly by the source's
        // toString(), encoded with the platform default charset. A null source throws
        // NullPointerException.
        return java.util.UUID.nameUUIDFromBytes((uri + source.toString()).getBytes()).toString();
    }

    /**
     * Extracts a year from free text and returns -1 when none can be found. The three attempts run
     * in order, and each later one runs only when the one before throws NumberFormatException. A
     * null argument makes Float.parseFloat throw NullPointerException, which is not caught here.
     */
    public static int parseYear(String intStr) {
        int retValue = -1;
        try {
            // Tried first because it also accepts decimal text. intValue truncates toward zero, so
            // "2015", "2015.0" and "2015.7" all give 2015.
            float num = Float.parseFloat(intStr);
            retValue = new Float(num).intValue();
        } catch (NumberFormatException ex) {
            try {
                retValue = Integer.parseInt(intStr);
            } catch (NumberFormatException exInner) {
                // Searches the reversed string, so that the last four-digit group is found
                Pattern pattern = Pattern.compile("\\d{4}");
                Matcher matcher = pattern.matcher(new StringBuilder(intStr).reverse());
                if (matcher.find()) {
                    // Reversing the match restores the digit order. Example: "2008-2012" reversed
                    // is "2102-8002", the first match is "2102", and reversing it back gives 2012.
                    // A longer run of digits yields its last four, so "12345" gives 2345.
                    retValue = Integer.parseInt(new StringBuilder(matcher.group()).reverse().toString());
                } else {
                    // Text with no four-digit group, such as "n/a" or "95", leaves -1, so callers
                    // must treat -1 as meaning no year.
                    log.error("cannot parse year from original string '" + intStr + "'. Returning -1");
                }
            }
        }
        return retValue;
    }

    /**
     * Parses the JSON response from the gCube catalog and retrieves the catalog
     * id and url.
     *
     * @param jsonResponse
     * @return
     */
    public static Pair<String, String> getCatalogInfoFromJsonResponse(String jsonResponse) {
        log.debug("Parsing json response object: " + jsonResponse);
        // The body must be a JSON object. Invalid JSON, or a top-level value that is not an
        // object, makes Gson throw an exception that is not caught here.
        JsonObject jsonObject = new JsonParser().parse(jsonResponse).getAsJsonObject();
        // Expects a boolean success field. When it is true, result.id and result.url are both read
        // as strings and returned as a (id, url) pair, so both must be present in the result
        // object.
        if (jsonObject.get(SUCCESS).getAsBoolean()) {
            JsonObject resultObject = jsonObject.getAsJsonObject(RESULT);
            return Pair.of(resultObject.get(ID).getAsString(), resultObject.get(URL).getAsString());
        } else {
            // On failure the message field is logged and null is returned, so callers have to
            // check for null before using the pair.
            log.error("The requested KB_ID does not exist in the data catalogue. " + jsonObject.get(MESSAGE).getAsString());
            return null;
        }
    }

    /**
     * Keeps the iteration order of the given collection. Duplicate graph spaces are kept, and an
     * empty input gives an empty list.
     */
    public static List<String> getGraphSpaces(Collection<DatabaseSource> databaseSources) {
        List<String> retList = new ArrayList<>();
        for (DatabaseSource source : databaseSources) {
            retList.add(source.getSourceGraphSpace());
        }
        return retList;
    }

    /**
     * For each tuple the method parses and keeps the common fields among the
     * stocks with the same name
     *
     * @param originalCol
     * @return
     */
    public static Collection<Triple<String, String, String>> mergeSpeciesTriples(Collection<Triple<String, String, String>> originalCol) {
        // Keyed by the left element, so each left value ends with exactly one triple. Because this
        // is a HashMap, the order of the result does not follow the input order.
        Map<String, Triple<String, String, String>> retMap = new HashMap<>();
        // For a left value seen again, the middle and right elements of both triples are
        // dereferenced, so they must not be null.
        originalCol.forEach(speciesTriple -> {
            if (retMap.containsKey(speciesTriple.getLeft())) {
                Triple<String, String, String> originalTriple = retMap.get(speciesTriple.getLeft());
                // A later non-empty middle replaces only an empty stored one, so the first
                // non-empty middle seen is the one kept.
                if (originalTriple.getMiddle().isEmpty() && !speciesTriple.getMiddle().isEmpty()) {
                    retMap.put(speciesTriple.getLeft(), Triple.of(speciesTriple.getLeft(), speciesTriple.getMiddle(), originalTriple.getRight()));
                }
                // The right element is replaced when the stored one is empty or does not start
                // with an ASCII capital A to Z, and the incoming one does. Comparing against
                // originalTriple, read before the middle update, is sound because that update kept
                // the right unchanged.
                if ((originalTriple.getRight().isEmpty() || originalTriple.getRight().charAt(0) < 'A' || originalTriple.getRight().charAt(0) > 'Z')
                        && !speciesTriple.getRight().isEmpty() && speciesTriple.getRight().charAt(0) >= 'A' && speciesTriple.getRight().charAt(0) <= 'Z') {
                    // The middle is read again from the map instead of from originalTriple, so a
                    // middle set by the update just above is not lost. Example: stored (k, "",
                    // "abc") and incoming (k, "m", "Abc") give (k, "m", "abc") after the first
                    // check and (k, "m", "Abc") after this one.
                    retMap.put(speciesTriple.getLeft(), Triple.of(speciesTriple.getLeft(), retMap.get(speciesTriple.getLeft()).getMiddle(), speciesTriple.getRight()));
                }
            } else {
                // The first triple for a left value is stored as it is, even if its middle or
                // right is empty.
                retMap.put(speciesTriple.getLeft(), speciesTriple);
            }
        });
        // Returns the HashMap's values view rather than a copied list.
        return retMap.values();
    }

    public static void exportJsonFile(String jsonContents, String folder, String filename) {
        // Joins folder and filename with '/' and delegates. The extension check in the other
        // overload then applies to the joined path.
        exportJsonFile(jsonContents, folder + "/" + filename);
    }

    public static void exportJsonFile(String jsonContents, String filename) {
        log.info("Exporting the json contents of the record with filename \"" + filename + "\"");
        // This is a case-insensitive suffix test on the letters json, without the dot. "record"
        // becomes "record.json", while "Record.JSON" is kept as it is.
        if (!filename.toLowerCase().endsWith(Common.JSON_EXTENSION)) {
            filename = filename + "." + Common.JSON_EXTENSION;
        }
        try {
            // The contents are parsed before the file is opened, so contents that fail to parse
            // leave an existing file untouched. A missing folder is only logged. Text is written
            // as UTF-8 regardless of the platform default.
            ObjectMapper objectMapper = new ObjectMapper();
            // Reading into a plain Object gives nested maps, lists and scalars, which the pretty
            // printer below writes back out with indentation.
            Object jsonAsAnObject = objectMapper.readValue(jsonContents, Object.class);
            // FileOutputStream truncates an existing file of the same name, so a second export
            // replaces the earlier contents. Try-with-resources closes the writer, flushing the
            // buffered text, even when append fails.
            try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(filename)), "UTF-8"))) {
                bw.append(objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(jsonAsAnObject));
            }
        } catch (IOException ex) {
            // Parse, write and close failures all end here. They are logged and not rethrown, so
            // callers cannot tell a failed export from a successful one.
            log.error("An error occured while exporting the json objects of a record");
        }
    }

    /**
     * Unlike getCatalogInfoFromJsonResponse, this reads id and product_url from the top level of
     * the response and does not look for a success flag.
     */
    public static Pair<String, String> validatePublisherResponse(String response) {
        JsonObject jsonObj = new JsonParser().parse(response).getAsJsonObject();
        // Both keys must exist in the response: Gson's get returns null for an absent key, and
        // calling isJsonNull on that throws NullPointerException.
        if (!jsonObj.get(ID).isJsonNull() && !jsonObj.get(PRODUCT_URL).isJsonNull()) {
            return Pair.of(jsonObj.get(ID).getAsString(), jsonObj.get(PRODUCT_URL).getAsString());
        } else {
            log.error("The response does not contain an id or a product_url field. Response: " + response);
            // A JSON null in either field leads here, so callers check for null before using the
            // (id, url) pair.
            return null;
        }
    }

    public static JsonArray loadFromJsonArray(File jsonArrayFile) throws FileNotFoundException {
        // A missing file throws FileNotFoundException from this constructor, before the try, so
        // there is nothing to close in that case.
        FileReader reader = new FileReader(jsonArrayFile);
        JsonArray jsonArray;
        try {
            // Invalid JSON, or a top-level value that is not an array, throws a Gson runtime
            // exception. The finally block still closes the reader first.
            jsonArray = new JsonParser().parse(new JsonReader(reader)).getAsJsonArray();
        } finally {
            closeReader(reader);
        }
        // Reached only when parsing succeeded, after the reader is already closed.
        log.debug("Parsed " + jsonArray.size() + " json objects");
        return jsonArray;
    }

    public static JsonObject loadFromJsonObject(File jsonObjectFile) throws FileNotFoundException {
        FileReader reader = new FileReader(jsonObjectFile);
        JsonObject jsonObject;
        try {
            // Same flow as loadFromJsonArray, except that the top-level value must be a JSON
            // object.
            jsonObject = new JsonParser().parse(new JsonReader(reader)).getAsJsonObject();
        } finally {
            closeReader(reader);
        }
        return jsonObject;
    }

    /**
     * Close failures are logged as a warning and swallowed, so they do not replace the parsed
     * result or an exception already leaving the try block.
     */
    private static void closeReader(FileReader reader) {
        try {
            reader.close();
        } catch (IOException ex) {
            log.warn("Cannot close the json file reader", ex);
        }
    }

    /**
     * Returns the value of the first source in priorityList that is a key of the map, so list
     * order decides. With priority [FISHSOURCE, FIRMS] and values {FIRMS: a, RAM: b} the result is
     * a. containsKey is used rather than a null check, so a key mapped to null is returned as
     * null.
     */
    public static <T> T prioritizeValuesFromSource(Map<ControlledVocabularies.Source, T> valuesFromSources, List<ControlledVocabularies.Source> priorityList) {
        log.debug("Prioritizing multiple values: " + valuesFromSources + " using priority list " + priorityList);
        for (int i = 0; i < priorityList.size(); i++) {
            if (valuesFromSources.containsKey(priorityList.get(i))) {
                log.debug("Return priority value " + priorityList.get(i) + " (" + i + "): " + valuesFromSources.get(priorityList.get(i)));
                return valuesFromSources.get(priorityList.get(i));
            }
        }
        log.error("Cannot find a proper database source (i.e. FIRMS, FishSource, RAM) to priorize values. Returning the first available.");
        // When no listed source is present, the result falls back to the first value in the map's
        // iteration order, which depends on the map implementation. An empty map makes
        // iterator().next() throw NoSuchElementException.
        return valuesFromSources.values().iterator().next();
    }

    /**
     * Multimap variant: returns every value stored under the first listed source that is present.
     * With priority [RAM, FIRMS] and {FIRMS: [a, b]} the result is [a, b].
     */
    public static <T> Collection<T> prioritizeValuesFromSources(Multimap<ControlledVocabularies.Source, T> valuesFromSources, List<ControlledVocabularies.Source> priorityList) {
        log.debug("Prioritizing multiple values: " + valuesFromSources + " using priority list " + priorityList);
        for (int i = 0; i < priorityList.size(); i++) {
            if (valuesFromSources.containsKey(priorityList.get(i))) {
                log.debug("Return priority value " + priorityList.get(i) + " (" + i + "): " + valuesFromSources.get(priorityList.get(i)));
                return valuesFromSources.get(priorityList.get(i));
            }
        }
        log.error("Cannot find a proper database source (i.e. FIRMS, FishSource, RAM) to priorize values. Returning the first available.");
        // This fallback differs from prioritizeValuesFromSource: it returns all values under all
        // keys rather than one value. An empty multimap gives an empty collection instead of an
        // exception.
        return valuesFromSources.values();
    }

    public static String normalizeFactsheetUrlForFirms(String originalURL) {
        // String.replace changes every occurrence, not only the first: "x/fishery/xml/7" becomes
        // "x/firms/7". A URL without the substring comes back unchanged.
        return originalURL.replace("fishery/xml", "firms");
    }

    /**
     * Prefix tests on the full record URI. The three prefixes differ in their first path segment,
     * so the order of the checks does not change the result. Any other URI, including one under
     * GRSF_RECORD_URI_PREFIX, gives UNDEF, and a null URI throws NullPointerException.
     */
    public static ControlledVocabularies.Source identifySourceFromURI(String recordURI) {
        if (recordURI.startsWith(Common.FIRMS_RECORD_URI_PREFIX)) {
            return ControlledVocabularies.Source.FIRMS;
        } else if (recordURI.startsWith(Common.RAM_RECORD_URI_PREFIX)) {
            return ControlledVocabularies.Source.RAM;
        } else if (recordURI.startsWith(Common.FISHSOURCE_RECORD_URI_PREFIX)) {
            return ControlledVocabularies.Source.FISHSOURCE;
        } else {
            return ControlledVocabularies.Source.UNDEF;
        }
    }

    public static String normalizeJsonString(String originalJsonContent) {
        // Both arguments are regexes, and the first one matches a backslash followed by a quote.
        // Escaped quotes are replaced first, because in the other order the quote of \" would
        // become _DQUOTE_ and leave a stray backslash behind. Example: x\"y"z becomes
        // x_BSLASH-DQUOTE_y_DQUOTE_z.
        return originalJsonContent.replaceAll("\\\\\"", NORMALIZATION_PROPERTY_BSLASH_DQUOTE).replaceAll("\"", NORMALIZATION_PROPERTY_DQUOTE);
    }

    public static String deNormalizeJsonString(String normalizedJsonContent) {
        // Reverses normalizeJsonString. In the replacement string a doubled backslash stands for
        // one literal backslash, so _BSLASH-DQUOTE_ turns back into \". The round trip restores
        // the input exactly only if that input contained neither placeholder to begin with.
        return normalizedJsonContent.replaceAll(NORMALIZATION_PROPERTY_BSLASH_DQUOTE, "\\\\\"").replaceAll(NORMALIZATION_PROPERTY_DQUOTE, "\"");
    }
    
    /**
     * Returns a current date in string format according to the "MMMM dd, yyyy" format. 
     * Used in the citation field of the catalog.
     * 
     */
    public static String getDateForCitation() {
        // A new formatter is made on each call because SimpleDateFormat instances are not
        // thread-safe. Month names follow the JVM's default locale.
        SimpleDateFormat sdfDate = new SimpleDateFormat("MMMM dd, yyyy");
        // Fixed to GMT so that the day written does not depend on the server's time zone.
        sdfDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdfDate.format(new Date());
    }
    
    /**
     * Uses the JVM default time zone, unlike getDateForCitation, which uses GMT, so near the turn
     * of the year the two can report different years.
     */
    public static String getYearForCitation() {
        Calendar calendar = Calendar.getInstance();
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    public static String getYearOnly(String formattedDateString) {
        try {
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-mm-dd");
            // Only the year field of the parsed date is used, and it is returned as a string.
            Date date = sdfDate.parse(formattedDateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return String.valueOf(calendar.get(Calendar.YEAR));
        } catch (ParseException ex) {
            log.error("Cannot retrieve the year from the date with value: " + formattedDateString);
        }
        // Reached only after a ParseException: unparseable text such as "unknown" is returned
        // unchanged, so the result is either a year or the original input.
        return formattedDateString;
    }
}
