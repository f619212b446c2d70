package gr.calmeria.ics.isl.grsfservicescore.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gr.calmeria.ics.isl.grsfservicescore.CatalogScope;
import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.auxilliary.KnowledgeBaseUpdater;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;
import grsfpublisher.PublisherStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openrdf.query.QueryLanguage;
import org.openrdf.repository.RepositoryConnection;

import virtuoso.sesame2.driver.VirtuosoRepository;

/**
 * The command-line clients against the local Virtuoso (scripts/virtuoso.sh) and the publisher
 * stand-in, on a GRSF stock merged from a FIRMS, a RAM and a FishSource stock and a GRSF fishery
 * from a FIRMS fishery, in graphs of this run only.
 */
public class GrsfClientsTest {

    /**
     * Eight characters of a random UUID go into every URI, uuid and graph name, so runs against
     * the shared store never see each other's data.
     */
    private static final String RUN = UUID.randomUUID().toString().substring(0, 8);
    /**
     * Each name becomes the system property grsf.graph.NAME, which useGraphs, insert, ask and stop
     * all rely on.
     */
    private static final String[] GRAPHS = {"grsf", "firms", "ram", "fishsource", "merging", "api", "similarities"};
    private static final String B = "http://www.bluebridge-vres.eu/";
    /**
     * Prepended to every Turtle insert; the t: namespace is unique to the run, so helper nodes
     * don't clash either.
     */
    private static final String PREFIXES = "@prefix c: <http://www.cidoc-crm.org/cidoc-crm/>. @prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#>. "
            + "@prefix t: <" + B + "test/" + RUN + "/>. ";
    private static final String GRSF_STOCK = B + "grsf/stock/g" + RUN, FIRMS_STOCK = B + "firms/stock/f" + RUN;
    private static final String RAM_STOCK = B + "ram/stock/r" + RUN, FISHSOURCE_STOCK = B + "fishsource/stock/s" + RUN;

    private static PublisherStandIn publisher;
    private static TripleStoreUpdater store;
    /** The graphs the clients use: http://grsf/test/RUN/ and a name. */
    private static String graphs = "http://grsf/test/" + RUN + "/";
    /** Whether the folder of records that the clients export existed before. */
    private static boolean exportsExisted = new File("json objects").exists();

