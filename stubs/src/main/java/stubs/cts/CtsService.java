/*
 * Stand-in for the HL7 CTS RuntimeOperationsService, which can't be had here: a SOAP 1.1 endpoint on
 * 127.0.0.1 that answers translateCode from a code-mapping table loaded from a data file, and
 * answers a SOAP Fault for a code the table doesn't hold.
 */
package stubs.cts;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CtsService {

    static final String PATH = "/ctsWS/services/RuntimeOperationsService/";
    private static final String CTS_NS = "urn://hl7.org/CTSMAPI";
    private static final String TYPES_NS = "urn://cts.hl7.org/types";

    private final Map<String, String> mappings = new HashMap<String, String>();
    private final HttpServer server;

    /** Lines of the file: from code system, code, to code system, code, tab-separated; # starts a comment. */
    public CtsService(int port, Path mappingFile) throws IOException {
        for (String line : Files.readAllLines(mappingFile, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (!line.startsWith("#") && f.length == 4) {
                mappings.put(key(f[0], f[1], f[2]), f[3]);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private static String key(String fromCS, String fromCode, String toCS) {
        return fromCS + "\t" + fromCode + "\t" + toCS;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document request = factory.newDocumentBuilder().parse(in);
            String fromCS = text(request, TYPES_NS, "code_system");
            String fromCode = text(request, TYPES_NS, "code");
            String toCS = text(request, CTS_NS, "toCodeSystem_id");
            // Neither the SOAPAction header nor the operation element is read. Any request that
            // holds these three elements is answered as translateCode, and any request that lacks
            // one of them gets a Malformed request fault. The public service instead answers each
            // of its operations by the operation named in the body.
            String code = mappings.get(key(fromCS, fromCode, toCS));
            if (code == null) {
                status = 500;
                body = fault("No translation of " + fromCode + " from " + fromCS + " to " + toCS);
            } else {
                body = envelope("<cts:translateCodeResponse><cts:translateCodeReturn><typ:code_system>"
                        + escape(toCS) + "</typ:code_system><typ:code>" + escape(code)
                        + "</typ:code></cts:translateCodeReturn></cts:translateCodeResponse>");
            }
        } catch (Exception e) {
            status = 500;
            body = fault("Malformed request: " + e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String text(Document doc, String ns, String name) {
        return doc.getElementsByTagNameNS(ns, name).item(0).getTextContent().trim();
    }

    private static String fault(String message) {
        return envelope("<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>"
                + escape(message) + "</faultstring></soapenv:Fault>");
    }

    private static String envelope(String content) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:cts=\"" + CTS_NS + "\" xmlns:typ=\"" + TYPES_NS + "\"><soapenv:Body>"
                + content + "</soapenv:Body></soapenv:Envelope>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Arguments: port (default 8080), mapping file (default stubs/cts/code-mappings.txt). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/cts/code-mappings.txt");
        System.out.println("CTS stand-in at " + new CtsService(port, file).endpoint());
    }
}
