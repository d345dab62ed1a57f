package com.lorbelia.loan.message.view;

import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.message.model.vo.MessageDetailResp;

public class NotificationDetailActivityDelegate extends BaseDelegate {


    public TextView titleView;
    public TextView timeView;
    public TextView contentView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_notification_detail;
    }

    @Override
    public void initViews() {
        super.initViews();

        titleView = getView(R.id.tv_msgType);
        timeView = getView(R.id.tv_msgTime);
        contentView = getView(R.id.tv_content);
    }

    public void showMessage(MessageDetailResp resp) {
        titleView.setText(resp.data.interMessageTitle);
        timeView.setText(DateUtils.formatMillis(resp.data.createTime, "yyyy/MM/dd  HH:mm"));
        contentView.setText(resp.data.interMessageContent);
    }
}
