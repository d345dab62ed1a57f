package com.almefen.sdk.android.core.record;

import com.almefen.sdk.android.core.executor.Logger;

public final class RecordState {
    private static Token token = null;
    private int bufferSize = 640;
    private int frameCount = 0;
    private int byteCount = 0;
    private int lostCount = 0;

    private final class Token {
    }

    /**
     * Clears the counters only; bufferSize keeps its value.
     */
    public final void reset() {
        frameCount = 0;
        byteCount = 0;
        lostCount = 0;
        Logger.log("reset", "reset all");
    }
}
