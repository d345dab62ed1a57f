/*
 * Invitation screen with a rules link and an invite button, both wired to this activity through
 * the delegate. Every click passes the shared fast-click filter first. The rules link opens
 * MgmRuleActivity, and the invite button sends a signed-out user to the login screen.
 */
package com.lorbelia.loan.mgm.ui;

import android.content.Intent;
import android.view.View;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ClickFilter;
import com.lorbelia.loan.R;
import com.lorbelia.loan.mgm.view.InviteUserView;

public class InviteUserActivity extends BaseActivity<InviteUserView> {
    @Override
    protected Class<InviteUserView> getDelegateClass() {
        return InviteUserView.class;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this,R.id.tv_rule,R.id.btn_invite);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Taps that the filter marks as fast are ignored completely.
        if(!ClickFilter.getInstance().isFastClick()){
            switch (view.getId()){
                case R.id.tv_rule:
                    MgmRuleActivity.start(context);
                    break;
                case R.id.btn_invite:
                    if(!isLoggedIn()){
                        startActivity(new Intent("com.lorbelia.loan.LOGIN"));
                        return;
                    }
                    break;
            }
        }
    }

    private boolean isLoggedIn() {
        return UserInfo.getInstance().isLoggedIn();
    }
}
