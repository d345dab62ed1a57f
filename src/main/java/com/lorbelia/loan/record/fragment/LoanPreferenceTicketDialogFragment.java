/*
 * Shows a coupon ticket in a dialog. newInstance stores the PreferenceTicket in the arguments
 * under "data". onCreateDialog inflates the ticket layout, sizes the window, then calls bindViews
 * and bindData in that order. bindData fills the discount line for category 1 (a rate) or category
 * 2 (an instalment count). It then fills the amount and type name in every case, giving the text
 * before each unit a large style and the unit onward a normal one.
 */
package com.lorbelia.loan.record.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.app.ui.BaseDialogFragment;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.preference.model.vo.PreferenceTicket;

public class LoanPreferenceTicketDialogFragment extends BaseDialogFragment {

    private TextView discountView;
    private ImageView closeView;
    private TextView typeView;
    private TextView discountAmountView;
    private PreferenceTicket preferenceTicket;

    /**
     * Arguments survive fragment re-creation, unlike plain fields; the key "data" must match the
     * one read in bindData.
     */
    public static LoanPreferenceTicketDialogFragment newInstance(PreferenceTicket preferenceTicket){
        LoanPreferenceTicketDialogFragment fragment = new LoanPreferenceTicketDialogFragment();
        Bundle data = new Bundle();
        data.putParcelable("data", preferenceTicket);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.WD_Dialog_Alert);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent, so the window size comes from the window attributes set below
        // rather than from the layout root.
        View view = inflater.inflate(R.layout.fragment_loan_ticket, null);
        builder.setView(view);
        Dialog dialog = builder.create();
        // Outside taps do not dismiss the dialog; the close icon wired in bindViews calls
        // dismiss().
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Full screen width, content height and centred; the edited attributes take effect only
        // once written back with setAttributes.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // bindViews must run first, because bindData writes into the view fields that bindViews
        // assigns.
        bindViews(view);
        bindData();
        return dialog;
    }

    private void bindViews(View view) {
        discountView = (TextView) view.findViewById(R.id.tv_loan_discount);
        discountAmountView = (TextView) view.findViewById(R.id.tv_loan_discount_amount);
        closeView = (ImageView) view.findViewById(R.id.iv_close);
        typeView = (TextView) view.findViewById(R.id.tv_type);
        closeView.setOnClickListener(v -> dismiss());
    }



    private void bindData() {
        // For any category other than 1 or 2, the discount view keeps its layout text, while the
        // amount and type are still filled.
        preferenceTicket = getArguments().getParcelable("data");
        if (preferenceTicket.category == 1) {//折扣
            int rate = preferenceTicket.rate;
            // The integer rate is printed with one decimal: 85 gives 8 and remainder 5, so "8.5";
            // 90 leaves remainder 0 and gives just "9".
            String d = rate % 10 == 0 ? (rate / 10) + "" : (rate / 10) + "." + (rate % 10) + "";
            String discount = String.format(getString(R.string.preference_ticket_discount), d);
            SpannableString spannableString = new SpannableString(discount);
            // The split index is the first occurrence of the unit text in the formatted string; if
            // the unit starts at index 3, characters 0 to 2 get the large style and index 3 to the
            // end gets the normal style.
            spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ticket_style_large), 0, discount.indexOf(ResourceUtils.getString(R.string.preference_ticket_unit_discount)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ticket_style_normal), discount.indexOf(ResourceUtils.getString(R.string.preference_ticket_unit_discount)), discount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            discountView.setText(spannableString);

        } else if (preferenceTicket.category == 2) {//分期
            int discountInstallment = preferenceTicket.discountInstallment;
            String discount = String.format(ResourceUtils.getString(R.string.preference_ticket_stage), discountInstallment);
            SpannableString spannableString = new SpannableString(discount);
            spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ticket_style_large), 0,  discount.indexOf(ResourceUtils.getString(R.string.preference_ticket_unit_stage)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ticket_style_normal),  discount.indexOf(ResourceUtils.getString(R.string.preference_ticket_unit_stage)), discount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            discountView.setText(spannableString);
        }

        String money = preferenceTicket.discountAmount;
        String typeName = preferenceTicket.discountName;
        // The amount is inserted as the ticket's string, with no parsing or rounding, and is split
        // at the element unit text like the discount line.
        String discountAmount = String.format(getString(R.string.format_yuan), money);
        SpannableString spannableString = new SpannableString(discountAmount);
        spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ticket_style_large), 0,  discountAmount.indexOf(ResourceUtils.getString(R.string.preference_ticket_unit_element)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.ticket_style_normal),  discountAmount.indexOf(ResourceUtils.getString(R.string.preference_ticket_unit_element)), discountAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        discountAmountView.setText(spannableString);
        typeView.setText(typeName);
    }
}
