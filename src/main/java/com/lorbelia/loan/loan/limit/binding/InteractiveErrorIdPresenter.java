/*
 * Shows an error message whose last four characters become a clickable, coloured link.
 */
package com.lorbelia.loan.loan.limit.binding;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;

public class InteractiveErrorIdPresenter extends BaseDelegate {

    public TextView errorMessageView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_interactive_error_id;
    }

    @Override
    public void initViews() {
        super.initViews();
        errorMessageView = getView(R.id.tv_errorMsg);
    }

    /**
     * errMsg must be at least four characters long, or the span start is negative.
     * LinkMovementMethod routes taps to the span, and the transparent highlight colour removes the
     * tint normally drawn while the link is pressed.
     */
    public void setErrorLink(String errMsg, ClickableSpan clickableSpan) {
        SpannableStringBuilder builder = new SpannableStringBuilder(errMsg);
        builder.setSpan(clickableSpan,  errMsg.length() - 4, errMsg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_FF118CE8)),  errMsg.length() - 4, errMsg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        errorMessageView.setText(builder);
        errorMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        errorMessageView.setHighlightColor(ResourceUtils.getColor(R.color.transparent));
    }
}
