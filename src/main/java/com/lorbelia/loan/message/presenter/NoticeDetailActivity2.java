/*
 * Shows one notice on a detail screen: initViews looks up the title, time and content views, and
 * showNotice fills them, so it must run after initViews.
 */
package com.lorbelia.loan.message.presenter;

import android.text.Html;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.message.model.vo.NoticeListResp;
import com.lorbelia.view.webview.HtmlImageGetter;

public class NoticeDetailActivity2 extends BaseDelegate{


    public TextView titleView;
    public TextView timeView;
    public TextView contentView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_notice_detail;
    }

    @Override
    public void initViews() {
        super.initViews();

        titleView = getView(R.id.tv_msgType);
        timeView = getView(R.id.tv_msgTime);
        contentView = getView(R.id.tv_content);
    }

    public void showNotice(NoticeListResp.Notice notice) {
        titleView.setText(notice.title);
        // Formats createTime as milliseconds into year/month/day, two spaces, then 24-hour
        // hour:minute.
        timeView.setText(DateUtils.formatMillis(notice.createTime,"yyyy/MM/dd  HH:mm"));

        // Renders content as HTML, loading images through HtmlImageGetter bound to contentView,
        // with no tag handler.
        contentView.setText(Html.fromHtml(notice.content, new HtmlImageGetter(contentView,null,true),null));
    }
}
