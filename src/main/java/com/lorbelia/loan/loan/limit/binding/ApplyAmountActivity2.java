/*
 * Lets the user pick a loan amount and term and, depending on status, enter location and property
 * details or optional introducer contacts. bindApplyInfo reads the product's minimum, maximum and
 * step, picks a starting amount, places the ruler and loads the terms allowed for that amount.
 * Ruler moves write the amount into the text field and reload the terms, while typed text goes
 * through parseAmountInput and then syncAmountView. initViews must run first, and bindApplyInfo
 * must run before amount parsing or toggleIntroduce.
 */
package com.lorbelia.loan.loan.limit.binding;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.app.ui.AlertHelper;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.KeyboardUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;
import com.lorbelia.loan.loan.limit.model.vo.ApplyAmountInfo;
import com.lorbelia.view.HorizontalPickView.WDHorizontalPickView;
import com.lorbelia.view.item.ItemViewH;
import com.lorbelia.view.widget.WDButton;
import com.lorbelia.view.widget.WDEditText;
import com.lorbelia.view.widget.WDRulerView;

import java.util.ArrayList;

public class ApplyAmountActivity2 extends BaseDelegate {
    public WDEditText etAmount;//金额
    public WDRulerView rulerAmount;//尺子
    public WDHorizontalPickView pickViewTerm;//期限
    public TextView tvLocation;//地区
    public WDButton btnConfirm;//确定

    //增信内容
    public EditText etName;
    public EditText etPhone;
    public EditText etSalesmanPhone;
    public boolean amountFocused = true;//金额是否由输入框输入

    private LinearLayout llLocation;//地区
    private ImageView ivIntroduce;//介绍
    private RelativeLayout flIntroduce;//介绍
    public LinearLayout llHouseItem;//房产 地址
    public ItemViewH itemHouseType;//房产 类型
    public EditText etHouseArea;  //房产 面积
    public EditText etHouseValue;//房产 价值
    private ApplyAmountInfo applyInfo;//申请信息

    /**
     * All three stay 0 until bindApplyInfo runs, so parseAmountInput called before then clamps
     * every amount to 0.
     */
    private float minAmount;//最小金额
    private float maxAmount;//最大金额
    private float stepAmount;//金额步长
    private float selectedAmount;//最后选中的金额

    /**
     * Shared with pickViewTerm through setData; it is cleared and refilled in place rather than
     * replaced.
     */
    public ArrayList<String> termList = new ArrayList<>();//期数
    private boolean introduceExpanded = false; //是否展开介绍内容
    public boolean introduceInflated; //介绍页面是否已加载
    private View introduceView;


