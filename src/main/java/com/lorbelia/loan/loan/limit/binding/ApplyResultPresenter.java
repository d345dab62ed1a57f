/*
 * Shows the outcome of a credit application by making one of two ViewStubs visible: success when
 * creditStatus is "2", failure for a null response or any other status. The success view shows
 * creditAmount through the format_yuan string and wires the loan and back views to the listener.
 * The failure view wires back and a customer-service line whose "在线客服" part is coloured. One
 * listener serves both clickable views in whichever branch runs, so it has to tell them apart by
 * id.
 */
package com.lorbelia.loan.loan.limit.binding;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ColorSpanUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.model.vo.CreditResultResp;

public class ApplyResultPresenter extends BaseDelegate {

    private ViewStub resultStub;
    private TextView amountText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_result;
    }

    /**
     * Meant to be called once: each branch makes its stub visible and attaches listeners, with no
     * path that hides an earlier result.
     */
    public void showResult(CreditResultResp.Response itemBean, View.OnClickListener listener) {
        if (itemBean == null) {
            // 状态失败
            resultStub = getView(R.id.stub_fail);
            resultStub.setVisibility(View.VISIBLE);
            setOnClickListeners(listener, R.id.btn_back,R.id.tv_jump_to_kefu);
            setText(R.id.tv_jump_to_kefu, ColorSpanUtils.colorizeParts(ResourceUtils.getString(R.string.contact_kefu_tip), ResourceUtils.getColor(R.color.color_508CEE),"在线客服"));
        } else {
            if (TextUtils.equals(itemBean.creditStatus,"2")) {
                // 状态成功
                resultStub = getView(R.id.stub_success);
                resultStub.setVisibility(View.VISIBLE);
                amountText = getView(R.id.tv_amount);
                // creditAmount is passed straight into the format string, and tv_amount is looked
                // up only in the success branch.
                amountText.setText(getActivity().getString(R.string.format_yuan, itemBean.creditAmount));
                setOnClickListeners(listener, R.id.btn_loan,R.id.tv_back);
            } else {
                // 状态失败
                resultStub = getView(R.id.stub_fail);
                resultStub.setVisibility(View.VISIBLE);
                setOnClickListeners(listener, R.id.btn_back,R.id.tv_jump_to_kefu);
                setText(R.id.tv_jump_to_kefu, ColorSpanUtils.colorizeParts(ResourceUtils.getString(R.string.contact_kefu_tip), ResourceUtils.getColor(R.color.color_508CEE),"在线客服"));
            }
        }
    }
}
