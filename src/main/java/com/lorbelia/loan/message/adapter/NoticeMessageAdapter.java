/*
 * Binds each Notice into an item_message_notice row: the title, the content passed through
 * StringUtil.clean, and createTime formatted as MM/dd HH:mm. These rows have no image.
 */
package com.lorbelia.loan.message.adapter;

import android.content.Context;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.message.model.vo.NoticeListResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class NoticeMessageAdapter extends BaseRecyclerAdapter<NoticeListResp.Notice, BaseRecyclerViewHolder> {

    private Context context;

    public NoticeMessageAdapter(Context context, List<NoticeListResp.Notice> data) {
        super(R.layout.item_message_notice, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseRecyclerViewHolder helper, NoticeListResp.Notice notice) {
        // Content goes through StringUtil.clean rather than HTML parsing, and the time comes from
        // createTime rather than a publish date.
        helper.setText(R.id.tv_msgType, notice.title)
                .setText(R.id.tv_content, StringUtil.clean(notice.content))
                .setText(R.id.tv_msgTime, DateUtils.formatMillis(notice.createTime, "MM/dd HH:mm"));
    }
}
