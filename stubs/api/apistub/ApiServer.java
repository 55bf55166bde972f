/*
 * Stand-in for the app's API servers (login, news, videos, favourites), which can't be reached
 * here. A small HTTP server on 127.0.0.1 that answers POST /api/public/ by the form field
 * "service" in the envelope {"code": …, "message": …, "data": …}, computed from api-data.json,
 * and serves the avatar images that the data names. The app reaches it through the JVM's proxy
 * settings (proxyTheApp), so no host in the app changes: plain HTTP straight, HTTPS through a
 * CONNECT tunnel to the same answers over TLS, with a self-signed certificate for the app's https
 * host that keytool makes once and that only this JVM trusts.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ApiServer {
    private static final String HTTPS_HOST = "socialinfo.example";
    private static SSLContext tls;

    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket tunnel;
    private final JsonObject data;
    /* the services asked for over plain HTTP, in order */
    public final List<String> plainServices = Collections.synchronizedList(new ArrayList<>());
    /* user_id -> token of that user's latest login */
    private final Map<String, String> tokens = new HashMap<>();

    public ApiServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/public/", this::answerService);
        server.createContext("/avatar/", this::answerAvatar);
        server.start();
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        tlsServer.createContext("/api/public/", this::answerService);
        tlsServer.start();
        tunnel = new ServerSocket(0, 50, server.getAddress().getAddress());
        Thread accept = new Thread(this::acceptTunnels, "api-tunnel");
        accept.setDaemon(true);
        accept.start();
    }

    /** A key and self-signed certificate for HTTPS_HOST, made with the JDK's keytool. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            File store = new File(System.getProperty("java.io.tmpdir"), "apistub-" + UUID.randomUUID() + ".p12");
            store.deleteOnExit();
            char[] password = "apistub".toCharArray();
            try {
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(password),
                        "-alias", "api", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                        "-dname", "CN=" + HTTPS_HOST, "-ext", "SAN=dns:" + HTTPS_HOST).inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, password);
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                keyManagers.init(keys, password);
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
                trustManagers.init(keys);
                tls = SSLContext.getInstance("TLS", "SunJSSE");
                tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    /** Answers each CONNECT with a tunnel to the TLS side, whatever host it names. */
    private void acceptTunnels() {
        while (true) {
            try {
                Socket client = tunnel.accept();
                Thread connection = new Thread(() -> openTunnel(client), "api-tunnel-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void openTunnel(Socket client) {
        try (Socket from = client; Socket to = new Socket(tunnel.getInetAddress(), tlsServer.getAddress().getPort())) {
            // Skips the request head: the CONNECT line and its headers, up to the empty line.
            InputStream in = from.getInputStream();
            for (int ends = 0; ends < 4; ) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                ends = b == "\r\n".charAt(ends % 2) ? ends + 1 : b == '\r' ? 1 : 0;
            }
            from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> pump(to, from), "api-tunnel-back");
            back.setDaemon(true);
            back.start();
            pump(from, to);
            back.join();
        } catch (IOException | InterruptedException e) {
            // the app closed the connection
        }
    }

    private static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }

    /** The shipped data, for a test to change before starting a server with it. */
    public static JsonObject loadData() {
        InputStream in = ApiServer.class.getResourceAsStream("api-data.json");
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts a server with the shipped data and points the app at it. */
    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer(loadData());
        server.proxyTheApp();
        return server;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sends every HTTP and HTTPS request of this JVM to this server, and trusts its certificate. */
    public void proxyTheApp() throws IOException {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
    }

    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void answerService(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (!(exchange instanceof HttpsExchange)) {
            plainServices.add(form.get("service"));
        }
        // The plain and the TLS side each have one dispatcher thread; serve takes one request at a time.
        byte[] bytes = new Gson().toJson(serve(form)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject serve(Map<String, String> form) {
        String service = String.valueOf(form.get("service"));
        switch (service) {
            case "App.User_User.Login":
                return login(form.get("phone"), form.get("pwd"));
            case "App.Mixed_Oeeee.Zx": {
                JsonElement news = data.getAsJsonObject("news").get(String.valueOf(form.get("channel")));
                if (news == null) {
                    return envelope(404, "没有这个频道: " + form.get("channel"), null);
                }
                JsonArray items = new JsonArray();
                for (JsonElement title : news.getAsJsonArray()) {
                    JsonObject item = new JsonObject();
                    item.add("title", title);
                    items.add(item);
                }
                return page(items, form.get("page"), null);
            }
            case "App.Mixed_Oeeee.Sp": {
                JsonArray videos = data.getAsJsonArray("videos");
                return videos == null ? envelope(404, "没有视频", null) : page(videos, form.get("page"), null);
            }
            case "App.Comment_CollectCURD.Get_list":
            case "App.Comment_CollectCURD.Delete": {
                String userId = form.get("userid");
                if (userId == null || !tokens.containsKey(userId) || !tokens.get(userId).equals(form.get("token"))) {
                    return envelope(401, "登录已失效,请重新登录", null);
                }
                JsonArray favourites = data.getAsJsonObject("favourites").getAsJsonArray(userId);
                if (service.endsWith("Get_list")) {
                    return page(favourites, form.get("page"), form.get("perpage"));
                }
                for (int i = 0; i < favourites.size(); i++) {
                    if (favourites.get(i).getAsJsonObject().get("id").getAsString().equals(form.get("id"))) {
                        favourites.remove(i);
                        return envelope(200, "删除成功", null);
                    }
                }
                return envelope(404, "没有这条收藏", null);
            }
            default:
                return envelope(400, "未知的服务: " + service, null);
        }
    }

    private JsonObject login(String phone, String pwd) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (!user.get("phone").getAsString().equals(phone)) {
                continue;
            }
            if (!user.get("pwd").getAsString().equals(pwd)) {
                return envelope(401, "密码错误", null);
            }
            String userId = user.get("user_id").getAsString();
            String token = UUID.randomUUID().toString();
            tokens.put(userId, token);
            JsonObject answer = new JsonObject();
            answer.addProperty("user_id", userId);
            answer.add("user_user", user.get("name"));
            answer.addProperty("token", token);
            answer.add("img", user.get("img"));
            return envelope(200, "登录成功", answer);
        }
        return envelope(404, "该手机号未注册", null);
    }

    /** Page numbers start at 1; a page past the end is an empty list. */
    private JsonObject page(JsonArray items, String page, String perPage) {
        int size = perPage == null ? data.get("pageSize").getAsInt() : Integer.parseInt(perPage);
        int number = page == null ? 1 : Integer.parseInt(page);
        JsonArray slice = new JsonArray();
        for (int i = (number - 1) * size; i >= 0 && i < number * size && i < items.size(); i++) {
            slice.add(items.get(i));
        }
        return envelope(200, "ok", slice);
    }

    private static JsonObject envelope(int code, String message, JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", payload);
        return answer;
    }

    private void answerAvatar(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        InputStream image = ApiServer.class.getResourceAsStream(path.substring("/avatar/".length()));
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = image.readAllBytes();
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
