/*
 * View delegate that only supplies the activity_alipay_start layout; initViews adds nothing to the
 * base setup.
 */
package com.lorbelia.loan.loan.limit.binding;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

/**
 * 阿里认证
 */
public class AlipayStartActivity2 extends BaseDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.activity_alipay_start;
    }

    @Override
    public void initViews() {
        super.initViews();

    }

}
