// Stand-in for the app's backend, for local runs and tests; not part of the app.
// A small HTTP server on loopback that answers the app's POST calls (see Api) over the data of
// stubs/server/seed.json, serves the files under stubs/server/files by GET, and keeps the text
// lines the console socket sends to its TCP port.
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackendServer {

    private final File dir;
    private final JSONObject data;
    private final Api api;
    private final List<String> socketLines = Collections.synchronizedList(new ArrayList<String>());
    private final List<JSONObject> outbox = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final List<JSONObject> calls = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<Socket>());
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
    private final File outboxFile;
    private HttpServer http;
    private ServerSocket socketServer;
    private ExecutorService pool;

    private BackendServer(File dir) throws Exception {
        this.dir = dir;
        // The seed is read once; the copy in memory is what every call reads and changes.
        data = new JSONObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8));
        outboxFile = File.createTempFile("standin-outbox", ".log");
        outboxFile.deleteOnExit();
        api = new Api(this, data);
    }

    /** Starts both listeners on loopback; 0 picks a free port. The folder is -Dstandin.dir, default stubs/server. */
    public static BackendServer start(int httpPort, int socketPort) {
        try {
            BackendServer s = new BackendServer(new File(System.getProperty("standin.dir", "stubs/server")));
            s.listen(httpPort, socketPort);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("Bad seed.json", e);
        }
    }

    /** Arguments: [http port, default 8085] [socket port, default 8086]. */
    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085, args.length > 1 ? Integer.parseInt(args[1]) : 8086);
        System.out.println(s.baseUrl());
        System.out.println("socket port " + s.socketPort() + ", outbox " + s.outboxFile());
        Thread.currentThread().join();
    }

    private void listen(int httpPort, int socketPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        socketServer = new ServerSocket(socketPort, 50, loopback);
        pool.execute(this::acceptLines);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int socketPort() {
        return socketServer.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        try {
            socketServer.close();
            synchronized (clients) {
                for (Socket c : clients) c.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        pool.shutdownNow();
    }

    /** The lines received on the socket port, in order. */
    public List<String> socketLines() {
        synchronized (socketLines) {
            return new ArrayList<String>(socketLines);
        }
    }

    /** The mails that would have gone out (to, subject, text, token), newest last; also written to outboxFile(). */
    public List<JSONObject> outbox() {
        synchronized (outbox) {
            return new ArrayList<JSONObject>(outbox);
        }
    }

    public File outboxFile() {
        return outboxFile;
    }

    /** Every POST received: {"path": ..., "body": {...}}, in order. */
    public List<JSONObject> calls() {
        synchronized (calls) {
            return new ArrayList<JSONObject>(calls);
        }
    }

    /** The live data tree (the seed plus what the app sent: attendance, trip_history, card_swaps ...). */
    public JSONObject data() {
        return data;
    }

    private void acceptLines() {
        while (!socketServer.isClosed()) {
            try {
                final Socket c = socketServer.accept();
                clients.add(c);
                pool.execute(() -> {
                    // The app only writes lines and never waits for an answer.
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
                        for (String line; (line = in.readLine()) != null; ) socketLines.add(line);
                    } catch (IOException e) {
                        // closed
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, URLDecoder.decode(path, "UTF-8"));
                return;
            }
            JSONObject body = parseBody(readAll(ex.getRequestBody()), ex.getRequestHeaders());
            calls.add(new JSONObject().put("path", path).put("body", body));
            JSONObject reply;
            synchronized (data) {
                reply = api.call(path, body);
            }
            if (reply == null) {
                send(ex, 404, "application/json; charset=utf-8", "{\"result\":false,\"message\":\"Unknown path\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", "{\"result\":false,\"message\":\"Server error\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** JSON whatever the Content-Type says; else form fields; else the "json" header some callers also send. */
    private static JSONObject parseBody(byte[] raw, Headers headers) throws Exception {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) return new JSONObject(text);
        JSONObject o = new JSONObject();
        if (text.isEmpty()) {
            String header = headers.getFirst("json");
            return header != null && header.trim().startsWith("{") ? new JSONObject(header.trim()) : o;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            Object v = value;
            if (value.startsWith("{")) v = new JSONObject(value);
            else if (value.startsWith("[")) v = new JSONArray(value);
            o.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), v);
        }
        return o;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = uploads.get(path);
        File root = new File(dir, "files").getCanonicalFile();
        File f = new File(dir, path).getCanonicalFile();
        if (bytes == null && f.isFile() && f.getPath().startsWith(root.getPath() + File.separator)) {
            bytes = Files.readAllBytes(f.toPath());
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".png") ? "image/png" : "image/jpeg";
        send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Instead of mail: one JSON line in the outbox file and the in-memory outbox. */
    void mail(String to, String subject, String token) throws Exception {
        JSONObject m = new JSONObject().put("to", to).put("subject", subject).put("token", token)
                .put("text", subject + ": " + token).put("time", System.currentTimeMillis());
        outbox.add(m);
        try (FileWriter w = new FileWriter(outboxFile, true)) {
            w.write(m + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Decodes a base64 image (line breaks allowed), keeps it under a new path and returns that path, or null. */
    String saveUpload(String name, String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length == 0) return null;
        String path = "uploads/" + name + "_" + (uploads.size() + 1) + (bytes[0] == (byte) 0x89 ? ".png" : ".jpg");
        uploads.put(path, bytes);
        return path;
    }
}
