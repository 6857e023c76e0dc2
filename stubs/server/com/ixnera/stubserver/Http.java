// Stand-in for the app's backend (which can't be had): HTTP plumbing and JSON helpers.
package com.ixnera.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

final class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private Http() {
    }

    /** A request error: answered with that status and {"statusCode", "message"}. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One endpoint's handler. */
    interface Route {
        MockResponse handle(Req r) throws Exception;
    }

    /** Method + path patterns ("api/user/gallery/v2/{id}") to handlers. */
    static final class Router {
        private final List<String[]> patterns = new ArrayList<>();
        private final List<Route> routes = new ArrayList<>();

        void on(String method, String pattern, Route route) {
            patterns.add(new String[]{method, pattern});
            routes.add(route);
        }

        MockResponse dispatch(Req r) throws Exception {
            String[] pathParts = r.path.split("/");
            for (int i = 0; i < patterns.size(); i++) {
                String[] p = patterns.get(i);
                if (!p[0].equals(r.method)) continue;
                String[] parts = p[1].split("/");
                if (parts.length != pathParts.length) continue;
                Map<String, String> params = new LinkedHashMap<>();
                boolean match = true;
                for (int k = 0; k < parts.length && match; k++) {
                    if (parts[k].startsWith("{") && parts[k].endsWith("}")) {
                        params.put(parts[k].substring(1, parts[k].length() - 1),
                                URLDecoder.decode(pathParts[k], "UTF-8"));
                    } else {
                        match = parts[k].equals(pathParts[k]);
                    }
                }
                if (match) {
                    r.pathParams.putAll(params);
                    return routes.get(i).handle(r);
                }
            }
            throw error(404, "Not found: " + r.method + " /" + r.path);
        }
    }

    static ApiError error(int status, String message) {
        return new ApiError(status, message);
    }

    /** One file part of a multipart body. */
    static final class Upload {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A parsed request: path without the leading slash, query, form or multipart fields, files. */
    static final class Req {
        final String method;
        final String path;
        final String token;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        /** Values of {name} segments of the matched route. */
        final Map<String, String> pathParams = new LinkedHashMap<>();

        Req(String method, String path, String token) {
            this.method = method;
            this.path = path;
            this.token = token;
        }

        /** A query parameter, or else a body field. */
        String param(String name) {
            String v = query.get(name);
            return v != null ? v : fields.get(name);
        }

        String param(String name, String fallback) {
            String v = param(name);
            return v == null ? fallback : v;
        }

        /** A parameter that must be present and not blank. */
        String required(String name, String message) {
            String v = param(name);
            if (v == null || v.trim().isEmpty() || v.equals("null")) throw error(400, message);
            return v.trim();
        }

        int intParam(String name, int fallback) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) return fallback;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw error(400, "Invalid value for " + name);
            }
        }

        /** A field holding a JSON array of strings (Gson().toJson(list) on the app side). */
        List<String> stringList(String name) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) return new ArrayList<>();
            try {
                List<String> list = GSON.fromJson(v, new TypeToken<List<String>>() {}.getType());
                return list == null ? new ArrayList<>() : new ArrayList<>(list);
            } catch (RuntimeException e) {
                throw error(400, "Invalid value for " + name);
            }
        }

        JsonElement json(String name) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) return null;
            try {
                return JsonParser.parseString(v);
            } catch (RuntimeException e) {
                throw error(400, "Invalid value for " + name);
            }
        }
    }

    static Req parse(RecordedRequest request) throws IOException {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "" : url.encodedPath();
        while (path.startsWith("/")) path = path.substring(1);
        String authorization = request.getHeader("authorization");
        // The app sends "bearer <token>" (utils getAccessToken)
        if (authorization != null && authorization.regionMatches(true, 0, "bearer ", 0, 7)) authorization = authorization.substring(7);
        Req r = new Req(request.getMethod(), path, authorization);
        if (url != null) {
            for (String name : url.queryParameterNames()) {
                String value = url.queryParameter(name);
                if (value != null) r.query.put(name, value);
            }
        }
        String type = request.getHeader("Content-Type");
        Buffer body = request.getBody().clone();
        if (type == null || body.size() == 0) return r;
        String lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.readUtf8().split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                r.fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } else if (lower.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!m.find()) throw error(400, "Malformed multipart body");
            try (MultipartReader reader = new MultipartReader(body, m.group(1))) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    Headers headers = part.headers();
                    String disposition = headers.get("Content-Disposition");
                    String partType = headers.get("Content-Type");
                    byte[] bytes = part.body().readByteArray();
                    String name = null;
                    String fileName = null;
                    if (disposition != null) {
                        Matcher nm = PART_NAME.matcher(disposition);
                        if (nm.find()) name = nm.group(1);
                        Matcher fm = PART_FILE.matcher(disposition);
                        if (fm.find()) fileName = fm.group(1);
                    }
                    if (name == null) continue;
                    boolean isFile = fileName != null || (partType != null
                            && (partType.startsWith("image/") || partType.startsWith("application/octet-stream")));
                    if (isFile) {
                        r.files.put(name, new Upload(fileName == null ? name : fileName,
                                partType == null ? "application/octet-stream" : partType, bytes));
                    } else {
                        r.fields.put(name, new String(bytes, StandardCharsets.UTF_8));
                    }
                }
            }
        }
        return r;
    }

    /** {"statusCode": 200, "message": message, "data": data} with HTTP 200. */
    static MockResponse ok(String message, Object data) {
        return status(200, 200, message, data);
    }

    static MockResponse status(int httpStatus, int statusCode, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("statusCode", statusCode);
        body.put("message", message);
        if (data != null) body.put("data", data);
        return json(httpStatus, body);
    }

    static MockResponse failure(int httpStatus, String message) {
        return status(httpStatus, httpStatus, message, null);
    }

    static MockResponse json(int httpStatus, Object body) {
        return new MockResponse()
                .setResponseCode(httpStatus)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    static MockResponse bytes(String contentType, byte[] bytes) {
        return new MockResponse()
                .setResponseCode(200)
                .setHeader("Content-Type", contentType)
                .setBody(new Buffer().write(bytes));
    }

    /** An insertion-ordered JSON object from key/value pairs; null values are left out. */
    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** The app's ProfilePic: {original, thumbnail, imageOf}. */
    static Map<String, Object> pic(String original, String thumbnail, String imageOf) {
        return obj("original", original == null ? "" : original,
                "thumbnail", thumbnail == null || thumbnail.isEmpty() ? (original == null ? "" : original) : thumbnail,
                "imageOf", imageOf == null ? "" : imageOf);
    }

    static Map<String, Object> mongoResult() {
        return obj("n", 1, "nModified", 1, "ok", 1);
    }

    static <T> List<T> page(List<T> all, int pageNumber, int pageSize) {
        int from = Math.max(0, (pageNumber - 1) * pageSize);
        if (from >= all.size()) return Collections.emptyList();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static Map<String, Object> pageModel(int count, int pageSize, int pageNumber, String listKey, List<?> items) {
        return obj("count", count, "dataPerPage", pageSize, "currentPage", pageNumber, listKey, items);
    }

    /** The ISO form the app parses: yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC. */
    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /** "MMM dd,yyyy" (English months) of a UTC day start, the form the analytics screens parse. */
    static String day(long utcMillis) {
        SimpleDateFormat f = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(utcMillis));
    }

    static boolean isEmail(String s) {
        return s != null && s.matches("[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}");
    }

    /** A JSON object's string member; "" when it is missing or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null");
    }
}
