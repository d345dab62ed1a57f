/*
 * Shows a single text passed in through start, optionally under a custom toolbar title, with
 * ShowInfoView as its view delegate.
 */
package com.lorbelia.fastbill.home.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorbelia.fastbill.home.view.ShowInfoView;
import com.lorbelia.framework.app.ui.BaseActivity;

/**
 * 展示信息的界面
 */
public class ShowInfoActivity extends BaseActivity<ShowInfoView> {

    /**
     * The extras use the keys "data" and "extra_title", which initData reads back. Renaming a key
     * on only one side means that value is never shown.
     */
    public static void start(Context context, String s, String title) {
        Intent intent = new Intent(context, ShowInfoActivity.class);
        intent.putExtra("data", s);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }

    @Override
    protected Class<ShowInfoView> getDelegateClass() {
        return ShowInfoView.class;
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void initData() {
        if (getIntent().getExtras() == null)
            return;

        String result = getIntent().getExtras().getString("data");
        String title = getIntent().getExtras().getString("extra_title");
        // A null or empty title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        delegate.setInfo(result);
    }

}
