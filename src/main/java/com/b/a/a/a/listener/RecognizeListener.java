package com.b.a.a.a.listener;

/**
 * Listener for speech recognition result.
 */
public interface RecognizeListener {
    /**
     * Both callbacks arrive on the main thread, and at most one fires per task.
     */
    void onError(String message);

    void onResult(String result);
}
