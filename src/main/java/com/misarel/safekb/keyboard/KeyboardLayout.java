/*
 * Base view for one keyboard panel. It inflates the given layout, lets the subclass register its
 * keys in initKeys, and routes key events to the owning KeyboardDialog. Keys tagged "control" and
 * "input" get listeners, and input keys get their characters from setKeys. A touched input key
 * shows a KeyPopup that is hidden shortly after release.
 */
package com.misarel.safekb.keyboard;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.misarel.safekb.R;
import com.misarel.safekb.util.PerfTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义键盘样式控件
 */
public abstract class KeyboardLayout extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    protected KeyboardDialog dialog;
    protected KeyboardConfig config;
    private List<View> controlKeys = new ArrayList<View>();
    private List<View> inputKeys = new ArrayList<View>();

    /**
     * initKeys runs inside this constructor, before any subclass field initializers, so subclass
     * fields with initial values are not yet assigned when it is called; dialog and config are set
     * before it.
     */
    public KeyboardLayout(KeyboardDialog keyboardDialog, KeyboardConfig config, int layoutId) {
        super(keyboardDialog.getContext());
        LayoutInflater.from(this.getContext()).inflate(layoutId, this);
        this.dialog = keyboardDialog;
        this.config = config;
        this.controlKeys.clear();
        this.inputKeys.clear();
        this.initKeys();
    }

    /**
     * 注册面版按键
     */
    protected void registerKey(View key) {
        // Any other tag disables the key. Removing before adding keeps each view listed once,
        // moved to the end. List order matters because setKeys assigns characters by index.
        this.config.apply(key);
        if ("control".equals(key.getTag())) {
            key.setOnTouchListener(this);
            key.setOnClickListener(this);
            key.setOnLongClickListener(this);
            controlKeys.remove(key);
            controlKeys.add(key);
        } else if ("input".equals(key.getTag())) {
            key.setOnTouchListener(this);
            key.setOnClickListener(this);
            inputKeys.remove(key);
            inputKeys.add(key);
        } else {
            key.setEnabled(false);// 禁用
        }
    }

    /**
     * 设置按键字符
     */
    protected void setKeys(ArrayList<Character> keySet) {
        // The i-th input key gets the i-th character, and keys beyond the set are hidden with an
        // empty description. With 26 keys and 10 characters, keys 10 to 25 are hidden. A space
        // character gets the word for space as its label.
        for (int i = 0; i < inputKeys.size(); i++) {
            View view = inputKeys.get(i);
            Character mtearialId = (i < keySet.size() ? keySet.get(i) : null);
            view.setVisibility(mtearialId == null ? INVISIBLE : VISIBLE);
            view.setContentDescription(mtearialId == null ? "" : "" + mtearialId);
            if (view instanceof TextView) {
                ((TextView) view).setText(view.getContentDescription().equals(" ") ? "空格" : view.getContentDescription());
            }
        }
    }

    protected abstract void initKeys();

    public boolean isInputKey(View view) {
        // Hidden keys have an empty description, so they are never treated as insertable.
        return inputKeys.contains(view) && !TextUtils.isEmpty(view.getContentDescription());
    }

    /**
     * 回调接口，必须
     */
    public boolean onTouch(View view, MotionEvent event) {
        // Returns false so the click and long-click listeners still run after the feedback and
        // popup.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            this.dialog.feedback.play();
            this.showPopup(view);
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Any pending hide is cancelled before a new one is scheduled, so only the latest
            // release closes the popup, 80 ms later.
            hideHandler.removeMessages(0);
            hideHandler.sendEmptyMessageDelayed(0, 80);// 延迟80ms隐藏气泡
            break;
        }
        return false;
    }

    /**
     * 回调接口
     */
    public void onClick(View view) {
        // The fixed ids for done, delete and the panel switches are checked before input keys; any
        // other input key inserts its description text.
        if (view.getId() == R.id.misarel_kb_id_key_ok) {
            this.dialog.dismissKeyboard();
        } else if (view.getId() == R.id.misarel_kb_id_key_delete) {
            this.dialog.deleteText();
        } else if (view.getId() == R.id.misarel_kb_id_key_switch_kb_letter) {
            this.dialog.switchPanel(0);
        } else if (view.getId() == R.id.misarel_kb_id_key_switch_kb_sign) {
            this.dialog.switchPanel(1);
        } else if (isInputKey(view)) {
            this.dialog.insertText("" + view.getContentDescription());
        }
    }

    public boolean onLongClick(View view) {
        return false;
    }

    // 弹出按键选择浮层(气泡效果)
    private KeyPopup popup = null;
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }
    };

    // 显示气泡
    private void showPopup(View view) {
        PerfTimer.start();
        // The popup is created lazily, once per panel, and is shown only for input keys when
        // popWindow is on.
        if (this.config.popWindow && this.isInputKey(view)) {
            if (popup == null) {
                popup = new KeyPopup(this.getContext());
            }
            popup.showAt(view);
            PerfTimer.stop();
        }
    }

    /**
     * 确定包裹的高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height is turned into EXACTLY of the same size, so the panel fills all the
        // height the frame offers instead of wrapping its keys.
        heightMeasureSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
