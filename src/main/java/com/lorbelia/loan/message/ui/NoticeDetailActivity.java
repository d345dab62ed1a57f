/*
 * Shows one notice passed in by the caller. start puts the Serializable notice into the Intent
 * under the key "notice", and initData reads it back and hands it to the delegate. No network call
 * is made, so the screen shows exactly the data taken from the list.
 */
package com.lorbelia.loan.message.ui;

import android.content.Context;
import android.content.Intent;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.message.model.vo.NoticeListResp;
import com.lorbelia.loan.message.presenter.NoticeDetailActivity2;

/**
 * <pre>
 *     desc   : 公告明细
 * </pre>
 */

public class NoticeDetailActivity extends BaseActivity<NoticeDetailActivity2> {

    private NoticeListResp.Notice notice;

    public static void start(Context context, NoticeListResp.Notice notice) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("notice", notice);
        context.startActivity(intent);
    }

    @Override
    protected Class<NoticeDetailActivity2> getDelegateClass() {
        return NoticeDetailActivity2.class;
    }

    @Override
    protected void initData() {
        super.initData();
        // The key must match the one used in start.
        notice = (NoticeListResp.Notice) getIntent().getExtras().get("notice");
        delegate.showNotice(notice);
    }
}
