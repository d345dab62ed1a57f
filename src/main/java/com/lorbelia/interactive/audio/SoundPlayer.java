package com.lorbelia.interactive.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.lorbelia.interactive.R;

/**
 * 活体检测的动作语音提示：同一时间只播放一段
 */
public class SoundPlayer {

    // 动作类型（眨眼、张嘴、点头、摇头）对应的提示音
    private static final int[] PROMPTS = {R.raw.common_notice_blink, R.raw.common_notice_mouth,
            R.raw.common_notice_nod, R.raw.common_notice_yaw};

    private static SoundPlayer instance;

    private MediaPlayer player;

    public static synchronized SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    /**
     * 播放动作的提示音，先停掉正在播放的
     */
    public synchronized void playPrompt(Context context, int motion) {
        release();
        if (motion < 0 || motion >= PROMPTS.length) {
            return;
        }
        player = MediaPlayer.create(context.getApplicationContext(), PROMPTS[motion]);
        if (player != null) {
            player.start();
        }
    }

    public synchronized void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
