/*
 * Stand-in for the web search service that the X-Link data set is built from (RSS results), which
 * can't be had here: an HTTP server on 127.0.0.1 that searches a folder of pages (HTML or text
 * files) for the words of a query and answers /search?q=...&count=n with an RSS list of the pages
 * holding most of them (title, link, description); it serves each page under /pages/.
 */
package stubs.search;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchService {

    private final File pages;
    private final HttpServer server;

    public SearchService(int port, File pages) throws IOException {
        this.pages = pages;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/search", this::search);
        server.createContext("/pages/", this::page);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String parameter : (query == null ? "" : query).split("&")) {
            String[] pair = parameter.split("=", 2);
            parameters.put(pair[0], pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        String[] words = parameters.getOrDefault("q", "").toLowerCase().split("\\s+");
        // Only q and count are read; the first and format parameters of the template that main
        // prints are ignored. A request for a later page (first above zero) gets the same top
        // matches again rather than the next ones, and the answer is always RSS.
        int count = Integer.parseInt(parameters.getOrDefault("count", "10"));
        List<File> found = new ArrayList<>();
        Map<File, Integer> hits = new HashMap<>();
        File[] files = pages.listFiles(File::isFile);
        for (File file : files == null ? new File[0] : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).toLowerCase();
            int n = 0;
            for (String word : words) {
                // A word counts when it occurs anywhere in the lowercased file, tags and
                // attributes included, as a plain substring, so car also matches cart, where a web
                // search matches whole words of the page text.
                if (!word.isEmpty() && text.contains(word)) {
                    n++;
                }
            }
            if (n > 0) {
                hits.put(file, n);
                found.add(file);
            }
        }
        found.sort((a, b) -> hits.get(a).equals(hits.get(b)) ? a.getName().compareTo(b.getName()) : hits.get(b) - hits.get(a));
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><rss version=\"2.0\"><channel><title>")
                .append(escape(parameters.getOrDefault("q", ""))).append("</title>");
        for (File file : found.subList(0, Math.min(count, found.size()))) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replaceAll("<[^>]*>", " ").trim();
            rss.append("<item><title>").append(escape(file.getName())).append("</title><link>http://127.0.0.1:").append(getPort())
                    .append("/pages/").append(file.getName()).append("</link><description>")
                    .append(escape(text.substring(0, Math.min(200, text.length())))).append("</description></item>");
        }
        send(exchange, "application/rss+xml", rss.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private void page(HttpExchange exchange) throws IOException {
        File file = new File(pages, new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "text/html", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Arguments: port, folder of pages.
     */
    public static void main(String[] args) throws IOException {
        SearchService service = new SearchService(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("search service: http://127.0.0.1:" + service.getPort() + "/search?q={searchTerms}&count={count}&first=0&format=rss");
    }
}
