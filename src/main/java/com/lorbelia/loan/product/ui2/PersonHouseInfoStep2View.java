/*
 * Backs the second house-info step. fillHouseInfo shows the house value in units of 10000, or a
 * no-result text, and loads a saved record; applyPurchaseWay shows or hides the loan section
 * depending on the purchase way. The form watcher starts with only the buy type item, and
 * updateLoanVisibility must run after the loan section's visibility changes to add or drop the
 * loan fields. updateNextButton combines the watcher's result with the state of the first
 * attachment group. isDataChanged compares the inputs with the loaded record and counts the loan
 * total only after its first focus has cleared it.
 */
package com.lorbelia.loan.product.ui2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartBean;
import com.lorbelia.loan.product.model.vo.PickHouseBuyType;
import com.lorbelia.loan.product.model.vo.PickHouseDeadline;
import com.lorbelia.loan.product.model.vo.PickHouseLoanState;
import com.lorbelia.loan.product.model.vo.QueryHouseInfoResp;
import com.lorbelia.view.item.ItemViewH;

import java.math.BigDecimal;

/**
 * 完善房产信息step2 页面View
 */

public class PersonHouseInfoStep2View extends BaseDelegate implements TextWatcher, View.OnFocusChangeListener {
    public ItemViewH buyTypeItem;
    public EditText totalLoanEdit;
    public ItemViewH deadlineItem;
    public ItemViewH stateItem;
    /**
     * updateLoanVisibility changes which views this watcher tracks, and updateNextButton reads its
     * isValid result.
     */
    public InputFormWatcher validator;
    public LinearLayout loanContainer;
    public FrameLayout attachFrame;
    private TextView valueText;
    private Button nextButton;
    /**
     * Saved record; while null, isDataChanged treats any non-empty value as a change.
     */
    private QueryHouseInfoResp.HouseInfo houseInfo;
    private SparseBooleanArray changedFields = new SparseBooleanArray(9);
    @Override
    public int getLayoutId() {
        return R.layout.activity_person_house_info_step2;
    }

    @Override
    public void initViews() {
        buyTypeItem = getView(R.id.item_house_buy_type);
        totalLoanEdit = getView(R.id.et_house_loan_tatal);
        totalLoanEdit.setOnFocusChangeListener(this);
        deadlineItem = getView(R.id.item_house_deadline);
        stateItem = getView(R.id.item_house_state);
        loanContainer = getView(R.id.ll_loan_item);
        nextButton = getView(R.id.btn_next);

        totalLoanEdit.addTextChangedListener(this);
        valueText = getView(R.id.tv_house_value);
        attachFrame = getView(R.id.frame_attach);

        validator = new InputFormWatcher();
        validator.addItemView(buyTypeItem);
        // Only the buy type is tracked at first; the loan fields are added through
        // updateLoanVisibility.
        validator.addDependentView(nextButton);
    }

    public void fillHouseInfo(String value, QueryHouseInfoResp.HouseInfo houseInfo){
        if (!TextUtils.isEmpty(value)){
            // value must be a numeric string. The quotient is rounded half up to whole units of
            // 10000. For example, "1234567.00" / 10000 gives 123.
            BigDecimal amt_wan = new BigDecimal(value).divide(new BigDecimal(10000), 0, BigDecimal.ROUND_HALF_UP);
            valueText.setText(ResourceUtils.getFormattedString(R.string.house_values, amt_wan));
        } else {
            valueText.setText(ResourceUtils.getString(R.string.house_values_no_result));
        }
        // Runs after the value text is set, so a null record still updates the value line.
        if (houseInfo != null) {
            this.houseInfo = houseInfo;
            buyTypeItem.setSubTitle(new PickHouseBuyType().getDes(houseInfo.purchaseWay));
            // purchaseWay must parse as an int, because Integer.parseInt throws
            // NumberFormatException on null or non-numeric text.
            applyPurchaseWay(Integer.parseInt(houseInfo.purchaseWay));
            totalLoanEdit.setText(houseInfo.houseLoanAmt);
            deadlineItem.setSubTitle(new PickHouseDeadline().getDes(houseInfo.houseLoanTerm));
            stateItem.setSubTitle(new PickHouseLoanState().getDes(houseInfo.houseLoanStatus));
        }
    }

