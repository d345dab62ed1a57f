/*
 * Drives a personal data form that is first prefilled from marketing info, with address, company
 * name, email, contact name, contact phone and company phone shown in masked form, while the raw
 * values are kept aside. Each masked text field clears itself the first time it gets focus and is
 * then marked as touched; the getters return the typed text for touched fields and fall back to
 * the stored raw values otherwise. validateForm reads those getters, so whatever the user did not
 * retype is checked and submitted unmasked. The company block (moreLayout) is shown or hidden by
 * the prefilled occupation, and its visibility decides whether the company checks run at all.
 */
package com.lorbelia.loan.loan.limit.binding;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.ui.AlertHelper;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.model.vo.QueryMarketingInfoResp;
import com.lorbelia.loan.loan.limit.model.vo.PickerAddressType;
import com.lorbelia.loan.loan.limit.model.vo.PickerEducation;
import com.lorbelia.loan.loan.limit.model.vo.PickerMarryStatus;
import com.lorbelia.loan.loan.limit.model.vo.PickerRelation;
import com.lorbelia.loan.loan.limit.model.vo.PickerVocation;
import com.lorbelia.view.item.ItemViewH;
import com.lorbelia.view.widget.WDTextView;

/**
 * The class is itself the TextWatcher for the income field and the focus listener for every masked
 * text field.
 */
public class PersonalDataPage extends BaseDelegate implements TextWatcher, View.OnFocusChangeListener {
    public LinearLayout moreLayout;
    public FrameLayout nextFrame;
    public WDTextView nextButton;
    public EditText emailEdit;
    public EditText mobileEdit;
    public EditText nameEdit;
    public EditText incomeEdit;
    public TextView incomeUnitText;
    public EditText areaCodeEdit;
    public EditText unitTelephoneEdit;
    public EditText addressEdit;
    public EditText unitEdit;
    public ItemViewH educationItem;
    public ItemViewH marryStatusItem;
    public ItemViewH cityItem;
    public ItemViewH relationTypeItem;
    public ItemViewH vocationItem;
    public LinearLayout companyLayout;
    public ImageView contactsIcon;
    public LinearLayout secondContactLayout;
    private AlertHelper alertHelper;
    /**
     * Set by showMarketingInfo. Until then it is null, and the getters return "" for untouched
     * fields.
     */
    private QueryMarketingInfoResp.MarketintInfo marketingInfo;
    /**
     * Raw area code and number parsed by splitCompanyPhone. They stay null when no usable company
     * phone was prefilled.
     */
    private String areaCode;
    private String phoneNumber;

    /**
     * Per view id, true once that field has been cleared on first focus. Missing keys read as
     * false. The capacity of 7 matches the seven edit texts registered as focus listeners below.
     */
    private SparseBooleanArray touchedFields = new SparseBooleanArray(7);

