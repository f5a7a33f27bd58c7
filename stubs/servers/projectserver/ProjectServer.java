package projectserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the project server that ServerProjectProvider downloads from: a small working
 * replacement written from the provider's own calls, on 127.0.0.1 at the port the caller chooses
 * (0 picks a free one). It serves the projects of a data folder laid out as
 * {project}/{version}/project/** and {project}/{version}/variants/{variant}/**, with an optional
 * {project}/{version}/sdk.txt listing the SDK versions that version admits (one a line, * for all;
 * no file admits all). Example: the data folder beside this file.
 * GET GetHighestVersion?project=&sdkVersion= answers the highest admitted version as a JSON string;
 * getProject?project=&version= and getVariant?project=&variant=&version= answer the folder zipped.
 * A missing parameter answers 400 {"message"}, a missing item 404 {"Message"}. Every answer has an
 * exact Content-Length. Start: java ProjectServer.java [--data DIR] [--port N] [--delay-ms N].
 */
public class ProjectServer implements AutoCloseable {
    private final File data;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** Every request line served, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Waited before each answer, so that a caller can cancel a request in flight. */
    public volatile long delayMillis;
    /** Started from the command line: each request line is printed. */
    private static boolean printRequests;

    public ProjectServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** The base URL that the plugin's kenServerProjectProvider takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        if (printRequests)
            System.out.println(requests.get(requests.size() - 1));
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        try {
            Thread.sleep(delayMillis);
            if (!exchange.getRequestMethod().equals("GET")) {
                send(exchange, 405, "application/json", error("message", "Only GET is served"));
            } else if (method.equals("GetHighestVersion")) {
                highestVersion(exchange, query);
            } else if (method.equals("getProject")) {
                zip(exchange, query, "project", "project", "version");
            } else if (method.equals("getVariant")) {
                zip(exchange, query, "variants/" + query.get("variant"), "project", "variant", "version");
            } else {
                send(exchange, 404, "application/json", error("Message", "No such method: " + method));
            }
        } catch (InterruptedException e) {
            exchange.close();
        }
    }

    private void highestVersion(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (missing(exchange, query, "project", "sdkVersion"))
            return;
        String best = null;
        File[] versions = new File(data, query.get("project")).listFiles();
        for (File version : versions == null ? new File[0] : versions) {
            if (new File(version, "project").isDirectory() && admits(version, query.get("sdkVersion"))
                    && (best == null || compare(version.getName(), best) > 0))
                best = version.getName();
        }
        if (best == null)
            send(exchange, 404, "application/json", error("Message", "No version of " + query.get("project") + " for SDK " + query.get("sdkVersion")));
        else
            send(exchange, 200, "application/json", ("\"" + best + "\"").getBytes(StandardCharsets.UTF_8));
    }

    private void zip(HttpExchange exchange, Map<String, String> query, String folder, String... required) throws IOException {
        if (missing(exchange, query, required))
            return;
        File dir = new File(data, query.get("project") + "/" + query.get("version") + "/" + folder);
        if (!dir.isDirectory() || !dir.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator))
            send(exchange, 404, "application/json", error("Message", "Not found: " + exchange.getRequestURI().getQuery()));
        else
            send(exchange, 200, "application/zip", zip(dir));
    }

    /** The files under the folder, zipped with names relative to it. */
    public static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            add(out, dir, "");
        }
        return bytes.toByteArray();
    }

    private static void add(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                add(out, file, prefix + file.getName() + "/");
            } else {
                out.putNextEntry(new ZipEntry(prefix + file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
        }
    }

    private static boolean admits(File version, String sdkVersion) throws IOException {
        File sdk = new File(version, "sdk.txt");
        if (!sdk.isFile())
            return true;
        for (String line : Files.readAllLines(sdk.toPath()))
            if (line.trim().equals("*") || line.trim().equals(sdkVersion))
                return true;
        return false;
    }

    /** Dotted versions compared part by part, as numbers where both parts are numbers. */
    private static int compare(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0", y = i < pb.length ? pb[i] : "0";
            int c = x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
            if (c != 0)
                return c;
        }
        return 0;
    }

    private static boolean missing(HttpExchange exchange, Map<String, String> query, String... names) throws IOException {
        for (String name : names) {
            if (query.get(name) == null || query.get(name).isEmpty()) {
                send(exchange, 400, "application/json", error("message", "Missing parameter: " + name));
                return true;
            }
        }
        return false;
    }

    private static byte[] error(String key, String text) {
        return ("{\"" + key + "\":\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        String data = "stubs/servers/projectserver/data";
        int port = 0;
        long delay = 0;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--data")) data = args[i + 1];
            else if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--delay-ms")) delay = Long.parseLong(args[i + 1]);
        }
        printRequests = true;
        ProjectServer server = new ProjectServer(new File(data).getAbsoluteFile(), port);
        server.delayMillis = delay;
        System.out.println("Project server at " + server.url() + " serving " + new File(data).getAbsolutePath());
        System.out.flush();
    }
}
