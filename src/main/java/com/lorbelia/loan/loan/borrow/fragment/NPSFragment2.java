/*
 * Shows the follow-up dialog in the same full-width, transparent style as NPSFragment, using the
 * framgent_nps2_dialog layout, and like it the dialog cannot be cancelled. onCreate creates an
 * ApkUpdater for the host activity before onCreateDialog runs. onCreateDialog builds and styles
 * the window and hands the layout to setupViews, which wires the single click target. Clicking fl
 * dismisses the dialog and then asks AppManager to finish NpsActivity.
 */
package com.lorbelia.loan.loan.borrow.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorbelia.framework.app.ui.BaseDialogFragment;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.ui.NpsActivity;
import com.lorbelia.util.ApkUpdater;

public class NPSFragment2 extends BaseDialogFragment implements DialogInterface.OnKeyListener{

    private ApkUpdater npsHelper ;

    public static NPSFragment2 newInstance(){
        return new NPSFragment2() ;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // As in NPSFragment, the back key is consumed here so it cannot close the dialog; other
        // keys return false and pass through.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK: //监听到了返回键监听不了home键

                return true ;
        }
        // true 事件不再分发 ，终止
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        npsHelper=new ApkUpdater(getActivity()) ;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.WD_Dialog_Alert);
        View viewLayout = getActivity().getLayoutInflater().inflate(R.layout.framgent_nps2_dialog, null);
        builder.setView(viewLayout);
        final Dialog dialog = builder.create();
        //屏蔽系统的back键事件
        dialog.setOnKeyListener(this) ;
        //触摸屏幕外不隐藏
        dialog.setCanceledOnTouchOutside(false);
        //自定义背景色
        Window window = dialog.getWindow();
        // Zero decor padding plus MATCH_PARENT width lets the layout span the screen, and the
        // transparent window background leaves the layout's own background visible.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);

        setupViews(viewLayout);

        return dialog;
    }

    private void setupViews(View v){

        v.findViewById(R.id.fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first and then finishing NpsActivity through AppManager closes both
                // the dialog and that activity in one click.
                dismiss();
                AppManager.getInstance().finishActivity(NpsActivity.class);
            }
        });
    }

}
