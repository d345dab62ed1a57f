// Stand-in for the customer-service chat servers (robot HTTP API, openapi, file store; the agent socket is ChatSocketServer).
package com.galtador.chatserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * A small stand-in of the chat servers on this machine. It answers the robot's ask, suggestion and
 * vote calls, the openapi calls (call history, messages, advertising, feedback, unread messages,
 * leave-message) and the file store (upload, download), keeping everything in memory. Run it with
 * ChatServer.start(httpPort, socketPort) and point the SDK at it with the system properties
 * chat.serverHost=http://127.0.0.1:PORT/ and chat.socketUrl=ws://127.0.0.1:SOCKETPORT/websocket.
 */
public class ChatServer {
    static final String ICON_TAG = "Icon_XXX_TAG";
    static final String HOT_TAG = "question_hot_XXX_TAG";
    static final String WELCOME_KEY = "welcome_hello";
    static final String DEFAULT_REPLY_KEY = "default_Reply";

    private final String appKey = System.getProperty("chat.appKey", "lorbelia-chat");
    private final HttpServer httpServer;
    private final ChatSocketServer socketServer;
    private final AtomicLong ids = new AtomicLong(1);

    final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    final Map<String, String> callSessions = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    final List<JSONObject> savedMessages = Collections.synchronizedList(new ArrayList<JSONObject>());
    final List<JSONObject> feedbacks = Collections.synchronizedList(new ArrayList<JSONObject>());
    final List<JSONObject> leaveMessages = Collections.synchronizedList(new ArrayList<JSONObject>());
    final List<JSONObject> votes = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** consumer id -> agent messages not yet delivered */
    final Map<String, List<JSONObject>> unread = Collections.synchronizedMap(new HashMap<String, List<JSONObject>>());

    private ChatServer(int httpPort, int socketPort) throws IOException {
        seedImages();
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        httpServer.start();
        socketServer = new ChatSocketServer(this, socketPort);
        socketServer.start();
    }

    public static ChatServer start(int httpPort, int socketPort) throws IOException {
        return new ChatServer(httpPort, socketPort);
    }

    public int getHttpPort() {
        return httpServer.getAddress().getPort();
    }

    public int getSocketPort() {
        return socketServer.getPort();
    }

    /** The grade and comment a consumer gave the session of the agent that served it, or null. */
    public String rating(String consumerId) {
        return socketServer.grades.get(consumerId);
    }

    public void stop() {
        httpServer.stop(0);
        socketServer.stop();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8092;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 8093;
        ChatServer server = start(port, socketPort);
        System.out.println("chat server on http://127.0.0.1:" + server.getHttpPort() + "/ and ws://127.0.0.1:" + server.getSocketPort() + "/websocket");
    }

