package gr.calmeria.ics.isl.xlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import gr.calmeria.ics.isl.xlink.clientexamples.ClientAddCategoryByQuery;
import gr.calmeria.ics.isl.xlink.clientexamples.ClientConnectEntities;
import gr.calmeria.ics.isl.xlink.clientexamples.ClientEnrichEntities;
import gr.calmeria.ics.isl.xlink.clientexamples.ClientFindEntities;
import gr.calmeria.ics.isl.xlink.clientexamples.ClientLinkEntities;
import gr.calmeria.ics.isl.xlink.gate.GateEntityMiningComponent;
import gr.calmeria.ics.isl.xlink.resultexporter.RDFExporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openrdf.rio.RDFFormat;

/**
 * XLink through its client examples and the RDF exporter, on a copy of the shipped home, with the
 * local Virtuoso (loaded with the test data set) as the KBMs' endpoint.
 */
public class XLinkTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void loadData() throws Exception {
        XLinkHome.loadData();
    }

    public interface Client {
        void run() throws Exception;
    }

    // What the client prints
    private static String output(Client client) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            client.run();
        } finally {
            System.setOut(out);
        }
        String printed = bytes.toString("UTF-8");
        out.print(printed);
        return printed;
    }

    @Test
    public void findsLinksEnrichesAndConnectsEntities() throws Exception {
        XLinkHome.copyTo(folder.newFolder("home"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tuna", exchange -> {
            byte[] page = "<html><body><p>The Yellowfin Tuna lives in warm seas.</p></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(page);
            }
        });
        server.start();
        File results = folder.newFolder("results");
        try {
            ClientFindEntities.main(new String[]{"http://127.0.0.1:" + server.getAddress().getPort() + "/tuna", "Fish_Species", results + "/"});
        } finally {
            server.stop(0);
        }
        String csv = new String(Files.readAllBytes(new File(results, "file2.csv").toPath()), StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains("Yellowfin Tuna;fish_species;http://dbpedia.org/resource/Yellowfin_tuna"));

        String linked = output(() -> ClientLinkEntities.main(new String[]{"The Lion met the Tiger, and the Lion won."}));
        assertTrue(linked, linked.contains("Entity name: Lion\nCategory: mammals\nComplete label: []\nRank: 1.0\nPositions: [4, 32]\nURIs: {http://dbpedia.org/resource/Lion=1.0}"));

        String enriched = output(() -> ClientEnrichEntities.main(new String[0]));
        assertTrue(enriched, enriched.contains("<http://dbpedia.org/resource/Angel_shark> <http://dbpedia.org/ontology/family> http://dbpedia.org/resource/Squatinidae"));

        String connected = output(() -> ClientConnectEntities.main(new String[0]));
        String associations = connected.substring(connected.lastIndexOf("Matching URIs:"));
        assertTrue(connected, associations.contains("<http://dbpedia.org/resource/Angel_shark> <http://dbpedia.org/ontology/family> http://dbpedia.org/resource/Squatinidae"));
        assertTrue(connected, associations.contains("<http://dbpedia.org/resource/Australian_angelshark> <http://dbpedia.org/ontology/family> http://dbpedia.org/resource/Squatinidae"));
        assertTrue(connected, associations.contains("<http://dbpedia.org/resource/Australian_angelshark> <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> http://dbpedia.org/ontology/Fish"));
    }

    @Test
    public void addsACategoryByQueryAndExportsLinkedEntitiesAsRDF() throws Exception {
        String home = XLinkHome.copyTo(folder.newFolder("home"));
        ClientAddCategoryByQuery.main(new String[]{XLinkHome.ENDPOINT, home + "queries/mammalnames.sparql", home + "queries/linking.template"});
        assertEquals("African Elephant,Blue Whale,Lion,Tiger",
                String.join(",", Files.readAllLines(new File(home, "plugins/ANNIE/resources/gazetteer/test2.lst").toPath())));

        GateEntityMiningComponent emc = new GateEntityMiningComponent(home);
        emc.startup();
        XLink xlink = new XLink();
        xlink.setEntityMiningComponent(emc);
        Set<String> categories = new HashSet<>();
        categories.add("Mammals");
        xlink.retrieveEntities("A Tiger and a Jaguar.", new HashSet<>(categories));
        xlink.link();
        emc.shutdown();
        String rdf = folder.getRoot() + "/entities.nt";
        new RDFExporter(rdf, xlink, RDFFormat.NTRIPLES).exportResults();
        String nt = new String(Files.readAllBytes(new File(rdf).toPath()), StandardCharsets.UTF_8);
        assertTrue(nt, nt.contains("<http://dbpedia.org/resource/Tiger> <http://www.ics.calmeria.gr/isl/oae/core#score> \"1.0\""));
        assertTrue(nt, nt.contains("<http://www.ics.calmeria.gr/isl/oae/core#position> \"2\""));
    }
}
