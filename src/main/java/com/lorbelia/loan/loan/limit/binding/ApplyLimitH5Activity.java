/*
 * View delegate for the activity_apply_limit_h5 layout. initViews runs the base setup, then binds
 * three cards, their container, a submit button and a reset-card text view into public fields that
 * outside code reads and updates.
 */
package com.lorbelia.loan.loan.limit.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDButton;
import com.lorbelia.view.widget.WDCardApplyLimit;

public class ApplyLimitH5Activity extends BaseDelegate {
    /**
     * Each card is its own public field; all three come from the same layout in initViews.
     */
    public WDCardApplyLimit cardId;
    public WDCardApplyLimit cardFace;
    public WDCardApplyLimit cardAlipay;
    public LinearLayout llCard;
    public WDButton btnSubmit;
    public TextView btnResetCard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_limit_h5;
    }

    @Override
    public void initViews() {
        super.initViews();
        cardId = (WDCardApplyLimit) getView(R.id.card_id);
        cardFace = (WDCardApplyLimit) getView(R.id.card_face);
        llCard = (LinearLayout) getView(R.id.ll_card);
        btnSubmit = (WDButton) getView(R.id.btn_submit);
        btnResetCard = (TextView) getView(R.id.btn_reset_card);
        cardAlipay = (WDCardApplyLimit) getView(R.id.card_alipay);
    }


}