    private AlertHelper tipDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_amount;
    }

    @Override
    public void initViews() {
        tipDialog = new AlertHelper(getActivity());
        etAmount = (WDEditText) getView(R.id.et_amount);
        rulerAmount = (WDRulerView) getView(R.id.ruler_amount);
        pickViewTerm = (WDHorizontalPickView) getView(R.id.pickview_chose_term);
        tvLocation = (TextView) getView(R.id.tv_location);
        btnConfirm = (WDButton) getView(R.id.btn_confirm);
        ivIntroduce = (ImageView) getView(R.id.iv_indorduce);
        llLocation = (LinearLayout) getView(R.id.ll_location);
        flIntroduce = (RelativeLayout) getView(R.id.fl_intorduce);
        llHouseItem = (LinearLayout) getView(R.id.ll_house_item);
        itemHouseType = (ItemViewH) getView(R.id.item_house_type);
        etHouseArea = (EditText) getView(R.id.et_house_area);
        etHouseValue = (EditText) getView(R.id.et_house_value);

        // Terms are rebuilt only when the ruler is not scrolling, so values passed through
        // mid-scroll do not refill the term picker.
        rulerAmount.setOnValueChangeListener(value -> {
            etAmount.setText(StringUtil.formatThousands(String.valueOf(value)));
            ViewUtil.moveCursorToEndOfText(etAmount, StringUtil.formatThousands(String.valueOf(value)));
            amountFocused = false;
            KeyboardUtils.getInstance(getActivity()).hideKeyboard();
            if (!rulerAmount.isScrolling()) {
                loadTermsForAmount(value);
                pickViewTerm.setData(termList);
            }
        });

        etAmount.performClick();
        etAmount.setOnClickListener(v -> {
            amountFocused = true;
        });

    }

    // status 16 shows location and house fields, status 17 shows the introduce section
    public void setStatusLayout(int status) {
        // A fresh watcher is built on each call and always watches the amount field. Status 16
        // adds the location text, the house type and both house inputs; any other status changes
        // no visibility and watches only the amount.
        InputFormWatcher watcher = new InputFormWatcher();
        watcher.addEditText(etAmount);
        switch (status) {
            case 16:
                pickViewTerm.setSelectColor(getActivity().getResources().getColor(R.color.color_FF118CE8));
                llLocation.setVisibility(View.VISIBLE);
                flIntroduce.setVisibility(View.GONE);
                llHouseItem.setVisibility(View.VISIBLE);
                watcher.addTextView(tvLocation);
                watcher.addItemView(itemHouseType);
                watcher.addEditText(etHouseArea);
                watcher.addEditText(etHouseValue);
                break;
            case 17:
                pickViewTerm.setSelectColor(getActivity().getResources().getColor(R.color.color_FF9600));
                llLocation.setVisibility(View.GONE);
                flIntroduce.setVisibility(View.VISIBLE);
                llHouseItem.setVisibility(View.GONE);
                break;
        }
        // btnConfirm is registered after all the fields and starts disabled; nothing in this class
        // enables it again.
        watcher.addDependentView(btnConfirm);
        btnConfirm.setEnabled(false);
    }

    public void bindApplyInfo(ApplyAmountInfo info) {
        this.applyInfo = info;
        if (info.admitanceResp != null && info.admitanceResp.data != null) {
            if (!StringUtil.isEmpty(info.admitanceResp.data.city)) {
                tvLocation.setText(info.admitanceResp.data.city);
            }
        }
        stepAmount = Float.valueOf(this.applyInfo.attrResp.data.perIncreaseAmt);//赋值
        maxAmount = Float.valueOf(this.applyInfo.attrResp.data.maxCreditAmt);//赋值
        minAmount = Float.valueOf(this.applyInfo.attrResp.data.minCreditAmt);//赋值
        // With min 1000, max 50000 and step 500, a stored amount of 80000 is out of range, so
        // maxAmount / 2 becomes the string 25000.0. parseAmountInput accepts that as already on a
        // step and selects it.
        if (Float.valueOf(info.admitanceResp.data.applyAmount) >= minAmount && Float.valueOf(info.admitanceResp.data.applyAmount) <= maxAmount) {
            selectedAmount = Float.valueOf(info.admitanceResp.data.applyAmount);
        } else {
            parseAmountInput("" + maxAmount / 2);
        }
        rulerAmount.setValue(selectedAmount, minAmount, maxAmount, stepAmount);

        // A positive stored period fixes the term list to that single value; otherwise the terms
        // come from the product for the selected amount.
        if (Float.valueOf(info.admitanceResp.data.applyPeriod) > 0) {
            termList.clear();
            termList.add(info.admitanceResp.data.applyPeriod);
        } else {
            loadTermsForAmount(Float.valueOf(selectedAmount));
        }


        pickViewTerm.setData(termList);

    }

    private void loadTermsForAmount(Float amount) {
        if (applyInfo != null && applyInfo.attrResp != null && applyInfo.attrResp.data != null) {
            // The amount is passed as a float string such as 25000.0. An empty result leaves
            // termList unchanged, so the picker keeps its previous terms.
            ArrayList<ProductAttrResp.ProductFee> applyAmountList = applyInfo.attrResp.data.getTermList(String.valueOf(amount));
            if (applyAmountList.size() != 0) {
                termList.clear();
                for (ProductAttrResp.ProductFee terms : applyAmountList) {
                    termList.add(String.valueOf(terms.term));
                }
            }
        }
    }

    //修改金额和ruler
    public void syncAmountView() {
        // Call this after parseAmountInput, which touches no view, so that both the ruler and the
        // field show the clamped, rounded value.
        rulerAmount.scrollToValue(selectedAmount);
        etAmount.setText(StringUtil.formatThousands("" + selectedAmount));
        ViewUtil.moveCursorToEndOfText(etAmount, StringUtil.formatThousands("" + selectedAmount));
    }


    //解析etAmount
    public void parseAmountInput(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            selectedAmount = minAmount;
        } else {
            // Text that is still not a number after StringUtil.removeCommas makes Float.valueOf
            // throw NumberFormatException.
            selectedAmount = Float.valueOf(StringUtil.removeCommas(inputText));//获得金额
        }
        // Out-of-range values snap to the nearest limit, and values inside the range round to the
        // nearest step. With min 1000, max 50000 and step 500, the input 12,340 gives 12340 / 500
        // = 24.68, which rounds to 25 and yields 12500.
        if (selectedAmount <= minAmount) {
            selectedAmount = minAmount;
        } else if (selectedAmount >= maxAmount) {
            selectedAmount = maxAmount;
        } else if (selectedAmount % stepAmount != 0) {
            selectedAmount = Math.round(selectedAmount / stepAmount) * stepAmount;
        }

    }


    public void toggleIntroduce() {
        introduceExpanded = !introduceExpanded;
        ViewStub vs = (ViewStub) getView(R.id.vs_intorduce);
        // The first call finds the stub still attached and inflates it, which replaces the stub in
        // the hierarchy; later calls find the inflated layout by its own id.
        if (vs != null && vs.getParent() != null) {
            introduceView = vs.inflate();
            introduceInflated = bindIntroduceViews();
        } else {
            introduceView = getView(R.id.view_intorduce);
        }
        introduceView.setVisibility(introduceExpanded ? View.VISIBLE : View.GONE);
        // applyInfo is read here without a null check, so bindApplyInfo must have run first.
        if (!TextUtils.isEmpty(applyInfo.attrResp.data.productName)) {
            ((TextView) introduceView.findViewById(R.id.tv_tip)).setText(ResourceUtils.getFormattedString(R.string.introduce_desc, applyInfo.attrResp.data.productName));
        }
        ivIntroduce.setImageResource(introduceExpanded ? R.mipmap.icon_attachment_collapse : R.mipmap.icon_attachment_expand);
    }

    /**
     * Looks up the three introducer fields in the inflated layout and applies the input filters;
     * it always returns true, which marks the section as inflated.
     */
    private boolean bindIntroduceViews() {
        etName = (EditText) introduceView.findViewById(R.id.et_name);
        etPhone = (EditText) introduceView.findViewById(R.id.et_phone);
        etSalesmanPhone = (EditText) introduceView.findViewById(R.id.et_saleman_phone);

        setupInputView(etName);
        setupInputView(etPhone);
        setupInputView(etSalesmanPhone);

        return true;
    }


    /**
     * Checks the optional introducer inputs and shows a message for the first invalid one.
     */
    public boolean checkInputs() {
        // Each field is optional. Empty text is skipped, and the first non-empty field that fails
        // shows its toast and returns false without checking the rest. The fields are bound only
        // in bindIntroduceViews, so toggleIntroduce must have inflated the section first.
        boolean pass = false;
        if (!TextUtils.isEmpty(etName.getText().toString())) {
            if (!Validator.isAllChinese(etName.getText().toString())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.name_invalidate_info));
                return pass;
            }
        }
        if (!TextUtils.isEmpty(etPhone.getText().toString())) {
            if (!Validator.isMobile(etPhone.getText().toString())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.error_introduce_phone));
                return pass;
            }
        }

        if (!TextUtils.isEmpty(etSalesmanPhone.getText().toString())) {
            if (!Validator.isMobile(etSalesmanPhone.getText().toString())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.error_introduce_saleman));
                return pass;
            }
        }

        pass = true;
        return pass;
    }


    /**
     * Applies ViewUtil's blank, special-character and emoji blocking to one input; it is used for
     * all three introducer fields.
     */
    private void setupInputView(TextView view) {
        ViewUtil.blockBlankInput(view);
        ViewUtil.blockSpecialChars(view);
        ViewUtil.blockEmojiInput(view);
    }

}
