/*
 * Dialog that shows the current bank card number with its bank logo and a row for changing card.
 * newInstance stores the card id and number in the arguments. onCreateDialog builds the dialog
 * full-width and centred, then reads the arguments and binds the views, so the arguments must be
 * set as newInstance does. Tapping the change row calls the listener from setChangeListener and
 * closes the dialog, while the close icon only closes it.
 */
package com.lorbelia.loan.bill.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbelia.framework.app.ui.BaseDialogFragment;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.enumstate.EnumBank;

public class BankCardModifyFragment extends BaseDialogFragment {

    private TextView bankCardText;
    private RelativeLayout changeCardLayout;
    private ImageView closeButton;

    private String bankCardNo;
    private String bankCardId;

    private ChangeListener listener;

    /**
     * Keys must match the ones loadArguments reads; renaming either side leaves the fields null.
     */
    public static BankCardModifyFragment newInstance(String bankCardId, String bankCardNo) {
        BankCardModifyFragment fragment = new BankCardModifyFragment();
        Bundle args = new Bundle();
        args.putString("bankCardNo", bankCardNo);
        args.putString("bankCardId", bankCardId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.WD_Dialog_Alert);
        View view = getActivity().getLayoutInflater().inflate(R.layout.pop_change_bank_card, null);
        builder.setView(view);
        Dialog dialog = builder.create();
        // Touching outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);
        Window mWindow = dialog.getWindow();
        // MATCH_PARENT width with WRAP_CONTENT height gives a full-width dialog that is sized to
        // its content.
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        mWindow.setAttributes(lp);

        loadArguments();
        initViews(view);
        return dialog;
    }
    private void loadArguments() {
        bankCardNo = getArguments().getString("bankCardNo");
        bankCardId = getArguments().getString("bankCardId");
    }

    private void initViews(View view) {
        bankCardText = (TextView) view.findViewById(R.id.tv_bank_card);
        changeCardLayout = (RelativeLayout) view.findViewById(R.id.rl_change_card);
        bankCardText.setText(StringUtil.nullToEmpty(bankCardNo));

        // The logo comes from the card id and is placed on the start side of the text; the zeros
        // mean no top, end or bottom drawable.
        bankCardText.setCompoundDrawablesRelativeWithIntrinsicBounds(EnumBank.getBankLogo(bankCardId), 0, 0, 0);

        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener((v) -> dismiss());
        changeCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and the dialog stays open.
                if (BankCardModifyFragment.this.listener != null) {
                    BankCardModifyFragment.this.listener.onCardChangeClick();
                    BankCardModifyFragment.this.dismiss();
                }
            }
        });
    }

    /**
     * Must be set before the user taps the change row. It is kept in a field, not in the
     * arguments, so it is lost if the fragment is recreated.
     */
    public void setChangeListener(ChangeListener listener) {
        this.listener = listener;
    }

    public interface ChangeListener {
        void onCardChangeClick();
    }


}