    @Override
    public Toolbar getToolbar() {
        return getView(R.id.common_wdToolbar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    public void initViews() {
        super.initViews();
        alertHelper = new AlertHelper(getActivity());
        educationItem = getView(R.id.item_edu);
        marryStatusItem = getView(R.id.item_marryStatus);
        cityItem = getView(R.id.item_city);
        addressEdit = getView(R.id.et_address);
        // Only fields that are prefilled with masked text get this listener. incomeEdit does not,
        // so its prefilled salary stays in place and getIncome reads it directly.
        addressEdit.setOnFocusChangeListener(this);
        ViewUtil.blockBlankInput(addressEdit);

        emailEdit = getView(R.id.et_email);
        emailEdit.setOnFocusChangeListener(this);
        ViewUtil.blockBlankInput(emailEdit);

        relationTypeItem = getView(R.id.item_relationType);
        nameEdit = getView(R.id.et_name);
        nameEdit.setOnFocusChangeListener(this);
        ViewUtil.blockBlankInput(nameEdit);
        mobileEdit = getView(R.id.et_mobile);
        mobileEdit.setOnFocusChangeListener(this);
        vocationItem = getView(R.id.item_vocation);
        unitEdit = getView(R.id.et_unit);
        unitEdit.setOnFocusChangeListener(this);
        ViewUtil.blockBlankInput(unitEdit);
        incomeUnitText = getView(R.id.tv_incomeUnit);
        incomeEdit = getView(R.id.et_income);
        areaCodeEdit = getView(R.id.et_areaCode);
        areaCodeEdit.setOnFocusChangeListener(this);
        incomeEdit.addTextChangedListener(this);
        unitTelephoneEdit = getView(R.id.et_unitTelephone);
        unitTelephoneEdit.setOnFocusChangeListener(this);
        moreLayout = getView(R.id.linear_more);
        nextFrame = getView(R.id.frame_next);
        // Both optional sections start hidden. showMarketingInfo may later reveal moreLayout,
        // while nothing in this class shows secondContactLayout.
        moreLayout.setVisibility(View.GONE);
        contactsIcon = getView(R.id.iv_contacts);

        nextButton = getView(R.id.btn_next);
        companyLayout = getView(R.id.ll_company);
        secondContactLayout = getView(R.id.ll_second_contact);
        secondContactLayout.setVisibility(View.GONE);
    }

    /**
     * The field is cleared on both gaining and losing focus, but clearOnFirstFocus acts only on
     * the first call for each id.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        clearOnFirstFocus(v.getId());
    }

    /**
     * Clears the prefilled (masked) text the first time a field gets focus.
     */
    public void clearOnFirstFocus(int viewId) {
        // Runs once per field. After clearing, the getters stop falling back to the raw prefilled
        // value, so the user must retype it.
        if (!touchedFields.get(viewId)) {
            TextView textView = getView(viewId);
            textView.setText(null);
            touchedFields.put(viewId, true);
        }
    }

    public boolean isTouched(int viewId) {
        return touchedFields.get(viewId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The income unit label is shown only while the income field has text. Clearing the field
     * hides the label again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            incomeUnitText.setVisibility(View.GONE);
        } else {
            incomeUnitText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The checks run in a fixed order and stop at the first failure, which shows one toast and
     * returns false. Only when every check passes is true returned. All values come from the
     * getters, so untouched fields are validated on their raw prefilled values rather than the
     * masked text on screen.
     */
    public boolean validateForm() {
        boolean result = false;
        if (TextUtils.isEmpty(educationItem.getSubTitle())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.education_hint));
        } else if (TextUtils.isEmpty(marryStatusItem.getSubTitle())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.marry_status_hint));
        } else if (!StringUtil.isEmpty(getEmail()) && !Validator.isEmail(getEmail())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.email_hint));
        } else if (TextUtils.isEmpty(cityItem.getSubTitle())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.city_in_hint));
        } else if (TextUtils.isEmpty(getAddress())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.address_hint));
        } else if (TextUtils.isEmpty(relationTypeItem.getSubTitle())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.relation_type_hint));
        } else if (TextUtils.isEmpty(getName())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.relation_name_hint));
        } else if (!Validator.isAllChinese(getName())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.name_invalidate_info));
        } else if (TextUtils.isEmpty(getMobile())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.relation_contract_hint));
        } else if (!Validator.isMobile(getMobile())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.relation_contract_format_err));
        } else if (TextUtils.equals(getMobile(), UserInfo.getInstance().getMobile())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.relation_contract_same_mobile_err));
        } else if (TextUtils.isEmpty(vocationItem.getSubTitle())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.vocation_hint));
        } else if (moreLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getCompanyName())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.company_name_hint));
        } else if (moreLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getIncome())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.income_hint));
        } else if (moreLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(getAreaCode()) && !Validator.isLandline(getUnitTelephone())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.company_phone_hint));
        } else if (moreLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(getAreaCode()) && !Validator.isAreaCode(getAreaCode())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.area_code_hint));
        } else if (moreLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(getUnitTelephone()) && !Validator.isAreaCode(getAreaCode())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.area_code_hint));
        } else if (moreLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(getUnitTelephone()) && !Validator.isLandline(getUnitTelephone())) {
            alertHelper.showToast(ResourceUtils.getString(R.string.company_phone_hint));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Must be called before the getters can fall back to prefilled values. It stores the info and
     * fills the pickers directly, and it fills the text fields with masked copies.
     */
    public void showMarketingInfo(QueryMarketingInfoResp.MarketintInfo marketingInfo) {
        this.marketingInfo = marketingInfo;
        educationItem.setSubTitle(new PickerEducation().getDes(marketingInfo.highestEducation));
        marryStatusItem.setSubTitle(new PickerMarryStatus().getDes(marketingInfo.maritalStatus));
        // The resident type is written to the city item's title, not its subtitle. validateForm
        // checks only the subtitle.
        cityItem.setTitle(new PickerAddressType().getDes(marketingInfo.residentType));

        // The subtitle is set only when both province and area are non-empty. Otherwise it stays
        // blank and validateForm asks for the city.
        if (!TextUtils.isEmpty(marketingInfo.residentProvice) && !TextUtils.isEmpty(marketingInfo.residentArea)) {
            // When city and area are both blank after trimming, only the province is shown. When
            // the city is missing or equals this literal, it is left out.
            if ((marketingInfo.residentCity == null || TextUtils.isEmpty(marketingInfo.residentCity.trim())) && TextUtils.isEmpty(marketingInfo.residentArea.trim())) {
                cityItem.setSubTitle(marketingInfo.residentProvice);
            } else if (marketingInfo.residentCity == null || TextUtils.equals("市辖区", marketingInfo.residentCity)) {
                cityItem.setSubTitle(marketingInfo.residentProvice + " " + marketingInfo.residentArea);
            } else {
                cityItem.setSubTitle(marketingInfo.residentProvice + " " + marketingInfo.residentCity + " " + marketingInfo.residentArea);
            }
        }

        if (StringUtil.isNotEmpty(marketingInfo.address)) {
            // The lookbehind replaces every character after the first four. For example, "Main
            // Street" (11 characters) becomes "Main" followed by seven asterisks.
            addressEdit.setText(marketingInfo.address.replaceAll("(?<=.{4}).", "*"));
        }
        emailEdit.setText(StringUtil.maskEmail(marketingInfo.email));

        // Only the first contact in the list is shown and used as the fallback.
        if (!Validator.isCollectionEmpty(marketingInfo.contactPojoList)) {
            QueryMarketingInfoResp.Contact contact = marketingInfo.contactPojoList.get(0);
            relationTypeItem.setSubTitle(new PickerRelation().getDes(contact.relation));
            nameEdit.setText(StringUtil.maskName(contact.name));
            mobileEdit.setText(StringUtil.maskPhone(contact.mobile));
        }
        // moreLayout is hidden when there is no profession or no occupation type. It is also
        // hidden when the occupation maps to entry 0, 2 or 4 of PickerVocation.enumVocations, and
        // shown for any other value.
        if (Validator.isCollectionEmpty(marketingInfo.professionPojoList)) {
            moreLayout.setVisibility(View.GONE);
        } else {
            QueryMarketingInfoResp.Profession profession = marketingInfo.professionPojoList.get(0);
            vocationItem.setSubTitle(new PickerVocation().getDes(profession.occupationType));
            if (TextUtils.isEmpty(profession.occupationType)) {
                moreLayout.setVisibility(View.GONE);
            } else {
                if (TextUtils.equals(new PickerVocation().getDes(profession.occupationType), PickerVocation.enumVocations[0])) {
                    moreLayout.setVisibility(View.GONE);
                } else if (TextUtils.equals(new PickerVocation().getDes(profession.occupationType), PickerVocation.enumVocations[2])) {
                    moreLayout.setVisibility(View.GONE);
                } else if (TextUtils.equals(new PickerVocation().getDes(profession.occupationType), PickerVocation.enumVocations[4])) {
                    moreLayout.setVisibility(View.GONE);
                } else {
                    moreLayout.setVisibility(View.VISIBLE);
                }
            }
            if (StringUtil.isNotEmpty(profession.companyName)) {
                unitEdit.setText(profession.companyName.replaceAll("(?<=.{4}).", "*"));
            }
            // The salary is shown unmasked and is not tracked as touched, so getIncome always
            // returns whatever the field currently holds.
            incomeEdit.setText(profession.monthlySalary);
            splitCompanyPhone(profession.companyPhone);
        }
    }

    /**
     * 拆分电话
     */
    private void splitCompanyPhone(String telephone) {
        // Splits on "-" and uses only the first two parts, so "010-12345678" gives areaCode "010"
        // and phoneNumber "12345678". With no "-", both raw fields and both edits are left
        // unchanged.
        if (!TextUtils.isEmpty(telephone)) {
            String[] phone = telephone.split("-");
            if (phone.length >= 2) {
                areaCode = Validator.isNumeric(phone[0])
                        ? phone[0] : "";

                // The area code edit shows one asterisk per digit, so "010" becomes "***". A part
                // that is not numeric gives an empty raw value and an empty field.
                areaCodeEdit.setText(Validator.isNumeric(phone[0])
                        ? phone[0].replaceAll(".", "*") : "");

                phoneNumber = Validator.isNumeric(phone[1])
                        ? phone[1] : "";

                // Every character that still has at least three after it is masked, so "12345678"
                // is shown as five asterisks followed by "678".
                unitTelephoneEdit.setText(Validator.isNumeric(phone[1])
                        ? phone[1].replaceAll(".(?=.{3})", "*") : "");
            }
        }
    }

    /**
     * The same pattern holds for each getter below: it returns the live text once the field has
     * been cleared on focus, and the raw prefilled value before that.
     */
    public String getEmail() {
        return isTouched(R.id.et_email) ? emailEdit.getText().toString() : Validator.isNull(marketingInfo) ? "" : marketingInfo.email;
    }

    public String getAddress() {
        return isTouched(R.id.et_address) ? addressEdit.getText().toString() : Validator.isNull(marketingInfo) ? "" : marketingInfo.address;
    }

    public String getMobile() {
        return isTouched(R.id.et_mobile) ? mobileEdit.getText().toString() :
                !Validator.isNull(marketingInfo) && !Validator
                        .isCollectionEmpty(marketingInfo.contactPojoList) ? marketingInfo.contactPojoList.get(0).mobile : "";
    }

    public String getName() {
        return isTouched(R.id.et_name) ? nameEdit.getText().toString() :
                !Validator.isNull(marketingInfo) && !Validator
                        .isCollectionEmpty(marketingInfo.contactPojoList) ? marketingInfo.contactPojoList.get(0).name : "";
    }

    public String getCompanyName() {
        return isTouched(R.id.et_unit) ? unitEdit.getText().toString() :
                !Validator.isNull(marketingInfo) && !Validator
                        .isCollectionEmpty(marketingInfo.professionPojoList) ? marketingInfo.professionPojoList.get(0).companyName : "";
    }

    public String getUnitTelephone() {
        // Before the telephone field is touched, this falls back to the raw number parsed from the
        // company phone, which may be null.
        return isTouched(R.id.et_unitTelephone) ? unitTelephoneEdit.getText().toString() : phoneNumber;
    }

    public String getAreaCode() {
        return isTouched(R.id.et_areaCode) ? areaCodeEdit.getText().toString() : areaCode;
    }

    /**
     * When both parts are empty it returns the bare separator "-". Otherwise it returns area code,
     * "-", telephone, for example "010-12345678".
     */
    public String getCompanyPhone() {
        return TextUtils.isEmpty(getAreaCode()) && TextUtils.isEmpty(getUnitTelephone()) ? "-" :
                getAreaCode() + "-" + getUnitTelephone();
    }

    public String getIncome() {
        return incomeEdit.getText().toString();
    }
}