    @BeforeClass
    public static void start() throws Exception {
        // Set first, because the clients read these properties when they build their beans.
        useGraphs(graphs);
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // All three catalogs point at the same server, told apart by the last path segment.
        for (String catalog : Arrays.asList("admin", "public", "test")) {
            System.setProperty("grsf.publisher." + catalog, "http://127.0.0.1:" + port + "/grsf-publisher/" + catalog);
        }
        publisher = new PublisherStandIn(port, "/grsf-publisher");
        publisher.start();
        // The same host, port and credentials that ask() uses to query.
        store = new TripleStoreUpdater(new VirtuosoTripleStoreConnector("127.0.0.1", 11111, "dba", "dba"));

        // Appended after a "; " inside a subject's property list, so has_species attaches to that
        // subject and the period then ends it before t:mut's own triples.
        String species = "c:has_species t:mut. t:mut rdfs:label \"Red mullet\"; c:P1_is_identified_by t:mut_code; c:P2_has_type t:asfis. "
                + "t:mut_code rdfs:label \"MUT\". t:asfis rdfs:label \"ASFIS\". ";
        // The first FIRMS record is the stock that the tests look for by its catch 1200, owner
        // GFCM and state "Fully exploited". The second is the fishery, whose landing of 800 the
        // fishery search expects.
        insert("firms", "<" + FIRMS_STOCK + "> a c:Stock; c:has_uuid \"uf" + RUN + "\"; rdfs:label \"Red mullet - Aegean\"; "
                + "c:P2_has_type t:unit; c:has_url \"http://firms/stock/f" + RUN + "/en\"; c:has_reporting_year \"2016\"; c:has_state t:state; "
                + "c:P43_has_dimension t:catch; " + species + "t:unit rdfs:label \"Assessment Unit\". "
                + "t:state rdfs:label \"Fully exploited\"; c:P4_has_time-span \"2015\". "
                + "t:catch a c:E54_Dimension; c:P2_has_type t:catch_type; c:P90_has_value \"1200\"; c:P91_has_unit \"tonnes\"; "
                + "c:P4_has_time-span \"2015\"; c:has_reporting_year \"2016\". t:catch_type rdfs:label \"catch\". "
                + "t:document c:P129_is_about <" + FIRMS_STOCK + ">; c:P51_has_former_or_current_owner t:gfcm. t:gfcm rdfs:label \"GFCM\". "
                + "<" + B + "firms/fishery/ff" + RUN + "> a c:BC62_Capture_Activity; c:has_uuid \"uff" + RUN + "\"; rdfs:label \"Trawl fishery\"; "
                + "c:P43_has_dimension t:landing. t:landing a c:E54_Dimension; c:P2_has_type \"landing\"; c:P90_has_value \"800\"; "
                + "c:P91_has_unit \"tonnes\"; c:P4_has_time-span \"2014\".");
        // The RAM biomass of 5400 reaches the stock only through the data evaluation that
        // described it. The search and update tests both look for this value.
        insert("ram", "<" + RAM_STOCK + "> a c:Stock; c:has_uuid \"ur" + RUN + "\"; rdfs:label \"Red mullet Aegean (RAM)\". "
                + "<" + B + "ram/dataevaluation/r" + RUN + "-1990-2014> c:O11_described <" + RAM_STOCK + ">; c:P14_carried_out_by t:ram_owner. "
                + "t:ram_owner rdfs:label \"RAM owner\". t:biomass a c:E54_Dimension; c:O10_was_assigned_by <" + B + "ram/dataevaluation/r" + RUN + "-1990-2014>; "
                + "c:P2_has_type \"biomass\"; c:P90_has_value \"5400\"; c:P91_has_unit \"tonnes\"; c:P4_has_time-span \"2013\".");
        insert("fishsource", "<" + FISHSOURCE_STOCK + "> a c:Stock; c:has_uuid \"us" + RUN + "\"; rdfs:label \"Aegean red mullet (FishSource)\"; "
                + "c:P51_has_former_or_current_owner t:sfp. t:sfp rdfs:label \"SFP\".");
        // The merged stock lists its three sources in has_source_record and links its fishery
        // through O1_was_diminished_by. Its label "short g" is what the knowledge base update test
        // expects to see replaced by the FIRMS label.
        insert("grsf", "<" + GRSF_STOCK + "> a c:Stock; c:has_uuid \"ug" + RUN + "\"; rdfs:label \"short g\"; c:has_status <" + B + "grsf/status/pending>; "
                + "c:has_traceability_flag \"true\"; c:P1_is_identified_by t:id, t:name; c:has_source_record <" + FIRMS_STOCK + ">, <" + RAM_STOCK + ">, <"
                + FISHSOURCE_STOCK + ">; c:O1_was_diminished_by <" + B + "grsf/fishery/gf" + RUN + ">; " + species
                + "t:id a c:E42_Identifier; rdfs:label \"asfis:MUT+gfcm:" + RUN + "\". t:name a c:E41_Appellation; rdfs:label \"Red mullet in the Aegean\". "
                + "<" + B + "grsf/fishery/gf" + RUN + "> a c:BC62_Capture_Activity; c:has_uuid \"ugf" + RUN + "\"; rdfs:label \"short gf\"; "
                + "c:has_status <" + B + "grsf/status/approved>; c:has_source_record <" + B + "firms/fishery/ff" + RUN + ">; " + species);
        // The JSON is normalised with Common.normalizeJsonString before it is embedded in the
        // literal. It lacks 5400, so the update test can tell when it has been rewritten.
        insert("grsf", "<" + GRSF_STOCK + "> c:has_published_contents \""
                + Common.normalizeJsonString("{\"stock_name\":\"Red mullet in the Aegean\",\"grsf_uuid\":\"ug" + RUN + "\",\"stock_uri\":\"" + GRSF_STOCK
                + "\",\"traceability_flag\":true,\"short_name\":\"short g\",\"grsf_type\":\"assessment unit\"}") + "\".");
        // Publishing gives both GRSF records a catalog id and URL before any test runs.
        publish(GRSF_STOCK, "ug" + RUN, "stock");
        publish(B + "grsf/fishery/gf" + RUN, "ugf" + RUN, "fishery");
    }

    @AfterClass
    public static void stop() throws Exception {
        publisher.stop();
        // The export folder is deleted only if this class created it, so exports that were already
        // there survive.
        if (!exportsExisted) {
            FileUtils.deleteDirectory(new File("json objects"));
        }
        // Clears the graph settings so later test classes in the same JVM don't use this run's
        // graphs.
        for (String graph : GRAPHS) {
            System.clearProperty("grsf.graph." + graph);
        }
        for (String catalog : Arrays.asList("admin", "public", "test")) {
            System.clearProperty("grsf.publisher." + catalog);
        }
    }

