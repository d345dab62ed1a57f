package com.lorbelia.loan.loan.borrow.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.misarel.safekb.PasswordEditText;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.loan.borrow.binding.TradePasswordPage;
import com.lorbelia.loan.loan.borrow.model.BorrowModel;
import com.lorbelia.loan.loan.borrow.model.vo.LoanReq;
import com.lorbelia.loan.loan.borrow.model.vo.LoanResp;
import com.lorbelia.loan.loan.borrow.model.vo.SetTraderPwdReq;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

/**
 * 设置交易密码：两次输入一致后设置密码，再以该密码提交借款
 */
public class SetTradePwdActivity extends BaseActivity<TradePasswordPage> implements PasswordEditText.OnLengthChangeListener {
    private LoanReq loanRequest;
    /**
     * null until the first entry is made; a mismatch sets it back to null.
     */
    private String firstPwdInput;

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SetTradePwdActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        super.onExtrasReady(extras);
        loanRequest = (LoanReq) extras.getSerializable("data");
    }

    @Override
    protected Class<TradePasswordPage> getDelegateClass() {
        return TradePasswordPage.class;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.passwordView.setLengthListener(this);
    }

    @Override
    public void onLengthChanged(int currentLength, int maxLength) {
        if (currentLength != maxLength) {
            return;
        }
        String password = delegate.getPassword();
        if (firstPwdInput == null) {
            firstPwdInput = password;
            delegate.showPasswordError(false);
        } else if (firstPwdInput.equals(password)) {
            setTradePwd(password);
        } else {
            firstPwdInput = null;
            delegate.showPasswordError(true);
        }
    }

    private void setTradePwd(final String password) {
        showDefaultLoading();
        final BorrowModel model = new BorrowModel();
        model.querySetTraderPwd(new SetTraderPwdReq(password)).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SuperResp>() {
                    @Override
                    public void accept(SuperResp resp) throws Exception {
                        if (resp.success) {
                            requestLoan(model, password);
                        } else {
                            dismissDialog();
                            firstPwdInput = null;
                            delegate.showPasswordError(true);
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    private void requestLoan(BorrowModel model, String password) {
        loanRequest.setTraderPassword(password);
        model.queryLoan(loanRequest).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<LoanResp>() {
            @Override
            public void accept(LoanResp resp) throws Exception {
                dismissDialog();
                if (resp.success) {
                    EventBus.getDefault().post(new DataResult<>(100050));
                    LoanResultActivity.start(context);
                    AppManager.getInstance().finishActivity(LoanActivity.class);
                    finish();
                } else {
                    showMessage(resp.errMsg);
                    finish();
                }
            }
        });
    }
}
