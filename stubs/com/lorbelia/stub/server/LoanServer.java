// Stand-in for the app's loan server: a local HTTP server (JDK com.sun.net.httpserver) answering app/dojson.json, app/dopopup.json, appMVC/dojson.json, swiftpic/appUploadFile.json, swiftpic/getFile.json and piccode/create.json from in-memory state.
package com.lorbelia.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The loan server's stand-in. {@link #start()} starts it once on a free port of 127.0.0.1 and
 * returns its base URL; point the app at it with {@code -Dloan.baseUrl=<that URL>}.
 * Requests are the app's form posts: {@code jsonParam} holds the top-level fields (serviceId,
 * busiNo, tokenId, deviceId...) and {@code busiObject} with the service's own fields; the service
 * is chosen by busiNo. Replies are {@code {success, errCode, errMsg, data}}.
 */
public final class LoanServer {

    static final String OK = "0000";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Random RANDOM = new Random();

    private static HttpServer server;
    private static ServerSocket front;
    private static String baseUrl;
    static Store store;

    /** A service: computes the data of the reply, or throws {@link Fail}. */
    interface Service {
        Object run(Call c);
    }

    private static final Map<String, Service> SERVICES = new HashMap<>();
    private static final Map<String, Boolean> NEEDS_LOGIN = new HashMap<>();

    /** Registers a service under one or more busiNos; login says whether a valid token is needed. */
    static void on(boolean login, Service s, String... busiNos) {
        for (String b : busiNos) {
            SERVICES.put(b, s);
            NEEDS_LOGIN.put(b, login);
        }
    }

    private LoanServer() {
    }

