/*
 * View delegate that only supplies the activity_alipay_status layout and keeps the base initViews
 * unchanged.
 */
package com.lorbelia.loan.loan.limit.binding;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

/**
 * 阿里认证
 */
public class AlipayStatusActivity2 extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_alipay_status;
    }

}
