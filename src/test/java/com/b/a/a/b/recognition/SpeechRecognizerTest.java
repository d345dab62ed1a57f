package com.b.a.a.b.recognition;

import android.os.Looper;

import com.b.a.a.a.codec.EncoderWrapper;
import com.b.a.a.a.codec.speex.SpeexAudioEncoder;
import com.b.a.a.a.listener.RecognizeListener;
import com.lorbelia.stub.SpeechServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerTest {
    SpeechServer server;

    @Before
    public void startServer() throws Exception {
        server = SpeechServer.start("asr-key", "asr-secret", "asr/recognize");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signed, Speex-encoded audio comes back as its text, on the main thread. */
    @Test
    public void recognisesAudio() {
        byte[] pcm = tone(300, 16000);
        SpeechServer.register(new EncoderWrapper(new SpeexAudioEncoder(16000)).encode(pcm), "查询我的账单");
        assertEquals("result: 查询我的账单", recognize("asr-secret", pcm));
    }

    /** A request signed with another secret is refused, and the refusal reaches the listener. */
    @Test
    public void wrongSecretIsRefused() {
        assertEquals("error: Unauthorized", recognize("other-secret", tone(300, 16000)));
    }

    String recognize(String secret, byte[] pcm) {
        SpeechRecognizer recognizer = new SpeechRecognizer.RecognizerBuilder()
                .appKey("asr-key").appSecret(secret).url(server.url())
                .signature("asr/recognize").platform("android").build();
        final AtomicReference<String> outcome = new AtomicReference<>();
        final Thread main = Thread.currentThread();
        recognizer.recognize(pcm, new RecognizeListener() {
            @Override
            public void onError(String message) {
                outcome.set(Thread.currentThread() == main ? "error: " + message : "off main thread");
            }

            @Override
            public void onResult(String result) {
                outcome.set(Thread.currentThread() == main ? "result: " + result : "off main thread");
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (outcome.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return outcome.get();
    }

    /** 16-bit PCM at 16 kHz: a sine of this frequency, this many samples. */
    static byte[] tone(int hz, int samples) {
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * hz * i / 16000.0));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        return pcm;
    }
}
