package com.galtador.chatsdk.widget.popview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.model.DCSSocketTypeModel;
import com.galtador.chatsdk.ui.activity.DCSChatActivity;
import com.galtador.chatsdk.utils.ChatUtils;

/**
 * 满意度评价弹窗：创建即显示。提交时把评分和评价发给坐席端。
 * disconnect：提交后标记会话结束；finishOnSubmit / finishOnClose：提交后 / 关闭后退出聊天页。
 */
public class DCSChatEvaluatePopWindow {
    private PopupWindow popupWindow;
    private DCSChatActivity chatActivity;
    private String sessionId;
    private boolean disconnect;
    private boolean finishOnSubmit;
    private boolean finishOnClose;
    private boolean submitted;

    RatingBar ratingBar;
    EditText etEvaluate;
    Button btnSubmit;
    ImageView ivClose;

    public DCSChatEvaluatePopWindow(Context context, String sessionId, boolean disconnect, boolean finishOnSubmit, boolean finishOnClose) {
        this.chatActivity = (DCSChatActivity) context;
        this.sessionId = sessionId;
        this.disconnect = disconnect;
        this.finishOnSubmit = finishOnSubmit;
        this.finishOnClose = finishOnClose;

        View contentView = LayoutInflater.from(context).inflate(R.layout.dcs_popview_evaluate, null);
        ratingBar = (RatingBar) contentView.findViewById(R.id.rating_bar);
        etEvaluate = (EditText) contentView.findViewById(R.id.et_evaluate);
        btnSubmit = (Button) contentView.findViewById(R.id.btn_submit);
        ivClose = (ImageView) contentView.findViewById(R.id.iv_close);

        popupWindow = new PopupWindow(contentView, (int) (ChatUtils.getScreenWidth(context) * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.DCSPopwinAnimStyle);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ChatUtils.setBackgroundAlpha(chatActivity, 1f);
                if (!submitted && DCSChatEvaluatePopWindow.this.finishOnClose) {
                    chatActivity.finish();
                }
            }
        });
        initListeners();
        ChatUtils.setBackgroundAlpha(chatActivity, 0.5f);
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void initListeners() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int grade = Math.round(ratingBar.getRating());
                if (grade == 0) {
                    ChatUtils.showToast(chatActivity, R.string.dcs_chat_evaluate_no_grade);
                    return;
                }
                DCSSocketTypeModel model = new DCSSocketTypeModel.Builder()
                        .setOptType(DCSSocketTypeModel.TYPE_SATISFACTION)
                        .setSessionId(sessionId)
                        .setGrad(String.valueOf(grade))
                        .setCutMsg(etEvaluate.getText().toString().trim())
                        .build();
                chatActivity.sendSocketType(model, disconnect);
                submitted = true;
                ChatUtils.showToast(chatActivity, R.string.dcs_chat_evaluate_succ);
                popupWindow.dismiss();
                if (finishOnSubmit) {
                    chatActivity.finish();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
