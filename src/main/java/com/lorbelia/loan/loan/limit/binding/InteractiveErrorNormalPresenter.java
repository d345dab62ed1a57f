/*
 * Binds an error screen with title and description views and a customer-service line whose "在线客服"
 * part is coloured. showBackButton makes the back view visible, and nothing here hides it again.
 */
package com.lorbelia.loan.loan.limit.binding;

import android.view.View;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ColorSpanUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;

public class InteractiveErrorNormalPresenter extends BaseDelegate {

    private TextView titleText;
    private TextView descText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_interactive_error_normal;
    }

    @Override
    public void initViews() {
        titleText = getView(R.id.tv_error_title);
        descText = getView(R.id.tv_error_desc);
        TextView kefuText = getView(R.id.tv_contact_kefu);
        kefuText.setText(ColorSpanUtils.colorizeParts(ResourceUtils.getString(R.string.contact_kefu_tip),ResourceUtils.getColor(R.color.color_508CEE),"在线客服"));
    }

    public void showBackButton() {
        View view = getView(R.id.tv_back);
        view.setVisibility(View.VISIBLE);
    }
}
