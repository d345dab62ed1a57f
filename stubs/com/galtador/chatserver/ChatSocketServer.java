// Stand-in for the customer-service chat agent server (the WebSocket the SDK's DCSWebSocketManager talks to).
package com.galtador.chatserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A WebSocket endpoint (RFC 6455, text frames) with one simulated agent. It takes the SDK's socket
 * requests (consumerBack, connect, cancelQueue, disconnect, satisfaction, and chat messages) and
 * answers with the response types DCSWebSocketManager reads. The agent's replies are worked out from
 * what the consumer sent. Set chat.agentOnline=false to have no agent at work.
 */
class ChatSocketServer {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    static final int TYPE_ACK = 10000;
    static final int TYPE_QUEUE = 10001;
    static final int TYPE_CONNECTED = 10002;
    static final int TYPE_AGENT_MESSAGE = 10003;
    static final int TYPE_MESSAGE_STATUS = 10004;
    static final int TYPE_SEAT = 10005;
    static final int TYPE_SESSION_END = 10010;
    static final int TYPE_NO_AGENT = 10011;

    private final ChatServer server;
    private final ServerSocket serverSocket;
    /** consumer id -> agent session id */
    final Map<String, String> agentSessions = Collections.synchronizedMap(new HashMap<String, String>());
    /** consumer id -> open connection */
    private final Map<String, Connection> connections = Collections.synchronizedMap(new HashMap<String, Connection>());
    /** consumer id -> the grade and comment it gave its agent session */
    final Map<String, String> grades = Collections.synchronizedMap(new HashMap<String, String>());

