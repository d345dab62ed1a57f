/*
 * Binds each MessageResponse into an item_message_notification row: the title, the overview
 * rendered from HTML, and createTime formatted as MM/dd HH:mm.
 */
package com.lorbelia.loan.message.adapter;

import android.content.Context;
import android.text.Html;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.message.model.vo.MessageListResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class NotificationMessageAdapter extends BaseRecyclerAdapter<MessageListResp.MessageResponse, BaseRecyclerViewHolder> {

    private Context context;

    public NotificationMessageAdapter(Context context, List<MessageListResp.MessageResponse> data) {
        super(R.layout.item_message_notification, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseRecyclerViewHolder helper, MessageListResp.MessageResponse notice) {
        // Html.fromHtml turns markup in interMessageOverview into styled text, so a tag such as
        // <b> shows as bold rather than as raw characters. Only the overview is shown here, not
        // interMessageInfo.
        helper.setText(R.id.tv_msgType, notice.interMessageTitle)
                .setText(R.id.tv_content, Html.fromHtml(notice.interMessageOverview))
                .setText(R.id.tv_msgTime, DateUtils.formatMillis(notice.createTime, "MM/dd HH:mm"));
    }
}
