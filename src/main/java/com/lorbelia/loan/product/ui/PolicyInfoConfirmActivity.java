/*
 * Collects or edits one insurance policy's details, submits them, and then moves on to the
 * attachment screen. In afterInit, a policyInfoType of "1" runs the existing-policy query and the
 * company list query together and fills the form from both; any other type only loads the
 * companies into the picker. Clicks open option or date pickers, which write the chosen text into
 * item subtitles. submit reads those subtitles back, maps them to codes, and sends the update
 * request. On success it posts an EventBus event, starts PolicyInfoAttachmentActivity and
 * finishes. policyInfoModel must exist before any fetch runs, which afterInit ensures.
 */
package com.lorbelia.loan.product.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.ui.PolicyInfoAttachmentActivity;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.product.model.ProductRepository;
import com.lorbelia.loan.product.model.vo.InsurancePoliyInfoReq;
import com.lorbelia.loan.product.model.vo.InsurancePoliyInfoResp;
import com.lorbelia.loan.product.model.vo.PickInserancePayMode;
import com.lorbelia.loan.product.model.vo.PickInserancePayTerm;
import com.lorbelia.loan.product.model.vo.PickInserancePolicyStatus;
import com.lorbelia.loan.product.model.vo.PickInseranceType;
import com.lorbelia.loan.product.model.vo.PolicyInfo;
import com.lorbelia.loan.product.model.vo.QueryOtherInsuranceCoReq;
import com.lorbelia.loan.product.model.vo.QueryOtherInsuranceListResp;
import com.lorbelia.loan.product.model.vo.UpdateInsurancePoliyInfoReq;
import com.lorbelia.loan.product.model.vo.UpdateInsurancePoliyInfoResp;
import com.lorbelia.loan.product.ui2.ConfirmPolicyInfoView;
import com.lorbelia.view.item.ItemViewH;
import com.lorbelia.view.pickers.listener.OnPickSelectListener;
import com.lorbelia.view.pickers.picker.DatePicker;
import com.lorbelia.view.pickers.picker.OptionPicker;
import com.lorbelia.view.pickers.model.IPickModel;
import com.lorbelia.view.widget.WDAlert;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;

public class PolicyInfoConfirmActivity extends BaseActivity<ConfirmPolicyInfoView> {
    /**
     * The five fields below are copied from the launch intent in onExtrasReady. When the screen is
     * opened through start(), insuranceName, insuranceAbbr and policyId stay null.
     */
    private String productNo;
    private String insuranceName;
    private String insuranceAbbr;
    private String policyInfoType;
    private String policyId;

    /**
     * Passes every extra, including the existing policy id and the company abbreviation that
     * submit falls back on.
     */
    public static void startWithInsurance(Context context, String productNo, String policyId, String insuranceName, String insuranceAbbr, String policyInfoType) {
        Intent intent = new Intent(context, PolicyInfoConfirmActivity.class);
        intent.putExtra("productNo", productNo);
        intent.putExtra("insurance_name", insuranceName);
        intent.putExtra("insurance_abbr", insuranceAbbr);
        intent.putExtra("policy_info_type", policyInfoType);
        intent.putExtra("policy_id", policyId);
        context.startActivity(intent);
    }

    /**
     * Passes only the type and product number, so submit sends no insurancePolicyId and the
     * abbreviation fallback is null.
     */
    public static void start(Context context, String productNo, String type) {
        Intent intent = new Intent(context, PolicyInfoConfirmActivity.class);
        intent.putExtra("policy_info_type", type);
        intent.putExtra("productNo", productNo);
        context.startActivity(intent);
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        productNo = extras.getString("productNo");
        insuranceName = extras.getString("insurance_name");
        insuranceAbbr = extras.getString("insurance_abbr");
        policyInfoType = extras.getString("policy_info_type");
        policyId = extras.getString("policy_id");
    }

    @Override
    protected Class<ConfirmPolicyInfoView> getDelegateClass() {
        return ConfirmPolicyInfoView.class;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The hint starts with the description PickInserancePayMode returns for code "5".
        // showPicker rewrites it whenever a pay mode is picked.
        delegate.termMoneyEdit.setHint(getString(R.string.policy_pay_term_hint, new PickInserancePayMode().getDes("5")));
    }

