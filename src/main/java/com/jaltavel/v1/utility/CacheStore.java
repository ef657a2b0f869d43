package com.jaltavel.v1.utility;

import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.v1.vo.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP layer of the app's backup and login server (api/ServerApi): request parameters kept per
 * request type, form posts, file upload and download. The server's address is the system property
 * "notes.server.url" (default http://127.0.0.1:8087/, the local server of stubs/localserver). The
 * logged-in user's id goes with every request as the header "userId".
 */
public class CacheStore {
    static final Map<String, Map<String, Object>> params = new HashMap<>();

    /** Base address of the server, ending in "/". */
    public static String getRootPath() {
        String url = System.getProperty("notes.server.url", "http://127.0.0.1:8087/");
        return url.endsWith("/") ? url : url + "/";
    }

    /** Base address of the server's downloads. */
    public static String getDir() {
        return getRootPath();
    }

    public static synchronized void put(String type, String key, Object value) {
        params.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(key, value);
    }

    public static synchronized void clear(String type) {
        params.remove(type);
    }

    /** Posts the parameters of type to relativeUrl as a form; returns the reply. */
    public static String load(String type, String relativeUrl) throws IOException {
        byte[] form = query(type).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = open(relativeUrl, "POST", "application/x-www-form-urlencoded;charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form);
        }
        return reply(conn);
    }

    /** Uploads the file at filePath to relativeUrl, with the parameters of type and its name; returns the reply. */
    public static String get(String type, String relativeUrl, String filePath) throws IOException {
        File file = new File(filePath);
        put(type, "name", file.getName());
        HttpURLConnection conn = open(relativeUrl + "?" + query(type), "POST", "application/octet-stream");
        try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
            copy(in, out);
        }
        return reply(conn);
    }

    /** Asks the server at relativePath to remove its file filePath; true when it did. */
    public static boolean remove(String type, String filePath, String relativePath) {
        put(type, "fileId", filePath);
        try {
            load(type, relativePath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Downloads relativeUrl to localPath; true when the whole file arrived. */
    public static boolean download(String relativeUrl, String localPath) {
        File target = new File(localPath);
        File part = new File(localPath + ".part");
        try {
            HttpURLConnection conn = open(relativeUrl, "GET", null);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                return false;
            if (target.getParentFile() != null)
                target.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                copy(in, out);
            }
            return part.renameTo(target) || (target.delete() && part.renameTo(target));
        } catch (IOException e) {
            e.printStackTrace();
            part.delete();
            return false;
        }
    }

    private static synchronized String query(String type) throws IOException {
        StringBuilder query = new StringBuilder();
        Map<String, Object> values = params.get(type);
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                if (query.length() > 0)
                    query.append('&');
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return query.toString();
    }

    private static HttpURLConnection open(String relativeUrl, String method, String contentType) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(getRootPath() + relativeUrl).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod(method);
        String userId = SPUtils.getInstance().getString(AppConstants.SP_KEY_USER_ID, "");
        if (userId != null && !userId.isEmpty())
            conn.setRequestProperty("userId", userId);
        if (contentType != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
        }
        return conn;
    }

    private static String reply(HttpURLConnection conn) throws IOException {
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
            throw new IOException("HTTP " + conn.getResponseCode() + " from " + conn.getURL());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            copy(in, out);
        }
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
    }
}
