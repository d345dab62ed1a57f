package com.galtador.chatsdk.manager;

import android.content.Context;
import android.media.MediaPlayer;

import com.galtador.chatsdk.logging.LoggerHolder;

/**
 * 语音消息播放：同一时间只播放一条
 */
public class AudioPlayer {
    private static final String TAG = AudioPlayer.class.getSimpleName();
    private static MediaPlayer mediaPlayer;

    public interface PlaybackListener {
        void onError();

        void onCompletion();
    }

    public static synchronized void play(String path, final PlaybackListener listener) {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
                listener.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                listener.onError();
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            LoggerHolder.getLogger().error(TAG, e.toString());
            stop();
            listener.onError();
        }
    }

    public static synchronized void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // 未开始播放
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static synchronized boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 音频时长（秒，四舍五入），读不出时为0
     */
    public static int getAudioDuration(Context context, String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            return Math.round(player.getDuration() / 1000f);
        } catch (Exception e) {
            return 0;
        } finally {
            player.release();
        }
    }
}
