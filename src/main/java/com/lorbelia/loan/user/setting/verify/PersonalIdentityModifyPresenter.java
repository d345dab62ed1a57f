package com.lorbelia.loan.user.setting.verify;

import android.view.View;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

/**
 * 修改身份信息
 */
public class PersonalIdentityModifyPresenter extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_identity_modify;
    }

    /** 重新扫描身份证 */
    public void setListener(View.OnClickListener listener) {
        getView(R.id.idOcrAgain).setOnClickListener(listener);
    }

    /** 预填的是打了星号的掩码，没有星号说明用户重新输入过 */
    public boolean isChanged(int id) {
        return !getText(id).contains("*");
    }

    public String getText(int id) {
        return getEditText(id).trim();
    }
}