    ChatSocketServer(ChatServer server, int port) throws IOException {
        this.server = server;
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    int getPort() {
        return serverSocket.getLocalPort();
    }

    void start() {
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                new Connection(socket).serve();
                            }
                        }, "chat-socket-connection");
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "chat-socket-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    private boolean agentOnline() {
        return !"false".equals(System.getProperty("chat.agentOnline"));
    }

    private void handle(Connection connection, JSONObject request) throws IOException {
        String optType = request.getString("optType");
        String consumerId = request.getString("consumerId");
        connection.consumerId = consumerId;
        connections.put(consumerId, connection);
        String agentSession = agentSessions.get(consumerId);
        if ("consumerBack".equals(optType)) {
            if (agentSession != null) {
                connection.send(connected(consumerId, agentSession, "您已回到与客服" + ChatSeed.AGENT_ID + "的会话"));
            } else {
                connection.send(response(TYPE_ACK, consumerId, "", null));
            }
        } else if ("connect".equals(optType)) {
            if (agentSession != null) {
                connection.send(connected(consumerId, agentSession, "客服" + ChatSeed.AGENT_ID + "正在为您服务"));
            } else if (!agentOnline()) {
                JSONObject noAgent = response(TYPE_NO_AGENT, consumerId, "当前为非工作时间，暂无客服在线，请您留言", null);
                noAgent.put("notinworktime", true);
                connection.send(noAgent);
            } else {
                connection.send(response(TYPE_QUEUE, consumerId, "排队中，您前面还有0人，请稍候", null));
                String sessionId = UUID.randomUUID().toString().replace("-", "");
                agentSessions.put(consumerId, sessionId);
                JSONObject seat = response(TYPE_SEAT, consumerId, "您好，客服" + ChatSeed.AGENT_ID + "为您服务，请问有什么可以帮您？", ChatSeed.AGENT_ID);
                seat.put("msgType", "text");
                seat.put("sessionId", sessionId);
                seat.put("msguuid", String.valueOf(System.currentTimeMillis()));
                connection.send(seat);
                // the SDK takes the agent's session id from the connected response
                connection.send(connected(consumerId, sessionId, "客服" + ChatSeed.AGENT_ID + "正在为您服务"));
            }
        } else if ("cancelQueue".equals(optType)) {
            connection.send(response(TYPE_SESSION_END, consumerId, "您已取消排队", null));
        } else if ("disconnect".equals(optType)) {
            if (agentSessions.remove(consumerId) != null) {
                connection.send(response(TYPE_SESSION_END, consumerId, "人工服务已结束", ChatSeed.AGENT_ID));
            }
        } else if ("satisfaction".equals(optType)) {
            if (request.getString("sessionId").equals(agentSession)) {
                grades.put(consumerId, request.getString("grade") + " " + request.getString("custMsg"));
            }
        } else if (optType != null && !optType.isEmpty()) {
            chatMessage(connection, consumerId, agentSession, optType, request);
        }
    }

    /**
     * A chat message to the agent: its status, then the agent's answer.
     */
    private void chatMessage(Connection connection, String consumerId, String agentSession, String optType, JSONObject request) throws IOException {
        JSONObject status = response(TYPE_MESSAGE_STATUS, consumerId, String.valueOf(agentSession != null), null);
        status.put("msguuid", request.getString("msguuid"));
        connection.send(status);
        if (agentSession == null) {
            return;
        }
        String content = request.getString("content");
        String answer;
        if ("text".equals(optType)) {
            String[] entry = ChatServer.faq(content);
            if (entry == null) {
                entry = ChatServer.bestMatch(content);
            }
            answer = "关于“" + content + "”：" + (entry != null ? entry[3] : "我已记录您的问题，稍后为您处理。");
        } else {
            String kind = "image".equals(optType) ? "图片" : "voice".equals(optType) ? "语音" : "视频";
            String recognition = request.getString("recognition");
            answer = "已收到您发送的" + kind + (recognition == null || recognition.isEmpty() ? "" : "（" + recognition + "）") + "，正在为您查看。";
        }
        JSONObject reply = response(TYPE_AGENT_MESSAGE, consumerId, answer, ChatSeed.AGENT_ID);
        reply.put("msgType", "text");
        reply.put("sessionId", agentSession);
        reply.put("msguuid", String.valueOf(System.currentTimeMillis()));
        deliver(consumerId, reply);
    }

    /**
     * Sends to the consumer's open connection, or keeps it as an unread message.
     */
    private void deliver(String consumerId, JSONObject reply) {
        Connection connection = connections.get(consumerId);
        try {
            if (connection != null) {
                connection.send(reply);
                return;
            }
        } catch (IOException ignored) {
            // falls through to holding it
        }
        JSONObject message = new JSONObject();
        message.put("actOperId", reply.getString("agentId"));
        message.put("actTime", reply.getString("time"));
        message.put("actType", "text");
        message.put("actDirection", "2");
        message.put("content", reply.getString("content"));
        message.put("isSucc", 1);
        message.put("isRead", 0);
        message.put("receiver", consumerId);
        message.put("local_message_id", reply.getString("msguuid"));
        server.holdForConsumer(consumerId, message);
    }

    private JSONObject connected(String consumerId, String sessionId, String content) {
        JSONObject connected = response(TYPE_CONNECTED, consumerId, content, ChatSeed.AGENT_ID);
        connected.put("sessionId", sessionId);
        connected.put("agentName", "客服" + ChatSeed.AGENT_ID);
        return connected;
    }

    private static JSONObject response(int type, String consumerId, String content, String agentId) {
        JSONObject response = new JSONObject();
        response.put("type", type);
        response.put("consumerId", consumerId);
        response.put("content", content);
        response.put("time", ChatServer.now());
        if (agentId != null) {
            response.put("agentId", agentId);
        }
        return response;
    }

    /** one client connection: handshake, then text frames both ways */
    private class Connection {
        private final Socket socket;
        private OutputStream out;
        String consumerId;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void serve() {
            try {
                InputStream in = socket.getInputStream();
                out = socket.getOutputStream();
                if (!handshake(in)) {
                    socket.close();
                    return;
                }
                DataInputStream frames = new DataInputStream(in);
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                while (true) {
                    int b0 = frames.readUnsignedByte();
                    int b1 = frames.readUnsignedByte();
                    int opcode = b0 & 0x0f;
                    long length = b1 & 0x7f;
                    if (length == 126) {
                        length = frames.readUnsignedShort();
                    } else if (length == 127) {
                        length = frames.readLong();
                    }
                    byte[] mask = new byte[4];
                    if ((b1 & 0x80) != 0) {
                        frames.readFully(mask);
                    }
                    byte[] payload = new byte[(int) length];
                    frames.readFully(payload);
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                    if (opcode == 0x8) {
                        sendFrame(0x8, payload);
                        break;
                    } else if (opcode == 0x9) {
                        sendFrame(0xA, payload);
                    } else if (opcode == 0x1 || opcode == 0x0) {
                        message.write(payload);
                        if ((b0 & 0x80) != 0) {
                            String text = new String(message.toByteArray(), StandardCharsets.UTF_8);
                            message.reset();
                            handle(this, JSON.parseObject(text));
                        }
                    }
                }
            } catch (IOException e) {
                // connection closed
            } finally {
                if (consumerId != null) {
                    connections.remove(consumerId, this);
                }
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        private boolean handshake(InputStream in) throws IOException {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (true) {
                int c = in.read();
                if (c < 0) {
                    return false;
                }
                head.write(c);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                    break;
                }
            }
            String key = null;
            for (String line : head.toString("ISO-8859-1").split("\r\n")) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (key == null) {
                return false;
            }
            String accept;
            try {
                accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
            } catch (Exception e) {
                throw new IOException(e);
            }
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            return true;
        }

        void send(JSONObject response) throws IOException {
            sendFrame(0x1, response.toJSONString().getBytes(StandardCharsets.UTF_8));
        }

        private synchronized void sendFrame(int opcode, byte[] payload) throws IOException {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0x80 | opcode);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else if (payload.length < 65536) {
                frame.write(126);
                frame.write(payload.length >>> 8);
                frame.write(payload.length & 0xff);
            } else {
                frame.write(127);
                for (int i = 7; i >= 0; i--) {
                    frame.write((int) ((long) payload.length >>> (8 * i)) & 0xff);
                }
            }
            frame.write(payload);
            out.write(frame.toByteArray());
            out.flush();
        }
    }
}
