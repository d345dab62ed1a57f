/*
 * Backs a form for confirming an insurance policy. initViews finds the views, adds ViewUtil
 * filters to the three text inputs, and registers the inputs and pickers with a form watcher whose
 * dependent view is the next button; it then fills the picker defaults and the holder name.
 * fillPolicyInfo can overwrite these with a loaded policy, which isDataChanged then uses as its
 * baseline instead of the defaults. The first focus event on a text input clears that input and
 * marks it in changedFields, and only marked inputs are compared for changes.
 */
package com.lorbelia.loan.product.ui2;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.KeyboardUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.product.model.vo.InsurancePoliyInfoResp;
import com.lorbelia.loan.product.model.vo.PickInseranceCompany;
import com.lorbelia.loan.product.model.vo.PickInserancePayMode;
import com.lorbelia.loan.product.model.vo.PickInserancePayTerm;
import com.lorbelia.loan.product.model.vo.PickInserancePolicyStatus;
import com.lorbelia.loan.product.model.vo.PickInseranceType;
import com.lorbelia.view.item.ItemViewH;
import com.lorbelia.view.widget.WDButton;

public class ConfirmPolicyInfoView extends BaseDelegate implements View.OnFocusChangeListener{
    public LinearLayout detailLayout;
    public ItemViewH companyItem;
    public EditText holderEdit;
    public EditText policyNoEdit;
    public ItemViewH policyTypeItem;
    public ItemViewH payTermItem;
    public ItemViewH payModeItem;
    public EditText termMoneyEdit;
    public ItemViewH policyStateItem;
    public ItemViewH effectiveDateItem;
    public WDButton nextButton;
    public PickInseranceCompany companyPicker = new PickInseranceCompany();
    /**
     * Set by fillPolicyInfo; while null, isDataChanged compares against the defaults.
     */
    private InsurancePoliyInfoResp.InsurancePoliyInfo policyInfo;
    /**
     * Holds the ids of text inputs that have had a focus event; ids never put read as false, and 9
     * is only the initial capacity.
     */
    private SparseBooleanArray changedFields = new SparseBooleanArray(9);

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_policy_info;
    }

    @Override
    public void initViews() {
        companyItem = getView(R.id.item_insurance_company);
        detailLayout = getView(R.id.ll_policy_detail);
        holderEdit = getView(R.id.et_policy_holder);
        holderEdit.setOnFocusChangeListener(this);
        policyNoEdit = getView(R.id.et_policy_no);
        policyNoEdit.setOnFocusChangeListener(this);
        policyTypeItem = getView(R.id.item_policy_type);
        payTermItem = getView(R.id.item_pay_deadline);
        payModeItem = getView(R.id.item_pay_way);
        termMoneyEdit = getView(R.id.et_policy_term_money);
        termMoneyEdit.setOnFocusChangeListener(this);
        policyStateItem = getView(R.id.item_policy_state);
        effectiveDateItem = getView(R.id.item_policy_effective_date);
        nextButton = getView(R.id.btn_next);
        ViewUtil.blockBlankInput(policyNoEdit);
        ViewUtil.blockBlankInput(termMoneyEdit);
        ViewUtil.blockBlankInput(holderEdit);
        InputFormWatcher validator = new InputFormWatcher();
        validator.addEditText(policyNoEdit);
        validator.addEditText(termMoneyEdit);
        validator.addEditText(holderEdit);
        validator.addItemView(policyTypeItem);
        validator.addItemView(payTermItem);
        validator.addItemView(payModeItem);
        validator.addItemView(policyStateItem);
        validator.addItemView(effectiveDateItem);
        // Starts disabled before the watcher takes the button as its dependent view.
        nextButton.setEnabled(false);
        validator.addDependentView(nextButton);
        // Runs last, after every view is found and registered.
        fillDefaults();
    }

    private void fillDefaults(){
        // isDataChanged treats these same default codes as unchanged when no policy is loaded, so
        // the two places must use the same codes.
        policyTypeItem.setSubTitle(new PickInseranceType().getDes("1"));
        payTermItem.setSubTitle(new PickInserancePayTerm().getDes("8"));
        payModeItem.setSubTitle(new PickInserancePayMode().getDes("5"));
        policyStateItem.setSubTitle(new PickInserancePolicyStatus().getDes("1"));
        // When the real-name flag equals "1", the holder input cannot take focus, so it keeps the
        // stored user name and is never cleared by onFocusChange.
        holderEdit.setFocusable(!TextUtils.equals(UserInfo.getInstance().getRealnameFlag(), "1"));
        holderEdit.setFocusableInTouchMode(!TextUtils.equals(UserInfo.getInstance().getRealnameFlag(), "1"));
        holderEdit.setText(UserInfo.getInstance().getUserName());
    }

    public void fillPolicyInfo(InsurancePoliyInfoResp.InsurancePoliyInfo policyInfo){
        // A null policy is ignored, which leaves the defaults and policyInfo as they were.
        if (policyInfo != null) {
            this.policyInfo = policyInfo;
            companyItem.setSubTitle(policyInfo.insuranceCompanyName);
            holderEdit.setText(policyInfo.insurancePolicyHolder);
            policyNoEdit.setText(policyInfo.insurancePolicyNo);
            policyTypeItem.setSubTitle(new PickInseranceType().getDes(policyInfo.insuranceType));
            payTermItem.setSubTitle(new PickInserancePayTerm().getDes(policyInfo.insurancePayTerm));
            payModeItem.setSubTitle(new PickInserancePayMode().getDes(policyInfo.insurancePayMode));
            termMoneyEdit.setText(policyInfo.insurancePolicyTermAmt);
            policyStateItem.setSubTitle(new PickInserancePolicyStatus().getDes(policyInfo.insurancePolicyStatus));
            // isDataChanged formats the date with the same pattern, so a date the user has not
            // edited compares equal.
            effectiveDateItem.setSubTitle(DateUtils.convertDateString(policyInfo.insurancePolicyEffectiveTime, "yyyy年MM月dd日"));
        }
    }

    /**
     * Returns false for empty text; otherwise the result is what Validator.isAllChinese returns
     * for the raw text.
     */
    public boolean isHolderValid(){
        String value = holderEdit.getText().toString();
        return !StringUtil.isEmpty(value) && Validator.isAllChinese(value);
    }

    /**
     * Without policyInfo, a picker differing from its default or any other non-empty field counts
     * as a change. With it, any field differing
     * from its formatted loaded value does.
     */
    public boolean isDataChanged(){
        // Here changed only means that a policy was loaded. Each check below uses it to choose
        // between the default and the loaded value, and the first field that differs returns true.
        boolean changed = (policyInfo != null);
        if ((!changed && !TextUtils.isEmpty(companyItem.getSubTitle()))
                || (changed && !TextUtils.equals(policyInfo.insuranceCompanyName,companyItem.getSubTitle()))){
            return true;
        }
        // For example, with no policy loaded and the type picker still showing the description for
        // code "1", this check passes and the next one runs.
        if ((!changed && !TextUtils.equals(new PickInseranceType().getDes("1"), policyTypeItem.getSubTitle()))
                || (changed && !TextUtils.equals(new PickInseranceType().getDes(policyInfo.insuranceType), policyTypeItem.getSubTitle()))){
            return true;
        }
        if ((!changed && !TextUtils.equals(new PickInserancePayTerm().getDes("8"), payTermItem.getSubTitle()))
                || (changed && !TextUtils.equals(new PickInserancePayTerm().getDes(policyInfo.insurancePayTerm),payTermItem.getSubTitle()))){
            return true;
        }
        if ((!changed && !TextUtils.equals(new PickInserancePayMode().getDes("5"), payModeItem.getSubTitle()))
                || (changed && !TextUtils.equals(new PickInserancePayMode().getDes(policyInfo.insurancePayMode), payModeItem.getSubTitle()))){
            return true;
        }
        if ((!changed && !TextUtils.equals(new PickInserancePolicyStatus().getDes("1"), policyStateItem.getSubTitle()))
                || (changed && !TextUtils.equals(new PickInserancePolicyStatus().getDes(policyInfo.insurancePolicyStatus), policyStateItem.getSubTitle()))){
            return true;
        }
        // With no policy loaded, any effective date at all counts as a change, because no default
        // date is set.
        if ((!changed && !TextUtils.isEmpty(effectiveDateItem.getSubTitle()))
                || (changed && !TextUtils.equals(DateUtils.convertDateString(policyInfo.insurancePolicyEffectiveTime, "yyyy年MM月dd日"), effectiveDateItem.getSubTitle()))){
            return true;
        }
        // Text inputs are compared only after markFieldChanged has flagged them. A prefilled value
        // the user never focused, such as the holder name from user info, is not counted.
        if (isFieldChanged(R.id.et_policy_holder)){
            if ((!changed && !TextUtils.isEmpty(holderEdit.getText().toString()))
                    ||(changed&&!TextUtils.equals(policyInfo.insurancePolicyHolder, holderEdit.getText().toString()))){
                return true;
            }
        }
        if (isFieldChanged(R.id.et_policy_no)){
            if ((!changed && !TextUtils.isEmpty(policyNoEdit.getText().toString()))
                    || (changed && !TextUtils.equals(policyInfo.insurancePolicyNo, policyNoEdit.getText().toString()))) {
                return true;
            }
        }
        if (isFieldChanged(R.id.et_policy_term_money)){
            if ((!changed && !TextUtils.isEmpty(termMoneyEdit.getText().toString()))
                    || (changed && !TextUtils.equals(policyInfo.insurancePolicyTermAmt, termMoneyEdit.getText().toString()))) {
                return true;
            }
        }
        return false;
    }

    public boolean isFieldChanged(int resId){
        return changedFields.get(resId);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        int id = view.getId();
        markFieldChanged(id);
        // The keyboard is toggled on every focus change of the term amount input, both on gain and
        // on loss.
        if (id == R.id.et_policy_term_money) {
            KeyboardUtils.getInstance(getActivity()).toggleKeyboard();
        }
    }

    /**
     * The first call for an id empties that view and records the id; later calls do nothing, so
     * text typed after the first focus is kept. The id must resolve to a TextView in this layout.
     */
    public void markFieldChanged(int resId){
        if (!changedFields.get(resId)) {
            TextView et = getView(resId);
            et.setText(null);
            changedFields.put(resId, true);
        }
    }
}
