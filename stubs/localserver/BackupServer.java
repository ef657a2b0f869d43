package localserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's outside servers (the vendor's backup/login server behind api/ServerApi and
 * its feedback server behind api/feedback): a small HTTP server on loopback that keeps what it is
 * sent in a folder. The app finds it through the system property "notes.server.url" (see
 * utility/CacheStore). Started by the tests and the start command.
 * <ul>
 * <li>POST api/user/register (account, password, languageCode), api/user/login (account,
 * password): the account's {account, userId}.</li>
 * <li>POST api/attachment/allFiles, uploadFile?mimeType=..&amp;name=.. (body: the file),
 * emptyFile, removeFile (fileId); GET api/attachment/download?fileId=..: the files of the user
 * named by the header "userId" (none: a shared anonymous space).</li>
 * <li>POST feedback/feedback (params=JSON): stored; the reply is {"code":1} in URL-safe Base64
 * with every byte XOR 13, as api/feedback/BaseFeedbackApi decodes it.</li>
 * <li>GET any other path: the file of that path under public/ (downloads such as background
 * packages), else 404.</li>
 * </ul>
 * Replies are JSON {code: 0 ok / 1 error, message, data} (vo/ResultModel).
 */
public class BackupServer {
    private static final Gson gson = new Gson();
    private final HttpServer server;
    private final File dir;

    private BackupServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
    }

    /** Starts a server on 127.0.0.1:port (0: any free port) keeping its data in dir. */
    public static BackupServer start(File dir, int port) throws IOException {
        BackupServer backupServer = new BackupServer(dir, port);
        backupServer.server.start();
        return backupServer;
    }

    /** The address the app is pointed at, e.g. http://127.0.0.1:8087/. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        byte[] body = read(exchange.getRequestBody());
        if (path.equals("feedback/feedback")) {
            String text = parse(new String(body, StandardCharsets.UTF_8)).get("params");
            Files.write(new File(dir, "feedback.txt").toPath(), (text + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            String reply = Base64.getUrlEncoder().withoutPadding().encodeToString("{\"code\":1}".getBytes(StandardCharsets.UTF_8));
            byte[] masked = reply.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < masked.length; i++)
                masked[i] ^= 13;
            send(exchange, 200, "text/plain;charset=utf-8", masked);
        } else if (path.startsWith("api/user/")) {
            Map<String, String> form = parse(new String(body, StandardCharsets.UTF_8));
            user(exchange, path.substring("api/user/".length()), form);
        } else if (path.startsWith("api/attachment/")) {
            String userId = exchange.getRequestHeaders().getFirst("userId");
            if (userId == null || userId.isEmpty())
                userId = "anonymous";
            if (!userId.matches("[A-Za-z0-9_-]+")) {
                send(exchange, 403, "text/plain", new byte[0]);
                return;
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                query.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            attachment(exchange, path.substring("api/attachment/".length()), query, body, new File(dir, "files/" + userId));
        } else {
            File file = new File(dir, "public/" + path).getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(new File(dir, "public").getCanonicalPath() + File.separator))
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            else
                send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private void user(HttpExchange exchange, String action, Map<String, String> form) throws IOException {
        File usersFile = new File(dir, "users.json");
        Map<String, Map<String, String>> users = usersFile.exists()
                ? gson.fromJson(new String(Files.readAllBytes(usersFile.toPath()), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Map<String, String>>>() {}.getType())
                : new LinkedHashMap<>();
        String account = form.getOrDefault("account", "");
        Map<String, String> user = users.get(account);
        if (action.equals("register")) {
            if (account.isEmpty() || user != null) {
                json(exchange, 1, "account already exists", null);
                return;
            }
            user = new LinkedHashMap<>();
            user.put("password", form.getOrDefault("password", ""));
            user.put("languageCode", form.getOrDefault("languageCode", ""));
            user.put("userId", "u" + (users.size() + 1));
            users.put(account, user);
            dir.mkdirs();
            Files.write(usersFile.toPath(), gson.toJson(users).getBytes(StandardCharsets.UTF_8));
        } else if (!action.equals("login") || user == null || !user.get("password").equals(form.get("password"))) {
            json(exchange, 1, action.equals("login") ? "wrong account or password" : "unknown request", null);
            return;
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("account", account);
        data.put("userId", user.get("userId"));
        json(exchange, 0, "", data);
    }

    private void attachment(HttpExchange exchange, String action, Map<String, String> params, byte[] body, File userDir) throws IOException {
        File indexFile = new File(userDir, "index.json");
        List<Map<String, String>> files = indexFile.exists()
                ? gson.fromJson(new String(Files.readAllBytes(indexFile.toPath()), StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, String>>>() {}.getType())
                : new ArrayList<>();
        Map<String, String> found = null;
        for (Map<String, String> file : files)
            if (file.get("id").equals(params.get("fileId")))
                found = file;
        switch (action) {
            case "allFiles":
                json(exchange, 0, "", files);
                return;
            case "uploadFile":
                Map<String, String> file = new LinkedHashMap<>();
                file.put("id", UUID.randomUUID().toString());
                file.put("name", params.getOrDefault("name", "file"));
                file.put("mimeType", params.getOrDefault("mimeType", "application/octet-stream"));
                userDir.mkdirs();
                Files.write(new File(userDir, file.get("id")).toPath(), body);
                files.add(file);
                break;
            case "download":
                if (found == null)
                    send(exchange, 404, "text/plain", new byte[0]);
                else
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(new File(userDir, found.get("id")).toPath()));
                return;
            case "removeFile":
                if (found == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                files.remove(found);
                new File(userDir, found.get("id")).delete();
                break;
            case "emptyFile":
                for (Map<String, String> f : files)
                    new File(userDir, f.get("id")).delete();
                files.clear();
                break;
            default:
                json(exchange, 1, "unknown request", null);
                return;
        }
        userDir.mkdirs();
        Files.write(indexFile.toPath(), gson.toJson(files).getBytes(StandardCharsets.UTF_8));
        json(exchange, 0, "", action.equals("uploadFile") ? files.get(files.size() - 1) : null);
    }

    private static void json(HttpExchange exchange, int code, String message, Object data) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", data);
        send(exchange, 200, "application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
