/*
 * Process-wide mutable settings read by AudioRecorder. SpeechRecognizer overwrites sampleRate and
 * resetAfterStop when it is built, and state holds the recording flag, which is 1 while recording.
 */
package com.almefen.sdk.android.core.record;

import android.os.Environment;

/**
 * Configuration for audio recording.
 */
public final class RecordConfig {
    public static int sampleRate = 16000;
    public static boolean resetAfterStop = false;

    public static final String tempDir = Environment.getExternalStorageDirectory().getPath();
    public static String appDirName = "voicebot";
    public static String pcmFileName = "audio.pcm";
    public static String wavFileName = "audio.wav";
    public static String spxFileName = "audio.spx";
    static int state = 0;
}
