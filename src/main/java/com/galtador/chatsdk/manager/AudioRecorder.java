package com.galtador.chatsdk.manager;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.utils.ChatUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 录音：16kHz单声道16位PCM，写成WAV文件，边录边记下音量
 */
public class AudioRecorder {
    private static final String TAG = AudioRecorder.class.getSimpleName();
    private static final int SAMPLE_RATE = 16000;

    public interface RecordingListener {
        void onStarted();

        void onFailed();
    }

    private Context context;
    private RecordingListener listener;
    private AudioRecord audioRecord;
    private Thread recordThread;
    private volatile boolean recording;
    private volatile int amplitude;
    private String filePath;

    public AudioRecorder(Context context, RecordingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        if (recording) {
            return;
        }
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            final File file = new File(ChatUtils.getRecordDir(context), "voice_" + System.currentTimeMillis() + ".wav");
            final RandomAccessFile out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            out.write(new byte[44]);
            filePath = file.getAbsolutePath();
            audioRecord.startRecording();
            recording = true;
            recordThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] buffer = new byte[bufferSize];
                    try {
                        while (recording) {
                            int n = audioRecord.read(buffer, 0, buffer.length);
                            if (n > 0) {
                                out.write(buffer, 0, n);
                                int max = 0;
                                for (int i = 0; i + 1 < n; i += 2) {
                                    max = Math.max(max, Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8))));
                                }
                                amplitude = max;
                            }
                        }
                        writeWavHeader(out, out.length() - 44);
                        out.close();
                    } catch (IOException e) {
                        LoggerHolder.getLogger().error(TAG, e.toString());
                    }
                }
            });
            recordThread.start();
            listener.onStarted();
        } catch (Exception e) {
            LoggerHolder.getLogger().error(TAG, e.toString());
            release();
            listener.onFailed();
        }
    }

    /**
     * 停止录音并写好文件
     */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            audioRecord.stop();
            recordThread.join(2000);
        } catch (Exception e) {
            LoggerHolder.getLogger().error(TAG, e.toString());
        }
        release();
    }

    /**
     * 停止录音并丢弃文件
     */
    public void cancel() {
        stopRecording();
        deleteRecording();
    }

    /**
     * 结束录音并丢弃文件
     */
    public void deleteRecording() {
        stopRecording();
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * 当前音量，分为1到maxLevel级
     */
    public int getVolumeLevel(int maxLevel) {
        if (!recording) {
            return 1;
        }
        return 1 + amplitude * (maxLevel - 1) / 32768;
    }

    private void release() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    private static void writeWavHeader(RandomAccessFile out, long dataLength) throws IOException {
        int byteRate = SAMPLE_RATE * 2;
        out.seek(0);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes((int) (36 + dataLength)));
        out.writeBytes("WAVE");
        out.writeBytes("fmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        out.writeInt(Integer.reverseBytes(byteRate));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataLength));
    }
}
