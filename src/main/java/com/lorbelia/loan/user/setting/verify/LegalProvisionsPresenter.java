package com.lorbelia.loan.user.setting.verify;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

/**
 * 法律条款
 */
public class LegalProvisionsPresenter extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_legal_provisions;
    }
}