    // ---- routing ----

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        if (path.startsWith("efile/download/")) {
            byte[] file = files.get(path.substring("efile/download/".length()));
            if (file == null) {
                reply(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 200, "application/octet-stream", file);
            }
            return;
        }
        if (path.equals("efile/uploadMultipartFiles") || path.equals("efile/uploadMultipartFile")) {
            json(exchange, upload(exchange, path.endsWith("Files")));
            return;
        }
        Map<String, String> params = params(exchange);
        switch (path) {
            case "acmerobot/irobot/ask4Json":
                json(exchange, ask(params, base));
                return;
            case "robot/suggested-question.action":
                json(exchange, suggest(params.get("question")));
                return;
            case "acmerobot/faq-vote.action":
                reply(exchange, 200, "text/plain; charset=utf-8", vote(params).getBytes(StandardCharsets.UTF_8));
                return;
            default:
                break;
        }
        if (!path.startsWith("openapi/")) {
            reply(exchange, 404, "text/plain", ("unknown path " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!signed(params)) {
            json(exchange, result("failure", "签名校验失败", null));
            return;
        }
        switch (path) {
            case "openapi/chat/saveRobotCallHistory":
                callSessions.put(params.get("sessionId"), params.get("custId"));
                json(exchange, result("success", "ok", null));
                return;
            case "openapi/chat/saveRobotSessionRelation":
                json(exchange, saveMessage(params));
                return;
            case "openapi/display/getActiveAdvertising":
                json(exchange, result("success", "ok", advertising()));
                return;
            case "openapi/feedback/getFeedbackType":
                json(exchange, result("success", "ok", feedbackTypes()));
                return;
            case "openapi/feedback/saveProblemFeedback":
                json(exchange, saveFeedback(params));
                return;
            case "openapi/chat/getJPushMessage": {
                List<JSONObject> held = unread.remove(params.get("custId"));
                json(exchange, result("success", "ok", held == null ? new JSONArray() : new JSONArray(new ArrayList<Object>(held))));
                return;
            }
            case "openapi/leavemessage/saveLeaveMessage":
                json(exchange, saveLeaveMessage(params));
                return;
            default:
                reply(exchange, 404, "text/plain", ("unknown path " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- robot ----

    private JSONObject ask(Map<String, String> params, String base) {
        String question = params.get("question") == null ? "" : params.get("question").trim();
        String type = "0";
        String content;
        if (question.equals(ICON_TAG)) {
            List<String> parts = new ArrayList<>();
            for (String[] category : ChatSeed.CATEGORIES) {
                parts.add(category[0] + "S#" + base + "efile/download/" + category[1]);
            }
            content = join(parts, "Q#");
        } else if (question.equals(HOT_TAG)) {
            List<String> parts = new ArrayList<>();
            for (String id : ChatSeed.HOT) {
                parts.add("【" + id + "】" + faq(id)[2]);
            }
            content = join(parts, "Q#");
        } else if (question.equals(WELCOME_KEY)) {
            content = ChatSeed.WELCOME + questionList(Arrays.asList(ChatSeed.HOT));
        } else if (question.equals(DEFAULT_REPLY_KEY)) {
            content = ChatSeed.FILE_RECEIVED;
        } else if (category(question) != null) {
            List<String> inCategory = new ArrayList<>();
            for (String[] entry : ChatSeed.FAQ) {
                if (entry[1].equals(question)) {
                    inCategory.add(entry[0]);
                }
            }
            content = "以下是“" + question + "”的常见问题：" + questionList(inCategory);
        } else if (question.contains("人工")) {
            content = ChatSeed.TO_AGENT;
            type = "101";
        } else {
            String[] entry = faq(question);
            if (entry == null) {
                entry = bestMatch(question);
            }
            content = entry == null ? ChatSeed.NOT_UNDERSTOOD : entry[3] + ChatSeed.VOTE_MARKER + voteTail(entry);
        }
        JSONObject reply = new JSONObject();
        reply.put("content", content);
        reply.put("type", type);
        reply.put("sessionId", params.get("seesionId"));
        return reply;
    }

    private static String questionList(List<String> ids) {
        StringBuilder list = new StringBuilder();
        for (String id : ids) {
            list.append("\n【").append(id).append("】").append(faq(id)[2]);
        }
        return list.toString();
    }

    /**
     * The two vote links the app reads after the vote marker: "faqvote:" then id, option, question,
     * a separator, the answer key and the reasons joined by '|'.
     */
    private static String voteTail(String[] entry) {
        return "[link]J#解决[/link] [link submit=\"faqvote:" + entry[0] + " 2 " + entry[2].replace(" ", "")
                + " - " + entry[0] + " " + join(Arrays.asList(ChatSeed.NO_USEFUL_REASONS), "|") + "\"]F#未解决[/link]";
    }

    private static String[] category(String name) {
        for (String[] category : ChatSeed.CATEGORIES) {
            if (category[0].equals(name)) {
                return category;
            }
        }
        return null;
    }

    /** the FAQ entry with this id or exactly this question */
    static String[] faq(String idOrQuestion) {
        for (String[] entry : ChatSeed.FAQ) {
            if (entry[0].equals(idOrQuestion) || entry[2].equals(idOrQuestion)) {
                return entry;
            }
        }
        return null;
    }

    /** the FAQ entry sharing the most two-character pieces with the text, if any */
    static String[] bestMatch(String text) {
        String[] best = null;
        int bestScore = 0;
        for (String[] entry : ChatSeed.FAQ) {
            int score = overlap(text, entry[2]);
            if (score > bestScore) {
                best = entry;
                bestScore = score;
            }
        }
        return best;
    }

    private static int overlap(String text, String question) {
        int score = 0;
        for (int i = 0; i + 2 <= question.length(); i++) {
            String piece = question.substring(i, i + 2);
            if (!ChatSeed.COMMON_WORDS.contains(piece) && text.contains(piece)) {
                score++;
            }
        }
        return score;
    }

    private String suggest(String query) {
        final String text = query == null ? "" : query.trim();
        List<String[]> matches = new ArrayList<>();
        for (String[] entry : ChatSeed.FAQ) {
            if (overlap(text, entry[2]) > 0) {
                matches.add(entry);
            }
        }
        Collections.sort(matches, (a, b) -> overlap(text, b[2]) - overlap(text, a[2]));
        JSONArray questions = new JSONArray();
        for (String[] entry : matches) {
            questions.add(entry[2]);
        }
        return questions.toJSONString();
    }

    private String vote(Map<String, String> params) {
        String[] entry = faq(params.get("faqId"));
        if (entry == null) {
            return "未找到该问题，评价未记录。";
        }
        votes.add(new JSONObject(new HashMap<String, Object>(params)));
        if ("2".equals(params.get("option"))) {
            String reason = params.get("reason");
            return "感谢您的反馈" + (reason == null ? "" : "（" + reason + "）") + "，我们会改进“" + entry[2] + "”的答案。";
        }
        return "感谢您的评价，很高兴能帮到您。";
    }

    // ---- openapi ----

    private JSONObject saveMessage(Map<String, String> params) {
        if (params.get("content") == null || params.get("actType") == null) {
            return result("failure", "消息不完整", null);
        }
        savedMessages.add(new JSONObject(new HashMap<String, Object>(params)));
        return result("success", "ok", null);
    }

    private JSONObject advertising() {
        JSONObject data = new JSONObject();
        data.put("banner", ads(ChatSeed.BANNERS));
        data.put("label", ads(ChatSeed.LABELS));
        return data;
    }

    private JSONArray ads(String[][] seed) {
        JSONArray list = new JSONArray();
        for (String[] ad : seed) {
            JSONObject item = new JSONObject();
            item.put("title", ad[0]);
            item.put("mediaType", "image");
            item.put("image", ad[1]);
            item.put("url", ad[2]);
            list.add(item);
        }
        return list;
    }

    private JSONArray feedbackTypes() {
        JSONArray list = new JSONArray();
        for (String[] type : ChatSeed.FEEDBACK_TYPES) {
            JSONObject item = new JSONObject();
            item.put("classify", type[0]);
            item.put("name", type[1]);
            list.add(item);
        }
        return list;
    }

    private JSONObject saveFeedback(Map<String, String> params) {
        String content = params.get("content");
        if (content == null || content.trim().isEmpty()) {
            return result("failure", "请填写问题描述", null);
        }
        JSONObject classify;
        try {
            classify = JSON.parseObject(params.get("classify"));
        } catch (Exception e) {
            classify = null;
        }
        if (classify == null || classify.isEmpty()) {
            return result("failure", "请选择反馈类型", null);
        }
        String attachments = params.get("attchment") == null ? "[]" : params.get("attchment");
        String list = attachments.replaceAll("^\\[|\\]$", "").trim();
        if (!list.isEmpty()) {
            for (String id : list.split(",\\s*")) {
                if (!files.containsKey(id)) {
                    return result("failure", "附件不存在：" + id, null);
                }
            }
        }
        feedbacks.add(new JSONObject(new HashMap<String, Object>(params)));
        return result("success", "反馈已提交", null);
    }

    private JSONObject saveLeaveMessage(Map<String, String> params) {
        String content = params.get("content");
        if (content == null || content.trim().isEmpty()) {
            return result("failure", "留言内容不能为空", null);
        }
        leaveMessages.add(new JSONObject(new HashMap<String, Object>(params)));
        return result("success", "留言已收到", null);
    }

    /**
     * Keeps an agent message for a consumer who is not connected; getJPushMessage hands it out once.
     */
    void holdForConsumer(String consumerId, JSONObject message) {
        synchronized (unread) {
            List<JSONObject> list = unread.get(consumerId);
            if (list == null) {
                list = new ArrayList<>();
                unread.put(consumerId, list);
            }
            list.add(message);
        }
    }

    private boolean signed(Map<String, String> params) {
        String timestamp = params.get("timestamp");
        String signature = params.get("signature");
        if (timestamp == null || signature == null) {
            return false;
        }
        String[] parts = {appKey, timestamp, params.get("nonce") == null ? "" : params.get("nonce")};
        Arrays.sort(parts);
        return sha1(join(Arrays.asList(parts), "")).equals(signature);
    }

    // ---- file store ----

    private JSONObject upload(HttpExchange exchange, boolean many) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JSONObject reply = new JSONObject();
        if (contentType == null || !contentType.contains("boundary=")) {
            reply.put("code", "100001");
            reply.put("message", "not a multipart upload");
            return reply;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        List<Part> parts = Part.parse(readAll(exchange.getRequestBody()), boundary);
        JSONArray mediaIds = new JSONArray();
        String msgId = null;
        for (Part part : parts) {
            if (part.fileName != null) {
                String id = "m" + ids.getAndIncrement() + extension(part.fileName);
                files.put(id, part.data);
                mediaIds.add(id);
            } else if ("msgId".equals(part.name)) {
                msgId = new String(part.data, StandardCharsets.UTF_8);
            }
        }
        if (mediaIds.isEmpty()) {
            reply.put("code", "100002");
            reply.put("message", "没有文件");
            return reply;
        }
        JSONObject data = new JSONObject();
        if (many) {
            data.put("media_id", mediaIds);
        } else {
            data.put("msgId", msgId);
            data.put("media_id", mediaIds.getString(0));
        }
        reply.put("code", "000000");
        reply.put("message", "ok");
        reply.put("data", data);
        return reply;
    }

    private static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
    }

    /** solid placeholder pictures for the seeded icons and advertising */
    private void seedImages() throws IOException {
        System.setProperty("java.awt.headless", "true");
        Color[] colors = {new Color(0x2F7DF6), new Color(0xF08A24), new Color(0x4CAF50), new Color(0x9C27B0)};
        int i = 0;
        for (String[] category : ChatSeed.CATEGORIES) {
            files.put(category[1], png(70, 70, colors[i++ % colors.length]));
        }
        for (String[] ad : ChatSeed.BANNERS) {
            files.put(ad[1], png(400, 140, colors[i++ % colors.length]));
        }
        for (String[] ad : ChatSeed.LABELS) {
            files.put(ad[1], png(400, 150, colors[i++ % colors.length]));
        }
    }

    private static byte[] png(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static JSONObject result(String code, String msg, Object data) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("msg", msg);
        if (data != null) {
            result.put("data", data);
        }
        return result;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeInto(params, exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            decodeInto(params, new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void decodeInto(Map<String, String> params, String encoded) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String join(List<String> parts, String separator) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (joined.length() > 0) {
                joined.append(separator);
            }
            joined.append(part);
        }
        return joined.toString();
    }

    private static void json(HttpExchange exchange, Object body) throws IOException {
        String text = body instanceof String ? (String) body : JSON.toJSONString(body);
        reply(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** one part of a multipart/form-data body */
    static class Part {
        String name;
        String fileName;
        byte[] data;

        static List<Part> parse(byte[] body, String boundary) {
            List<Part> parts = new ArrayList<>();
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headerStart = start + delimiter.length;
                if (headerStart + 2 <= body.length && body[headerStart] == '-' && body[headerStart + 1] == '-') {
                    break;
                }
                headerStart += 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
                int next = indexOf(body, delimiter, headerEnd);
                if (headerEnd < 0 || next < 0) {
                    break;
                }
                Part part = new Part();
                String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
                part.name = attribute(headers, "name");
                part.fileName = attribute(headers, "filename");
                part.data = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                parts.add(part);
                start = next;
            }
            return parts;
        }

        private static String attribute(String headers, String key) {
            int at = headers.indexOf(" " + key + "=\"");
            if (at < 0) {
                at = headers.indexOf(";" + key + "=\"");
            }
            if (at < 0) {
                return null;
            }
            int from = at + key.length() + 3;
            return headers.substring(from, headers.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