    @Override
    protected void initData() {
        delegate.setOnClickListeners(this,
                R.id.item_insurance_company,
                R.id.item_policy_type,
                R.id.item_pay_deadline,
                R.id.item_pay_way,
                R.id.item_policy_state,
                R.id.item_policy_effective_date,
                R.id.btn_next);
        // Keeps the term amount to at most two decimal places and drops a lone leading zero.
        delegate.termMoneyEdit.addTextChangedListener(new DecimalTextWatcher());
        if (shadowView != null) shadowView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Created lazily here because both load paths below, and submit, call methods on it.
        if (policyInfoModel == null) {
            policyInfoModel = new ProductRepository();
        }
        // Only type "1" loads an existing policy; every other value is treated as a new entry that
        // needs just the company list.
        if ("1".equals(policyInfoType)) {
            loadPolicyInfo();
        } else {
            loadOtherInsuranceList();
        }
    }

    private ProductRepository policyInfoModel;
    /**
     * Kept as a field so the success callback in submit can read the insuranceCompanyAbbr computed
     * before the request.
     */
    private UpdateInsurancePoliyInfoReq updateReq;

    private void loadOtherInsuranceList() {
        fetchInsuranceCompanies()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(resp -> {
                    // An empty company list is treated like a failure and shows the response's
                    // errMsg. With no error callback here, the screen stays open either way.
                    if (!resp.success || resp.data.dataList.size() == 0) {
                        showMessage(resp.errMsg);
                    } else {
                        delegate.companyPicker.setData(resp.data.dataList);
                    }
                });
    }

    private void loadPolicyInfo() {
        showDefaultLoading();
        // zip waits for both requests and emits a single PolicyInfo pairing them. If either
        // request errors, the error callback below finishes the screen.
        Observable.zip(fetchPolicyInfo(), fetchInsuranceCompanies(),
                (policyInfoResp, getCompanyResp) -> {
                    PolicyInfo policyInfo = new PolicyInfo();
                    policyInfo.infoResp = policyInfoResp;
                    policyInfo.listResp = getCompanyResp;
                    return policyInfo;
                }).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(policyInfoAndCompanyList -> {
                    dismissDialog();
                    // A failed policy query closes the screen, because there is nothing to edit.
                    if (!policyInfoAndCompanyList.infoResp.success) {
                        showMessage(policyInfoAndCompanyList.infoResp.errMsg);
                        finish();
                    } else {
                        // A failed or empty company list also closes the screen, even when the
                        // policy itself loaded.
                        if((!policyInfoAndCompanyList.listResp.success
                                || policyInfoAndCompanyList.listResp.data.dataList.size() == 0)){
                            showMessage(policyInfoAndCompanyList.listResp.errMsg);
                            finish();
                        }else{
                            // Companies are put into the picker before the form is filled from the
                            // policy data.
                            delegate.companyPicker.setData(policyInfoAndCompanyList.listResp.data.dataList);
                            delegate.fillPolicyInfo(policyInfoAndCompanyList.infoResp.data);
                        }

                    }
                }, throwable -> {
                    // Any error from either stream dismisses the loading dialog and leaves the
                    // screen.
                    dismissDialog();
                    finish();
                });
    }

    //获取保单信息
    private Observable<InsurancePoliyInfoResp> fetchPolicyInfo() {
        // Queries by policyId, which is null when the screen was opened through start().
        return policyInfoModel.queryInsurancePolicyInfo(new InsurancePoliyInfoReq(policyId));
    }

