// Stand-in for the app's own backend (api/service/NoWaterApi.java, all paths under /nowater), the
// paywall text host (MainActivity's /desc/<name>) and the store page that AppUpdateChecker reads.
// None of these can be had, so this local server answers them from stubs/server/settings.json,
// stubs/server/videos/ and stubs/server/desc/. Plain JDK 17, one file:
//
//     java stubs/server/NoWaterServer.java [port] [dataDir]
//
// port 0 (the default) picks a free port. It binds to 127.0.0.1 and prints
// "NoWaterServer listening on http://127.0.0.1:<port>" once it is ready. dataDir defaults to
// stubs/server (or the current directory when it holds settings.json).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoWaterServer {

    static final String BASE = "/nowater";
    static final int OK = 0;
    static final int CODE_DAILY_LIMIT = 1006;
    static final int CODE_BAD_REQUEST = 4000;
    static final int CODE_UNSUPPORTED_LINK = 4001;
    static final int CODE_VIDEO_NOT_FOUND = 4004;

    /** The host rules of IndexFragment.isDouyinLink / isTiktokLink / isMxtakatakLink / isTwitterLink. */
    static final String[][] PLATFORMS = {
            {"douyin", ".*https?://.*douyin\\.com/.*"},
            {"tiktok", ".*https?://.*tiktok\\.com/.*"},
            {"mxtakatak", ".*https?://.*mxtakatak\\.com/.*"},
            {"twitter", ".*https?://.*twitter\\.com/.*"},
    };
    /** IndexFragment.urlPattern: the first URL in a shared text. */
    static final Pattern URL_IN_TEXT = Pattern.compile("(http.*://[^\\s]*)");
    /** Long links carry a numeric id after /video/ (tiktok, douyin, mxtakatak) or /status/ (twitter). */
    static final Pattern LONG_ID = Pattern.compile("/(?:video|status)/(\\d+)");
    static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9._-]+");

    final Path dir;
    HttpServer http;
    String base;
    /** "yyyy-mm-dd|client" → checks made that day. */
    final Map<String, Integer> dailyChecks = new ConcurrentHashMap<>();
    /** Everything the record-only endpoints received, oldest first. */
    final List<Map<String, Object>> records = Collections.synchronizedList(new ArrayList<>());

    NoWaterServer(Path dir) {
        this.dir = dir;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path dir;
        if (args.length > 1) {
            dir = Paths.get(args[1]);
        } else if (Files.exists(Paths.get("stubs/server/settings.json"))) {
            dir = Paths.get("stubs/server");
        } else {
            dir = Paths.get(".");
        }
        NoWaterServer server = start(dir, port);
        System.out.println("NoWaterServer listening on " + server.base);
        System.out.flush();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port); base holds its http://127.0.0.1:<port>. */
    public static NoWaterServer start(Path dir, int port) throws IOException {
        NoWaterServer server = new NoWaterServer(dir.toAbsolutePath().normalize());
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.setExecutor(Executors.newFixedThreadPool(4));
        server.http.start();
        server.base = "http://127.0.0.1:" + server.http.getAddress().getPort();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    // ---- routing ---------------------------------------------------------------------------

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            log(method + " " + ex.getRequestURI());
            if (path.startsWith("/files/")) {
                serveFile(ex, dir.resolve("videos"), path.substring("/files/".length()), null);
            } else if (path.startsWith("/desc/")) {
                String name = path.substring("/desc/".length());
                if (!Files.isRegularFile(dir.resolve("desc").resolve(name)) && SAFE_NAME.matcher(name).matches()) {
                    name = name + ".txt";
                }
                serveFile(ex, dir.resolve("desc"), name, "text/plain; charset=utf-8");
            } else if (path.equals("/store/apps/details")) {
                storePage(ex);
            } else if (path.equals("/records") && method.equals("GET")) {
                sendJson(ex, 200, envelope(OK, "ok", new ArrayList<>(records)));
            } else if (path.startsWith(BASE + "/")) {
                api(ex, path.substring(BASE.length()), method);
            } else {
                sendText(ex, 404, "text/plain; charset=utf-8", "not found");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sendJson(ex, 500, envelope(500, "server error: " + t, null));
        } finally {
            ex.close();
        }
    }

    void api(HttpExchange ex, String path, String method) throws IOException {
        Map<String, Object> settings = settings();
        Object body = null;
        if (method.equals("POST")) {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                body = text.isBlank() ? new LinkedHashMap<>() : Json.parse(text);
            } catch (IllegalArgumentException e) {
                sendJson(ex, 200, envelope(CODE_BAD_REQUEST, "request body is not JSON: " + e.getMessage(), null));
                return;
            }
        }
        Map<String, Object> req = body instanceof Map ? cast(body) : new LinkedHashMap<>();
        Object answer;
        switch (method + " " + path) {
            case "GET /ttVideoParse/videoGetParseConfig":
                answer = parseConfig(ex, settings);
                break;
            case "GET /ttVideoParse/videoCheckDailyIpLimit":
                answer = checkDailyIpLimit(ex, settings);
                break;
            case "POST /ttVideoParse/videoParse":
                answer = videoParse(req);
                break;
            case "POST /ttVideoParse/logAds":
                record(ex, path, body);
                answer = envelope(OK, "ok", banFlags(ex, settings, str(req.get("deviceId"))));
                break;
            case "POST /more/updateCheck":
                answer = updateCheck(req, settings);
                break;
            case "POST /ttVideoParse/adsDailyLimit":
            case "POST /ttVideoParse/videoUploadException":
            case "POST /ttVideoParse/videoParseReport":
            case "POST /track/uploadTaskTrack":
            case "POST /track/eventTrack":
                record(ex, path, body);
                answer = envelope(OK, "ok", new LinkedHashMap<>());
                break;
            default:
                sendJson(ex, 404, envelope(404, "no such endpoint: " + method + " " + BASE + path, null));
                return;
        }
        sendJson(ex, 200, answer);
    }

    // ---- endpoints -------------------------------------------------------------------------

    /** The app config from settings.json, with this client's ban flags filled in. */
    Map<String, Object> parseConfig(HttpExchange ex, Map<String, Object> settings) {
        Map<String, Object> config = new LinkedHashMap<>(cast(settings.get("config")));
        config.replaceAll((k, v) -> v instanceof String ? withBase((String) v) : v);
        config.putAll(banFlags(ex, settings, null));
        return envelope(OK, "ok", config);
    }

    Map<String, Object> checkDailyIpLimit(HttpExchange ex, Map<String, Object> settings) {
        Map<String, Object> server = cast(settings.get("server"));
        int limit = ((Number) server.get("dailyCheckLimit")).intValue();
        String key = LocalDate.now() + "|" + clientKey(ex);
        int count = dailyChecks.merge(key, 1, Integer::sum);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("count", count);
        info.put("limit", limit);
        if (count > limit) {
            return envelope(CODE_DAILY_LIMIT, "daily check limit of " + limit + " reached", info);
        }
        return envelope(OK, "ok", info);
    }

    Map<String, Object> videoParse(Map<String, Object> req) throws IOException {
        String text = str(req.get("url"));
        if (text == null || text.isBlank()) {
            return envelope(CODE_BAD_REQUEST, "url is missing", null);
        }
        String platform = null;
        for (String[] p : PLATFORMS) {
            if (Pattern.matches(p[1], text)) {
                platform = p[0];
                break;
            }
        }
        Matcher m = URL_IN_TEXT.matcher(text);
        if (platform == null || !m.find()) {
            return envelope(CODE_UNSUPPORTED_LINK, "unsupported link: " + text, null);
        }
        String link = m.group(1);
        String key = videoKey(link);
        if (key == null) {
            return envelope(CODE_UNSUPPORTED_LINK, "no video id in link: " + link, null);
        }
        Map<String, Object> video = findVideo(platform, key);
        if (video == null) {
            return envelope(CODE_VIDEO_NOT_FOUND, "video not found: " + platform + " " + key, null);
        }
        String videoUrl = base + "/files/" + video.get("video");
        String coverUrl = base + "/files/" + video.get("cover");
        Map<String, Object> videoInfo = new LinkedHashMap<>();
        videoInfo.put("url", videoUrl);
        videoInfo.put("cover", coverUrl);
        videoInfo.put("backupVideoUrl", videoUrl + "?source=backup");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("cover", coverUrl);
        info.put("platform", platform);
        info.put("type", video.getOrDefault("type", 1));
        info.put("text", video.get("caption"));
        info.put("images", new ArrayList<>());
        info.put("url", link);
        info.put("oldUrl", text);
        info.put("videoInfo", videoInfo);
        return envelope(OK, "ok", info);
    }

    Map<String, Object> updateCheck(Map<String, Object> req, Map<String, Object> settings) {
        Map<String, Object> server = cast(settings.get("server"));
        Map<String, Object> config = cast(settings.get("config"));
        String current = str(req.get("currVersion"));
        if (current == null || current.isBlank()) {
            return envelope(CODE_BAD_REQUEST, "currVersion is missing", null);
        }
        String latest = str(server.get("latestVersion"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("currVersion", current);
        info.put("latestVersion", latest);
        info.put("hasUpdate", compareVersions(latest, current) > 0 ? 1 : 0);
        info.put("isForceUpdate", config.get("isForceUpdate"));
        info.put("updateUrl", withBase(str(config.get("updateUrl"))));
        info.put("releaseNotes", server.get("releaseNotes"));
        return envelope(OK, "ok", info);
    }

    /** The store page AppUpdateChecker reads: the latest version sits in the element the config's
     * checkAppUpdateRegexp selector picks (settings server.storeVersionHtml wraps it). */
    void storePage(HttpExchange ex) throws IOException {
        Map<String, Object> settings = settings();
        Map<String, Object> server = cast(settings.get("server"));
        String id = query(ex.getRequestURI()).getOrDefault("id", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(id) + "</title></head><body>"
                + "<h1>" + escape(str(server.get("appName"))) + "</h1>"
                + str(server.get("storeVersionHtml")).replace("{version}", escape(str(server.get("latestVersion"))))
                + "</body></html>";
        sendText(ex, 200, "text/html; charset=utf-8", html);
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Settings strings may name this server as {base}, e.g. "{base}/store/apps/details?id=...". */
    String withBase(String value) {
        return value == null ? null : value.replace("{base}", base);
    }

    /** The numeric id of a long link, else the last path segment (the code of a vm./vt./v. short link). */
    static String videoKey(String link) {
        String path;
        try {
            path = URI.create(link.replace(" ", "%20")).getPath();
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (path == null) {
            return null;
        }
        Matcher m = LONG_ID.matcher(path);
        if (m.find()) {
            return m.group(1);
        }
        String[] segments = path.split("/");
        for (int k = segments.length - 1; k >= 0; k--) {
            if (!segments[k].isEmpty()) {
                return segments[k];
            }
        }
        return null;
    }

    Map<String, Object> findVideo(String platform, String key) throws IOException {
        Map<String, Object> data = cast(Json.parse(Files.readString(dir.resolve("videos/videos.json"))));
        for (Object o : (List<?>) data.get("videos")) {
            Map<String, Object> video = cast(o);
            if (!platform.equals(video.get("platform"))) {
                continue;
            }
            List<?> codes = video.get("shortCodes") instanceof List ? (List<?>) video.get("shortCodes") : List.of();
            if (key.equals(video.get("id")) || codes.contains(key)) {
                return video;
            }
        }
        return null;
    }

    /** isIpBan / isDeviceBan for this client from settings server.ban. */
    Map<String, Object> banFlags(HttpExchange ex, Map<String, Object> settings, String bodyDeviceId) {
        Map<String, Object> ban = cast(cast(settings.get("server")).get("ban"));
        List<?> ips = (List<?>) ban.get("ips");
        List<?> devices = (List<?>) ban.get("deviceIds");
        String deviceId = bodyDeviceId != null && !bodyDeviceId.isEmpty() ? bodyDeviceId : ex.getRequestHeaders().getFirst("deviceId");
        Map<String, Object> flags = new LinkedHashMap<>();
        flags.put("isIpBan", ips.contains(ex.getRemoteAddress().getAddress().getHostAddress()) ? 1 : 0);
        flags.put("isDeviceBan", deviceId != null && devices.contains(deviceId) ? 1 : 0);
        return flags;
    }

    static String clientKey(HttpExchange ex) {
        String deviceId = ex.getRequestHeaders().getFirst("deviceId");
        if (deviceId != null && !deviceId.isBlank()) {
            return "device:" + deviceId;
        }
        return "ip:" + ex.getRemoteAddress().getAddress().getHostAddress();
    }

    void record(HttpExchange ex, String path, Object body) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("time", Instant.now().toString());
        entry.put("path", BASE + path);
        entry.put("client", clientKey(ex));
        entry.put("body", body);
        records.add(entry);
        log("recorded " + Json.write(entry));
    }

    void serveFile(HttpExchange ex, Path folder, String name, String type) throws IOException {
        name = URLDecoder.decode(name, StandardCharsets.UTF_8);
        Path file = folder.resolve(name);
        if (!SAFE_NAME.matcher(name).matches() || !Files.isRegularFile(file)) {
            sendText(ex, 404, "text/plain; charset=utf-8", "not found: " + name);
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        if (type == null) {
            type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".jpg") ? "image/jpeg"
                    : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int from = 0;
        int to = bytes.length - 1;
        int status = 200;
        Matcher range = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (range.matches() && !(range.group(1).isEmpty() && range.group(2).isEmpty())) {
            if (range.group(1).isEmpty()) {
                from = Math.max(0, bytes.length - Integer.parseInt(range.group(2)));
            } else {
                from = Integer.parseInt(range.group(1));
                if (!range.group(2).isEmpty()) {
                    to = Math.min(to, Integer.parseInt(range.group(2)));
                }
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        int length = to - from + 1;
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes, from, length);
        }
    }

    Map<String, Object> settings() throws IOException {
        return cast(Json.parse(Files.readString(dir.resolve("settings.json"))));
    }

    static Map<String, Object> envelope(int code, String detail, Object response) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("detail", detail);
        map.put("response", response);
        return map;
    }

    static void sendJson(HttpExchange ex, int status, Object value) throws IOException {
        sendText(ex, status, "application/json; charset=utf-8", Json.write(value));
    }

    static void sendText(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(URI uri) {
        Map<String, String> map = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /** Numeric dot-separated comparison, as AppUpdateChecker.compareVersions does on the client. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static int number(String s) {
        String digits = s.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String str(Object o) {
        return o == null ? null : o.toString();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    static void log(String line) {
        System.out.println("[NoWaterServer] " + line);
    }

    /** Minimal JSON reader/writer: objects → LinkedHashMap, arrays → ArrayList, numbers → Long/Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object value = p.value();
            p.space();
            if (p.i != p.s.length()) {
                throw p.error("trailing characters");
            }
            return value;
        }

        private Object value() {
            space();
            if (i >= s.length()) {
                throw error("unexpected end");
            }
            char c = s.charAt(i);
            switch (c) {
                case '{': {
                    Map<String, Object> map = new LinkedHashMap<>();
                    i++;
                    space();
                    if (peek('}')) {
                        return map;
                    }
                    do {
                        space();
                        String key = string();
                        space();
                        expect(':');
                        map.put(key, value());
                        space();
                    } while (peek(','));
                    expect('}');
                    return map;
                }
                case '[': {
                    List<Object> list = new ArrayList<>();
                    i++;
                    space();
                    if (peek(']')) {
                        return list;
                    }
                    do {
                        list.add(value());
                        space();
                    } while (peek(','));
                    expect(']');
                    return list;
                }
                case '"':
                    return string();
                default:
                    if (s.startsWith("true", i)) {
                        i += 4;
                        return Boolean.TRUE;
                    }
                    if (s.startsWith("false", i)) {
                        i += 5;
                        return Boolean.FALSE;
                    }
                    if (s.startsWith("null", i)) {
                        i += 4;
                        return null;
                    }
                    return number();
            }
        }

        private Object number() {
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String n = s.substring(start, i);
            if (n.isEmpty()) {
                throw error("unexpected character");
            }
            try {
                return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
            } catch (NumberFormatException e) {
                throw error("bad number " + n);
            }
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) {
                    throw error("unterminated string");
                }
                char c = s.charAt(i++);
                if (c == '"') {
                    return b.toString();
                }
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw error("expected '" + c + "'");
            }
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException(what + " at " + i);
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(b, o);
                }
                b.append(']');
            } else if (v instanceof Number || v instanceof Boolean) {
                b.append(v);
            } else {
                String s = v.toString();
                b.append('"');
                for (int k = 0; k < s.length(); k++) {
                    char c = s.charAt(k);
                    if (c == '"' || c == '\\') {
                        b.append('\\').append(c);
                    } else if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
                }
                b.append('"');
            }
        }
    }
}