    /**
     * Call this after the loan container's visibility changes, for example after applyPurchaseWay;
     * the watcher's loan fields match the visibility only as of this call.
     */
    public void updateLoanVisibility(){
        if (loanContainer.getVisibility() == View.VISIBLE) {
            validator.addItemView(deadlineItem);
            validator.addItemView(stateItem);
            validator.addEditText(totalLoanEdit);
        } else {
            validator.removeItemView(deadlineItem);
            validator.removeItemView(stateItem);
            validator.removeEditText(totalLoanEdit);
        }
    }

    /**
     * 更新提交按钮
     */
    public void updateNextButton(SparseArray<RetreatingPartBean> sparseArray){
        boolean hasAttach = false;
        boolean noFaildAttach = false;
        if (sparseArray != null && sparseArray.size()!=0){
            // Only the entry at key 0 is read, and it counts as having attachments when its
            // beanList is non-empty.
            hasAttach = !sparseArray.get(0).beanList.isEmpty();
            // The flag ends true once any URL equals "failUrl", because the loop breaks there;
            // otherwise it keeps the last URL's result, which is false.
            for (String url : sparseArray.get(0).netUrl) {
                noFaildAttach = url.equals("failUrl");
                if (noFaildAttach){
                    break;
                }
            }
        }
        // Example: one bean in the list, no "failUrl" entry and a valid watcher enable the button;
        // a null or empty array, or a "failUrl" entry, disables it.
        nextButton.setEnabled(hasAttach&&validator.isValid()&&!noFaildAttach);
    }

    public void applyPurchaseWay(int buyType) {
        // Buy type 3 hides the loan section; any other value shows it.
        loanContainer.setVisibility(buyType == 3? View.GONE: View.VISIBLE);
        buyTypeItem.setSubTitle(new PickHouseBuyType().getDes(String.valueOf(buyType)));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Any text starting with "0" or "." is cleared, so a loan total such as "0.5" cannot be
        // entered.
        String payBackSumStr = charSequence.toString();
        if (payBackSumStr.startsWith("0") || payBackSumStr.startsWith(".")) {
            totalLoanEdit.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public boolean isDataChanged(){
        boolean changed = (houseInfo != null);
        if ((!changed && !TextUtils.isEmpty(buyTypeItem.getSubTitle())) || (changed && !TextUtils.equals(new PickHouseBuyType().getDes(houseInfo.purchaseWay),buyTypeItem.getSubTitle()))){
            return true;
        }
        // The loan total is compared only after its first focus has cleared and flagged it.
        if (isFieldChanged(R.id.et_house_loan_tatal)){
            if ((!changed && !TextUtils.isEmpty(totalLoanEdit.getText().toString()))
                    || (changed && !TextUtils.equals(houseInfo.houseLoanAmt, totalLoanEdit.getText().toString()))) {
                return true;
            }
        }
        // The deadline and the state are compared even while the loan section is hidden.
        if ((!changed&&!TextUtils.isEmpty(deadlineItem.getSubTitle()))
                || (changed&&!TextUtils.equals(new PickHouseDeadline().getDes(houseInfo.houseLoanTerm), deadlineItem.getSubTitle()))){
            return true;
        }
        if ((!changed&&!TextUtils.isEmpty(stateItem.getSubTitle()))
                || (changed&&!TextUtils.equals(new PickHouseLoanState().getDes(houseInfo.houseLoanStatus), stateItem.getSubTitle()))){
            return true;
        }
        return false;
    }

    public boolean isFieldChanged(int resId){
        return changedFields.get(resId);
    }
    @Override
    public void onFocusChange(View view, boolean b) {
        markFieldChanged(view.getId());
    }

    /**
     * The first call for an id empties that view and flags the id; later calls keep the text. The
     * id must resolve to a TextView.
     */
    public void markFieldChanged(int resId){
        if (!changedFields.get(resId)) {
            TextView et = getView(resId);
            et.setText(null);
            changedFields.put(resId, true);
        }
    }
}
