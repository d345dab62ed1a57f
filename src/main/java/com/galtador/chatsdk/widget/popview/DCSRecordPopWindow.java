/*
 * Voice-recording overlay driven by an AudioRecorder listener and by touch handling from outside.
 * When the recorder reports a start, a background thread ticks every 100 ms, accumulating
 * elapsedSeconds and posting volume redraws to the main thread, and after 60 seconds it forces a
 * release. onTouchRelease decides on the main thread whether to keep or discard the clip, based on
 * timeout, touch, duration and the state value (1 and 2 share the normal look, 3 shows the cancel
 * look). resetState then clears the flags and notifies the RecordCallback.
 */
package com.galtador.chatsdk.widget.popview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.R2;
import com.galtador.chatsdk.manager.AudioPlayer;
import com.galtador.chatsdk.manager.AudioRecorder;

import java.io.File;

public class DCSRecordPopWindow implements AudioRecorder.RecordingListener {
    @BindView(R2.id.iv_voice)
    ImageView ivVoice;
    @BindView(R2.id.iv_voice_line)
    ImageView ivVoiceLine;
    @BindView(R2.id.text_voice)
    TextView textVoice;
    @BindView(R2.id.ll_loading)
    LinearLayout llLoading;
    public View contentView;
    public Context context;
    public View decorView = null;
    public AudioRecorder recorder;
    private PopupWindow popupWindow;
    public boolean recording;
    public float elapsedSeconds;
    public RecordCallback callback;
    /**
     * With cancelOffset 100, a touch at y = -150 is below -100 and counts as a cancel slide, while
     * y = -50 does not.
     */
    public int cancelOffset;
    /**
     * Time of the last onRecordStart callback, used to send it at most once per second.
     */
    public long lastCallbackTime;
    /**
     * Bound to the looper of the thread that constructs this object; runnables posted from the
     * recording thread run there, so view updates need construction on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Starts at 1, so a first setState(1) changes nothing on screen.
     */
    public int state = 1;
    public boolean timedOut = false;
    public boolean touchDown = false;


