/*
 * Shows a rating dialog that cannot be cancelled and, when the view with id fl is clicked,
 * replaces itself with NPSFragment2. onCreateDialog builds an AlertDialog around the inflated
 * layout, blocks the back key through onKey, turns off cancel on outside touch and stretches the
 * window to full width with a transparent background. It then wires the views in setupViews, where
 * the rating bar keeps user-set ratings as whole numbers.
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
import android.widget.RatingBar;

import com.lorbelia.framework.app.ui.BaseDialogFragment;
import com.lorbelia.loan.R;
import com.lorbelia.util.SDRatingBar;

public class NPSFragment extends BaseDialogFragment  implements DialogInterface.OnKeyListener {

    private SDRatingBar ratingBar ;


    public static NPSFragment newInstance(){
        return new NPSFragment() ;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so the dialog cannot be closed that way;
        // every other key returns false and keeps its default handling.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK: //监听到了返回键监听不了home键

                return true ;
        }
        // true 事件不再分发 ，终止
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.WD_Dialog_Alert);
        View viewLayout = getActivity().getLayoutInflater().inflate(R.layout.framgent_nps_dialog, null);
        builder.setView(viewLayout);
        final Dialog dialog = builder.create();
        //屏蔽系统的back键事件
        dialog.setOnKeyListener(this) ;
        //触摸屏幕外不隐藏
        dialog.setCanceledOnTouchOutside(false);
        //自定义背景色
        Window window = dialog.getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width below reach the screen edges, and
        // the transparent background leaves only the inflated layout's own drawing visible.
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

        ratingBar=(SDRatingBar)v.findViewById(R.id.ratingBar) ;
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // 用户操作的时候 ratingBar.rating 取整
                if(fromUser){
                    // 四舍五入
                    int point =  (int)(0.5f+rating) ;
                    // Adding 0.5 before truncating rounds to the nearest whole number: 3.4 becomes
                    // 3 and 3.5 becomes 4. The programmatic setRating reports fromUser as false,
                    // so this branch does not run again.
                    ratingBar.setRating(point);
                }

            }
        });

        v.findViewById(R.id.fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The next dialog is shown through this fragment's manager before dismiss, while
                // the fragment is still attached.
                NPSFragment2.newInstance().show(getFragmentManager(),"nps_fragment2") ;
                dismiss();
            }
        });
    }
}
