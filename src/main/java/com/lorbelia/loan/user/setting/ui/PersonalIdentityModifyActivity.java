/*
 * Lets the user correct the name and ID number taken from the user info in the intent, and sends
 * them with the original issue and expiry dates. On success it posts a NameValuePair so the
 * identity screen updates in place, then closes.
 */
package com.lorbelia.loan.user.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.common.model.vo.UserInfoResp;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.IdAuthModifyReq;
import com.lorbelia.loan.loan.limit.ui.IdStartActivity;
import com.lorbelia.loan.user.setting.model.pair.NameValuePair;
import com.lorbelia.loan.user.setting.verify.PersonalIdentityModifyPresenter;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改身份信息
 *
 */

public class PersonalIdentityModifyActivity extends BaseActivity<PersonalIdentityModifyPresenter> {
    //username and id
    private UserInfoResp userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("身份信息");
        userInfo = (UserInfoResp) getIntent().getSerializableExtra("user_info");
        // Without user data there is nothing to edit, so the screen closes. The return keeps the
        // lines below from reading null data.
        if (Validator.isNull(userInfo) || Validator.isNull(userInfo.data)) {
            finish();
            return;
        }
        ((EditText) delegate.findView(R.id.etManName)).setText(StringUtil.maskName(userInfo.data.clientName));
        ((EditText) delegate.findView(R.id.etManId)).setText(StringUtil.maskAllButLastThreeDigits(userInfo.data.idNo));
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btnConfirm);
        delegate.setListener(this);
    }

    @Override
    protected Class<PersonalIdentityModifyPresenter> getDelegateClass() {
        return PersonalIdentityModifyPresenter.class;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btnConfirm) {
            // The fields start with masked text, so an untouched field falls back to the stored
            // unmasked value instead of sending the mask.
            String name = delegate.isChanged(R.id.etManName) ? delegate.getText(R.id.etManName) : userInfo.data.clientName;
            String id = delegate.isChanged(R.id.etManId) ? delegate.getText(R.id.etManId) : userInfo.data.idNo;
            if (!Validator.isBankCard(id)) {
                showMessage(getString(R.string.toast_id_card_error));
                return;
            }
            // An empty name or ID closes the screen without sending a request.
            if (!(StringUtil.isNotEmpty(name) && StringUtil.isNotEmpty(id))) {
                finish();
                return;
            }
            showDefaultLoading();
            //id情况用最新的，其它信息用原来的
            IdAuthModifyReq reqeust = new IdAuthModifyReq(name, id, userInfo.data
                    .publishDate, userInfo.data.invalidDate, "", "");

            new CreditRepository().modifyIdAuth(reqeust)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<SuperResp>() {
                        @Override
                        public void accept(SuperResp result) throws Exception {
                            onModifyResult(result);
                        }

                        public void onModifyResult(SuperResp resp) throws Exception {
                            // The loading dialog is closed before branching, so it goes away on
                            // both success and error.
                            dismissDialog();
                            if (resp.success || ResponseCode.SUCCESS.errCode.equals(resp.errCode)) {
                                // Arguments are the ID, then the name; the identity screen reads
                                // value as the name and name as the ID.
                                EventBus.getDefault().post(new NameValuePair(id, name));
                                finish();
                                return;
                            }
                            showMessage(resp.errMsg);
                        }
                    });
        } else if (view.getId() == R.id.idOcrAgain) {
            IdStartActivity.start(this, "", "2","2");
            finish();
        }
    }


}
