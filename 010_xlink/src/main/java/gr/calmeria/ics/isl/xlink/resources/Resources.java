package gr.calmeria.ics.isl.xlink.resources;

import gr.calmeria.ics.isl.xlink.enumclasses.RankingFunction;

/**
 * Settings shared across the program as public static fields, which any class can change at run
 * time.
 */
public class Resources {

    // The repository (GATE home with x-link.properties) of the client examples: the system
    // property xlink.repository, else the path below.
    public static String XLinkRepo_forTestClients = System.getProperty("xlink.repository", "C:/x-link-2.1_configFiles/");
    /**
     * The OS name is read once, when the class loads.
     */
    public static String SYSTEM_OS = System.getProperty("os.name");
    public static String TEMPLATE_ENTITY_PARAMETER;
    public static String TEMPLATE_RESOURCE_CLASS_PARAMETER;
    public static String TEMPLATE_GET_INSTANCES_QUERY;
    public static String[] ANNIE_CONSTANTS;
    public static String CONNECTING_TEMPLATE_QUERY;
    public static String DISAMBIGUATION_TEMPLATE_QUERY;
    public static RankingFunction RANKING_FUNCTION_LABEL;
    public static String RANKING_FUNCTION_DEF;
    public static int CONNECTING_RADIUS;
    public static String SERVICE_NAME;
    public static String SERVICE_URL;
    public static Double DISTANCE;
    public static boolean PARTIAL_MATCHING_ENABLED;
    /**
     * This is used unless it is reassigned before a query.
     */
    public static String ENDPOINT = "http://localhost:8890/sparql"; // the URL of the sparql endpoint
    // the path of the evaluation dataset
    public static String EVALUATION_DATASET_FILEPATH = "C:\\Experiments\\";
    // the web search service of the data set's creation (RSS results): the system property
    // xlink.search, else the address below
    public static String SEARCH_SERVICE_URL = System.getProperty("xlink.search", "http://www.bing.com/search?q={searchTerms}&count={count}&first=0&format=rss");
    // the train set of TrainSetBased disambiguation, one folder of texts per category: the system
    // property xlink.trainset, else TrainSet in the evaluation dataset's folder
    public static String TRAIN_SET_FILEPATH = System.getProperty("xlink.trainset", EVALUATION_DATASET_FILEPATH + "TrainSet");
}
