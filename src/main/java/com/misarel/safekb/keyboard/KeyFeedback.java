/*
 * Plays a key-press click. load builds a SoundPool on a new thread and starts loading the sound,
 * onLoadComplete records the sample id, and play sounds it only once both the pool and that id
 * exist.
 */
package com.misarel.safekb.keyboard;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.misarel.safekb.R;

public class KeyFeedback implements SoundPool.OnLoadCompleteListener {
    public SoundPool soundPool;
    public int soundId = -1;
    
    public void load(final Context context) {
        // The pool is created on a background thread, so play() and release() can run before
        // soundPool exists and then do nothing.
        new Thread() {
            @Override
            public void run() {
                super.run();
                loadSound(context);
            }
        }.start();
    }

    private void loadSound(Context context) {
        // Allows up to 10 simultaneous streams on the system audio stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.setOnLoadCompleteListener(this);
        soundPool.load(context, R.raw.misarel_kb_voice_key_press, 1);
    }
    
    @Override
    public void onLoadComplete(SoundPool pool, int id, int code) {
        // soundId stays -1 until this callback runs, which keeps play silent before then.
        soundId = id;
    }
    
    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }
    }
    
    public void play() {
        if (soundId != -1 && soundPool != null) {
            // Plays at full volume on both channels, with priority 0, no loop and normal rate.
            soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
        }
    }

}
