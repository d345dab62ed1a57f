/*
 * Binds the house-information and policy-information sections of a property proof screen, and
 * setEnabledByType disables one of them.
 */
package com.lorbelia.loan.product.ui2;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

public class PropertyProofPage extends BaseDelegate {

    public FrameLayout houseInfoLayout;
    public FrameLayout policyInfoLayout;
    public TextView policyInfoTitle;
    public TextView houseInfoTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_property_proof;
    }

    @Override
    public void initViews(){
        houseInfoLayout = (FrameLayout) getView(R.id.house_info);
        policyInfoLayout = (FrameLayout) getView(R.id.policy_info);
        policyInfoTitle = (TextView) getView(R.id.tv_policy_info_title);
        houseInfoTitle= (TextView) getView(R.id.tv_house_info_title);
    }

    //为"0"时禁用保单信息，否则禁用房产信息
    public void setEnabledByType(String origin) {
        // Any value other than "0" disables the house section. Sections are only ever disabled
        // here, so a later call with another value does not re-enable the first one.
        if (origin.equals("0")) {
            policyInfoLayout.setEnabled(false);
            policyInfoTitle.setEnabled(false);
        }else {
            houseInfoLayout.setEnabled(false);
            houseInfoTitle.setEnabled(false);
        }
    }
}
