package com.almefen.sdk.android.core.record;

/**
 * Listener for audio recording.
 */
public interface RecordListener {
    /**
     * Called when stopRecording gets type 0.
     */
    void onStop();

    /**
     * Called when stopRecording gets type 2.
     */
    void onCancel();
}
