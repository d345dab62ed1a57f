/*
 * Holds the views of a product page that pairs a browser layout with a credit button. bindState
 * sets the button's label, its enabled state and the tips text from productInfo.productState.
 * initViews must run first, since bindState uses the fields it assigns.
 */
package com.lorbelia.loan.product.ui2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.view.material.MaterialSwipeRefreshLayout;
import com.lorbelia.view.webview.BrowserLayout;
import com.lorbelia.view.widget.WDButton;

public class ProductInformationH5Page extends BaseDelegate {

    public BrowserLayout browserLayout;

    public WDButton creditButton;

    public MaterialSwipeRefreshLayout refreshLayout;

    public TextView creditTipsText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_information_h5;
    }

    @Override
    public void initViews() {
        browserLayout = (BrowserLayout) getView(R.id.browser_layout);
        creditButton = (WDButton) getView(R.id.btn_credit);
        refreshLayout = (MaterialSwipeRefreshLayout) getView(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
        creditTipsText = (TextView) getView(R.id.tv_credit_tips);
    }

    /**
     * The button is reset to enabled and the tips hidden first, so each call starts from the same
     * state whatever an earlier call set.
     */
    public void bindState(ProductInfo productInfo) {
        creditButton.setEnabled(true);
        creditTipsText.setVisibility(View.GONE);

        switch (productInfo.productState) {
            // States 2, 3 and 5 only change the label, state 4 depends on supplementFlag, and any
            // other state disables the button and keeps its previous label.
            case 2:
                creditButton.setText(ResourceUtils.getString(R.string.btn_approval));
                break;
            case 3:
            case 5:
                creditButton.setText(ResourceUtils.getString(R.string.btn_approval_continue));
                break;
            case 4:
                // With supplementFlag "1" the button shows the supplement label and stays enabled;
                // otherwise it shows the in-approval label and is disabled. In both cases the tips
                // text is shown.
                creditButton.setText(ResourceUtils.getString(TextUtils.equals(productInfo.supplementFlag, "1") ? R.string.btn_retreating_parts : R.string.home_btn_state_in_approve));
                creditButton.setEnabled(TextUtils.equals(productInfo.supplementFlag, "1"));
                //审批中
                creditTipsText.setText(productInfo.creditExaminingDescribe);
                creditTipsText.setVisibility(View.VISIBLE);
                break;

            default:
                creditButton.setEnabled(false);
                break;
        }
    }
}
