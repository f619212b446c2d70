/*
 * Drives the running updater service end to end over HTTP. Each test writes GRSF and FIRMS records
 * straight into the triplestore, publishes them to PublisherStandIn, calls an endpoint, and then
 * checks both the published product and the store with SPARQL. The service and publisher start
 * once per class, after the publisher URLs for the admin, public and test catalogs are set as
 * system properties. Every URI, UUID and FIRMS id carries the RUN suffix, and each test uses its
 * own names and ids, so tests share one store without depending on order or on data from earlier
 * runs.
 */
package gr.calmeria.ics.isl.grsf.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gr.calmeria.ics.isl.grsf.services.scheduler.MergeCheck;
import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;
import grsfpublisher.PublisherStandIn;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.glassfish.grizzly.http.server.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openrdf.query.QueryLanguage;
import org.openrdf.repository.RepositoryConnection;

import virtuoso.sesame2.driver.VirtuosoRepository;

/**
 * The service's calls and the merge check, against the local Virtuoso (scripts/virtuoso.sh) loaded
 * with small stocks and a fishery, and the publisher stand-in.
 */
public class GrsfServiceTest {

    /**
     * Namespace prefix for the classes and properties in the triples and queries below.
     */
    private static final String CRM = "http://www.cidoc-crm.org/cidoc-crm/";
    /**
     * Named graphs for GRSF records, FIRMS source records and merge events.
     */
    private static final String GRSF = "http://grsf", FIRMS = "http://firms", MERGING = "http://grsf/merging";
    /**
     * Eight characters of a random UUID. For example, stock "a" becomes .../grsf/stock/a plus RUN
     * with UUID "ua" plus RUN.
     */
    private static final String RUN = UUID.randomUUID().toString().substring(0, 8);

    private static PublisherStandIn publisher;
    private static HttpServer service;
    private static String base;
    private static TripleStoreUpdater store;

    @BeforeClass
    public static void start() throws Exception {
        // The properties are set before the publisher and service start, so they are in place when
        // the service first needs them.
        int publisherPort = freePort();
        for (String catalog : Arrays.asList("admin", "public", "test")) {
            System.setProperty("grsf.publisher." + catalog, "http://127.0.0.1:" + publisherPort + "/grsf-publisher/" + catalog);
        }
        publisher = new PublisherStandIn(publisherPort, "/grsf-publisher");
        publisher.start();
        int port = freePort();
        service = Launcher.startServer(port);
        base = "http://127.0.0.1:" + port + "/grsf-services-updater/";
        // Direct store access, used by the helpers to seed data and by tests that call store
        // methods themselves.
        store = new TripleStoreUpdater(new VirtuosoTripleStoreConnector("127.0.0.1", 11111, "dba", "dba"));
    }

    @AfterClass
    public static void stop() {
        // Only the servers stop; seeded triples stay in the store, which is why everything is
        // suffixed with RUN.
        service.shutdownNow();
        publisher.stop();
    }

    @Test
    public void infoTellsTheStoreAndCatalog() throws Exception {
        // The JSON keys triplestore and catalog_info, with port and scope inside, are the ones
        // TriplestoreBean and CatalogInfoBean declare.
        JsonObject info = call("GET", base + "info/get", null, 200);
        assertEquals("grsf-services-updater", info.get("name").getAsString());
        assertEquals(11111, info.getAsJsonObject("triplestore").get("port").getAsInt());
        assertEquals("ADMIN", info.getAsJsonObject("catalog_info").get("scope").getAsString());
    }

