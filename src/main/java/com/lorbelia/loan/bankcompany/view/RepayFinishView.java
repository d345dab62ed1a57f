/*
 * View delegate for the finish screen that turns the last four characters of the contact tip into
 * a coloured, clickable link.
 */
package com.lorbelia.loan.bankcompany.view;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;

public class RepayFinishView extends BaseDelegate {
    public TextView kefuText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repay_finish;
    }

    @Override
    public void initViews() {
        kefuText = (TextView) getView(R.id.tv_contact_kefu);
    }

    public void setKefuSpan(String kefu, ClickableSpan span) {
        SpannableStringBuilder style = new SpannableStringBuilder(kefu);
        // The span range is fixed at the final four characters, so the text must hold at least
        // four or setSpan throws; both spans share this range.
        style.setSpan(span, kefu.length() - 4, kefu.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_FF118CE8)), 
                kefu.length() - 4, kefu.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        kefuText.setText(style);
        // LinkMovementMethod is required for ClickableSpan clicks to fire, and the transparent
        // highlight hides the press colour.
        kefuText.setMovementMethod(LinkMovementMethod.getInstance());
        kefuText.setHighlightColor(ResourceUtils.getColor(R.color.transparent));
    }
}
