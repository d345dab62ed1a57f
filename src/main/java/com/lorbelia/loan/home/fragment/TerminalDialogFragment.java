package com.lorbelia.loan.home.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.lorbelia.framework.app.ui.BaseDialogFragment;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.loan.limit.util.CodeParser;
import com.lorbelia.loan.loan.limit.ui.ApplyLimitStep5Activity;

public class TerminalDialogFragment extends BaseDialogFragment {

    private ProductInfo productInfo;

    public static TerminalDialogFragment newInstance(ProductInfo product) {
        TerminalDialogFragment fragment = new TerminalDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("product", product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.WD_Dialog_Alert);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_terminal, null);
        dialogBuilder.setView(dialogView);
        Dialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(attributes);
        readArguments();
        initViews(dialogView);
        return dialog;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        productInfo = bundle.getParcelable("product");
    }

    private void initViews(View dialogView) {
        Button completeButton = (Button) dialogView.findViewById(R.id.btn_complete);
        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.iv_close);
        //点击完成按钮
        completeButton.setOnClickListener(v -> {
            ApplyLimitStep5Activity.startWithSkipAlipay(getActivity(), productInfo.productId, productInfo.productNo, productInfo.productName,
                    CodeParser.toCode(productInfo.productClass), productInfo.skipAlipayAuth);
            dismiss();
        });
        //点击关闭按钮
        closeButton.setOnClickListener(view -> dismiss());
    }


}