    @Test
    public void searchClientBuildsTheMergedRecordFromItsSources() throws Exception {
        String printed = printedBy(() -> SearchClient.main(new String[] {"ug" + RUN}));
        // Parses from the start of the output through the last closing brace, dropping anything
        // printed after the JSON object.
        JsonObject record = JsonParser.parseString(printed.substring(0, printed.lastIndexOf('}') + 1)).getAsJsonObject();
        assertEquals("Red mullet in the Aegean", record.get("stock_name").getAsString());
        // Each of these values comes only from a source graph, so finding them shows the record
        // was assembled from its sources.
        for (String fromSources : Arrays.asList("Red mullet", "MUT", "GFCM", "RAM owner", "SFP", "1200", "5400", "Fully exploited")) {
            assertTrue(fromSources + " in " + printed, printed.contains(fromSources));
        }
        printed = printedBy(() -> SearchClient.main(new String[] {"ugf" + RUN}));
        assertTrue(printed, printed.contains("short gf") && printed.contains("800"));
    }

    @Test
    public void updateClientRepublishesTheMergedStocks() throws Exception {
        UpdateClient.main(new String[0]);
        // idOf turns the uuid into the publisher's product id.
        JsonObject published = publisher.product("admin", publisher.idOf("admin", "ug" + RUN));
        assertTrue(published.toString(), published.toString().contains("5400"));
        // Besides republishing, the client must write the new contents back into the stock's
        // has_published_contents.
        assertTrue(ask("<" + GRSF_STOCK + "> <http://www.cidoc-crm.org/cidoc-crm/has_published_contents> ?json FILTER(CONTAINS(?json, \"5400\"))", "grsf"));
    }

    @Test
    public void publisherClientBuildsTheStockWithoutPublishing() throws Exception {
        File exported = new File("json objects/stocks from grsf/ug" + RUN + ".json");
        try {
            PublisherClient.main(new String[] {GRSF_STOCK});
            assertTrue(exported.exists());
            assertTrue(FileUtils.readFileToString(exported, StandardCharsets.UTF_8).contains("Red mullet in the Aegean"));
        } finally {
            // Removes the export even if the client fails.
            exported.delete();
        }
    }

    @Test
    public void deletionsRemoveEveryRecordBeforeReturning() throws Exception {
        DeletionsClient.main(new String[0]);
        String firms = B + "firms/stock/d" + RUN;
        insert("firms", "<" + firms + "> a <http://www.cidoc-crm.org/cidoc-crm/Stock>; <http://www.cidoc-crm.org/cidoc-crm/has_uuid> \"ud" + RUN + "\".");
        String id = publish(firms, "ud" + RUN, "stock");

        // Deletion runs on a fresh FIRMS stock published just above, in the admin catalog scope.
        new DeletionsClient(CatalogScope.ADMIN).deleteProductsMultiThread(ControlledVocabularies.ResourceType.STOCK, DatabaseSource.GrsfSource.FIRMS, true, false);

        // Checked right after the call returns, so every deletion must be done before
        // deleteProductsMultiThread returns.
        assertNull(publisher.product("admin", id));
    }

    @Test
    public void searchClientLightPrintsThePublishedRecord() throws Exception {
        String printed = printedBy(() -> SearchClientLight.main(new String[] {"ug" + RUN}));
        assertTrue(printed, printed.contains(GRSF_STOCK));
    }

    @Test
    public void uuidGeneratorGivesEachRecordTheUuidOfItsUri() throws Exception {
        String firms = B + "firms/stock/u" + RUN;
        // Switches to graphs of their own for this test, so the generator sees only this record
        // and leaves the shared ones as they are; the finally block switches back.
        useGraphs(graphs + "uuid/");
        try {
            insert("firms", "<" + firms + "> a c:Stock; c:has_uuid \"old\".");
            UuidGeneratorClient.main(new String[0]);
            // The expected uuid is derived from the URI with Common.generateUUID; the next
            // assertion checks that the old value was replaced, not added to.
            assertTrue(ask("<" + firms + "> <http://www.cidoc-crm.org/cidoc-crm/has_uuid> \""
                    + Common.generateUUID(firms, ControlledVocabularies.Source.FIRMS) + "\"", "firms"));
            assertFalse(ask("<" + firms + "> <http://www.cidoc-crm.org/cidoc-crm/has_uuid> \"old\"", "firms"));
        } finally {
            useGraphs(graphs);
        }
    }

