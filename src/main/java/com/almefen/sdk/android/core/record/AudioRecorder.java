/*
 * Singleton that drives microphone capture. startRecording opens an AudioRecord with RecordConfig
 * settings, sets RecordConfig.state to 1 and starts a thread running RecordState.write into the
 * PCM file. stopRecording stops and releases the recorder, which ends that loop, then notifies the
 * listener according to the type it is given. Both methods check RecordConfig.state, so a second
 * start while recording and a stop while idle are ignored.
 */
package com.almefen.sdk.android.core.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.almefen.sdk.android.core.executor.Logger;

import java.io.File;

/**
 * Audio recorder for Android devices.
 */
public final class AudioRecorder {
    /**
     * Shared with the writer thread, which adds to its frame and byte counts across recordings
     * until reset is called.
     */
    private static RecordState state;
    private AudioRecord audioRecord;
    private RecordListener listener;

    private AudioRecorder() {
        state = new RecordState();
    }

    /**
     * Records 16-bit mono PCM at RecordConfig.sampleRate from the microphone into
     * tempDir/appDirName/pcmFileName, until stopRecording. Does nothing while a recording runs.
     */
    public final void startRecording(RecordListener listener) {
        if (audioRecord != null && RecordConfig.state == 1) {
            return;
        }
        this.listener = listener;
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RecordConfig.sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(
                RecordConfig.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        // The directory may not exist yet; RecordState.write creates it before opening the file.
        final File file = new File(RecordConfig.tempDir + File.separator + RecordConfig.appDirName, RecordConfig.pcmFileName);
        record.startRecording();
        audioRecord = record;
        RecordConfig.state = 1;
        Logger.log("start_record", "start record");
        // Reading blocks, so capture runs on its own thread rather than the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                state.write(record, file);
            }
        }).start();
    }

    public final void stopRecording(int type) {
        if (audioRecord == null || RecordConfig.state != 1) {
            return;
        }
        // Type 0 means stop and 2 means cancel; any other value only sets the state and notifies
        // nobody. Moving state away from 1 lets a later startRecording proceed.
        RecordConfig.state = type;
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        if (0 == type) {
            if (listener != null)
                listener.onStop();
            Logger.log("cancel_record", "stop record");
        } else if (2 == type) {
            if (listener != null)
                listener.onCancel();
            Logger.log("cancel_record", "cancel record");
        }

        listener = null;

        if (RecordConfig.resetAfterStop) {
            state.reset();
        }
    }

    public static AudioRecorder getInstance() {
        return AudioRecorder.InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final AudioRecorder instance = new AudioRecorder();
    }
}
