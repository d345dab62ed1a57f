// Stand-in for the speech recognition server that com.b.a.a.b.recognition.SpeechRecognizer posts to (JDK HTTP server on localhost).
package com.lorbelia.stub;

import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers POST {path}?ver=100&params=irec... the way the recognizer expects: the X-Auth header is checked
 * against the app key and secret as AuthHeaderBuilder signs it (a bad one gets 401), the body is split into
 * its length-prefixed Speex frames and each is decoded with libspeex at the X-AUF rate (else 400), and the
 * reply is the recognised text as UTF-8 plain text. The text comes from a table that a run fills with
 * {@link #register(byte[], String)}, keyed by the SHA-256 of the encoded audio; audio not in the table is
 * answered with an empty text (nothing recognised).
 */
public final class SpeechServer {
    private static final Map<String, String> TEXTS = new ConcurrentHashMap<String, String>();
    private static final Pattern AUTH = Pattern.compile(
            "app_key=\"([^\"]*)\",nonce=\"([^\"]*)\",signature=\"([^\"]*)\"");
    private static final Pattern RATE = Pattern.compile("audio/L16;rate=(\\d+)");

    private final HttpServer server;
    private final String appKey;
    private final String appSecret;
    private final String path;

    private SpeechServer(String appKey, String appSecret, String path) throws IOException {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.path = path.startsWith("/") ? path : "/" + path;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /**
     * Starts a server on a free port of 127.0.0.1 that accepts requests signed with this key and secret
     * on this path (the recognizer's signature value is the path without its leading slash).
     */
    public static SpeechServer start(String appKey, String appSecret, String path) throws IOException {
        return new SpeechServer(appKey, appSecret, path);
    }

    /**
     * Makes the server answer this encoded audio (as SpeexAudioEncoder gives it) with this text.
     */
    public static void register(byte[] encodedAudio, String text) {
        TEXTS.put(digest("SHA-256", encodedAudio), text);
    }

    /** The URL to give RecognizerBuilder.url(..). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (!"POST".equals(exchange.getRequestMethod()) || !path.equals(exchange.getRequestURI().getPath())
                || query == null || !query.contains("ver=100") || !query.contains("params=irec")) {
            reply(exchange, 404, "");
            return;
        }
        if (!signed(exchange.getRequestHeaders().getFirst("X-Auth"), exchange.getRequestURI().getPath())) {
            reply(exchange, 401, "");
            return;
        }
        Matcher rate = RATE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("X-AUF")));
        byte[] body = readAll(exchange.getRequestBody());
        if (!rate.matches() || !decodes(body, Integer.parseInt(rate.group(1)) == 16000 ? 1 : 0)) {
            reply(exchange, 400, "");
            return;
        }
        String text = TEXTS.get(digest("SHA-256", body));
        reply(exchange, 200, text == null ? "" : text);
    }

    /**
     * Recomputes the signature from the key, the secret, the header's nonce and the request path.
     */
    private boolean signed(String header, String requestPath) {
        Matcher m = header == null ? null : AUTH.matcher(header);
        if (m == null || !m.matches() || !appKey.equals(m.group(1))) {
            return false;
        }
        String keyDigest = sha1Hex(appKey + ":voicebot.example:" + appSecret);
        String expected = sha1Hex(keyDigest + ":" + m.group(2) + ":" + sha1Hex("POST:" + requestPath));
        return expected.equals(m.group(3));
    }

    /**
     * Walks the length-prefixed frames and decodes each with libspeex (mode 1 for 16 kHz, else mode 0);
     * false when the framing is broken or a frame does not decode.
     */
    private static boolean decodes(byte[] body, int mode) {
        Pointer state = Speex.LIB.speex_decoder_init(Speex.LIB.speex_lib_get_mode(mode));
        Memory bits = new Memory(64);
        bits.clear();
        Speex.LIB.speex_bits_init(bits);
        try {
            short[] pcm = new short[mode == 0 ? 160 : 320];
            int offset = 0;
            while (offset < body.length) {
                int length = body[offset] & 0xFF;
                if (length == 0 || offset + 1 + length > body.length) {
                    return false;
                }
                byte[] frame = new byte[length];
                System.arraycopy(body, offset + 1, frame, 0, length);
                Speex.LIB.speex_bits_read_from(bits, frame, length);
                if (Speex.LIB.speex_decode_int(state, bits, pcm) != 0) {
                    return false;
                }
                offset += 1 + length;
            }
            return body.length > 0;
        } finally {
            Speex.LIB.speex_bits_destroy(bits);
            Speex.LIB.speex_decoder_destroy(state);
        }
    }

    interface Speex extends Library {
        Speex LIB = Native.load("speex", Speex.class);

        Pointer speex_lib_get_mode(int mode);

        Pointer speex_decoder_init(Pointer mode);

        int speex_decode_int(Pointer state, Pointer bits, short[] out);

        void speex_decoder_destroy(Pointer state);

        void speex_bits_init(Pointer bits);

        void speex_bits_read_from(Pointer bits, byte[] bytes, int length);

        void speex_bits_destroy(Pointer bits);
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String sha1Hex(String data) {
        return digest("SHA-1", data.getBytes(StandardCharsets.UTF_8));
    }

    private static String digest(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
