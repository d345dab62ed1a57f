/*
 * Binds the trial screen's layout views to public fields for the activity to use. It watches the
 * amount input itself to show a hint only while the input is empty. The amount input is set up so
 * it cannot be long-pressed or selected, and its copy-paste action mode never starts. Touches on
 * it are consumed here, focusing the field and toggling the soft keyboard when the finger lifts.
 */
package com.lorbelia.loan.loan.trial.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDButton;
import com.lorbelia.view.widget.WDEditText;

public class TrialView extends BaseDelegate implements TextWatcher {


    public TextView loanAmountTips;//借款金额

    public ImageView minusIcon;//减号

    public ImageView addIcon;   //加号

    public WDEditText amountInput;//金额输入


    public RadioButton radio3;
    public RadioButton radio6;
    public RadioButton radio9;
    public RadioButton radio12;

    public WDButton repayPlanButton;

    public TextView feeText;//费用

    public TextView allAmountText;

    public TextView periodsAmountText;

    /**
     * Private, since only this class's own text watcher toggles it.
     */
    private TextView amountHintText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_trial;
    }

    @Override
    public void initViews() {
        super.initViews();

        loanAmountTips = get(R.id.tv_loanAmontTips);
        minusIcon = get(R.id.iv_minus);
        addIcon = get(R.id.iv_add);

        radio3 = get(R.id.radio_3);
        radio6 = get(R.id.radio_6);
        radio9 = get(R.id.radio_9);
        radio12 = get(R.id.radio_12);

        repayPlanButton = get(R.id.btn_repayPlan);

        feeText = get(R.id.tv_fee);

        periodsAmountText = get(R.id.tv_periodsAmount);

        amountHintText = get(R.id.tv_hintAount);
        allAmountText = get(R.id.tv_allAmount);

        amountInput = get(R.id.et_loanAount);

        // Runs alongside the activity's watcher on the same input; this one only handles the hint.
        amountInput.addTextChangedListener(this);
        amountInput.setLongClickable(false);
        amountInput.setTextIsSelectable(false);
        amountInput.setCustomSelectionActionModeCallback(actionModeCallback);
        // Returning true consumes the touch, so the EditText's own touch handling, such as cursor
        // placement and selection, never runs.
        amountInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                amountInput.setFocusable(true);
                amountInput.setFocusableInTouchMode(true);
                amountInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggling only on ACTION_UP gives one keyboard toggle per tap instead of one per
                // down or move event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                return true;
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The hint shows only while the input has no text at all.
        if (TextUtils.isEmpty(s)) {

            amountHintText.setVisibility(View.VISIBLE);
        } else {

            amountHintText.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // 禁止输入框弹出复制粘贴菜单
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        // Returning false here cancels the action mode, so no copy or paste menu appears.
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }


        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }


        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }


        public void onDestroyActionMode(ActionMode mode) {

        }
    };
}
