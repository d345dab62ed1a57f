/*
 * Final screen after repayment proof is accepted. It takes the loan amount and order id as extras
 * and wires the finish button to close itself. It also makes the tail of the contact tip a
 * tappable span that opens chat.
 */
package com.lorbelia.loan.bankcompany.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcompany.view.RepayFinishView;
import com.lorbelia.util.ChatLauncher;

public class RepayFinishActivity extends BaseActivity<RepayFinishView> {
    private String loanAmount;
    private String orderId;

    public static void start(Context context, String loanAmount, String orderId) {
        Intent intent = new Intent(context, RepayFinishActivity.class);
        intent.putExtra("extra_load_amount", loanAmount);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected Class<RepayFinishView> getDelegateClass() {
        return RepayFinishView.class;
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        super.onExtrasReady(extras);
        loanAmount = extras.getString("extra_load_amount");
        orderId = extras.getString("order_id");
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btn_finish);
        // kefuSpan is a field initializer, so it already exists when initData runs;
        // RepayFinishView attaches it to the last four characters of the tip.
        delegate.setKefuSpan(ResourceUtils.getString(R.string.contact_kefu_tip), kefuSpan);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_finish:
                finish();
                break;
        }
    }

    /**
     * A click opens chat. updateDrawState removes the default underline, and the link colour comes
     * from the ForegroundColorSpan set in the view.
     */
    ClickableSpan kefuSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            ChatLauncher.startChat(RepayFinishActivity.this);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setUnderlineText(false);
        }
    };
}
