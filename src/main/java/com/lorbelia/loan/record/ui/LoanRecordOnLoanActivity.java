/*
 * Shows a one-line summary of a loan in progress, with its date and amount, plus an online help
 * button that opens the chat screen. The activity is started with one of two record types as an
 * intent extra. initData picks which one to read by the user's product status, not by which extra
 * was sent.
 */
package com.lorbelia.loan.record.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.fastbill.record.model.vo.FBLoanRecordResp;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.vo.LoanRecordNewResp;
import com.lorbelia.loan.record.view.LoanInLoanView;
import com.lorbelia.util.ChatLauncher;

public class LoanRecordOnLoanActivity extends BaseActivity<LoanInLoanView> {
    private LoanRecordNewResp.LoanRecord loanRecord;
    private FBLoanRecordResp.FBLoanRecord fbLoanRecord;

    /**
     * Each start overload stores its record under its own extra key, and initData reads both keys.
     */
    public static void start(Context context, LoanRecordNewResp.LoanRecord loanRecord) {
        Intent intent = new Intent(context, LoanRecordOnLoanActivity.class);
        intent.putExtra("LoanRecord", loanRecord);
        context.startActivity(intent);
    }

    public static void start(Context context, FBLoanRecordResp.FBLoanRecord fbLoanRecord) {
        Intent intent = new Intent(context, LoanRecordOnLoanActivity.class);
        intent.putExtra("FbLoanRecord", fbLoanRecord);
        context.startActivity(intent);
    }

    @Override
    protected Class<LoanInLoanView> getDelegateClass() {
        return LoanInLoanView.class;
    }

    @Override
    protected void onExtrasReady(Bundle bundle) {
    }

    @Override
    protected void initData() {
        loanRecord = getIntent().getParcelableExtra("LoanRecord");
        fbLoanRecord = getIntent().getParcelableExtra("FbLoanRecord");
        // If neither extra is present, the screen is finished.
        if (loanRecord == null && fbLoanRecord == null) {
            finish();
        }
        // Status "1" reads the loan record's createTime and loanAmount; any other status reads the
        // other record's txnTime and payAmt.
        if (UserInfo.getInstance().getProductStatus().equals("1")) {
            // The millis are formatted with the yyyy/MM/dd pattern and the amount through
            // formatMoney, and both then fill the loan_in_loan_detail string.
            String loanDate = DateUtils.formatMillis(loanRecord.createTime, "yyyy/MM/dd");
            String loanAmount = StringUtil.formatMoney(loanRecord.loanAmount);
            delegate.loanDetailText.setText(context.getString(R.string.loan_in_loan_detail, loanDate, loanAmount));
            delegate.setOnClickListeners(this, R.id.tv_loanServiceOnline);
        } else {
            String loanDate = DateUtils.formatMillis(fbLoanRecord.txnTime, "yyyy/MM/dd");
            String loanAmount = StringUtil.formatMoney(fbLoanRecord.payAmt);
            delegate.loanDetailText.setText(context.getString(R.string.loan_in_loan_detail, loanDate, loanAmount));
            delegate.setOnClickListeners(this, R.id.tv_loanServiceOnline);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class click handling runs first, before this screen's own cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_loanServiceOnline: // 在线咨询
                ChatLauncher.startChat(this);
                break;
        }
    }
}
