/*
 * View delegate for the attention screen. It binds the description, proceed text and button,
 * colours the given phrase inside the contact tip, and fills the two texts according to the type
 * the activity passes.
 */
package com.lorbelia.loan.bankcompany.view;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.ColorSpanUtils;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDButton;
import com.lorbelia.view.widget.WDTextView;

public class RepayAttentionView extends BaseDelegate {
    public WDTextView descText;
    public WDTextView proceedDescText;
    public WDButton proceedButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repay_attention;
    }

    @Override
    public void initViews() {
        super.initViews();
        descText = (WDTextView) getView(R.id.tv_repay_desc);
        proceedDescText = (WDTextView) getView(R.id.tv_repay_proceed_desc);
        proceedButton = (WDButton) getView(R.id.btn_repay_proceed);
        String kefuString = ResourceUtils.getString(R.string.contact_kefu_tip);
        // Only the given phrase within the tip is recoloured; the rest keeps its default colour.
        setText(R.id.tv_contact_kefu,
                ColorSpanUtils.colorizeParts(kefuString, ResourceUtils.getColor(R.color.color_508CEE), "在线客服"));
    }

    /**
     * Type "1" picks the retry texts; any other value falls to default and gets the bank-card
     * texts. A null type throws, since a String switch calls hashCode.
     */
    public void updateProceedState(String type) {
        String desc;
        String proceedDesc;
        switch (type) {
            case "1":
                desc = ResourceUtils.getString(R.string.repay_proceed_info);
                proceedDesc = ResourceUtils.getString(R.string.retry_repay_proceed);
                break;
            default:
                desc = ResourceUtils.getString(R.string.repay_proceed_info2);
                proceedDesc = ResourceUtils.getString(R.string.modify_bankcard);
                break;
        }
        descText.setText(desc);
        proceedDescText.setText(proceedDesc);
    }
}
