/*
 * Stand-in for the app's server (http://203.0.113.10:6601/ and http://203.0.113.24:6601/): a small
 * HTTP server on 127.0.0.1 that the app reaches through the JVM proxy setting (-Dhttp.proxyHost).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;

/**
 * Answers the app's API from in-memory data seeded from seed.json (system property stub.data,
 * default stubs/server/seed.json). Logging in: GET /api/User/Auth gives a session cookie and an
 * RSA public key, POST /api/User/Login checks the encrypted password; every other call needs that
 * logged-in session.
 */
public class StubServer {
    private static final Pattern FILE_PART = Pattern.compile("[;\\s]name=\"file\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern FILE_ID = Pattern.compile("(?:^|&)file_id=([^&]*)");
    private static final Pattern SESSION = Pattern.compile("JSESSIONID=([^;\\s]+)");

    private final HttpServer http;
    private final ExecutorService pool;
    private final StubData data;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    /** One client session: its RSA key pair and, once logged in, its user. */
    private static class Session {
        KeyPair keys;
        volatile JsonObject user;
    }

    private StubServer(HttpServer http, StubData data) {
        this.http = http;
        this.data = data;
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Loads the seed data, listens on 127.0.0.1:port and returns the running server. */
    public static StubServer start(int port) throws IOException {
        StubData data = new StubData(Paths.get(System.getProperty("stub.data", "stubs/server/seed.json")));
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), data);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The body of the last request received on that path, e.g. "/api/Gnss/TrackParamSend". */
    public String lastBody(String path) {
        return bodies.get(path);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = Integer.getInteger("stub.port", 6601);
        start(port);
        System.out.println("Stub server listening on 127.0.0.1:" + port);
        new CountDownLatch(1).await();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            bodies.put(path, new String(body, StandardCharsets.UTF_8));
            Session session = sessions.get(cookie(ex));
            if ("/api/User/Auth".equals(path)) {
                auth(ex);
            } else if ("/api/User/Login".equals(path)) {
                send(ex, 200, login(session, json(body)));
            } else if (session == null || session.user == null) {
                send(ex, 401, StubData.fail("未登录或登录已超时"));
            } else if ("/api/boat/file/upload".equals(path)) {
                send(ex, 200, upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
            } else if ("/api/boat/file/preview".equals(path)) {
                preview(ex);
            } else {
                JsonObject reply;
                synchronized (data) {
                    reply = data.answer(path, session.user, json(body));
                }
                if (reply == null) send(ex, 404, StubData.fail("没有该接口: " + path));
                else send(ex, 200, reply);
            }
        } catch (JsonParseException | IllegalStateException e) {
            send(ex, 400, StubData.fail("请求格式错误: " + e.getMessage()));
        } catch (GeneralSecurityException | RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, StubData.fail("服务器错误: " + e));
        } finally {
            ex.close();
        }
    }

    /** A new session with a fresh 2048-bit RSA key pair; the public key is the access_token. */
    private void auth(HttpExchange ex) throws IOException, GeneralSecurityException {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        Session session = new Session();
        session.keys = gen.generateKeyPair();
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        sessions.put(id, session);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
        String token = Base64.getEncoder().encodeToString(session.keys.getPublic().getEncoded());
        send(ex, 200, StubData.ok(StubData.obj("access_token", token)));
    }

    /** user_pass is Base64 of the RSA/PKCS1 encrypted password, with '+' sent as "%2B". */
    private JsonObject login(Session session, JsonElement body) {
        JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonObject user = StubData.find(data.users, "user_name", StubData.s(b, "user_name"));
        String pass = StubData.s(b, "user_pass");
        String plain = null;
        if (session != null && pass != null) {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, session.keys.getPrivate());
                byte[] bytes = cipher.doFinal(Base64.getMimeDecoder().decode(pass.replace("%2B", "+")));
                plain = new String(bytes, StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                plain = null;
            }
        }
        if (user == null || plain == null || !plain.equals(StubData.s(user, "user_pass"))) {
            return StubData.fail("用户名或密码错误");
        }
        session.user = user;
        return StubData.ok(StubData.obj("user_id", StubData.i(user, "user_id"), "role", StubData.i(user, "role")));
    }

    /** Stores the multipart part named "file" and answers its new fileId. */
    private JsonObject upload(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return StubData.fail("没有上传文件");
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !FILE_PART.matcher(part.substring(0, end)).find()) continue;
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = FILE_NAME.matcher(part.substring(0, end));
            String fileName = name.find() ? new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "file";
            String id;
            synchronized (data) {
                id = data.addFile(fileName, content.getBytes(StandardCharsets.ISO_8859_1));
            }
            return StubData.reply(1, "", StubData.obj("fileId", id));
        }
        return StubData.fail("没有上传文件");
    }

    /** The stored bytes of ?file_id=ID, typed from the file name. */
    private void preview(HttpExchange ex) throws IOException {
        Matcher m = FILE_ID.matcher(String.valueOf(ex.getRequestURI().getQuery()));
        String id = m.find() ? m.group(1) : null;
        byte[] bytes;
        String name;
        synchronized (data) {
            bytes = data.fileBytes.get(id);
            name = data.fileNames.get(id);
        }
        if (bytes == null) {
            send(ex, 404, StubData.fail("文件不存在"));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static String cookie(HttpExchange ex) {
        Matcher m = SESSION.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
        return m.find() ? m.group(1) : "";
    }

    private static JsonElement json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? null : JsonParser.parseString(text);
    }

    private static void send(HttpExchange ex, int code, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