    public DCSRecordPopWindow(Context context) {
        this.context = context;
        decorView = ((Activity) this.context).getWindow().getDecorView();
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dcs_record_pop, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.DCSPopwinAnimStyle);
        ButterKnife.bind(this, contentView);
        createRecorder();
        initLayout();
        initListeners();
    }

    public void createRecorder() {
        recorder = new AudioRecorder(context, this);
    }

    public void initLayout() {

    }

    public void initListeners() {

    }

    public void show() {
        popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
    }

    public void updateState(int state) {
        switch (state) {
            case 1:
                ivVoice.setImageResource(R.drawable.dcs_icon_voice);
                ivVoiceLine.setVisibility(View.VISIBLE);
                textVoice.setText(R.string.dcs_record_cancel1);
                textVoice.setBackgroundResource(R.color.dcs_color_trans);
                break;

            case 2:
                ivVoice.setImageResource(R.drawable.dcs_icon_voice);
                ivVoiceLine.setVisibility(View.VISIBLE);
                textVoice.setText(R.string.dcs_record_cancel1);
                textVoice.setBackgroundResource(R.color.dcs_color_trans);
                break;

            case 3:
                ivVoice.setImageResource(R.drawable.dcs_voice_cancel);
                ivVoiceLine.setVisibility(View.GONE);
                textVoice.setText(R.string.dcs_record_cancel2);
                textVoice.setBackgroundResource(R.drawable.dcs_text_cancel_voice);
                break;
            default:
                break;
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends only when recording is cleared, which resetState does.
            while (recording) {
                try {
                    Thread.sleep(100);
                    // Float steps of 0.1 carry rounding error, so the limit is crossed after
                    // roughly 600 ticks rather than at exactly 60.0.
                    elapsedSeconds += 0.1f;
                    if (elapsedSeconds <= 60.0f) {
                        scheduleVoiceUpdate();
                        continue;
                    }
                    // Past the limit, this flag makes onTouchRelease finish the clip regardless of
                    // touch or state.
                    timedOut = true;
                    onTouchRelease();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onStarted() {
        recording = true;
        // The ticking loop sleeps, so it runs on its own thread instead of the thread that
        // delivered onStarted.
        new Thread(recordRunnable).start();
    }


    @Override
    public void onFailed() {
        // A failed start still goes through finishRecording, which may report onRecordFailed if
        // the file is missing or too small, before the flags are cleared.
        finishRecording();
        resetState();
    }


    public void scheduleVoiceUpdate() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Volume is redrawn only in state 2; in states 1 and 3 the ticks change nothing on
                // screen.
                if (state == 2) {
                    updateVoiceLine();
                    long secondsLeft = Math.round(60.0f - elapsedSeconds);
                }
            }
        });
    }

    public void updateVoiceLine() {
        // Levels 1 to 7 pick their own images; any other value falls through to the eighth image.
        int level = recorder.getVolumeLevel(9);
        if (level == 1) {
            ivVoiceLine.setImageResource(R.drawable.dcs_voice_line1);
        } else if (level == 2) {
            ivVoiceLine.setImageResource(R.drawable.dcs_voice_line2);
        } else if (level == 3) {
            ivVoiceLine.setImageResource(R.drawable.dcs_voice_line3);
        } else if (level == 4) {
            ivVoiceLine.setImageResource(R.drawable.dcs_voice_line4);
        } else if (level == 5) {
            ivVoiceLine.setImageResource(R.drawable.dcs_voice_line5);
        } else if (level == 6) {
            ivVoiceLine.setImageResource(R.drawable.dcs_voice_line6);
        } else if (level == 7) {
            ivVoiceLine.setImageResource(R.drawable.dcs_voice_line7);
        } else {
            ivVoiceLine.setImageResource(R.drawable.dcs_voice_line8);
        }
    }

    public void setState(int state) {
        // Only a change of state redraws, so repeated calls with the same value do nothing; values
        // outside 1 to 3 are stored but leave the views as they are.
        if (this.state != state) {
            this.state = state;
            switch (this.state) {
                case 1:
                    updateState(1);
                    break;

                case 2:
                    updateState(2);
                    break;

                case 3:
                    updateState(3);
                    break;

                default:
                    break;
            }
        }
    }

    public boolean isCancelSlide(int touchX, int touchY) {
        return touchY < -cancelOffset;
    }


    public void onTouchRelease() {//主线程
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A timeout, or a release with no recorded touch-down, keeps whatever was
                // recorded.
                if (timedOut || !touchDown) {
                    if (recording) {
                        finishRecording();
                    }
                } else {
                    // Clips of at least one second are kept in state 2 and deleted in state 3; in
                    // state 1 neither happens and the file is left in place.
                    if (recording && !(elapsedSeconds < 1.0f)) {
                        if (state == 2) {
                            finishRecording();
                        } else if (state == 3) {
                            recorder.deleteRecording();
                        }
                    } else {
                        // When the clip is too short or nothing is recording, the file is deleted,
                        // and onRecordStart fires only if more than 1000 ms have passed since it
                        // last fired; two quick taps 400 ms apart notify once.
                        recorder.deleteRecording();
                        if (System.currentTimeMillis() - lastCallbackTime > 1000) {
                            lastCallbackTime = System.currentTimeMillis();
                            callback.onRecordStart();
                        }
                    }
                }
                // Runs on every branch, so the flags and state return to 1 after each release.
                resetState();
            }
        });
    }


    public void finishRecording() {
        recorder.stopRecording();
        if (callback != null) {
            String path = recorder.getFilePath();

            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                // A file of 6 bytes or fewer counts as empty, so it is deleted and reported as a
                // failure.
                if (file.exists() && file.length() > 6) {
                    callback.onRecordFinished(AudioPlayer.getAudioDuration(context,
                            file.getAbsolutePath()), file.getAbsolutePath());
                } else {
                    recorder.deleteRecording();
                    callback.onRecordFailed();
                }
            }
        }
    }

    public void resetState() {
        recording = false;
        touchDown = false;
        elapsedSeconds = 0;

        setState(1);
        if (callback != null) {
            callback.onRecordReset();
        }
    }

    public void setCallback(RecordCallback recordCallback) {
        callback = recordCallback;
    }

    public interface RecordCallback {
        void onRecordStart();

        void onRecordFinished(int seconds, String filePath);

        void onRecordFailed();

        void onRecordReset();
    }
}
