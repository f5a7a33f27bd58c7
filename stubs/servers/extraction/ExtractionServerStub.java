package extraction;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the RTTI and KTA extraction servers that the SDK's extractors post document images to,
 * written from the SDK's own requests. It listens on 127.0.0.1 at the port the caller chooses (0 picks a
 * free one): RTTI at /rtti, KTA at /kta (/kta/session opens a session, /kta/extract extracts in one). It
 * checks each request: images that decode, a document type that the data file holds, and for KTA a
 * session it opened. It answers with the fields that the JSON data file the caller names (example:
 * extraction-data.json beside this file) holds for that document type, in each server's own shape, and
 * with each server's error JSON to a bad request. It keeps what it was sent.
 */
public class ExtractionServerStub implements AutoCloseable {
    /** One extraction request as received: the widths of its images, 0 for one that does not decode. */
    public static class Request {
        public final String server;
        public final String documentType;
        public final List<Integer> imageWidths = new ArrayList<>();

        Request(String server, String documentType) {
            this.server = server;
            this.documentType = documentType;
        }
    }

    private final JsonObject data;
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final HttpServer server;
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    public final String rttiUrl;
    public final String ktaUrl;

    public ExtractionServerStub(File dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/rtti", exchange -> handle(exchange, false));
        server.createContext("/kta", exchange -> handle(exchange, true));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        rttiUrl = base + "/rtti";
        ktaUrl = base + "/kta";
    }

    private void handle(HttpExchange exchange, boolean kta) throws IOException {
        JsonObject answer;
        int status = 200;
        try {
            JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (kta && exchange.getRequestURI().getPath().endsWith("/session")) {
                answer = new JsonObject();
                String session = UUID.randomUUID().toString();
                sessions.add(session);
                answer.addProperty("sessionId", session);
            } else {
                answer = extract(request, kta);
            }
        } catch (RuntimeException e) {
            answer = error(kta, null, "BAD_REQUEST", String.valueOf(e.getMessage()));
        }
        if (answer.has("errorCode")) {
            status = 400;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject extract(JsonObject request, boolean kta) throws IOException {
        String session = kta && request.has("sessionId") ? request.get("sessionId").getAsString() : null;
        String type = request.has("documentType") ? request.get("documentType").getAsString() : null;
        Request received = new Request(kta ? "kta" : "rtti", type);
        for (JsonElement image : request.getAsJsonArray("images")) {
            BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(image.getAsString())));
            received.imageWidths.add(decoded == null ? 0 : decoded.getWidth());
        }
        requests.add(received);
        if (kta && (session == null || !sessions.contains(session))) {
            return error(true, session, "UNKNOWN_SESSION", "No such session: " + session);
        }
        if (type == null || !data.has(type)) {
            return error(kta, session, "UNKNOWN_DOCUMENT_TYPE", "No such document type: " + type);
        }
        if (received.imageWidths.isEmpty() || received.imageWidths.contains(0)) {
            return error(kta, session, "INVALID_IMAGE", "An image is missing or does not decode");
        }
        JsonArray fields = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject(type).entrySet()) {
            JsonObject field = new JsonObject();
            field.addProperty(kta ? "fieldName" : "name", entry.getKey());
            field.add(kta ? "text" : "value", entry.getValue());
            fields.add(field);
        }
        JsonObject answer = answer(kta, session);
        answer.addProperty("documentType", type);
        answer.add(kta ? "documentFields" : "fields", fields);
        return answer;
    }

    /** An answer of the server, which for KTA names the session. */
    private static JsonObject answer(boolean kta, String session) {
        JsonObject answer = new JsonObject();
        if (kta) {
            answer.addProperty("sessionId", session);
        }
        return answer;
    }

    private static JsonObject error(boolean kta, String session, String code, String message) {
        JsonObject answer = answer(kta, session);
        answer.addProperty("errorCode", code);
        answer.addProperty(kta ? "errorMessage" : "message", message);
        return answer;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
