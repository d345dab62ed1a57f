/*
 * Inflates the loan contract layout and, once its views exist, gives the large-image view a
 * Fresco-backed image loader built from the application context, so the view has a loader to fetch
 * and show its image.
 */
package com.lorbelia.loan.record.view;

import com.lorbelia.framework.BiggerImage.BigImageView;
import com.lorbelia.framework.BiggerImage.FrescoImageLoader;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

/**
 * Description: 贷款合同
 */
public class LoanContractView extends BaseDelegate {
    @Override public int getLayoutId() {
        return R.layout.activity_loan_contract;
    }

    @Override public void initViews() {
        super.initViews();

        BigImageView bigImageView = (BigImageView) getView(R.id.bigImageView);
        FrescoImageLoader imageLoader = FrescoImageLoader.create(getActivity().getApplicationContext());
        bigImageView.setImageLoader(imageLoader);
    }
}
