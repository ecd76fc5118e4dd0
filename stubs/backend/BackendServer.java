/*
 * Each request passes through handle, which reads the path, query and JSON body and then, holding
 * the lock on the class, finds the user from the Authorization header (no header gives the guest,
 * an unknown token a 401) and lets answer pick the reply by method and path. answer either sends
 * JSON itself and returns null, or returns the text that handle then streams after leaving the
 * lock, so the pauses between chunks don't hold up other requests. The user, token and share maps
 * and the id counter are read and changed only under that lock, including in setVip. Any runtime
 * error while handling becomes a 400.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the real service can't be had): a small HTTP server on loopback
 * that answers every endpoint the app calls (network/ServerAPI.java) with the JSON shapes of the
 * app's model classes. State is kept per user for the run, in memory; the user is named by the
 * bearer token that google_login handed out (no token: one shared guest user). Sign-in is not
 * rebuilt: the "code" sent to google_login names the user (a Google ID token: its email claim). No
 * language model either: an answer names the template and works on the input, and is streamed
 * in several chunks. A share link credits its user the share reward when opened (GET), and the ads
 * stand-in's server-side verification (ad_reward) credits the ad reward. Purchases are not
 * verified, so VIP stays false unless a test calls setVip. Seed data: stubs/backend/seed.json
 * (another file with -Dfenvelio.seed=PATH). Start: BackendServer.start(0) or main [port].
 */
public final class BackendServer {
    private static final Gson GSON = new Gson();
    private static final JsonObject SEED = readSeed();
    private static final Map<String, User> USERS = new HashMap<>();
    private static final Map<String, User> TOKENS = new HashMap<>();
    private static final Map<String, User> SHARES = new HashMap<>();
    private static final User GUEST = new User(0, "guest");
    private static int lastId;

    private BackendServer() {
    }

    /**
     * Starts a server on 127.0.0.1:port (0 = a free port) and returns its base URL.
     */
    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Backend stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /**
     * For tests only: purchases are not verified, so this is the one way a user becomes VIP.
     */
    public static synchronized void setVip(String code, boolean vip) {
        user(code).vip = vip;
    }

    private static final class User {
        final int id;
        final String code;
        String email;
        boolean vip;
        LocalDate day;
        int perDayRemain;
        int extraRemain = SEED.get("extra_quota").getAsInt();
        JsonArray templates = new JsonArray();
        final Map<String, Conversation> conversations = new LinkedHashMap<>();

        User(int id, String code) {
            this.id = id;
            this.code = code;
            this.email = code;
        }

        /**
         * The per-day quota starts afresh on each new day.
         */
        void refreshDay() {
            if (!LocalDate.now().equals(day)) {
                day = LocalDate.now();
                perDayRemain = SEED.get("per_day_quota").getAsInt();
            }
        }

        /**
         * Uses one answer: the day's quota first, then the extra quota. VIP answers are free.
         */
        boolean useQuota() {
            refreshDay();
            if (vip) return true;
            if (perDayRemain > 0) {
                perDayRemain--;
                return true;
            }
            if (extraRemain > 0) {
                extraRemain--;
                return true;
            }
            return false;
        }

        JsonObject info() {
            refreshDay();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("nickname", code.contains("@") ? code.substring(0, code.indexOf('@')) : code);
            o.addProperty("email", email);
            o.addProperty("role", this == GUEST ? "volatile_client" : "user");
            o.addProperty("avatar", "");
            o.addProperty("is_vip", vip);
            o.addProperty("vip_expired_at", vip ? day.plusMonths(1).toString() : null);
            o.addProperty("remain_quota", perDayRemain + extraRemain);
            return o;
        }
    }

    private static final class Conversation {
        final JsonObject history = new JsonObject();
        final String templateName;
        final JsonObject settings;
        final List<JsonObject> messages = new ArrayList<>();

        Conversation(User user, String templateName, JsonObject settings) {
            this.templateName = templateName;
            this.settings = settings;
            history.addProperty("id", UUID.randomUUID().toString());
            history.addProperty("user_id", user.id);
            history.addProperty("model_name", defaultModel());
            history.addProperty("context_strategy", "whole_conversation");
            history.addProperty("initial_prompt", templateName);
            history.add("deleted_at", null);
            history.addProperty("created_at", Instant.now().toString());
            history.addProperty("title", templateName);
        }

        void add(String role, String content) {
            JsonObject m = new JsonObject();
            m.addProperty("id", ++lastId);
            m.addProperty("content", content);
            m.addProperty("role", role);
            m.addProperty("conversation_id", history.get("id").getAsString());
            m.addProperty("created_at", Instant.now().toString());
            messages.add(m);
        }
    }

