package com.lorbelia.loan.loan.borrow.ui;

import android.content.Context;
import android.content.Intent;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.loan.borrow.binding.LoanResultPage;

/**
 * 借款结果页面
 */
public class LoanResultActivity extends BaseActivity<LoanResultPage> {

    public static void start(Context context) {
        Intent intent = new Intent(context, LoanResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Class<LoanResultPage> getDelegateClass() {
        return LoanResultPage.class;
    }
}
