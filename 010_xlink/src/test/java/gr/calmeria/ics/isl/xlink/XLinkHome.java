package gr.calmeria.ics.isl.xlink;

import gr.calmeria.ics.isl.xlink.resources.Resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * Test helper: a writable copy of the GATE home the build lays out (target/xlink-home), and the
 * small data set loaded into the local Virtuoso (system property xlink.endpoint).
 */
public class XLinkHome {

    public static final String ENDPOINT = System.getProperty("xlink.endpoint", "http://127.0.0.1:18890/sparql");

    /**
     * Copies target/xlink-home into the folder, makes it the client examples' repository and
     * returns its path.
     */
    public static String copyTo(File folder) throws IOException {
        Path source = new File("target/xlink-home").toPath();
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = folder.toPath().resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target);
                }
            }
        }
        Resources.XLinkRepo_forTestClients = folder.getAbsolutePath() + "/";
        return Resources.XLinkRepo_forTestClients;
    }

    /**
     * Inserts the data set (010_xlink/src/test/resources/xlink/data.ru) at the endpoint.
     */
    public static void loadData() throws IOException {
        String update;
        try (InputStream in = XLinkHome.class.getResourceAsStream("/xlink/data.ru")) {
            update = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        HttpURLConnection con = (HttpURLConnection) new URL(ENDPOINT).openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = con.getOutputStream()) {
            out.write(("update=" + URLEncoder.encode(update, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        }
        if (con.getResponseCode() != 200) {
            throw new IOException("loading the data set at " + ENDPOINT + ": HTTP " + con.getResponseCode());
        }
    }
}
