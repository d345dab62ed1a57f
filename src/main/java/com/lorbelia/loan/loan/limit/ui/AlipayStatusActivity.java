/*
 * Static Zhima credit status page. start opens it with no extras, the AlipayStatusActivity2
 * delegate supplies the view, and the toolbar uses the white style without a shadow.
 */
package com.lorbelia.loan.loan.limit.ui;

import android.content.Context;
import android.content.Intent;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.loan.limit.binding.AlipayStatusActivity2;

/**
 * 描述：芝麻授信状态页
 */
public class AlipayStatusActivity extends BaseActivity<AlipayStatusActivity2> {

    public static void start(Context context) {
        Intent intent = new Intent(context, AlipayStatusActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Class<AlipayStatusActivity2> getDelegateClass() {
        return AlipayStatusActivity2.class;
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE_NOSHADOW;
    }

}