    private static int rewardCount(String adType) {
        for (JsonElement ad : SEED.getAsJsonObject("client_config").getAsJsonArray("advert_configs")) {
            if (ad.getAsJsonObject().get("ad_type").getAsString().equals(adType)) return ad.getAsJsonObject().get("reward_count").getAsInt();
        }
        return 0;
    }

    private static String defaultModel() {
        return SEED.getAsJsonObject("client_config").getAsJsonArray("template_models")
                .get(0).getAsJsonObject().get("model_name").getAsString();
    }

    private static JsonObject readSeed() {
        try {
            String path = System.getProperty("fenvelio.seed", "stubs/backend/seed.json");
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: seed data not readable", e);
        }
    }

    /**
     * The app sends Google's ID token as the code: it names the account by its email claim (the
     * token is not verified). Any other code names the user itself.
     */
    private static String accountOf(String code) {
        String[] jwt = code.split("\\.");
        if (code.contains("@") || jwt.length < 2) return code;
        try {
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return claims.has("email") ? claims.get("email").getAsString() : code;
        } catch (RuntimeException e) {
            return code;
        }
    }

    private static User user(String code) {
        return USERS.computeIfAbsent(code, c -> new User(++lastId, c));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            boolean post = "POST".equals(ex.getRequestMethod());
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            JsonElement sent = post ? JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) : null;
            JsonObject body = sent != null && sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String streamed;
            synchronized (BackendServer.class) {
                User user = auth == null ? GUEST : TOKENS.get(auth.replaceFirst("^Bearer ", ""));
                if (user == null) {
                    error(ex, 401, 401, "unknown access token");
                    return;
                }
                streamed = answer(ex, user, post, path, query, body);
            }
            if (streamed != null) stream(ex, streamed);
        } catch (RuntimeException e) {
            error(ex, 400, 400, "bad request: " + e.getMessage());
        }
    }

    /**
     * Answers a JSON call and returns null, or returns the text to stream for a message or template
     * run.
     */
    private static String answer(HttpExchange ex, User user, boolean post, String path, Map<String, String> query, JsonObject body) throws IOException {
        String[] parts = path.split("/");
        JsonObject out = new JsonObject();
        if (post && path.equals("google_login")) {
            User u = user(accountOf(body.get("code").getAsString()));
            if (body.has("email")) u.email = body.get("email").getAsString();
            String token = UUID.randomUUID().toString();
            TOKENS.put(token, u);
            JsonObject t = new JsonObject();
            t.addProperty("access_token", token);
            out.add("token", t);
            out.add("user", u.info());
        } else if (path.equals("self")) {
            out.add("user", user.info());
        } else if (path.equals("template_categories")) {
            out.add("categories", SEED.get("categories"));
        } else if (path.equals("system_template_list")) {
            out.add("templates", SEED.get("system_templates"));
        } else if (path.equals("template_samples")) {
            JsonArray samples = new JsonArray();
            for (JsonElement s : SEED.getAsJsonArray("template_samples")) {
                String category = query.get("category");
                if (category == null || category.equals(s.getAsJsonObject().get("category").getAsString())) samples.add(s);
            }
            out.add("template_samples", samples);
        } else if (path.equals("template_list")) {
            if (post) user.templates = body.getAsJsonArray("templates").deepCopy();
            out.add("templates", user.templates);
        } else if (path.equals("config")) {
            out.add("client_config", SEED.get("client_config"));
        } else if (path.equals("remain_quota")) {
            user.refreshDay();
            out.addProperty("extra_quota_remain", user.extraRemain);
            out.addProperty("extra_quota_total", SEED.get("extra_quota").getAsInt());
            out.addProperty("per_day_quota_remain", user.perDayRemain);
            out.addProperty("per_day_quota_total", SEED.get("per_day_quota").getAsInt());
        } else if (path.equals("conversations")) {
            JsonArray list = new JsonArray();
            user.conversations.values().forEach(c -> list.add(c.history));
            out.add("conversations", list);
        } else if (post && path.equals("conversation")) {
            Conversation c = new Conversation(user, string(body, "template_name", "chat"), settings(body));
            user.conversations.put(c.history.get("id").getAsString(), c);
            out.addProperty("conversation_id", c.history.get("id").getAsString());
        } else if ("DELETE".equals(ex.getRequestMethod()) && parts.length == 2 && parts[0].equals("conversation") && user.conversations.remove(parts[1]) != null) {
            out.addProperty("conversation_id", parts[1]);
        } else if (parts.length == 3 && parts[0].equals("conversation") && user.conversations.containsKey(parts[1])) {
            Conversation c = user.conversations.get(parts[1]);
            if (parts[2].equals("messages")) {
                // Newest first, as the app lists them.
                int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
                int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
                JsonArray page = new JsonArray();
                for (int i = c.messages.size() - 1 - offset; i >= 0 && page.size() < limit; i--) page.add(c.messages.get(i));
                out.add("messages", page);
            } else if (post && parts[2].equals("message")) {
                if (!user.useQuota()) {
                    error(ex, 403, 13, "no messages left today");
                    return null;
                }
                String input = string(body, "input", "");
                // No llm_model: the default model (type 0), as the app expects.
                c.history.addProperty("model_name", string(body, "llm_model", defaultModel()));
                if (c.messages.isEmpty()) c.history.addProperty("title", input.length() > 30 ? input.substring(0, 30) : input);
                String text = work(c.templateName, c.history.get("model_name").getAsString(), c.settings, input);
                c.add("user", input);
                c.add("ai", text);
                return text;
            }
        } else if (post && path.equals("template/run")) {
            if (!user.useQuota()) {
                error(ex, 403, 13, "no messages left today");
                return null;
            }
            return work(string(body, "template_name", "default"), null, settings(body), string(body, "input", ""));
        } else if (post && path.equals("share")) {
            String id = UUID.randomUUID().toString();
            SHARES.put(id, user);
            out.addProperty("url", "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/share/" + id);
        } else if (!post && parts.length == 2 && parts[0].equals("share") && SHARES.containsKey(parts[1])) {
            // A friend opened the link: its user gets the share reward, once per link.
            SHARES.remove(parts[1]).extraRemain += SEED.getAsJsonObject("client_config").getAsJsonObject("share_config").get("reward_count").getAsInt();
        } else if (!post && path.equals("ad_reward") && query.containsKey("user_id")) {
            // The ad network's server-side verification of an earned reward (RewardedAd stand-in).
            for (User u : USERS.values()) {
                if (String.valueOf(u.id).equals(query.get("user_id"))) u.extraRemain += rewardCount("conversation_reward");
            }
        } else if (post && path.equals("user/remove")) {
            USERS.remove(user.code);
            TOKENS.values().removeIf(u -> u == user);
        } else if (post && path.equals("restore_google_subscription")) {
            // Purchases are not verified: the user stays as it is.
            out.add("user", user.info());
        } else {
            error(ex, 404, 404, "no such endpoint: " + ex.getRequestMethod() + " " + path);
            return null;
        }
        send(ex, 200, out);
        return null;
    }

    /**
     * The stand-in's answer: names the template (with the model and settings) and works on the
     * input, so it differs with every input.
     */
    static String work(String template, String model, JsonObject settings, String input) {
        String text = input.trim();
        String[] words = text.isEmpty() ? new String[0] : text.split("\\s+");
        String worked;
        switch (template) {
            case "shorten":
                worked = String.join(" ", java.util.Arrays.copyOf(words, (words.length + 1) / 2));
                break;
            case "expand":
                worked = text + " That is to say: " + text.toLowerCase();
                break;
            case "formal":
                worked = text.isEmpty() ? "" : Character.toUpperCase(text.charAt(0)) + text.substring(1) + (text.endsWith(".") ? "" : ".");
                break;
            case "casual":
                worked = text.toLowerCase().replaceAll("[.!]+$", "") + " :)";
                break;
            default:
                List<String> reversed = new ArrayList<>(java.util.Arrays.asList(words));
                java.util.Collections.reverse(reversed);
                worked = "you wrote " + words.length + " words; backwards: " + String.join(" ", reversed);
        }
        StringBuilder tag = new StringBuilder(template);
        if (model != null) tag.append(" · ").append(model);
        for (Map.Entry<String, JsonElement> e : settings.entrySet()) {
            tag.append(", ").append(e.getKey()).append('=').append(e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue());
        }
        return "[" + tag + "] " + worked;
    }

    private static String string(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private static JsonObject settings(JsonObject body) {
        return body.has("settings") && body.get("settings").isJsonObject() ? body.getAsJsonObject("settings") : new JsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static void error(HttpExchange ex, int status, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        send(ex, status, o);
    }

    private static void send(HttpExchange ex, int status, JsonObject o) throws IOException {
        byte[] bytes = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Sends the text as chunked plain text, a few words per chunk, flushed one by one.
     */
    private static void stream(HttpExchange ex, String text) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            String[] pieces = text.split("(?<= )");
            for (int i = 0; i < pieces.length; i += 3) {
                StringBuilder chunk = new StringBuilder();
                for (int j = i; j < Math.min(i + 3, pieces.length); j++) chunk.append(pieces[j]);
                out.write(chunk.toString().getBytes(StandardCharsets.UTF_8));
                out.flush();
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
