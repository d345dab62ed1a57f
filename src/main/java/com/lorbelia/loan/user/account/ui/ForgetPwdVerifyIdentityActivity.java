/*
 * Identity step of password recovery: using the phone and phone-auth id from the intent, it sends
 * the entered name and ID number for checking. On success it opens ForgetPwdSetActivity with those
 * values plus the phone-auth id and user id returned by the server, then finishes, so pressing
 * back skips this step.
 */
package com.lorbelia.loan.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.user.account.login.VerifyIdentityView;
import com.lorbelia.loan.user.account.model.AccountModel;
import com.lorbelia.loan.user.account.model.vo.RetrievePwdCheckIdentityReq;
import com.lorbelia.loan.user.account.model.vo.RetrievePwdCheckIdentityResp;

import io.reactivex.functions.Consumer;

/**
 * 找回密码：校验身份信息
 */
public class ForgetPwdVerifyIdentityActivity extends BaseActivity<VerifyIdentityView> {

    /**
     * Both are read in onCreate from the extras written by start and are null if the screen is
     * launched without them.
     */
    private String phone;
    private String phoneAuthId;

    public static void start(Context from, String phone, String phoneId) {
        Intent starter = new Intent(from, ForgetPwdVerifyIdentityActivity.class);
        starter.putExtra("phone", phone);
        starter.putExtra("phoneAuthId", phoneId);
        from.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("找回密码");
        phone = getIntent().getStringExtra("phone");
        phoneAuthId = getIntent().getStringExtra("phoneAuthId");
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btnNext);
    }

    @Override
    protected Class<VerifyIdentityView> getDelegateClass() {
        return VerifyIdentityView.class;
    }

    private void submitIdentity() {
        final String manName = delegate.getEditText(R.id.etManName);
        final String manId = delegate.getPassword(R.id.etManId);

        // Only the ID value is checked before sending; the name is sent as entered.
        if (!Validator.isBankCard(manId)) {
            showMessage(getString(R.string.toast_id_card_error));
        } else {
            showDefaultLoading();
            new AccountModel().retrievePwdCheckIdentity(new RetrievePwdCheckIdentityReq(phone, phoneAuthId, manName, manId))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<RetrievePwdCheckIdentityResp>) resp -> {
                    // Loading is dismissed before branching, so it closes for both outcomes.
                    dismissDialog();
                    if (resp.success) {
                        // The server's phoneAuthId replaces the one this screen received. The
                        // entered name and ID are passed on because the set-password request sends
                        // them again.
                        ForgetPwdSetActivity.start(ForgetPwdVerifyIdentityActivity.this, phone, manName, manId, resp.data.phoneAuthId, resp.data.userId);
                        finish();
                    } else {
                        showMessage(resp.errMsg);
                    }
                });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnNext:
                submitIdentity();
                break;
        }
    }


}
