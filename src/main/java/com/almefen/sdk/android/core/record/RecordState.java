/*
 * Holds the capture counters and the blocking loop that copies AudioRecord data into a file;
 * AudioRecorder runs write on a background thread.
 */
package com.almefen.sdk.android.core.record;

import android.media.AudioRecord;

import com.almefen.sdk.android.core.executor.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class RecordState {
    private static Token token = null;
    /**
     * 640 bytes is 320 16-bit samples, which is 20 ms at 16000 Hz mono.
     */
    private int bufferSize = 640;
    private int frameCount = 0;
    private int byteCount = 0;
    private int lostCount = 0;

    private final class Token {
    }

    public final void reset() {
        frameCount = 0;
        byteCount = 0;
        lostCount = 0;
        Logger.log("reset", "reset all");
    }

    /**
     * Appends frames of up to bufferSize bytes to the file until the recorder is released (a read
     * then fails).
     */
    final void write(AudioRecord record, File file) {
        byte[] frame = new byte[bufferSize];
        file.getParentFile().mkdirs();
        // Opening without append truncates the file, so each recording replaces the previous one
        // while the counters keep growing until reset.
        try (FileOutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = record.read(frame, 0, bufferSize)) >= 0) {
                // A zero-length read writes nothing and the loop continues.
                if (read > 0) {
                    out.write(frame, 0, read);
                    frameCount++;
                    byteCount += read;
                }
            }
        } catch (IOException e) {
            Logger.log("write_record", e.toString());
        }
        Logger.log("write_record", frameCount + " frames, " + byteCount + " bytes");
    }
}
