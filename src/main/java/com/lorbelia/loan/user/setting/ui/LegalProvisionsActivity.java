/*
 * Legal provisions screen that opens one of three agreement pages from fixed URLs. initData
 * registers the three rows, and onClick opens each page with its own title. The register and
 * withhold agreements use LoanProtocolActivity with type 4 and type 5 of the same page. The loan
 * service agreement uses LoanProtocalH5Activity with a different address.
 */
package com.lorbelia.loan.user.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.ui.LoanProtocalH5Activity;
import com.lorbelia.loan.loan.borrow.ui.LoanProtocolActivity;
import com.lorbelia.loan.user.setting.verify.LegalProvisionsPresenter;

/**
 * 法律条款
 */
public class LegalProvisionsActivity extends BaseActivity<LegalProvisionsPresenter> {

    @Override
    protected Class<LegalProvisionsPresenter> getDelegateClass() {
        return LegalProvisionsPresenter.class;
    }

    public static void start(Context context){
        Intent i = new Intent(context, LegalProvisionsActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("法律条款");
    }

    @Override
    protected void initData() {
        super.initData();
        // This activity receives the clicks for the three agreement rows handled in onClick.
        delegate.setOnClickListeners(this,R.id.registerAgreement,R.id.loanAgreement,R.id.withholdAgreement);
    }

    @Override
    public void onClick(View v) {
        // Calls the base handler first, then dispatches by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.registerAgreement:
                // Register agreement: the shared page with type=4 in LoanProtocolActivity.
                LoanProtocolActivity.start(this,"https://app.loanhub.example/app/compact/showModel.htm?type=4",getString(R.string.title_register_agreement));
                break;
            case R.id.loanAgreement://借款协议服务
                // The loan service agreement opens in LoanProtocalH5Activity instead of
                // LoanProtocolActivity.
                LoanProtocalH5Activity.start(this,"https://www.loanhub.example/agreements/#/",getString(R.string.service_agreement));
                break;
            case R.id.withholdAgreement:
                // Withhold agreement: the same page as the register agreement with type=5.
                LoanProtocolActivity.start(this,"https://app.loanhub.example/app/compact/showModel.htm?type=5",getString(R.string.title_withhold_agreement));
                break;
            default:
                break;
        }
    }
}
