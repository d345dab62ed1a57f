package com.galtador.chatsdk.ui.activity;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.b.a.a.a.codec.EncoderWrapper;
import com.b.a.a.a.codec.speex.SpeexAudioEncoder;
import com.galtador.chatsdk.ChatTestCase;
import com.galtador.chatsdk.R;
import com.galtador.chatsdk.manager.AppConfig;
import com.lorbelia.stub.SpeechServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class DCSVoiceMessageTest extends ChatTestCase {
    SpeechServer speech;

    @Before
    public void startSpeechServer() throws Exception {
        speech = SpeechServer.start(AppConfig.apiKey, AppConfig.apiSecret, AppConfig.recognitionPath);
        AppConfig.recognitionUrl = speech.url();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopSpeechServer() {
        speech.stop();
        ShadowAudioRecord.clearSource();
    }

    /**
     * A press too short to send is dropped; the next held voice message is recorded,
     * recognised, shown with its text, and the robot answers the text.
     */
    @Test
    public void voiceMessageIsRecognisedAndAnswered() throws Exception {
        byte[] pcm = tone(440, 24000);
        SpeechServer.register(new EncoderWrapper(new SpeexAudioEncoder(16000)).encode(pcm), "如何还款");

        DCSChatActivity chat = openChat();
        final RecyclerView messages = chat.findViewById(R.id.messages_rv);
        chat.findViewById(R.id.iv_voice).performClick();
        View hold = chat.findViewById(R.id.text_voice);
        microphone(pcm);
        press(hold, 300);
        microphone(pcm);
        press(hold, 1300);
        waitFor(() -> shown(messages).startsWith("在“我的账单”中选择待还账单，点击“立即还款”，确认金额后从绑定银行卡扣款。|有用|没用|语音识别：如何还款|"));
    }

    /** Holds the view down for this many milliseconds, then lets go. */
    static void press(View view, long millis) throws InterruptedException {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The microphone hears these samples once, then silence that gives no data. */
    static void microphone(final byte[] pcm) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int offset;

            @Override
            public int readInByteArray(byte[] buffer, int at, int size, boolean blocking) {
                int n = Math.min(size, pcm.length - offset);
                if (n <= 0) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return 0;
                }
                System.arraycopy(pcm, offset, buffer, at, n);
                offset += n;
                return n;
            }
        });
    }
}
