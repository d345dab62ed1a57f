package com.galtador.chatsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtador.chatsdk.R;

/**
 * 聊天输入框下方的面板：表情面板（点一个表情插入输入框）和更多面板（图片、视频），
 * 与软键盘互斥显示。
 */
public class DCSCustomKeyboardLayout extends LinearLayout {
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05", "\uD83D\uDE06",
            "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE0F", "\uD83D\uDE12",
            "\uD83D\uDE14", "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31", "\uD83D\uDE21",
            "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764", "\uD83C\uDF39", "\uD83C\uDF89"};

    public interface KeyboardListener {
        /**
         * 更多面板的第index项被点击：0为图片，1为视频
         */
        void onMoreItemClick(int index);

        void scrollToBottom();

        void resetEmojiIcon();
    }

    private Activity activity;
    private EditText input;
    private KeyboardListener listener;
    private GridView emojiPanel;
    private LinearLayout morePanel;

    public DCSCustomKeyboardLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DCSCustomKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void init(Activity activity, EditText input, KeyboardListener keyboardListener) {
        this.activity = activity;
        this.input = input;
        this.listener = keyboardListener;

        emojiPanel = new GridView(activity);
        emojiPanel.setNumColumns(7);
        emojiPanel.setAdapter(new ArrayAdapter<String>(activity, R.layout.dcs_item_emoji, EMOJIS));
        emojiPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int start = Math.max(DCSCustomKeyboardLayout.this.input.getSelectionStart(), 0);
                DCSCustomKeyboardLayout.this.input.getText().insert(start, EMOJIS[position]);
            }
        });
        emojiPanel.setVisibility(GONE);
        addView(emojiPanel, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dcs_keyboard_panel_height)));

        morePanel = new LinearLayout(activity);
        morePanel.setOrientation(HORIZONTAL);
        morePanel.setVisibility(GONE);
        addMoreItem(0, R.string.dcs_chat_more_photo, R.drawable.dcs_icon_chat_photo);
        addMoreItem(1, R.string.dcs_chat_more_video, R.drawable.dcs_icon_chat_video);
        addView(morePanel, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dcs_keyboard_panel_height)));

        // 点输入框时收起面板，弹出软键盘
        input.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isPanelShowing()) {
                    hidePanels();
                    showKeyboard();
                }
                return false;
            }
        });
    }

    private void addMoreItem(final int index, int textRes, int iconRes) {
        TextView item = new TextView(getContext());
        item.setText(textRes);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreItemClick(index);
            }
        });
        morePanel.addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public boolean isEmojiPanelShowing() {
        return emojiPanel.getVisibility() == VISIBLE;
    }

    public boolean isPanelShowing() {
        return emojiPanel.getVisibility() == VISIBLE || morePanel.getVisibility() == VISIBLE;
    }

    public void toggleEmojiPanel() {
        showPanel(emojiPanel, morePanel);
    }

    public void toggleMorePanel() {
        showPanel(morePanel, emojiPanel);
    }

    private void showPanel(View panel, View other) {
        other.setVisibility(GONE);
        if (panel.getVisibility() == VISIBLE) {
            panel.setVisibility(GONE);
            showKeyboard();
        } else {
            hideKeyboard();
            panel.setVisibility(VISIBLE);
            listener.scrollToBottom();
        }
    }

    public void hidePanels() {
        emojiPanel.setVisibility(GONE);
        morePanel.setVisibility(GONE);
        hideKeyboard();
    }

    public void showKeyboard() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
        listener.resetEmojiIcon();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