    @Test
    public void fetchUuidFindsTheRecordsOfAFirmsId() throws Exception {
        // Stock "s" has UUID "us" plus RUN and FIRMS source "10" plus RUN, which is the id the
        // stock lookup below searches by.
        stock("s", "pending", "10" + RUN);
        String fishery = "http://www.bluebridge-vres.eu/grsf/fishery/f" + RUN;
        // The fishery is written only to the store, not published. Its FIRMS source "20" plus RUN
        // gets a URL in the FIRMS graph.
        insert(GRSF, "<" + fishery + "> a <" + CRM + "BC62_Capture_Activity>; <" + CRM + "has_uuid> \"uf" + RUN + "\"; "
                + "<http://www.w3.org/2000/01/rdf-schema#label> \"Fishery f\"; <" + CRM + "P1_is_identified_by> <" + fishery + "/id>; "
                + "<" + CRM + "has_source_record> <http://www.bluebridge-vres.eu/firms/fishery/20" + RUN + ">. "
                + "<" + fishery + "/id> a <" + CRM + "E42_Identifier>; <http://www.w3.org/2000/01/rdf-schema#label> \"fishery semantic id\".");
        insert(FIRMS, "<http://www.bluebridge-vres.eu/firms/fishery/20" + RUN + "> <" + CRM + "has_url> \"http://firms/fishery/20" + RUN + "/en\".");

        JsonObject found = call("GET", base + "fetch_uuid/stock?id=10" + RUN, null, 200).getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("us" + RUN, found.get("grsf_uuid").getAsString());
        assertEquals("stock semantic id", found.get("grsf_semantic_id").getAsString());
        found = call("GET", base + "fetch_uuid/fishery?id=20" + RUN, null, 200).getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("uf" + RUN, found.get("grsf_uuid").getAsString());
        assertEquals("FISHERY", found.get("record_type").getAsString());
        // Both a missing id and an id with no match must answer 400 rather than an empty result
        // list.
        call("GET", base + "fetch_uuid/stock", null, 400);
        call("GET", base + "fetch_uuid/fishery?id=nothing" + RUN, null, 400);
    }

    @Test
    public void updateChangesTheStoreAndRepublishes() throws Exception {
        // Stock a is the record being updated, and stock b is its similar record and connection
        // target. catalogId is a's id in the admin catalog.
        String stock = stock("a", "pending", "30" + RUN);
        String other = stock("b", "pending", "31" + RUN);
        String catalogId = publisher.idOf("admin", "ua" + RUN);
        // The request moves a from pending to rejected, renames it, sets both flags, adds an
        // annotation, asks to merge b and connects a to b.
        String request = "{\"catalog_id\":\"" + catalogId + "\",\"knowledge_base_id\":\"ua" + RUN + "\","
                + "\"old_status\":\"pending\",\"new_status\":\"rejected\",\"short_name_old\":\"short a\",\"short_name_new\":\"new a\","
                + "\"traceability_flag\":true,\"sdg_flag\":true,\"administrator_name\":\"admin\",\"annotation_message\":\"checked\","
                + "\"similar_grsf_records\":[{\"knowledge_base_id\":\"ub" + RUN + "\",\"merge\":true}],"
                + "\"connections\":[{\"source_knowledge_base_id\":\"ua" + RUN + "\",\"dest_knowledge_base_id\":\"ub" + RUN + "\",\"source_domain\":\"stock\",\"remove\":false}]}";

        JsonObject response = call("POST", base + "updater/post", request, 200);
        assertTrue(response.get("update_result").getAsBoolean());

        // The published status is to_be_merged rather than the requested rejected, because a merge
        // was asked for. The product also carries the annotation text and b's catalog URL.
        JsonObject published = publisher.product("admin", catalogId);
        assertEquals("new a", published.get("short_name").getAsString());
        assertEquals("to_be_merged", published.get("status_grsf_record").getAsString());
        assertTrue(published.get("traceability_flag").getAsBoolean());
        assertTrue(published.toString().contains("checked"));
        assertTrue(published.toString().contains(store.fetchCatalogUrlsFromUUIDs(Arrays.asList("ub" + RUN)).get("ub" + RUN)));
        // The store must hold a merge event triggered by a with b as source record, and b must be
        // marked to_be_merged.
        assertTrue(ask("?event <" + CRM + "triggered_by> <" + stock + ">; <" + CRM + "has_source_record> <" + other + ">"));
        assertTrue(ask("<" + other + "> <" + CRM + "has_status> <http://www.bluebridge-vres.eu/grsf/status/to_be_merged>"));
    }

