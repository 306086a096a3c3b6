/*
 * Stand-in for the company's HTTP server: not the real service.
 * A small HTTP server on 127.0.0.1:8188 built on the JDK's com.sun.net.httpserver. This class
 * starts it, parses requests (query, form-url-encoded and multipart bodies) and writes replies;
 * Api holds the data and the endpoint logic. The app reaches it through the host names in
 * stubs/hosts (-Djdk.net.hosts.file=stubs/hosts).
 */
package com.zalterix.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8188;
    /** Classpath resource name of the seed; also looked for as stubs/server/server-seed.json. */
    public static final String SEED = "server-seed.json";

    private static HttpServer server;
    private static volatile Api api;
    private static volatile boolean verbose;

    private StubServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) return;
        Api a = new Api();
        a.load(readSeed());
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", StubServer::exchange);
            // The dispatcher thread takes the daemon flag of the thread that starts it, so a test
            // JVM is never kept alive by the server.
            Thread starter = new Thread(s::start, "stub-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            api = a;
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException("stub server: cannot listen on " + HOST + ":" + PORT, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** Reloads the seed: every write, session and upload made so far is dropped. */
    public static synchronized void reset() {
        if (api != null) api.load(readSeed());
    }

    public static void main(String[] args) throws InterruptedException {
        verbose = true;
        start();
        System.out.println("stub server listening on http://" + HOST + ":" + PORT + "/");
        new CountDownLatch(1).await();
    }

    /** Seed from -Dstubserver.seed=FILE, else the classpath resource, else stubs/server/ in the working directory. */
    static JsonObject readSeed() {
        String file = System.getProperty("stubserver.seed", "stubs/server/" + SEED);
        try (InputStream res = StubServer.class.getResourceAsStream("/" + SEED);
             InputStream in = System.getProperty("stubserver.seed") == null && res != null ? null : new FileInputStream(file)) {
            return Api.GSON.fromJson(new InputStreamReader(in != null ? in : res, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException("stub server: no " + SEED + " on the classpath and none at " + file, e);
        }
    }

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            Api.Req r = new Api.Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.token = ex.getRequestHeaders().getFirst("token");
            r.range = ex.getRequestHeaders().getFirst("Range");
            byte[] body = readAll(ex.getRequestBody());
            form(ex.getRequestURI().getRawQuery(), r.params);
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (ct.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8), r.params);
            } else if (ct.startsWith("multipart/form-data")) {
                multipart(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
            }
            Api.Reply rep;
            try {
                rep = api.handle(r);
            } catch (RuntimeException e) {
                e.printStackTrace();
                rep = Api.json(500, Api.env(500, "服务器内部错误: " + e, null));
            }
            if (verbose) System.out.println(r.method + " " + r.path + " " + r.params.keySet() + " -> " + rep.status);
            ex.getResponseHeaders().set("Content-Type", rep.type);
            boolean noBody = "HEAD".equals(r.method) || rep.body.length == 0;
            ex.sendResponseHeaders(rep.status, noBody ? -1 : rep.body.length);
            if (!noBody) ex.getResponseBody().write(rep.body);
        } finally {
            ex.close();
        }
    }

    static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            into.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    /** Text parts go to params, parts with a file name to files. */
    static void multipart(byte[] body, String contentType, Api.Req r) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher n = NAME.matcher(head), f = FILENAME.matcher(head), t = PART_TYPE.matcher(head);
                String name = n.find() ? n.group(1) : "";
                if (f.find()) {
                    Api.Upload u = new Api.Upload();
                    u.name = name;
                    u.filename = f.group(1);
                    u.type = t.find() ? t.group(1).toLowerCase() : "";
                    u.bytes = content;
                    r.files.add(u);
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