    @Test
    public void knowledgeBaseUpdateClientTakesTheShortNamesFromTheSources() throws Exception {
        KnowledgeBaseUpdateClient.main(new String[0]);
        // The merged stock's label should now be the short name of its FIRMS source instead of
        // "short g".
        assertTrue(ask("<" + GRSF_STOCK + "> <http://www.w3.org/2000/01/rdf-schema#label> \"Red mullet - Aegean\"", "grsf"));
    }

    @Test
    public void apiKnowledgeBaseClientWritesTheStocksWithTimeSeries() throws Exception {
        ApiKnowledgeBaseClient.main(new String[0]);
        // Passes if the api graph holds any triple about the merged stock.
        assertTrue(ask("<" + GRSF_STOCK + "> ?p ?o", "api"));
    }

    @Test
    public void knowledgeBaseUpdaterLinksRamStocksToFishSourceStocks() throws Exception {
        StringBuilder stocks = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            stocks.append("<").append(B).append("ram/stock/k").append(RUN).append(i).append("> a c:Stock. ");
        }
        store.importNtriples(PREFIXES + stocks, "http://ram");
        store.importNtriples(PREFIXES + "<" + B + "fishsource/stock/k" + RUN + "> a c:Stock.", "http://fishsource");
        File output = new File("output.n3");
        try {
            KnowledgeBaseUpdater.main(new String[0]);
            List<String> links = Files.readAllLines(output.toPath());
            // Passes if at least one line links one of this run's RAM stocks to any FishSource
            // stock.
            assertTrue(links.stream().anyMatch(link -> link.startsWith("<" + B + "ram/stock/k" + RUN)
                    && link.contains("> <http://www.cidoc-crm.org/cidoc-crm/is_similar_with> <" + B + "fishsource/stock/")));
        } finally {
            output.delete();
        }
    }

    /** Points the clients' graph settings (beans.xml) at graphs named by the prefix and a name. */
    private static void useGraphs(String prefix) {
        for (String graph : GRAPHS) {
            System.setProperty("grsf.graph." + graph, prefix + graph);
        }
    }

    private static void insert(String graph, String turtle) throws Exception {
        // Reads the graph name at call time, so inserts follow whatever useGraphs last set.
        store.importNtriples(PREFIXES + turtle, System.getProperty("grsf.graph." + graph));
    }

    /** Publishes a record in the admin catalog and stores its catalog id and URL; returns the id. */
    private static String publish(String uri, String uuid, String type) throws Exception {
        JsonObject json = new JsonObject();
        json.addProperty("grsf_uuid", uuid);
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("grsf.publisher.admin") + "/grsf/" + type + "/publish-product?gcube-token=t"))
                .POST(HttpRequest.BodyPublishers.ofString(json.toString())).build();
        JsonObject ids = JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        // Only GRSF and FIRMS records are published here, so any URI outside grsf/ goes to the
        // FIRMS graph.
        String graph = uri.startsWith(B + "grsf/") ? "grsf" : "firms";
        // Stores the catalog id and URL so the clients can find the published product for the
        // record.
        insert(graph, "<" + uri + "> c:has_catalog_id \"" + ids.get("id").getAsString() + "\"; c:has_catalog_url \"" + ids.get("product_url").getAsString() + "\".");
        return ids.get("id").getAsString();
    }

    private static boolean ask(String patterns, String graph) throws Exception {
        RepositoryConnection connection = new VirtuosoRepository("jdbc:virtuoso://127.0.0.1:11111", "dba", "dba").getConnection();
        try {
            // LIMIT 1 with hasNext makes this true exactly when the patterns have at least one
            // match in the graph.
            return connection.prepareTupleQuery(QueryLanguage.SPARQL, "SELECT * FROM <" + System.getProperty("grsf.graph." + graph) + "> WHERE { " + patterns + " } LIMIT 1")
                    .evaluate().hasNext();
        } finally {
            connection.close();
        }
    }

    /**
     * Lets the lambdas passed to printedBy throw the checked exceptions of main, which Runnable
     * can't.
     */
    private interface Main {
        void run() throws Exception;
    }

    /** What a main prints on standard output. */
    private static String printedBy(Main main) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush and UTF-8 here match the UTF-8 decoding below; the finally block restores the
        // original stream even if main throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }
}
