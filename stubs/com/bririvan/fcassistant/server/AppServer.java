/*
 * Replacement in stubs/ for the app's own servers, which can't be had: a small HTTP server on this
 * machine, at the address of the settings app_server and im_api_server. It serves the
 * files of stubs/server/files (configuration, the privacy policy, the app's share page and icon), keeps each user's receiving notes in that user's own
 * store (added through POST /shouliao/add, listed page by page through GET /shouliao/list, each
 * shown at its url), keeps feedback (POST /feedback), and answers the chat service's REST user
 * list (GET /v1/users/) from the accounts of the chat service replacement (IMService), with Basic
 * auth. It is started by the README's start command and by the tests that need it.
 */
package com.bririvan.fcassistant.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.IMService;

public final class AppServer {
    /** The chat service's REST credentials, as the app sends them. */
    private static final String IM_CREDENTIALS = "YOUR_APP_KEY:YOUR_MASTER_SECRET";
    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static File files;
    private static File data;

    /** One receiving note on the server. */
    static class Note {
        String shouliao_name;
        long shouliao_time;
        String url;
    }

    private AppServer() {
    }

    /**
     * Starts the server on the port once; the configuration files come from filesDir, the stores
     * go to dataDir.
     */
    public static synchronized void start(int port, File filesDir, File dataDir) throws IOException {
        if (server != null) {
            return;
        }
        files = filesDir;
        data = dataDir;
        data.mkdirs();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", AppServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                query.putAll(query(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            if (path.equals("/shouliao/add")) {
                addNote(exchange, query);
            } else if (path.equals("/shouliao/list")) {
                listNotes(exchange, query);
            } else if (path.startsWith("/shouliao/view/")) {
                viewNote(exchange, path.substring("/shouliao/view/".length()));
            } else if (path.equals("/feedback")) {
                feedback(exchange, query);
            } else if (path.equals("/v1/users/")) {
                users(exchange, query);
            } else {
                file(exchange, path);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", e.toString());
        }
    }

    // ---- receiving notes -----------------------------------------------------------------------

    private static File store(String user) {
        if (user == null || user.isEmpty() || !user.matches("[\\w.@-]+")) {
            throw new IllegalArgumentException("no user");
        }
        return new File(new File(data, "shouliao"), user + ".json");
    }

    private static synchronized List<Note> notes(String user) throws IOException {
        File store = store(user);
        if (!store.exists()) {
            return new ArrayList<>();
        }
        return GSON.fromJson(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8),
                new TypeToken<List<Note>>() {
                }.getType());
    }

    /** user, name and, optionally, time (seconds); the note's url is its page on this server. */
    private static synchronized void addNote(HttpExchange exchange, Map<String, String> query) throws IOException {
        String user = query.get("user");
        List<Note> notes = notes(user);
        Note note = new Note();
        note.shouliao_name = query.get("name");
        note.shouliao_time = query.containsKey("time") ? Long.parseLong(query.get("time")) : System.currentTimeMillis() / 1000;
        String host = exchange.getRequestHeaders().getFirst("Host");
        note.url = "http://" + host + "/shouliao/view/" + user + "/" + notes.size();
        notes.add(note);
        File store = store(user);
        store.getParentFile().mkdirs();
        Files.write(store.toPath(), GSON.toJson(notes).getBytes(StandardCharsets.UTF_8));
        send(exchange, 200, "application/json", GSON.toJson(note));
    }

    /** The user's notes, newest first, page (from 0) by pagesize. */
    private static void listNotes(HttpExchange exchange, Map<String, String> query) throws IOException {
        List<Note> notes = notes(query.get("user"));
        List<Note> newestFirst = new ArrayList<>();
        for (int i = notes.size() - 1; i >= 0; i--) {
            newestFirst.add(notes.get(i));
        }
        int size = Integer.parseInt(query.getOrDefault("pagesize", "50"));
        int from = Integer.parseInt(query.getOrDefault("page", "0")) * size;
        List<Note> page = from >= newestFirst.size() ? new ArrayList<Note>()
                : newestFirst.subList(from, Math.min(from + size, newestFirst.size()));
        send(exchange, 200, "application/json", GSON.toJson(page));
    }

    private static void viewNote(HttpExchange exchange, String userAndIndex) throws IOException {
        int slash = userAndIndex.lastIndexOf('/');
        Note note = notes(userAndIndex.substring(0, slash)).get(Integer.parseInt(userAndIndex.substring(slash + 1)));
        send(exchange, 200, "text/html; charset=utf-8",
                "<html><body><h2>" + note.shouliao_name.replace("<", "&lt;") + "</h2></body></html>");
    }

    // ---- feedback ------------------------------------------------------------------------------

    private static synchronized void feedback(HttpExchange exchange, Map<String, String> query) throws IOException {
        String text = query.get("content");
        if (text == null || text.trim().isEmpty()) {
            send(exchange, 400, "text/plain", "empty");
            return;
        }
        File store = new File(data, "feedback.txt");
        String line = GSON.toJson(query) + "\n";
        Files.write(store.toPath(), line.getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        send(exchange, 200, "application/json", "{\"code\":0}");
    }

    /** The feedback kept so far, one JSON object a line. */
    public static synchronized List<String> feedbacks() throws IOException {
        File store = new File(data, "feedback.txt");
        return store.exists() ? Files.readAllLines(store.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
    }

    // ---- the chat service's users --------------------------------------------------------------

    private static void users(HttpExchange exchange, Map<String, String> query) throws IOException {
        String expected = "Basic " + Base64.getEncoder().encodeToString(IM_CREDENTIALS.getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, "application/json", "{\"error\":{\"code\":899008,\"message\":\"Basic authentication failed\"}}");
            return;
        }
        int start = Integer.parseInt(query.getOrDefault("start", "0"));
        int count = Integer.parseInt(query.getOrDefault("count", "10"));
        List<Map<String, Object>> users = new ArrayList<>();
        List<IMService.Account> accounts;
        synchronized (IMService.lock()) {
            accounts = IMService.accounts();
        }
        for (int i = start; i < accounts.size() && users.size() < count; i++) {
            IMService.Account a = accounts.get(i);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("username", a.username);
            user.put("nickname", a.nickname);
            user.put("avatar", a.avatar == null ? "" : a.avatar);
            user.put("ctime", String.valueOf(a.ctime));
            user.put("mtime", String.valueOf(a.mtime));
            users.add(user);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("total", accounts.size());
        body.put("start", start);
        body.put("count", users.size());
        body.put("users", users);
        send(exchange, 200, "application/json", GSON.toJson(body));
    }

    // ---- files and plumbing --------------------------------------------------------------------

    private static void file(HttpExchange exchange, String path) throws IOException {
        File file = new File(files, path).getCanonicalFile();
        if (!file.getPath().startsWith(files.getCanonicalPath()) || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        String type = path.endsWith(".json") ? "application/json" : path.endsWith(".html") ? "text/html; charset=utf-8"
                : path.endsWith(".png") ? "image/png" : "text/plain; charset=utf-8";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