    /** Starts the stand-in (once) and returns its base URL, e.g. "http://127.0.0.1:40123/". */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        System.setProperty("java.awt.headless", "true");
        java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "loan-server-stub");
            t.setDaemon(true);
            return t;
        });
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            front = new ServerSocket(Integer.getInteger("loan.stub.port", 0), 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        executor.execute(() -> front(executor, server.getAddress().getPort()));
        baseUrl = "http://127.0.0.1:" + front.getLocalPort() + "/";
        store = new Store(Store.loadSeed(baseUrl));
        AccountService.register();
        CreditService.register();
        LoanService.register();
        ContentService.register();
        server.createContext("/", LoanServer::exchange);
        server.setExecutor(executor);
        server.start();
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        try {
            if (front != null) front.close();
        } catch (IOException e) {
            // already closed
        }
        server = null;
        baseUrl = null;
    }

    /** The SMS code sent last, to anyone (null before the first). */
    public static synchronized String lastSmsCode() {
        return store == null ? null : store.lastSms;
    }

    /** The SMS code sent last to this telephone (null if none). */
    public static synchronized String smsCode(String telephone) {
        return store == null ? null : store.smsCodes.get(telephone);
    }

    /** The picture code shown last to this device id (null if none). */
    public static synchronized String picCode(String deviceId) {
        return store == null ? null : store.picCodes.get(deviceId);
    }

    /** The device risk information (JSON text) sent last from this device id (null if none). */
    public static synchronized String riskInfo(String deviceId) {
        return store == null ? null : store.riskInfo.get(deviceId);
    }

    /** Moves every due date of every loan back by days, so bills fall overdue for a run. */
    public static synchronized void ageLoans(int days) {
        for (Store.User u : store.usersByPhone.values()) {
            for (Store.Loan l : u.loans) {
                for (Store.Term t : l.terms) t.due -= days * Store.DAY;
            }
        }
    }

    /** Announces a maintenance notice for today, which the app's popup service then returns. */
    public static synchronized void announceMaintenance(String id, String title, String content) {
        String today = Store.date(System.currentTimeMillis());
        JsonObject notice = new JsonObject();
        notice.addProperty("popWindowId", id);
        notice.addProperty("popWindowTitle", title);
        notice.addProperty("popWindowContent", content);
        notice.addProperty("beginTime", today);
        notice.addProperty("endTime", today);
        store.seed.add("maintenance", notice);
    }

    /** Serves this version of the app (600076) with its description, its package kept in the file store. */
    public static synchronized void publishAppVersion(int version, String versionName, String description) {
        JsonObject app = store.seed.getAsJsonObject("appVersion");
        app.addProperty("version", version);
        app.addProperty("versionName", versionName);
        app.addProperty("description", description);
        app.addProperty("versionUrl", (String) saveFile("loan.apk", new byte[4096]).get("url"));
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start());
        Thread.currentThread().join();
    }

    // ---- HTTP -------------------------------------------------------------------------------

    /**
     * The stand-in's port. The JDK's server answers 400 to a request line whose query holds
     * characters a URI may not (the contract pages' URLs carry [ ] { } raw, as a browser sends
     * them): each connection is handed on to it with those escaped in its request lines.
     */
    private static void front(java.util.concurrent.ExecutorService executor, int port) {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept(), back = new Socket("127.0.0.1", port);
                executor.execute(() -> relay(back, client, false));
                executor.execute(() -> relay(client, back, true));
            } catch (IOException e) {
                return;   // closed by stop()
            }
        }
    }

    /** Copies one direction of a connection; requests are read one by one, their first lines escaped. */
    private static void relay(Socket from, Socket to, boolean requests) {
        try (InputStream in = new java.io.BufferedInputStream(from.getInputStream()); OutputStream out = to.getOutputStream()) {
            if (!requests) copy(in, out, Long.MAX_VALUE);
            for (String line = requests ? line(in) : null; line != null; line = line(in)) {
                long length = 0;
                StringBuilder head = new StringBuilder();
                for (char ch : line.toCharArray()) head.append("[]{}|^`\"<>\\".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
                for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                    if (h.toLowerCase().startsWith("content-length:")) length = Long.parseLong(h.substring(15).trim());
                    head.append("\r\n").append(h);
                }
                out.write((head + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                copy(in, out, length);
            }
        } catch (IOException e) {
            // the other side closed
        } finally {
            try {
                to.close();
                from.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; length > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, length))) > 0; length -= n) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    /** A line of ISO-8859-1 text without its line end; null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b = in.read(); b >= 0; b = in.read()) {
            if (b == '\n') return sb.toString().endsWith("\r") ? sb.substring(0, sb.length() - 1) : sb.toString();
            sb.append((char) b);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (path.endsWith("piccode/create.json") || path.endsWith("piccode/createOuter.json")) {
                String code = String.valueOf(1000 + RANDOM.nextInt(9000));
                synchronized (LoanServer.class) {
                    store.picCodes.put(query.containsKey("deviceId") ? query.get("deviceId") : "", code);
                }
                send(ex, 200, "image/png", picture(code, Color.WHITE));
            } else if (path.startsWith("/img/")) {
                String name = path.substring(5);
                send(ex, 200, "image/png", picture(name, new Color(0xFF000000 | name.hashCode() & 0x7F7F7F | 0x808080)));
            } else if (page(path, query) != null) {
                send(ex, 200, "text/html;charset=UTF-8",
                        store.seed.getAsJsonObject("pages").get(page(path, query)).getAsString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("swiftpic/getFile.json")) {
                byte[] file;
                synchronized (LoanServer.class) {
                    file = store.files.get(query.get("filePath"));
                }
                if (file == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/octet-stream", file);
            } else if (path.endsWith("swiftpic/appUploadFile.json")) {
                json(ex, upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
            } else if (path.endsWith("dojson.json") || path.endsWith("dopopup.json")) {
                Map<String, String> fields = form(new String(body, StandardCharsets.UTF_8));
                fields.putAll(query);
                json(ex, dispatch(fields));
            } else {
                send(ex, 404, "text/plain", ("unknown path " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, reply(false, "999999", "系统错误: " + e, "data", null));
        } finally {
            ex.close();
        }
    }

    /**
     * The seed page a path shows, or null: page/NAME, the H5 app under appview/ (its routes follow
     * the #), and compact/showModel.htm, a contract's own page by compactId or else the agreement.
     */
    private static String page(String path, Map<String, String> query) {
        String name = path.startsWith("/page/") ? path.substring(6) : path.startsWith("/appview/") ? "appview" : null;
        if (path.endsWith("compact/showModel.htm")) {
            JsonObject k = store.find("contracts", "contractId", query.get("compactId"));
            name = k == null ? "showModel" : k.get("picUrl").getAsString().replaceAll(".*/", "");
        }
        return name != null && store.seed.getAsJsonObject("pages").has(name) ? name : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> form(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return m;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            try {
                if (i < 0) m.put(URLDecoder.decode(pair, "UTF-8"), "");
                else m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    private static void json(HttpExchange ex, Object reply) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, Object> reply(boolean success, String code, String msg, String dataKey, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", success);
        r.put("errCode", code);
        r.put("errMsg", msg);
        r.put("sysTime", String.valueOf(System.currentTimeMillis()));
        r.put(dataKey, data);
        return r;
    }

    // ---- services ---------------------------------------------------------------------------

    /** The form post: jsonParam's top-level fields plus busiObject, or the plain fields. */
    private static Map<String, Object> dispatch(Map<String, String> fields) {
        JsonObject top;
        if (fields.containsKey("jsonParam")) {
            top = new JsonParser().parse(fields.get("jsonParam")).getAsJsonObject();
        } else {
            top = new JsonObject();
            for (Map.Entry<String, String> e : fields.entrySet()) top.addProperty(e.getKey(), e.getValue());
        }
        JsonObject busi = top.has("busiObject") && top.get("busiObject").isJsonObject()
                ? top.getAsJsonObject("busiObject") : top;
        Call c = new Call(top, busi);
        String busiNo = c.top("busiNo");
        synchronized (LoanServer.class) {
            Service s = SERVICES.get(busiNo);
            if (s == null) {
                return reply(false, "000001", "未知的服务 " + c.top("serviceId") + "/" + busiNo, "data", null);
            }
            c.user = store.userByToken(c.top("tokenId"));
            if (NEEDS_LOGIN.get(busiNo) && c.user == null) {
                return c.top("tokenId").isEmpty() || "null".equals(c.top("tokenId"))
                        ? reply(false, "9999", "客户未登录", "data", null)
                        : store.replacedTokens.contains(c.top("tokenId"))
                        ? reply(false, "9997", "您的账号已在其他设备登录，请重新登录", "data", null)
                        : reply(false, "9997", "登录缓存失效", "data", null);
            }
            try {
                Object data = s.run(c);
                return reply(true, OK, "成功", c.dataKey, data);
            } catch (Fail f) {
                return reply(false, f.code, f.getMessage(), c.dataKey, f.data);
            }
        }
    }

    /** A refused request: errCode, errMsg and the data that goes with them. */
    static final class Fail extends RuntimeException {
        final String code;
        final Object data;

        Fail(String code, String msg) {
            this(code, msg, null);
        }

        Fail(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** One request: its fields, the user its token names (if any), the reply's data key. */
    static final class Call {
        final JsonObject top, busi;
        Store.User user;
        String dataKey = "data";

        Call(JsonObject top, JsonObject busi) {
            this.top = top;
            this.busi = busi;
        }

        String top(String name) {
            JsonElement e = top.get(name);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A busiObject field as text ("" when absent). */
        String s(String name) {
            JsonElement e = busi.get(name);
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        int i(String name, int dflt) {
            try {
                return Integer.parseInt(s(name));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** A list field, sent either as a JSON array or as Java's "[a, b]" text. */
        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            JsonElement e = busi.get(name);
            if (e == null || e.isJsonNull()) return out;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                return out;
            }
            String t = e.getAsString().trim();
            if (t.startsWith("[") && t.endsWith("]")) t = t.substring(1, t.length() - 1);
            for (String x : t.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
            return out;
        }

        /** A required field: refuses the request with "参数有误" when it is empty. */
        String need(String name) {
            String v = s(name);
            if (v.isEmpty()) throw new Fail("000001", "参数有误: " + name);
            return v;
        }

        String device() {
            String d = top("deviceId");
            return d.isEmpty() ? s("deviceId") : d;
        }
    }

    /** A map of alternating keys and values, kept in order. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SafeVarargs
    static <T> List<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    // ---- files and picture codes ------------------------------------------------------------

    /** Stores the file part of a multipart body (the app names it "upFile") and returns its URL. */
    private static Map<String, Object> upload(String contentType, byte[] body) {
        String boundary = contentType == null || !contentType.contains("boundary=") ? null
                : contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        byte[] file = body;
        String name = "file";
        if (boundary != null) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String mark = "--" + boundary;
            file = null;
            for (String part : text.split(java.util.regex.Pattern.quote(mark))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                if (!headers.contains("filename=")) continue;
                java.util.regex.Matcher fm = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (fm.find()) name = fm.group(1);
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            }
            if (file == null) return reply(false, "000001", "没有上传文件", "data", null);
        }
        return reply(true, OK, "成功", "data", saveFile(name, file));
    }

    /** Keeps the bytes and returns {etag, url}: the url fetches them from swiftpic/getFile.json. */
    static Map<String, Object> saveFile(String name, byte[] file) {
        String id;
        synchronized (LoanServer.class) {
            id = Store.id("F") + "_" + name.replaceAll("[^A-Za-z0-9._-]", "");
            store.files.put(id, file);
        }
        return m("etag", Integer.toHexString(Arrays.hashCode(file)), "url", baseUrl + "swiftpic/getFile.json?filePath=" + id);
    }

    /** The text drawn in dark grey on a plain background, as a PNG (picture codes, placeholder art). */
    private static byte[] picture(String text, Color background) throws IOException {
        BufferedImage img = new BufferedImage(Math.max(100, text.length() * 16 + 20), 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, img.getWidth(), 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(text, 10, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
