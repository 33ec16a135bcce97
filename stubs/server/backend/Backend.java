// Stand-in for the app's backend at www.partyhub.example and www.appsite.example, which can't be
// had here. It serves the six /app/*.html paths over HTTPS on 127.0.0.1:443 with the self-signed
// certificate in play17.p12, and works on the venues, themes, users and orders in data.json.
// Login and the auth check are a plain sign-in stand-in: tokens live only while it runs.
// The hosts file beside it points both names here; tests start and stop it themselves.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend implements HttpHandler {
    private static final String DIR = "stubs/server/";
    private static final String[] REQUIRED = {"publish_product_type", "publish_day", "publish_time",
            "publish_location", "num", "name", "phone"};

    private final JSONObject data;
    private final Map<String, JSONObject> tokens = new HashMap<String, JSONObject>();
    /** The requests that publish stored. */
    public final JSONArray published = new JSONArray();
    private HttpsServer server;

    public Backend() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8));
    }

    public void start() throws Exception {
        char[] password = "play17".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "play17.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/app/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try (InputStream in = exchange.getRequestBody()) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String site = host == null ? "" : host.split(":")[0];
        byte[] out;
        int status = 200;
        try {
            String text = body.toString("UTF-8");
            JSONObject answer = answer(site + exchange.getRequestURI().getPath(), new JSONObject(text.isEmpty() ? "{}" : text));
            if (answer == null) {
                status = 404;
                answer = reply(1, "not found");
            }
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException | NumberFormatException e) {
            status = 400;
            out = ("{\"ret\":1,\"msg\":\"bad request\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String where, JSONObject in) throws JSONException {
        switch (where) {
            case "www.partyhub.example/app/theme.html":
                return reply(0, "ok").put("data", data.getJSONArray("themes"));
            case "www.partyhub.example/app/search.html":
                return search(in);
            case "www.partyhub.example/app/publish.html":
                for (String field : REQUIRED) {
                    if (in.optString(field).trim().isEmpty()) {
                        return reply(1, "缺少" + field);
                    }
                }
                published.put(in);
                return reply(0, "发布成功，我们会尽快联系您");
            case "www.appsite.example/app/login.html":
                JSONArray users = data.getJSONArray("users");
                for (int i = 0; i < users.length(); i++) {
                    JSONObject user = users.getJSONObject(i);
                    if (user.getString("u_phone").equals(in.optString("phone"))
                            && user.getString("password").equals(in.optString("password"))) {
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, user);
                        JSONObject profile = new JSONObject(user, new String[]{"u_name", "u_phone", "u_head_photo", "sysid"});
                        return reply(0, "登录成功").put("data", profile.put("auth", token));
                    }
                }
                return reply(1, "手机号或密码错误");
            case "www.appsite.example/app/checkAuthor.html":
                return tokens.containsKey(in.optString("auth")) ? reply(0, "ok") : reply(1, "请先登录");
            case "www.appsite.example/app/orderList.html":
                JSONObject owner = tokens.get(in.optString("auth"));
                if (owner == null) {
                    return reply(1, "请先登录");
                }
                JSONArray orders = data.getJSONArray("orders");
                JSONArray mine = new JSONArray();
                for (int i = 0; i < orders.length(); i++) {
                    if (orders.getJSONObject(i).getString("u_phone").equals(owner.getString("u_phone"))) {
                        mine.put(orders.getJSONObject(i));
                    }
                }
                return reply(0, "ok").put("data", mine);
            default:
                return null;
        }
    }

    /**
     * Types and locations are comma lists; an empty value filters nothing. A venue fits the people
     * range when its own min..max range meets it.
     */
    private JSONObject search(JSONObject in) throws JSONException {
        List<String> types = parts(in.optString("type"));
        List<String> locations = parts(in.optString("location"));
        String min = in.optString("min").trim();
        String max = in.optString("max").trim();
        String keyword = in.optString("keyword").trim();
        JSONArray venues = data.getJSONArray("venues");
        JSONArray found = new JSONArray();
        for (int i = 0; i < venues.length(); i++) {
            JSONObject venue = venues.getJSONObject(i);
            if ((types.isEmpty() || types.contains(venue.getString("type")))
                    && (locations.isEmpty() || locations.contains(venue.getString("location")))
                    && (min.isEmpty() || venue.getInt("max") >= Integer.parseInt(min))
                    && (max.isEmpty() || venue.getInt("min") <= Integer.parseInt(max))
                    && (venue.getString("title") + venue.getString("desc")).contains(keyword)) {
                found.put(venue);
            }
        }
        return found.length() == 0 ? reply(1, "没有找到合适的场地") : reply(0, "ok").put("data", found);
    }

    private static List<String> parts(String list) {
        List<String> parts = new ArrayList<String>();
        for (String part : list.split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    private static JSONObject reply(int ret, String msg) throws JSONException {
        return new JSONObject().put("ret", ret).put("msg", msg);
    }
}