    @Test
    public void anUpdateWithoutAnnotationOrMergeChangesTheStatus() throws Exception {
        // With no annotation and no merge, the requested status rejected is applied as it is, in
        // the catalog and in the store.
        String stock = stock("e", "pending", "35" + RUN);
        String catalogId = publisher.idOf("admin", "ue" + RUN);
        String request = "{\"catalog_id\":\"" + catalogId + "\",\"knowledge_base_id\":\"ue" + RUN + "\",\"old_status\":\"pending\","
                + "\"new_status\":\"rejected\",\"short_name_old\":\"short e\",\"short_name_new\":\"short e\",\"administrator_name\":\"admin\"}";

        assertTrue(call("POST", base + "updater/post", request, 200).get("update_result").getAsBoolean());
        assertEquals("rejected", publisher.product("admin", catalogId).get("status_grsf_record").getAsString());
        assertTrue(ask("<" + stock + "> <" + CRM + "has_status> <http://www.bluebridge-vres.eu/grsf/status/rejected>"));
    }

    @Test
    public void anApprovedRecordIsPublishedInThePublicCatalog() throws Exception {
        // An approval is checked in the public catalog, looked up there by the record's UUID.
        stock("p", "pending", "36" + RUN);
        String request = "{\"catalog_id\":\"" + publisher.idOf("admin", "up" + RUN) + "\",\"knowledge_base_id\":\"up" + RUN + "\",\"old_status\":\"pending\","
                + "\"new_status\":\"approved\",\"short_name_old\":\"short p\",\"short_name_new\":\"short p\",\"administrator_name\":\"admin\"}";

        assertTrue(call("POST", base + "updater/post", request, 200).get("update_result").getAsBoolean());
        assertEquals("approved", publisher.product("public", publisher.idOf("public", "up" + RUN)).get("status_grsf_record").getAsString());
    }

    @Test
    public void aRequestWithAMissingFieldGetsTheErrorResponse() throws Exception {
        // Leaving out knowledge_base_id gives 400 with update_result false and a message naming
        // the field. The revert endpoint returns the same message.
        JsonObject response = call("POST", base + "updater/post", "{\"catalog_id\":\"c\",\"old_status\":\"pending\",\"new_status\":\"approved\"}", 400);
        assertFalse(response.get("update_result").getAsBoolean());
        assertEquals("Empty value for the field knowledge_base_id", response.get("error_message").getAsString());
        response = call("POST", base + "revert/post", "{\"administrator_name\":\"admin\"}", 400);
        assertEquals("Empty value for the field knowledge_base_id", response.get("error_message").getAsString());
    }

    @Test
    public void revertUndoesAMerge() throws Exception {
        // Master c and merged d both start as to_be_merged, tied by a merge event in the merging
        // graph.
        String master = stock("c", "to_be_merged", "40" + RUN);
        String merged = stock("d", "to_be_merged", "41" + RUN);
        store.createMergeEvent(master, Arrays.asList("ud" + RUN), MERGING);

        // Reverting by the master's UUID removes the event and puts d back to pending, both in the
        // store and in the admin catalog.
        JsonObject response = call("POST", base + "revert/post", "{\"knowledge_base_id\":\"uc" + RUN + "\",\"administrator_name\":\"admin\"}", 200);
        assertTrue(response.get("update_result").getAsBoolean());
        assertFalse(ask("?event <" + CRM + "triggered_by> <" + master + ">"));
        assertTrue(ask("<" + merged + "> <" + CRM + "has_status> <http://www.bluebridge-vres.eu/grsf/status/pending>"));
        assertEquals("pending", publisher.product("admin", publisher.idOf("admin", "ud" + RUN)).get("status_grsf_record").getAsString());
    }

