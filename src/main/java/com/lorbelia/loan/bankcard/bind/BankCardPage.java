/*
 * Looks up the views of the bank card layout and keeps them in public fields for a caller to fill
 * and show. There are frames for the has-card, no-card and add-card states, plus text views and
 * their layouts for bank name, card number, mobile, and single and daily quota. The class holds no
 * logic or state beyond these references.
 */
package com.lorbelia.loan.bankcard.bind;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

/**
 * 银行卡页
 */
public class BankCardPage extends BaseDelegate {
    public FrameLayout bankCardFrame;
    public FrameLayout noBankCardFrame;
    public FrameLayout addBankCardFrame;
    public ImageView bankLogo;
    public TextView bankNameView;
    public TextView cardNoView;
    public TextView mobileView;
    public TextView singleQuotaView;
    public TextView dayQuotaView;
    public LinearLayout singleQuotaLayout;
    public LinearLayout dayQuotaLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void initViews() {
        // The base setup runs first and the lookups follow. Every field stays null until initViews
        // has been called.
        super.initViews();
        bankCardFrame = (FrameLayout) getView(R.id.frame_bankcard);
        noBankCardFrame = (FrameLayout) getView(R.id.frame_noBankcard);
        addBankCardFrame = (FrameLayout) getView(R.id.fl_add_bankcard);
        bankLogo = (ImageView) getView(R.id.iv_bankLogo);
        bankNameView = (TextView) getView(R.id.tv_bankName);
        mobileView = (TextView) getView(R.id.tv_mobile);
        cardNoView = (TextView) getView(R.id.tv_cardNo);
        singleQuotaView = (TextView) getView(R.id.tv_single_quota);
        dayQuotaView = (TextView) getView(R.id.tv_day_quota);
        singleQuotaLayout = (LinearLayout) getView(R.id.ll_single_quota);
        dayQuotaLayout = (LinearLayout) getView(R.id.ll_day_quota);
    }
}
