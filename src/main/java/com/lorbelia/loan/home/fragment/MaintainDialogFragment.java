package com.lorbelia.loan.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.framework.app.ui.BaseDialogFragment;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.view.widget.WDButton;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 维护公告
 */

public class MaintainDialogFragment extends BaseDialogFragment {

    private String messageId;

    private TextView contentView;
    private WDButton confirmButton;

    protected TextView titleView;
    private static MaintainDialogFragment instance = null;

    public static MaintainDialogFragment showMaintain(Activity activity, String title, String content, String messageId) {
        return showMaintainWithTag(activity, title, content, messageId, "Maintain");
    }

    public static MaintainDialogFragment showMaintainWithTag(Activity activity, String title, String content, String messageId, String tag) {
        if (instance != null && instance.getActivity() != null && instance.getActivity().getClass() != null
                && instance.getActivity().getClass() != activity.getClass()) {
            instance.dismiss();
        }
        if (instance != null && !instance.isHidden() && instance.titleView != null && instance.getActivity() != null && instance.getActivity().getClass() != null &&
                instance.getActivity().getClass() == activity.getClass()) {
            instance.update(title, content, messageId);
        } else {
            instance = new MaintainDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("id", messageId);
            instance.setArguments(bundle);
            instance.show(activity.getFragmentManager(), tag);
        }
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.WD_Dialog_Alert);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_maintain, null);
        dialogBuilder.setView(dialogView);
        Dialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(attributes);
        initViews(dialogView);
        return dialog;
    }

    private void initViews(View dialogView) {
        contentView = (TextView) dialogView.findViewById(R.id.content);
        confirmButton = (WDButton) dialogView.findViewById(R.id.button);
        titleView = (TextView) dialogView.findViewById(R.id.title);
        Bundle bundle = getArguments();
        titleView.setText(bundle.getString("title"));
        contentView.setText(bundle.getString("content"));
        messageId = bundle.getString("id");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoanPref.getInstance().setMaintainId(messageId);
                LoanPref.getInstance().setMaintainDate(DateUtils.formatDateSafely(new Date(), "yyyyMMdd"));
                EventBus.getDefault().post(new DataResult<>(9100));
                dismiss();
            }
        });
        contentView.setMovementMethod(new ScrollingMovementMethod());
    }


    public void update(String title,String content,String messageId){
        titleView.setText(title);
        contentView.setText(content);
        this.messageId = messageId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        instance = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
