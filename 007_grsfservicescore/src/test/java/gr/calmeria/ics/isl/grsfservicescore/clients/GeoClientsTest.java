/*
 * Runs each geo client's main in its own JVM over a copy of the bundled inputs, then checks the
 * files it writes or, for the geo service client, what it prints. inputs() copies the resource
 * tree into a fresh temporary folder. run() starts the main there with the test's own class path
 * and fails on a timeout or a nonzero exit. lines() and pairs() read the outputs back. The WPS
 * test needs a free port and a server that is started before the client and stopped after it.
 */
package gr.calmeria.ics.isl.grsfservicescore.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import geowps.WpsStandIn;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The geo clients' mains as a user runs them: each in its own JVM, in a working directory that
 * holds the input files of src/test/resources/geo.
 */
public class GeoClientsTest {

    private static final String CRM = "http://www.cidoc-crm.org/cidoc-crm/";
    private static final String FIRMS_STOCK = "http://firms.fao.org/fishery/xml/resource/";
    private static final String FISHSOURCE_STOCK = "http://www.bluebridge-vres.eu/fishsource/fishsource%2Fstock/";

    /**
     * Gives each test a new folder that is deleted afterwards, so the outputs of one test never
     * meet another's.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void similaritiesClientLinksTheStocksAndTheFisheries() throws Exception {
        Path dir = inputs();
        run(dir, SimilaritiesClient.class);
        // Compared as sets, so the order of lines in the similarities file does not matter; only
        // the relations and both ends of each link count.
        assertEquals(new HashSet<>(Arrays.asList(
                "<" + FIRMS_STOCK + "10001/en> <" + CRM + "overlaps> <" + FISHSOURCE_STOCK + "cod-south>.",
                "<" + FIRMS_STOCK + "10002/fr> <" + CRM + "touches> <" + FISHSOURCE_STOCK + "hake>.",
                "<http://www.bluebridge-vres.eu/ram/waterarea/SA-ATL> <" + CRM + "touches> <" + FISHSOURCE_STOCK + "hake>.",
                "<http://firms.fao.org/fishery/xml/fishery/20001/en> <" + CRM + "touches> "
                        + "<http://www.bluebridge-vres.eu/fishsource/fishsource%2Ffishery/trawl>.")),
                new HashSet<>(lines(dir.resolve("workspace/similarities/similarities-1.n3"))));
        // five stock boxes (the RAM one shared with FIRMS counted once) give ten pairs, two fishery boxes one
        assertEquals(10, pairs(dir.resolve("workspace/boundingBoxPairs/boundingBoxPairsStocks1.json")));
        assertEquals(1, pairs(dir.resolve("workspace/boundingBoxPairs/boundingBoxPairsFisheries1.json")));
    }

    @Test
    public void polygonExportClientWritesThePolygonsOfEachDataset() throws Exception {
        Path dir = inputs();
        run(dir, PolygonExportClient.class);
        Path polygons = dir.resolve("workspace/polygons");
        // The escaped quotes are there because the GeoJSON sits inside an N3 string literal.
        // Unlike the set check above, this is a list compare, so line order matters; stock 10003
        // shows that a point geometry is written as a Point, not as a polygon.
        assertEquals(Arrays.asList(
                "<" + FIRMS_STOCK + "10001/en> <" + CRM + "has_polygon> \"{\\\"type\\\":\\\"Polygon\\\",\\\"coordinates\\\":"
                        + "[[[39,-54.5],[49.25,-54.5],[49.25,-42],[39,-42],[39,-54.5]]]}\".",
                "<" + FIRMS_STOCK + "10003/en> <" + CRM + "has_polygon> \"{\\\"type\\\":\\\"Point\\\",\\\"coordinates\\\":[5,5]}\"."),
                lines(polygons.resolve("firms-stocks-1.n3")));
        // The other three datasets are checked only for holding one polygon line each.
        assertEquals(1, lines(polygons.resolve("fishsource-stocks-1.n3")).size());
        assertEquals(1, lines(polygons.resolve("firms-fisheries-1.n3")).size());
        assertEquals(1, lines(polygons.resolve("fishsource-fisheries-1.n3")).size());
    }

    @Test
    public void geoServiceClientGetsTheProximityFromTheWps() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed at once so the
        // server can bind that number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        WpsStandIn wps = new WpsStandIn(port, "/wps");
        wps.start();
        try {
            // The endpoint goes in as a JVM option, so the child process reads it as the system
            // property grsf.wps.endpoint.
            String out = run(folder.newFolder().toPath(), GeoServiceClient.class,
                    "-Dgrsf.wps.endpoint=http://127.0.0.1:" + port + "/wps/WebProcessingService");
            // The whole output is the failure message, so a failed match shows what the client
            // printed.
            assertTrue(out, out.contains("GeographicProximity(adjacentAreas=false, overlappingAreas=true, overlapRatio=83)"));
        } finally {
            // The finally block stops the server even when the assertion fails.
            wps.stop();
        }
    }

    private Path inputs() throws Exception {
        Path source = Paths.get(getClass().getResource("/geo").toURI());
        Path dir = folder.newFolder().toPath();
        try (Stream<Path> files = Files.walk(source)) {
            // Files.walk lists a directory before its contents, so each target directory exists
            // before files are copied into it.
            for (Path file : (Iterable<Path>) files::iterator) {
                // The relative path is resolved as a string because resolving a Path from another
                // file system, such as a jar, throws ProviderMismatchException.
                Path target = dir.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                }
            }
        }
        return dir;
    }

    /** Runs the class's main in a new JVM in the directory; returns what it printed. */
    private static String run(Path dir, Class<?> main, String... options) throws Exception {
        // Uses the same java binary and class path as the running test, so the child sees both the
        // test resources and the client classes.
        List<String> command = new java.util.ArrayList<>(Arrays.asList(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path")));
        // Options go before the class name; anything after it would reach main as program
        // arguments.
        command.addAll(Arrays.asList(options));
        command.add(main.getName());
        // The log sits beside the working directory, not in it, so it never mixes with the
        // outputs: folder junit12 gets junit12.out.
        File log = dir.resolveSibling(dir.getFileName() + ".out").toFile();
        // Standard error is merged into the log, and the output goes to a file rather than a pipe,
        // so a chatty child cannot block on a full pipe buffer.
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true)
                .redirectOutput(log).start();
        assertTrue(main.getSimpleName() + " did not end", process.waitFor(120, TimeUnit.SECONDS));
        String out = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.exitValue());
        return out;
    }

    private static List<String> lines(Path file) throws Exception {
        return Files.readAllLines(file, StandardCharsets.UTF_8);
    }

    private static int pairs(Path file) throws Exception {
        // Counts the elements of the top-level JSON array, one per pair of bounding boxes.
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray().size();
    }
}