    @Test
    public void mergeCheckAppliesADueMerge() throws Exception {
        // The event's time lies long in the past, so the check treats it as due. It lists both m
        // and r as source records.
        String master = stock("m", "to_be_merged", "50" + RUN);
        String merged = stock("r", "to_be_merged", "51" + RUN);
        String event = "http://www.bluebridge-vres.eu/grsf/merge_event/" + RUN;
        insert(MERGING, "<" + event + "> a <" + CRM + "Merge_Event>; <" + CRM + "has_time> \"2000-01-01 00:00:00\"; "
                + "<" + CRM + "triggered_by> <" + master + ">; <" + CRM + "has_source_record> <" + master + ">, <" + merged + ">.");

        // Gives both FIRMS sources a UUID and catalog URL, which the republished master cites in
        // refers_to.
        for (String id : Arrays.asList("50" + RUN, "51" + RUN)) {
            insert(FIRMS, "<http://www.bluebridge-vres.eu/firms/stock/" + id + "> <" + CRM + "has_uuid> \"uf" + id + "\"; "
                    + "<" + CRM + "has_catalog_url> \"http://firms/catalog/" + id + "\".");
        }
        // r's catalog id is taken before the check runs, so its removal from the catalog can be
        // checked afterwards.
        String mergedId = publisher.idOf("admin", "ur" + RUN);
        // Runs the job directly, without Quartz. The test shows a null context is accepted.
        new MergeCheck().execute(null);

        // After the merge, m takes over r's FIRMS source and returns to pending, r loses all its
        // triples, the event is archived, r's product is gone, and m is republished citing r's
        // FIRMS catalog URL.
        assertTrue(ask("<" + master + "> <" + CRM + "has_source_record> <http://www.bluebridge-vres.eu/firms/stock/51" + RUN + ">"));
        assertTrue(ask("<" + master + "> <" + CRM + "has_status> <http://www.bluebridge-vres.eu/grsf/status/pending>"));
        assertFalse(ask("<" + merged + "> ?p ?o"));
        assertTrue(ask("<" + event + "> a <" + CRM + "Archived_Merge_Event>"));
        assertEquals(null, publisher.product("admin", mergedId));
        JsonObject republished = publisher.product("admin", publisher.idOf("admin", "um" + RUN));
        assertEquals("pending", republished.get("status_grsf_record").getAsString());
        assertTrue(republished.get("refers_to").toString().contains("http://firms/catalog/51" + RUN));
    }

    @Test
    public void kbUuidsAndPublicCatalogIdsAreFetchedAndRemovedPerRecord() throws Exception {
        // Stock j is a second record that must not appear in the map for i. Only i gets a public
        // catalog id and URL.
        String stock = stock("i", "pending", "60" + RUN);
        stock("j", "pending", "61" + RUN);
        insert(GRSF, "<" + stock + "> <" + CRM + "has_public_catalog_id> \"pi" + RUN + "\"; <" + CRM + "has_public_catalog_url> \"http://public/pi" + RUN + "\".");

        assertEquals(Collections.singletonMap(stock, "ui" + RUN), store.fetchKbUuids(Arrays.asList(stock), GRSF, ControlledVocabularies.ResourceType.STOCK));
        // Passing true removes i's public catalog id, while its UUID stays, as the next two checks
        // require.
        store.removeRecordIdsUsingKBUUI("ui" + RUN, GRSF, true);
        assertFalse(ask("<" + stock + "> <" + CRM + "has_public_catalog_id> ?id"));
        assertTrue(ask("<" + stock + "> <" + CRM + "has_uuid> \"ui" + RUN + "\""));
    }

