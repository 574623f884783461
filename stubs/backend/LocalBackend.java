// Server replacement for the app's backend (not available here): POST /api (see Store), POST /upload, GET /files/<name>, GET /help and a Directions stand-in, on 127.0.0.1.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalBackend {
    private final Store store = new Store();
    private final HttpServer server;
    private final ExecutorService pool;
    private final Path seed, files;
    private final int port;
    private volatile boolean log;

    /** Starts the server on 127.0.0.1:port with the seed and file directory from the system properties (backend.seed, backend.files). */
    public static LocalBackend start(int port) throws IOException {
        return new LocalBackend(port, Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")),
                Paths.get(System.getProperty("backend.files", "target/backend-files")));
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--seed")) System.setProperty("backend.seed", args[i + 1]);
            if (args[i].equals("--files")) System.setProperty("backend.files", args[i + 1]);
        }
        LocalBackend b = start(port);
        b.log = true;
        System.out.println("Backend listening on http://127.0.0.1:" + b.port + "/ (api, upload, files/, help, maps/api/directions/json); seed "
                + b.seed.toAbsolutePath() + ", files " + b.files.toAbsolutePath());
    }

    private LocalBackend(int port, Path seed, Path files) throws IOException {
        this.seed = seed;
        this.files = files;
        store.received = name -> Files.isRegularFile(files.resolve(name));
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = server.getAddress().getPort();
        server.createContext("/api", guard(this::api));
        server.createContext("/upload", guard(this::upload));
        server.createContext("/files/", guard(this::file));
        server.createContext("/help", guard(ex -> send(ex, 200, "text/html; charset=utf-8", HELP.getBytes(StandardCharsets.UTF_8))));
        server.createContext("/maps/api/directions/json", guard(this::directions));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
    }

    /** Reloads the seed: everything stored by earlier requests is forgotten (uploaded files stay on disk). */
    public void reset() throws IOException {
        store.load(seed);
        Files.createDirectories(files);
        for (String name : store.seedFiles) {
            Path p = files.resolve(name);
            if (!Files.exists(p) && name.endsWith(".png")) {
                BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
                g.fillRect(0, 0, 96, 96);
                g.setColor(Color.WHITE);
                g.fillOval(24, 24, 48, 48);
                g.dispose();
                ImageIO.write(img, "png", p.toFile());
            }
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return port;
    }

    private void api(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement reply;
        try {
            JsonElement q = Store.GSON.fromJson(body, JsonElement.class);
            reply = q != null && q.isJsonObject() ? store.handle(q.getAsJsonObject(), base(ex)) : Store.fail("Bad request body");
        } catch (JsonParseException e) {
            reply = Store.fail("Bad request body");
        } catch (RuntimeException e) {
            reply = Store.fail("Server error: " + e);
        }
        if (log) {
            String r = reply.toString();
            System.out.println("api " + body + "\n -> " + (r.length() > 300 ? r.substring(0, 300) + "..." : r));
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Multipart upload: part "imgUploader" (form image/video, stored as field "name") or "image" (profile photo of "userid"). */
    private void upload(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        JsonObject reply;
        if (b < 0) {
            reply = Store.fail("Not a multipart request");
        } else {
            Map<String, String> fields = new HashMap<>();
            Map<String, byte[]> data = new HashMap<>();
            parseMultipart(ex.getRequestBody().readAllBytes(), type.substring(b + 9).replace("\"", "").split(";")[0].trim(), fields, data);
            String part = data.containsKey("image") ? "image" : data.containsKey("imgUploader") ? "imgUploader" : null;
            if (part == null) {
                reply = Store.fail("No file part");
            } else {
                String original = fields.getOrDefault(part + ".filename", "");
                String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : ".jpg";
                String photo = part.equals("image") ? store.photoFile(fields.get("userid")) : null;
                String name = photo != null ? photo : part.equals("image") ? "photo_" + fields.get("userid") + ext
                        : fields.getOrDefault("name", "").isEmpty() ? original : fields.get("name");
                name = name.replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(files.resolve(name), data.get(part));
                reply = Store.ok("Uploaded", new JsonArray());
                reply.addProperty("url", base(ex) + "files/" + name);
            }
        }
        if (log) System.out.println("upload -> " + reply);
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> data) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(head, "name"), filename = attr(head, "filename");
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            if (filename != null) {
                data.put(name, value);
                fields.put(name + ".filename", filename);
            } else if (name != null) {
                fields.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Serves a stored file, with single byte ranges (the VideoView asks for them). */
    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        Path p = files.resolve(name.replaceAll("[^A-Za-z0-9._-]", "_"));
        if (!Files.isRegularFile(p)) {
            send(ex, 404, "text/plain", ("No file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        long len = Files.size(p), from = 0, to = len - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        int code = 200;
        if (range != null && range.startsWith("bytes=") && !range.contains(",") && len > 0) {
            String[] r = range.substring(6).split("-", 2);
            try {
                if (r[0].isEmpty()) {
                    from = Math.max(0, len - Long.parseLong(r[1]));
                } else {
                    from = Long.parseLong(r[0]);
                    if (!r[1].isEmpty()) to = Math.min(to, Long.parseLong(r[1]));
                }
                if (from <= to) {
                    code = 206;
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
                } else {
                    from = 0;
                    to = len - 1;
                }
            } catch (RuntimeException e) {
                from = 0;
            }
        }
        String type = Files.probeContentType(p);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long n = to - from + 1;
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head || n == 0 ? -1 : n);
        if (!head) {
            try (RandomAccessFile f = new RandomAccessFile(p.toFile(), "r"); OutputStream out = ex.getResponseBody()) {
                f.seek(from);
                byte[] buf = new byte[65536];
                while (n > 0) {
                    int k = f.read(buf, 0, (int) Math.min(buf.length, n));
                    if (k < 0) break;
                    out.write(buf, 0, k);
                    n -= k;
                }
            }
        }
        ex.close();
    }

    /** Google-shaped Directions reply: one leg per consecutive pair of origin, waypoints, destination; one straight step per leg. */
    private void directions(HttpExchange ex) throws IOException {
        // No API key is read or checked here, while the Google Directions service answers
        // REQUEST_DENIED without a valid key.
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        List<double[]> pts = new ArrayList<>();
        // Only "lat,lng" pairs are understood: an origin or destination given as an address gives
        // INVALID_REQUEST, and such waypoints are dropped, whereas the Directions service geocodes
        // addresses.
        double[] o = point(q.get("origin")), d = point(q.get("destination"));
        JsonObject reply = new JsonObject();
        JsonArray routes = new JsonArray();
        if (o != null && d != null) {
            pts.add(o);
            for (String w : q.getOrDefault("waypoints", "").split("\\|")) {
                double[] p = point(w.startsWith("via:") ? w.substring(4) : w);
                if (p != null) pts.add(p);
            }
            pts.add(d);
            JsonArray legs = new JsonArray();
            for (int i = 0; i + 1 < pts.size(); i++) {
                // Each leg is one straight step between two consecutive points; the Directions
                // service follows roads and splits a leg into many steps.
                JsonObject poly = Store.obj("points", encode(pts.get(i), pts.get(i + 1)));
                JsonObject step = new JsonObject();
                step.add("polyline", poly);
                JsonObject leg = new JsonObject();
                leg.add("steps", Store.arr(step));
                legs.add(leg);
            }
            JsonObject route = new JsonObject();
            route.add("legs", legs);
            routes.add(route);
        }
        // The reply holds only status and routes with legs, steps and polylines; routes from the
        // Directions service also carry fields such as distance, duration and overview_polyline,
        // which are absent here.
        reply.addProperty("status", routes.size() > 0 ? "OK" : "INVALID_REQUEST");
        reply.add("routes", routes);
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static double[] point(String s) {
        String[] p = s == null ? new String[0] : s.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Google's encoded-polyline algorithm. */
    static String encode(double[]... pts) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - lastLat, lng - lastLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                while (v >= 0x20) {
                    sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                sb.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port : host) + "/";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private interface Handler {
        void handle(HttpExchange ex) throws IOException;
    }

    private static HttpHandler guard(Handler h) {
        return ex -> {
            try {
                h.handle(ex);
            } catch (IOException | RuntimeException e) {
                System.err.println("backend: " + ex.getRequestURI() + ": " + e);
                ex.close();
            }
        };
    }

    private static final String HELP = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Help</title></head><body>"
            + "<h2>Help</h2><p>Log in with the user id and password your office gave you. Field staff see today's "
            + "schedules, record calls, enquiries, service requests, tickets, returns and orders; the forms save offline "
            + "and sync when the network is back. Managers see their team on the map, each member's route and the day's "
            + "counts.</p><p>Keep location on: your position is sent every few minutes while you are on duty.</p></body></html>";
}
