/*
 * Delegate that inflates the invite layout and keeps typed references to its rules text and invite
 * button. Both are looked up in initViews after the base initViews has run.
 */
package com.lorbelia.loan.mgm.view;

import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDButton;

public class InviteUserView extends BaseDelegate {
    public TextView ruleText;
    public WDButton inviteButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_user;
    }

    @Override
    public void initViews() {
        super.initViews();
        ruleText = (TextView) getView(R.id.tv_rule);
        inviteButton = (WDButton) getView(R.id.btn_invite);
    }
}