    /** A GRSF stock (UUID "u" + name + run) with one FIRMS source record, published in the admin catalog. */
    private static String stock(String name, String status, String firmsId) throws Exception {
        // The URI and UUID follow the RUN scheme, so tests derive a stock's UUID from its name.
        String uri = "http://www.bluebridge-vres.eu/grsf/stock/" + name + RUN;
        String uuid = "u" + name + RUN;
        JsonObject json = new JsonObject();
        json.addProperty("stock_name", "Stock " + name);
        json.addProperty("grsf_uuid", uuid);
        json.addProperty("stock_uri", uri);
        json.addProperty("traceability_flag", false);
        json.addProperty("short_name", "short " + name);
        json.addProperty("grsf_type", "assessment unit");
        json.addProperty("status_grsf_record", status);
        // Publishes the JSON to the admin catalog at the URL set in start() and expects 201. The
        // returned id and product_url become the record's catalog id and URL.
        JsonObject ids = call("POST", System.getProperty("grsf.publisher.admin") + "/grsf/stock/publish-product?gcube-token=t", json.toString(), 201);
        String source = "http://www.bluebridge-vres.eu/firms/stock/" + firmsId;
        // The identifier node's label "stock semantic id" is what fetch_uuid returns as
        // grsf_semantic_id. The published JSON is stored normalized as the record's published
        // contents.
        insert(GRSF, "<" + uri + "> a <" + CRM + "Stock>; <" + CRM + "has_uuid> \"" + uuid + "\"; "
                + "<http://www.w3.org/2000/01/rdf-schema#label> \"Stock " + name + "\"; <" + CRM + "P1_is_identified_by> <" + uri + "/id>; "
                + "<" + CRM + "has_source_record> <" + source + ">; <" + CRM + "has_status> <http://www.bluebridge-vres.eu/grsf/status/" + status + ">; "
                + "<" + CRM + "has_catalog_id> \"" + ids.get("id").getAsString() + "\"; <" + CRM + "has_catalog_url> \"" + ids.get("product_url").getAsString() + "\"; "
                + "<" + CRM + "has_published_contents> \"" + Common.normalizeJsonString(json.toString()) + "\". "
                + "<" + uri + "/id> a <" + CRM + "E42_Identifier>; <http://www.w3.org/2000/01/rdf-schema#label> \"stock semantic id\".");
        // The FIRMS source gets an assessment-unit type with a label and a URL.
        insert(FIRMS, "<" + source + "> a <" + CRM + "Stock>; <" + CRM + "P2_has_type> <http://www.bluebridge-vres.eu/firms/type/assessment_unit>; "
                + "<" + CRM + "has_url> \"http://firms/stock/" + firmsId + "/en\". "
                + "<http://www.bluebridge-vres.eu/firms/type/assessment_unit> <http://www.w3.org/2000/01/rdf-schema#label> \"Assessment Unit\".");
        return uri;
    }

    private static void insert(String graph, String n3) throws Exception {
        // The triple text is handed to the store as given, into the named graph.
        store.importNtriples(n3, graph);
    }

    /** Whether the store holds the given triple patterns. */
    private static boolean ask(String patterns) throws Exception {
        // Opens a separate connection for every query and closes it in finally. Selecting with
        // LIMIT 1 and testing hasNext answers whether the patterns match, variables included.
        RepositoryConnection connection = new VirtuosoRepository("jdbc:virtuoso://127.0.0.1:11111", "dba", "dba").getConnection();
        try {
            return connection.prepareTupleQuery(QueryLanguage.SPARQL, "SELECT * WHERE { " + patterns + " } LIMIT 1").evaluate().hasNext();
        } finally {
            connection.close();
        }
    }

    private static JsonObject call(String method, String url, String body, int expectedStatus) throws Exception {
        // Every call sends a JSON content type, and a null body sends no body, as the GET calls
        // do.
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body)).build();
        // Each call builds a new client and uses HTTP/1.1.
        HttpResponse<String> response = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build().send(request, HttpResponse.BodyHandlers.ofString());
        // The response body is the assertion message, so a wrong status shows what the server
        // answered. Every expected response, including 201 and 400, must parse as a JSON object.
        assertEquals(response.body(), expectedStatus, response.statusCode());
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }

    private static int freePort() throws Exception {
        // Port 0 makes the system choose a free port, whose number is kept after the socket
        // closes.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
