/*
 * Centred leave-message dialog for the chat screen. The constructor inflates the layout, binds
 * views, builds a focusable popup 95% of the screen wide, dims the activity to half opacity and
 * shows itself at once. Typed text goes to the chat activity's leaveMessage when send is tapped,
 * and the dismiss listener restores full opacity however the window closes.
 */
package com.galtador.chatsdk.widget.popview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.R2;
import com.galtador.chatsdk.ui.activity.DCSChatActivity;
import com.galtador.chatsdk.utils.ChatUtils;

public class DCSLeaveMessagePopWindow {

    @BindView(R2.id.iv_close)
    ImageView ivClose;

    @BindView(R2.id.tv_title)
    TextView tvTitle;

    @BindView(R2.id.et_input)
    EditText etInput;

    @BindView(R2.id.btn_send)
    public Button btnSend;

    private PopupWindow popupWindow;

    public View contentView;

    public Context context;

    public View decorView = null;

    DCSChatActivity chatActivity;


    public DCSLeaveMessagePopWindow(Context context) {
        this.context = context;
        // The context must be a DCSChatActivity, or this cast throws ClassCastException; the same
        // object is also used as the Activity that supplies the decor view.
        this.chatActivity = (DCSChatActivity) this.context;

        decorView = ((Activity) this.context).getWindow().getDecorView();
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dcs_popview_leavemessage, null);
        // Views are bound before the title and listeners are set up, since both read the bound
        // fields.
        ButterKnife.bind(this, contentView);
        // Width example: a 1080-pixel-wide screen gives (int)(1080 * 0.95) = 1026 pixels; the
        // height wraps the content.
        popupWindow = new PopupWindow(contentView, (int) (ChatUtils.getScreenWidth(this.context) * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.DCSPopwinAnimStyle);
        ChatUtils.setBackgroundAlpha(chatActivity, 0.5f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new DismissListener());
        initTitle();
        initListeners();
        show();
    }

    private void initTitle() {
        String titleText = context.getString(R.string.dcs_chat_leave_title);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(titleText);
        // Colours the characters at indices 8 through 17 (the end index 18 is exclusive), so the
        // title string must be at least 18 characters long or setSpan throws.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().
                getColor(R.color.dcs_colorTop)), 8, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTitle.setText(spannableStringBuilder);
    }

    class DismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Undoes the 0.5 dimming applied in the constructor, whichever way the window closes.
            ChatUtils.setBackgroundAlpha(chatActivity,1f);
        }

    }

    private void initListeners() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input counts as empty, but the untrimmed text is what gets sent.
                if (!etInput.getText().toString().trim().equals("")) {
                    // Disabling the button blocks a second send of the same message; typing again
                    // re-enables it through the text watcher.
                    btnSend.setEnabled(false);
                    chatActivity.leaveMessage(etInput.getText().toString());
                } else {
                    ChatUtils.showToast(context,R.string.dcs_chat_leave_is_null);
                }
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the send button enabled only while the trimmed input is non-empty.
                if (!etInput.getText().toString().trim().equals("")) {
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setEnabled(false);
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void show() {
        popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            // Focus is dropped before dismissing; the dismiss listener then restores the
            // background alpha.
            popupWindow.setFocusable(false);
            popupWindow.dismiss();
            decorView = null;
        }
    }
}
