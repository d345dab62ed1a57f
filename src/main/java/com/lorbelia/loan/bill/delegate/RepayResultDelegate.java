/*
 * Repay result screen; its only behaviour is showRepayFailTips, which sets the tips text to a
 * fixed string resource when the stored product channel is 16 and otherwise leaves it unchanged.
 */
package com.lorbelia.loan.bill.delegate;

import android.view.ViewStub;

import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;

public class RepayResultDelegate extends BaseDelegate {
    public ViewStub tipsStub;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repay_result;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    public void showRepayFailTips() {
        if (LoanPref.getInstance().getProductChannel() == 16) {
            setText(R.id.tv_tips, ResourceUtils.getString(R.string.repay_fail_tips5));
        }
    }
}
