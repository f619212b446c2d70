/*
 * Stand-in for the GRSF catalogue publisher (a remote gCube service, not to be had here): a small
 * HTTP server on 127.0.0.1 that keeps the published records in memory and answers the calls of
 * GrsfPublisher, under {context}/{catalog}/{source}/{type}/... where catalog is admin, public or
 * test (see beans.xml). GET {context}/{catalog}/product/{id} returns a published record.
 * Run: java grsfpublisher.PublisherStandIn [port] [context]   (default 18181 /grsf-publisher)
 */
package grsfpublisher;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PublisherStandIn {

    private final HttpServer server;
    private final String context;
    /** catalog + "/" + catalog id -> the record published there */
    private final Map<String, JsonObject> products = new ConcurrentHashMap<>();

    public PublisherStandIn(int port, String context) throws IOException {
        this.context = context;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext(context, this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The record published in a catalog (admin, public, test) under a catalog id, or null. */
    public JsonObject product(String catalog, String id) {
        return products.get(catalog + "/" + id);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(context.length()).replaceAll("^/+", "").split("/");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (path.length == 3 && path[1].equals("product") && exchange.getRequestMethod().equals("GET")) {
                JsonObject product = product(path[0], path[2]);
                reply(exchange, product == null ? 404 : 200, product == null ? error("no product " + path[2]) : product);
            } else if (path.length == 4) {
                answer(exchange, path[0], path[3], body);
            } else {
                reply(exchange, 404, error("no such call"));
            }
        } catch (RuntimeException ex) {
            reply(exchange, 400, error(String.valueOf(ex.getMessage())));
        }
    }

    private void answer(HttpExchange exchange, String catalog, String call, String body) throws IOException {
        String token = query(exchange, "gcube-token");
        if (token == null || token.isEmpty()) {
            reply(exchange, 401, error("gcube-token is missing"));
            return;
        }
        switch (call) {
            case "publish-product": {
                JsonObject record = JsonParser.parseString(body).getAsJsonObject();
                String id = UUID.randomUUID().toString();
                products.put(catalog + "/" + id, record);
                reply(exchange, 201, published(exchange, catalog, id));
                break;
            }
            case "update-product": {
                JsonObject record = JsonParser.parseString(body).getAsJsonObject();
                String id = find(catalog, record.has("catalog_id") ? record.get("catalog_id").getAsString() : uuid(record));
                if (id == null) {
                    reply(exchange, 404, error("no product to update"));
                } else {
                    products.put(catalog + "/" + id, record);
                    reply(exchange, 200, published(exchange, catalog, id));
                }
                break;
            }
            case "update-status": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                String id = idOf(catalog, request.get("knowledge_base_id").getAsString());
                if (id == null) {
                    reply(exchange, 404, error("no product named " + request.get("knowledge_base_id")));
                } else {
                    product(catalog, id).addProperty("status_grsf_record", request.get("new_status").getAsString());
                    reply(exchange, 200, published(exchange, catalog, id));
                }
                break;
            }
            case "delete-product": {
                String name = JsonParser.parseString(body).getAsJsonObject().get("id").getAsString();
                String id = find(catalog, name);
                JsonObject result = new JsonObject();
                if (id == null) {
                    result.addProperty("error", "no product " + name);
                } else {
                    products.remove(catalog + "/" + id);
                    result.add("error", null);
                }
                reply(exchange, 200, result);
                break;
            }
            case "get-catalogue-id-and-url-from-name": {
                String id = idOf(catalog, query(exchange, "name"));
                JsonObject result = new JsonObject();
                result.addProperty("success", id != null);
                if (id == null) {
                    result.addProperty("message", "no product named " + query(exchange, "name"));
                } else {
                    result.add("result", published(exchange, catalog, id));
                    result.getAsJsonObject("result").addProperty("url", url(exchange, catalog, id));
                }
                reply(exchange, 200, result);
                break;
            }
            default:
                reply(exchange, 404, error("no such call: " + call));
        }
    }

    private static String uuid(JsonObject record) {
        return record.has("grsf_uuid") ? record.get("grsf_uuid").getAsString() : null;
    }

    /** The catalog id of a product named by its catalog id or by its GRSF UUID, or null. */
    private String find(String catalog, String name) {
        return product(catalog, name) != null ? name : idOf(catalog, name);
    }

    /** The catalog id of the record whose GRSF UUID (its name in the catalog) is given. */
    public String idOf(String catalog, String name) {
        return products.entrySet().stream()
                .filter(entry -> entry.getKey().startsWith(catalog + "/") && name != null && name.equals(uuid(entry.getValue())))
                .map(entry -> entry.getKey().substring(catalog.length() + 1)).findFirst().orElse(null);
    }

    private JsonObject published(HttpExchange exchange, String catalog, String id) {
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("product_url", url(exchange, catalog, id));
        return result;
    }

    private String url(HttpExchange exchange, String catalog, String id) {
        return "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort()
                + context + "/" + catalog + "/product/" + id;
    }

    private static JsonObject error(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("error", message);
        return result;
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue[0].equals(name)) {
                    return keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "";
                }
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18181;
        String context = args.length > 1 ? args[1] : "/grsf-publisher";
        new PublisherStandIn(port, context).start();
        System.out.println("GRSF publisher stand-in on http://127.0.0.1:" + port + context);
    }
}