    //获取保险公司列表
    private Observable<QueryOtherInsuranceListResp> fetchInsuranceCompanies() {
        return policyInfoModel.queryOtherInsuranceList(new QueryOtherInsuranceCoReq());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_next:
                submit();
                break;
            case R.id.item_insurance_company:
                // Company options come from the list loaded in afterInit. The other pickers build
                // their fixed option lists fresh on each click.
                showPicker(delegate.companyItem, delegate.companyPicker.getData());
                break;
            case R.id.item_policy_type:
                showPicker(delegate.policyTypeItem, new PickInseranceType().getData());
                break;
            case R.id.item_pay_deadline:
                showPicker(delegate.payTermItem, new PickInserancePayTerm().getData());
                break;
            case R.id.item_pay_way:
                showPicker(delegate.payModeItem, new PickInserancePayMode().getData());
                break;
            case R.id.item_policy_state:
                showPicker(delegate.policyStateItem, new PickInserancePolicyStatus().getData());
                break;
            case R.id.item_policy_effective_date:
                showDatePicker();
                break;
            case R.id.toolbar_back:
                // The toolbar back button goes through the same unsaved-changes check as the
                // system back press in isBackBlocked.
                confirmExit();
                break;
        }
    }

    /**
     * Always consumes back. With no fragment on the back stack it asks before leaving. Otherwise
     * it shows the toolbar again and calls popBackStack() on the fragment manager.
     */
    @Override
    protected boolean isBackBlocked() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            confirmExit();
        } else {
            toolbar.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        }
        return true;
    }

    private void confirmExit() {
        // Asks for confirmation only when the delegate reports changed data. finish runs only from
        // the onNegative listener passed alongside the sure label, while the cancel label gets a
        // null listener.
        if (delegate.isDataChanged()) {
            showAlertWithCancel(getString(R.string.upload_attach_cancel),
                    ResourceUtils.getString(R.string.btn_cancel),
                    null
                    , ResourceUtils.getString(R.string.btn_sure),
                    new WDAlert.OnNegativeListener() {
                        @Override
                        public void onNegative() {
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    private void submit() {
        // Nothing is sent while the holder name fails the delegate's check.
        if (!delegate.isHolderValid()) {
            showMessage(ResourceUtils.getString(R.string.name_invalidate_info));
        } else {
            showDefaultLoading();
            // A new request is built on each submit, from whatever the form shows right now.
            updateReq = new UpdateInsurancePoliyInfoReq();
            updateReq.userId = UserInfo.getInstance().getUserId();
            // Only an existing policy carries its id, so an entry opened without one is submitted
            // without insurancePolicyId.
            if (!TextUtils.isEmpty(policyId)) {
                updateReq.insurancePolicyId = policyId;
            }
            updateReq.insurancePolicyHolder = delegate.holderEdit.getText().toString();
            updateReq.insurancePolicyNo = delegate.policyNoEdit.getText().toString();
            // Type, term, mode and status are stored as display text in the item subtitles. Each
            // Pick* helper maps that text back to its code.
            updateReq.insuranceType = new PickInseranceType().getCode(delegate.policyTypeItem.getSubTitle());
            updateReq.insurancePayTerm = new PickInserancePayTerm().getCode(delegate.payTermItem.getSubTitle());
            updateReq.insurancePayMode = new PickInserancePayMode().getCode(delegate.payModeItem.getSubTitle());
            updateReq.insurancePolicyTermAmt = delegate.termMoneyEdit.getText().toString();
            updateReq.insurancePolicyStatus = new PickInserancePolicyStatus().getCode(delegate.policyStateItem.getSubTitle());
            // Uses the same pattern that showDatePicker writes into the subtitle, and sends the
            // date as epoch milliseconds.
            updateReq.insurancePolicyEffectiveTime = DateUtils.parseDate(delegate.effectiveDateItem.getSubTitle(), "yyyy年MM月dd日").getTime();
            updateReq.insuranceCompanyName = delegate.companyItem.getSubTitle();
            // When the picker has no code for the shown company name it returns "-1", and the
            // abbreviation from the launch extras is used instead. For example, a name matching a
            // loaded company sends that company's code, while an unmatched name sends
            // insuranceAbbr.
            updateReq.insuranceCompanyAbbr = delegate.companyPicker.getCode(delegate.companyItem.getSubTitle()).equals("-1") ? insuranceAbbr : delegate.companyPicker.getCode(delegate.companyItem.getSubTitle());

            policyInfoModel.updateInsurancePolicyInfo(updateReq)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<UpdateInsurancePoliyInfoResp>() {
                        @Override
                        public void accept(UpdateInsurancePoliyInfoResp updateInsurancePoliyInfoResp) throws Exception {
                            handleResponse(updateInsurancePoliyInfoResp);
                        }

                        public void handleResponse(final UpdateInsurancePoliyInfoResp updateInsurancePoliyInfoResp) throws Exception {
                            dismissDialog();
                            if (!updateInsurancePoliyInfoResp.success) {
                                showMessage(updateInsurancePoliyInfoResp.errMsg);
                            } else {
                                // Posts a DataResult carrying 100200 on the default bus before
                                // leaving this screen.
                                EventBus.getDefault().post(new DataResult<>(100200));
                                // Hands the new policyId from the response, the typed policy
                                // number, the company name and the abbreviation resolved above to
                                // the attachment screen.
                                PolicyInfoAttachmentActivity.startWithPolicyNo(
                                        context,
                                        productNo,
                                        updateInsurancePoliyInfoResp.data.policyId,
                                        delegate.policyNoEdit.getText().toString(),
                                        delegate.companyItem.getSubTitle(),
                                        updateReq.insuranceCompanyAbbr,
                                        "0"
                                );
                                finish();
                            }

                        }
                    });
        }
    }

    /**
     * Enforces the amount format while typing: onTextChanged trims extra decimals, and
     * afterTextChanged clears a lone "0".
     */
    public class DecimalTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //限制小数位数
            if (s.toString().contains(".")) {
                // Counts the digits after the point. Typing "12.345" gives 6 - 1 - 2 = 3, which is
                // over 2, so the text becomes subSequence(0, 5) = "12.34".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    // setText triggers the watcher again, but the trimmed text has only two
                    // decimals, so it stops there.
                    delegate.termMoneyEdit.setText(s);
                    // Moves the cursor to the end, because setText would otherwise reset it.
                    delegate.termMoneyEdit.setSelection(s.length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())){
                // Only a single-character "0" is cleared, so an amount cannot start with a typed
                // zero. Longer text such as a pasted "0.5" is kept.
                if (s.toString().length() == 1 && s.toString().startsWith("0")) {
                    s.clear();
                }
            }
        }
    }

    /**
     * 选择器
     */
    public void showPicker(final ItemViewH itemView, ArrayList list) {
        // The list is raw and is expected to hold IPickModel items, which is the type the listener
        // receives.
        OptionPicker picker = new OptionPicker(this, list);
        picker.setCanceledOnTouchOutside(false);
        picker.setCyclic(false);
        picker.setUseWeight(true);
        picker.setTextSize(16);
        // Reopens the picker on the value currently shown in the item.
        picker.setSelectedItem(itemView.getSubTitle());
        picker.setTopLineVisible(true);
        picker.setShadowVisible(true);
        picker.setLineSpaceMultiplier(1.0F);
        picker.setSelectedTextColor(0xC7000000);
        picker.setNormalTextColor(0x66000000);
        picker.setOnPickSelectListener(new OnPickSelectListener<IPickModel>() {
            @Override
            public void onPickSelected(int index, IPickModel item) {
                String subTitle = item.getPickerViewText();
                itemView.setSubTitle(subTitle);
                // Choosing a pay mode rewrites the amount hint with the chosen mode's text.
                if (itemView.getId() == R.id.item_pay_way) {
                    delegate.termMoneyEdit.setHint(getString(R.string.policy_pay_term_hint, delegate.payModeItem.getSubTitle()));
                }
            }
        });
        picker.show();
    }

    /**
     * 日期选择器
     */
    public void showDatePicker() {
        // today is captured once when the picker opens, and the clamp below compares against that
        // value.
        final Date today = new Date(System.currentTimeMillis());

        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(false);
        picker.setTopLineVisible(true);
        picker.setTextSize(15);

        picker.setRangeStart(1900, 1, 1);
        // The range runs to December 31 of the current year, so later dates in this year can be
        // picked; the select listener then clamps them.
        picker.setRangeEnd(DateUtils.getYear(today), 12, 31);

        picker.setSelectedItem(DateUtils.getYear(today), DateUtils.getMonth(today), DateUtils.getDayOfMonth(today));
        picker.setShadowVisible(true);
        picker.setOnDateSelectListener(new DatePicker.OnDateSelectListener() {
            @Override
            public void onDateSelected(String year, String month, String day) {
                // Builds the text in the "yyyy年MM月dd日" form that submit parses back.
                String subTitle = year + "年" + month + "月" + day + "日";
                String nowTitle = DateUtils.formatDateSafely(today, "yyyy年MM月dd日");

                // 选择的日期晚于今天时取今天
                Date date = DateUtils.parseDate(subTitle, "yyyy年MM月dd日");
                // A date after today is replaced by today. For example, picking December 31 in
                // June stores today's date instead.
                delegate.effectiveDateItem.setSubTitle(date.getTime() > today.getTime() ? nowTitle : subTitle);
            }
        });

        picker.setOnDateChangeListener(new DatePicker.OnDateChangeListener() {
            @Override
            public void onYearChanged(int index, String item) {
                // Each wheel change updates the title as year-month-day, taking the other two
                // parts from the picker's current selection.
                picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthChanged(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayChanged(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item);
            }
        });

        picker.show();
    }
}
