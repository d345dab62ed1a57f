package com.almefen.sdk.android.core.record;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {
    final List<String> calls = new ArrayList<>();
    final File pcm = new File(RecordConfig.tempDir + File.separator + RecordConfig.appDirName, RecordConfig.pcmFileName);

    /** The microphone gives these samples once, then nothing. */
    static void microphone(final byte[] samples) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int given;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int n = Math.min(size, samples.length - given);
                System.arraycopy(samples, given, data, offset, n);
                given += n;
                return n;
            }
        });
    }

    RecordListener listener() {
        return new RecordListener() {
            @Override
            public void onStop() {
                calls.add("stop");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
    }

    @After
    public void release() {
        AudioRecorder.getInstance().stopRecording(1);
    }

    /** The microphone's samples land in the PCM file, and a stop is reported once. */
    @Test
    public void recordsTheSamplesUntilStopped() throws Exception {
        byte[] samples = new byte[3000];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) (i * 7);
        }
        microphone(samples);
        AudioRecorder.getInstance().startRecording(listener());
        long end = System.currentTimeMillis() + 5000;
        while (pcm.length() < samples.length && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        AudioRecorder.getInstance().stopRecording(0);
        AudioRecorder.getInstance().stopRecording(0);
        assertEquals("[stop]", calls.toString());
        assertArrayEquals(samples, Files.readAllBytes(pcm.toPath()));
    }

    /** A cancel reports onCancel, not onStop; a stop that is neither 0 nor 2 reports nothing. */
    @Test
    public void cancelAndReleaseReportAsTheirType() {
        microphone(new byte[0]);
        AudioRecorder.getInstance().startRecording(listener());
        AudioRecorder.getInstance().stopRecording(2);
        AudioRecorder.getInstance().startRecording(listener());
        AudioRecorder.getInstance().stopRecording(1);
        assertEquals("[cancel]", calls.toString());
    }
}
