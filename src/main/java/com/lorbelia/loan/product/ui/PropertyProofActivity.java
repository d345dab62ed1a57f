/*
 * Offers a product's two property-proof entries, house information and insurance policy, each
 * opening its own screen for the given productNo. The edit state passed in by start controls
 * whether setEnabledByType adjusts the entries, and it is forwarded to the house screen as "1" or
 * "0".
 */
package com.lorbelia.loan.product.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.product.ui2.PropertyProofPage;

public class PropertyProofActivity extends BaseActivity<PropertyProofPage> {

    private String productNo;
    private String assetType;
    /**
     * Read from "property_edit_state"; getBoolean gives false when the extra is absent.
     */
    private boolean editState;

    public static void start(Context context, String productNo, String assetType, boolean editState) {
        Intent intent = new Intent(context, PropertyProofActivity.class);
        intent.putExtra("productNo", productNo);
        intent.putExtra("asset_type", assetType);
        intent.putExtra("property_edit_state", editState);
        context.startActivity(intent);
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        productNo = extras.getString("productNo");
        assetType = extras.getString("asset_type");
        editState = extras.getBoolean("property_edit_state");
    }

    @Override
    protected BaseActivity.ToolBarStyle getToolBarStyle() {
        return BaseActivity.ToolBarStyle.WHITE;
    }

    @Override
    protected Class<PropertyProofPage> getDelegateClass() {
        return PropertyProofPage.class;
    }

    @Override
    protected void initData() {
        delegate.setOnClickListeners(this, R.id.house_info, R.id.policy_info);
        // setEnabledByType runs only in edit mode; otherwise the entries keep the page's own
        // initial state.
        if (editState) {
            delegate.setEnabledByType(assetType);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.house_info: //房产证明
                // The edit flag is sent as the string "1" for true and "0" for false.
                PersonHouseInfoStep1Activity.launch(context, productNo, editState ? "1" : "0");
                break;
            case R.id.policy_info: //添加保单
                AddPolicyActivity.start(context, productNo);
                break;
        }
    }
}
