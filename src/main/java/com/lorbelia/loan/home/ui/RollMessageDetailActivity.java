/*
 * Shows one scrolling announcement passed as a serialized RollMessage. The screen gets a fixed
 * title, the message title and update time appear as plain text, and the content is rendered from
 * HTML.
 */
package com.lorbelia.loan.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.model.vo.QueryRollMessageResp;
import com.lorbelia.loan.home.page.RollMessageDetailView;
import com.lorbelia.view.webview.HtmlImageGetter;

/**
 * @ClassName: RollMessageDetailActivity
 * @Description: 滚动消息
 */
public class RollMessageDetailActivity extends BaseActivity<RollMessageDetailView> {

    public static void start(Context context, QueryRollMessageResp.RollMessage message) {
        Intent intent = new Intent(context, RollMessageDetailActivity.class);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    @Override
    protected Class<RollMessageDetailView> getDelegateClass() {
        return RollMessageDetailView.class;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("公告详情");
        // The message is read once here and its fields are used directly, so the extra must be
        // present.
        QueryRollMessageResp.RollMessage message = (QueryRollMessageResp.RollMessage) getIntent().getSerializableExtra("message");
        delegate.setText(R.id.tvTitle, message.title);
        delegate.setText(R.id.tvTime, message.updateTime);
        TextView tvContent = (TextView) delegate.getView(R.id.tvContent);
        // Images referenced in the HTML content are resolved through an HtmlImageGetter tied to
        // tvContent; no tag handler is passed.
        tvContent.setText(Html.fromHtml(message.content, new HtmlImageGetter(tvContent, null, true), null));
    }

}
