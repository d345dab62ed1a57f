/*
 * Public entry point that checks the credentials gathered by a builder, pushes the sample rate and
 * a save flag into RecordConfig, and starts a RecognizeTask on the shared executor. Each recognize
 * call first cancels any recording and the previous task, so only the latest request can reach a
 * listener. The speex native library is loaded once, when the class initializes.
 */
package com.b.a.a.b.recognition;

import android.text.TextUtils;

import com.b.a.a.a.executor.TaskExecutor;
import com.b.a.a.a.listener.RecognizeListener;
import com.almefen.sdk.android.core.record.AudioRecorder;
import com.almefen.sdk.android.core.record.RecordConfig;

/**
 * Speech recognizer that sends audio data to the recognition server and reports the text result.
 */
public class SpeechRecognizer {
    private long startTime = 0L;
    private String appKey;
    private String appSecret;
    private String url;
    private String signature;
    private String platform;
    private RecognizeTask task;
    private RecognizeListener listener;
    private String sdk;
    private int sampleRate;
    private boolean compressed;

    static {
        // System.loadLibrary throws UnsatisfiedLinkError during class initialization if the
        // library cannot be found.
        System.loadLibrary("speex");
    }

    private SpeechRecognizer(RecognizerBuilder builder) {
        // The checks run in the order appKey, appSecret, url, signature. The first value that is
        // null or empty throws, so nothing is written to RecordConfig when validation fails.
        if (TextUtils.isEmpty(builder.appKey)) {
            throw new IllegalArgumentException("appKey can not be empty");
        } else {
            this.appKey = builder.appKey;
            if (TextUtils.isEmpty(builder.appSecret)) {
                throw new IllegalArgumentException("appSecret can not be empty");
            } else {
                this.appSecret = builder.appSecret;
                if (TextUtils.isEmpty(builder.url)) {
                    throw new IllegalArgumentException("url can not be empty");
                } else {
                    this.url = builder.url;
                    if (TextUtils.isEmpty(builder.signature)) {
                        throw new IllegalArgumentException("signature can not be empty");
                    } else {
                        this.signature = builder.signature;
                        this.platform = builder.platform;
                        this.sdk = builder.sdk;
                        this.compressed = builder.compressed;
                        this.sampleRate = builder.sampleRate;
                        // These writes change process-wide state, so the most recently built
                        // recognizer decides the rate AudioRecorder records at.
                        RecordConfig.sampleRate = builder.sampleRate;
                        // saveAudio is stored as resetAfterStop, which makes AudioRecorder clear
                        // the capture counters after each stop.
                        RecordConfig.resetAfterStop = builder.saveAudio;
                    }
                }
            }
        }
    }

    /**
     * Cancels audio recording and speech recognition.
     */
    public void cancel() {
        // Type 2 fires onCancel on the recording listener; if nothing is recording, the call
        // returns at once.
        AudioRecorder.getInstance().stopRecording(2);
        if (this.task != null) {
            this.task.cancel();
        }

    }

    public void recognize(byte[] audio, RecognizeListener listener) {
        // Cancelling first detaches the previous task's listener, so its result is dropped even if
        // that request completes.
        this.cancel();
        this.listener = listener;
        if (audio != null) {
            // The order must match the indices RecognizeTask reads: index 6 is the sample rate,
            // and index 5 is the signature used as the auth path.
            String[] params = new String[]{this.appKey, this.appSecret, this.url, this.platform, this.sdk, this.signature, String.valueOf(this.sampleRate)};
            this.task = new RecognizeTask(params, audio, this.listener);
            TaskExecutor.getInstance().execute(this.task);
        } else {
            // Runs directly on the caller's thread, unlike results, which arrive on the main
            // thread; a null listener here throws NullPointerException.
            this.listener.onError("no audio data");
        }
    }

    /**
     * Collects settings. platform, sdk, saveAudio, compressed and sampleRate have defaults, while
     * appKey, appSecret, url and signature must be set, or build throws IllegalArgumentException.
     */
    public static class RecognizerBuilder {
        private String appKey;
        private String appSecret;
        private String url;
        private String signature;
        private String platform = "android";
        private String sdk = "sdk";
        private boolean saveAudio = false;
        private boolean compressed = false;
        private int sampleRate = 16000;

        public RecognizerBuilder() {
        }

        public SpeechRecognizer.RecognizerBuilder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public SpeechRecognizer.RecognizerBuilder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public SpeechRecognizer.RecognizerBuilder url(String url) {
            this.url = url;
            return this;
        }

        public SpeechRecognizer.RecognizerBuilder signature(String signature) {
            this.signature = signature;
            return this;
        }

        public SpeechRecognizer.RecognizerBuilder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public SpeechRecognizer build() {
            return new SpeechRecognizer(this);
        }
    }
}
