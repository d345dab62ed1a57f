/*
 * Runs one recognition request on the TaskExecutor pool. It Speex-encodes the PCM, POSTs it with
 * an auth header, reads the text response, and posts a ResultNotifier or ErrorNotifier to the main
 * thread. The listener field is shared with those notifiers and with cancel; cancel nulls it, so
 * no callback is posted or delivered after that.
 */
package com.b.a.a.b.recognition;

import com.b.a.a.a.codec.EncoderWrapper;
import com.b.a.a.a.codec.speex.SpeexAudioEncoder;
import com.almefen.sdk.android.core.executor.Logger;
import com.b.a.a.a.executor.TaskExecutor;
import com.b.a.a.a.listener.RecognizeListener;
import com.b.a.a.a.signature.AuthHeaderBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class RecognizeTask implements Runnable {
    /**
     * The fixed order from SpeechRecognizer.recognize is appKey, appSecret, url, platform, sdk,
     * signature, sampleRate.
     */
    private String[] params;
    RecognizeListener listener;
    private byte[] audio;
    /**
     * Cleared by cancel from another thread or at the end of run; it gates the upload and stops
     * the response loop between lines.
     */
    private boolean running = true;

    RecognizeTask(String[] params, byte[] audio, RecognizeListener listener) {
        this.params = params;
        this.listener = listener;
        this.audio = audio;
    }

    @Override
    public final void run() {
        try {

            // The encoder mode follows params[6], and the X-AUF header below uses the same rate.
            EncoderWrapper encoderWrapper = new EncoderWrapper(new SpeexAudioEncoder(Integer.valueOf(this.params[6])));
            byte[] compressed = encoderWrapper.encode(this.audio);
            encoderWrapper.close();

            // userId carries params[4], which is the sdk value.
            URL url = new URL(this.params[2] + "?ver=100&params=irec&platform=" + this.params[3] + "&userId=" + this.params[4]);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.addRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "application/audio");
            conn.setRequestProperty("X-AUF", "audio/L16;rate=" + this.params[6]);
            conn.setRequestProperty("X-AUE", "speex-wb;");
            conn.setRequestProperty("X-TXE", "utf-8");
            // The secret is passed as the access key and the signature value as the path that is
            // hashed.
            conn.setRequestProperty("X-Auth", AuthHeaderBuilder.build(this.params[0], this.params[1], this.params[5]));
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            // If cancel ran before this point, the upload is skipped with no callback.
            if (this.running) {
                OutputStream outputStream = conn.getOutputStream();
                outputStream.write(compressed);
                outputStream.flush();
                outputStream.close();
                if (conn.getResponseCode() == 200) {
                    InputStreamReader in = new InputStreamReader(conn.getInputStream());
                    BufferedReader bf = new BufferedReader(in);

                    StringBuilder sb = new StringBuilder();

                    // Lines are joined without separators. A cancel stops reading after the
                    // current line, and the partial text is posted only if a listener remains,
                    // which cancel clears.
                    while (this.running) {
                        String rs = bf.readLine();
                        if (rs == null) {
                            break;
                        }

                        sb.append(rs);
                    }

                    bf.close();
                    String result = sb.toString();
                    if (this.listener != null) {
                        TaskExecutor.getInstance().postToMain(new ResultNotifier(this, result));
                    }
                } else {
                    // Any non-200 status reports the HTTP reason phrase as the error.
                    this.notifyError(conn.getResponseMessage());
                }

                conn.disconnect();
                Logger.log("asr", "disconnection");
            }

            this.running = false;
        } catch (Exception e) {
            e.printStackTrace();
            this.notifyError(e.toString());
        }

    }

    final void cancel() {
        this.listener = null;
        if (this.running) {
            this.running = false;
            Logger.log("cancel_asr", "need disconnection");
        }

    }

    private void notifyError(String message) {
        if (this.listener != null) {
            TaskExecutor.getInstance().postToMain(new ErrorNotifier(this, message));
        }

    }
}
