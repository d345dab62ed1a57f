/*
 * Drives a personal-information form: it binds the layout's views, fills them from a server record
 * with masked values, tracks which fields the user has touched, checks the entries and reports
 * whether anything differs from the record. fillData stores the record and shows masked text. The
 * first focus change on a field clears it and marks it in editedFields. While a field is non-empty
 * and untouched, the value getters return the stored unmasked value; once it is touched, they
 * return the typed text, so validateInput and callers never see asterisks. setCompanyType and
 * fillData show or hide sections by an integer type, and validateInput stops at its first failed
 * check with a toast.
 */
package com.lorbelia.loan.loan.limit.binding;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.ui.AlertHelper;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataResp;
import com.lorbelia.loan.loan.limit.model.vo.PickerAddressType;
import com.lorbelia.loan.loan.limit.model.vo.PickerEducation;
import com.lorbelia.loan.loan.limit.model.vo.PickerMarryStatus;
import com.lorbelia.loan.loan.limit.model.vo.PickerRelation;
import com.lorbelia.loan.loan.limit.model.vo.PickerVocation;
import com.lorbelia.loan.loan.limit.widget.CustomEditText;
import com.lorbelia.log.AppLog;
import com.lorbelia.mobile.keyboard.WDPasswordView;
import com.lorbelia.view.item.ItemViewH;
import com.lorbelia.view.widget.WDEditText;
import com.lorbelia.view.widget.WDTextView;

/**
 * A view delegate rather than an Activity subclass: BaseDelegate supplies findView, getActivity
 * and the layout and toolbar hooks, and a presenter or activity is expected to call initViews
 * before fillData, setCompanyType, validateInput or any getter, because all of them dereference
 * the view fields assigned there.
 */
public class PersonalDataActivity2 extends BaseDelegate implements
        View.OnFocusChangeListener {

    public ItemViewH educationItem;

    public ItemViewH marryStatusItem;

    public ItemViewH cityItem;

    public EditText addressEdit;

    public EditText emailEdit;

    public ItemViewH relationTypeItem;

    public CustomEditText nameEdit;

    public CustomEditText mobileEdit;

    public ItemViewH vocationItem;

    public EditText unitEdit;
    public TextView incomeUnitText;

    public EditText incomeEdit;
    public EditText areaCodeEdit;
    public EditText unitTelephoneEdit;

    public LinearLayout moreLayout;

    public FrameLayout nextFrame;
    public WDTextView nextButton;
    public ImageView contactsIcon;
    public LinearLayout addressLayout;

    public LinearLayout bankNoLayout;
    public WDPasswordView bankNoEdit;

    public LinearLayout secondContactLayout;
    public ItemViewH secondRelationItem;
    public CustomEditText secondNameEdit;
    public ImageView secondContactsIcon;
    public CustomEditText secondMobileEdit;

    public LinearLayout introduceLayout;
    public CustomEditText introducerNameEdit;
    public CustomEditText introducerMobileEdit;

    public LinearLayout companyLayout;

    public View licenceDivider;
    public LinearLayout businessLicenceLayout;
    public EditText businessLicenceEdit;
    public WDEditText expectAmountEdit;
    public View expectDivider;
    public RelativeLayout expectLayout;
    public TextView expectUnitText;

    /**
     * The record last passed to fillData. The getters fall back to its raw fields while a field is
     * untouched, and isDataChanged compares against it; null means no record has been filled yet.
     */
    private PersonalDataResp.PersonalData personalData;
    /**
     * Unmasked area code and local number split out of the record's company telephone by
     * fillCompanyPhone. They are kept apart from personalData because the edit boxes only ever
     * show them masked.
     */
    private String areaCodeValue;
    private String unitTelephoneValue;
    /**
     * Set only by setCompanyType. The value 15 turns on the expected-amount and business-licence
     * checks in validateInput and isDataChanged.
     */
    private int companyType;


    /**
     * Keyed by view id. An absent key reads as false, meaning the field still holds the value
     * written by fillData (or nothing); true means clearIfUnedited has already wiped it once. The
     * constructor argument is only an initial capacity, not a limit.
     */
    private SparseBooleanArray editedFields = new SparseBooleanArray(12);
    private AlertHelper tipDialog;

    @Override
    public Toolbar getToolbar() {
        return (Toolbar) findView(R.id.common_wdToolbar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    public void initViews() {
        super.initViews();

        // Created before any validation can run; every failed check in validateInput reports
        // through this helper's toast.
        tipDialog = new AlertHelper(getActivity());

        educationItem = findView(R.id.item_edu);
        marryStatusItem = findView(R.id.item_marryStatus);
        cityItem = findView(R.id.item_city);
        addressEdit = findView(R.id.et_address);
        // Each text field registered here gets clearIfUnedited on its first focus change, which is
        // what wipes the masked prefill and flips the field to edited.
        addressEdit.setOnFocusChangeListener(this);
        ViewUtil.blockBlankInput(addressEdit);

        emailEdit = findView(R.id.et_email);
        emailEdit.setOnFocusChangeListener(this);
        ViewUtil.blockBlankInput(emailEdit);

        relationTypeItem = findView(R.id.item_relationType);
        nameEdit = findView(R.id.et_name);
        nameEdit.setOnFocusChangeListener(this);
        ViewUtil.blockBlankInput(nameEdit);
        mobileEdit = findView(R.id.et_mobile);
        mobileEdit.setOnFocusChangeListener(this);
        vocationItem = findView(R.id.item_vocation);

        unitEdit = findView(R.id.et_unit);
        unitEdit.setOnFocusChangeListener(this);
        ViewUtil.blockBlankInput(unitEdit);
        incomeUnitText = findView(R.id.tv_incomeUnit);
        incomeEdit = findView(R.id.et_income);
        // Income and expected amount are each paired with their unit label through
        // ViewUtil.watchLeadingZero; what that watcher does is defined in ViewUtil.
        ViewUtil.watchLeadingZero(incomeEdit, incomeUnitText);
        areaCodeEdit = findView(R.id.et_areaCode);
        areaCodeEdit.setOnFocusChangeListener(this);
        unitTelephoneEdit = findView(R.id.et_unitTelephone);
        unitTelephoneEdit.setOnFocusChangeListener(this);

        moreLayout = findView(R.id.linear_more);
        nextFrame = findView(R.id.frame_next);
        // The extra section starts hidden, and only fillData shows it, for vocations outside the
        // excluded set. validateInput checks company name, income and phone only while it is
        // visible.
        moreLayout.setVisibility(View.GONE);
        contactsIcon = findView(R.id.iv_contacts);
        nextButton = findView(R.id.btn_next);

        licenceDivider = findView(R.id.view_licence_divider);
        expectLayout = findView(R.id.rl_expect);
        expectAmountEdit = findView(R.id.et_expect);
        expectDivider = findView(R.id.view_expect);
        expectAmountEdit.setOnFocusChangeListener(this);
        expectUnitText = findView(R.id.tv_expect_unit);
        ViewUtil.watchLeadingZero(expectAmountEdit, expectUnitText);
        businessLicenceLayout = findView(R.id.ll_business_licence);
        businessLicenceEdit = findView(R.id.et_business_licence);
        businessLicenceEdit.setOnFocusChangeListener(this);


        secondContactLayout = findView(R.id.ll_second_contact);
        secondRelationItem = findView(R.id.item_second_relationType);
        secondNameEdit = findView(R.id.et_second_name);
        secondContactsIcon = findView(R.id.iv_second_contacts);
        secondMobileEdit = findView(R.id.et_second_mobile);
        secondNameEdit.setOnFocusChangeListener(this);
        ViewUtil.blockBlankInput(secondNameEdit);
        secondMobileEdit.setOnFocusChangeListener(this);
        ViewUtil.blockBlankInput(secondMobileEdit);

        companyLayout = findView(R.id.ll_company);
        addressLayout = findView(R.id.ll_address);

        bankNoLayout = findView(R.id.ll_bankNo);
        bankNoEdit = findView(R.id.et_bankNo);
        bankNoEdit.setOnFocusChangeListener(this);

        introduceLayout = findView(R.id.ll_introduce);
        introducerNameEdit = findView(R.id.et_introduce_name);
        introducerNameEdit.setOnFocusChangeListener(this);
        ViewUtil.blockBlankInput(introducerNameEdit);
        introducerMobileEdit = findView(R.id.et_introduce_phone);
        introducerMobileEdit.setOnFocusChangeListener(this);
        ViewUtil.blockBlankInput(introducerMobileEdit);


        // The introducer fields get the combined blank, special-character and emoji filters from
        // applyInputFilters on top of the blank filter above.
        applyInputFilters(introducerNameEdit);
        applyInputFilters(introducerMobileEdit);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Fires on both gaining and losing focus, but clearIfUnedited only acts on the first event
        // per field, so later focus changes keep whatever the user typed.
        int i = v.getId();
        clearIfUnedited(i);
    }

    /**
     * Clears the view with this id and records it as edited, once per id. For example, if the name
     * box shows a masked prefill, the first tap empties it. From then on getContactName returns
     * the typed text instead of personalData.clientName. The id must belong to a TextView or a
     * subclass, because of the cast.
     */
    public void clearIfUnedited(int resId) {
        if (!editedFields.get(resId)) {
            ((TextView) findView(resId)).setText(null);
            editedFields.put(resId, true);
        }
    }

    /**
     * Resets the hint and hides the second-contact, licence and expected-amount sections, then
     * re-shows the ones the type needs. Resetting first means switching from 15 to another type
     * leaves no stale sections visible. fillData also sets secondContactLayout visibility, so
     * whichever of the two runs last decides it.
     */
    public void setCompanyType(int companyType) {
        this.companyType = companyType;
        unitEdit.setHint(R.string.hint_compony);
        secondContactLayout.setVisibility(View.GONE);
        businessLicenceLayout.setVisibility(View.GONE);
        licenceDivider.setVisibility(View.GONE);
        expectLayout.setVisibility(View.GONE);
        expectDivider.setVisibility(View.GONE);

        switch (companyType) {
            // Type 15 has no break, so it falls into the 16/17 branch: it shows its own licence
            // and expected-amount rows and also the second contact. Types 16 and 17 show only the
            // second contact, and any other type keeps everything hidden.
            case 15:
                unitEdit.setHint(R.string.company_business_licence_hint);
                expectLayout.setVisibility(View.VISIBLE);
                businessLicenceLayout.setVisibility(View.VISIBLE);
                licenceDivider.setVisibility(View.VISIBLE);
                expectDivider.setVisibility(View.VISIBLE);
                // 继续执行下方分支，同样显示第二联系人
            case 16:
            case 17:
                secondContactLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * True once the field with this id has had its first focus change; ids never touched read as
     * false.
     */
    public boolean isEdited(int resId) {
        return editedFields.get(resId);
    }

    /**
     * Checks run in a fixed order and return at the first failure after one toast, so the user
     * sees one message per tap. Extra type-15 fields are checked first, then basic info, the
     * optional extra section, the first contact, the second contact, the bank number and the
     * introducer. It returns true only when every applicable check passes. Values come from the
     * getters, so an untouched prefilled field is judged by its stored value, not its masked text.
     */
    public boolean validateInput() {

        // 个体户信息验证
        if (companyType == 15) {
            if (TextUtils.isEmpty(getExpectAmount())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.expect_err));
                return false;
            }

            if (TextUtils.isEmpty(getBusinessLicence())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.business_licence_hint));
                return false;
            }
            // The licence is checked twice: the empty case and the too-short case show the same
            // hint. A 14-character licence fails here, and a 15-character or longer one passes to
            // the next step.
            if (getBusinessLicence().length() < 15) {
                tipDialog.showToast(ResourceUtils.getString(R.string.business_licence_hint));
                return false;
            }
        }

        // --- 基本信息 ---
        // 学历
        if (TextUtils.isEmpty(educationItem.getSubTitle())) {
            tipDialog.showToast(ResourceUtils.getString(R.string.education_hint));
            return false;
        }
        // 婚姻状况
        else if (TextUtils.isEmpty(marryStatusItem.getSubTitle())) {
            tipDialog.showToast(ResourceUtils.getString(R.string.marry_status_hint));
            return false;
        }
        // 邮箱
        else if (!StringUtil.isEmpty(getEmail()) && !Validator.isEmail(getEmail())) {
            tipDialog.showToast(ResourceUtils.getString(R.string.email_hint));
            return false;
        }
        // 职业
        else if (TextUtils.isEmpty(vocationItem.getSubTitle())) {
            tipDialog.showToast(ResourceUtils.getString(R.string.vocation_hint));
            return false;
        }

        // 居住城市
        else if (TextUtils.isEmpty(cityItem.getSubTitle())) {
            tipDialog.showToast(ResourceUtils.getString(R.string.city_in_hint));
            return false;
        }
        // 详细地址
        else if (TextUtils.isEmpty(getAddress())) {
            tipDialog.showToast(ResourceUtils.getString(R.string.address_hint));
            return false;
        }
        // 详细地址
        else if (!Validator.isChineseAddress(getAddress())) {
            tipDialog.showToast(ResourceUtils.getString(R.string.address_sinogram_hint));
            return false;
        }

        // 更多信息 && 单位信息
        if (moreLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(getCompanyName())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.company_name_hint));
                return false;
            } else if (!Validator.isChineseAlphanumeric(getCompanyName())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.company_name_upper_hint));
                return false;
            } else if (isInCompanyList(getCompanyName())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.company_name_complete_hint));
                return false;
            }
        }


        if (moreLayout.getVisibility() == View.VISIBLE) {
            // 收入
            if (TextUtils.isEmpty(getIncome())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.income_hint));
                return false;
            }
            // Area code and landline number are each optional. A non-empty area code must be at
            // least three characters before the pattern check, so "01" fails on length, while
            // "010" goes on to Validator.isAreaCode.
            if (!TextUtils.isEmpty(getAreaCode())) {
                if (getAreaCode().length() < 3) {
                    tipDialog.showToast(ResourceUtils.getString(R.string.area_codelength_hint));
                    return false;
                }
                if (!Validator.isAreaCode(getAreaCode())) {
                    tipDialog.showToast(ResourceUtils.getString(R.string.area_code_hint));
                    return false;
                }
            }
            if ((!TextUtils.isEmpty(getUnitTelephone()))) {
                if (!Validator.isLandline(getUnitTelephone())) {
                    tipDialog.showToast(ResourceUtils.getString(R.string.company_phone_hint));
                    return false;
                }
            }
        }

        // --- 联系人信息 ---
        // 联系人关系
        if (TextUtils.isEmpty(relationTypeItem.getSubTitle())) {
            // When the second-contact block is showing, the first contact's messages switch to the
            // "_1" resource variants so the user can tell which contact is meant; with the block
            // hidden the plain messages are used.
            tipDialog.showToast(ResourceUtils.getString(secondContactLayout.getVisibility() == View.GONE ?
                    R.string.relation_type_hint : R.string.relation_type_hint_1));
            return false;
        }
        // 姓名
        else if (TextUtils.isEmpty(getContactName())) {
            tipDialog.showToast(ResourceUtils.getString(secondContactLayout.getVisibility() == View.GONE ?
                    R.string.relation_name_hint : R.string.relation_name_hint_1));
            return false;
        }
        // 姓名格式
        else if (!Validator.isAllChinese(getContactName())) {
            tipDialog.showToast(ResourceUtils.getString(R.string.name_invalidate_info));
            return false;
        }
        // 联系人手机
        else if (TextUtils.isEmpty(getContactMobile())) {
            tipDialog.showToast(ResourceUtils.getString(secondContactLayout.getVisibility() == View.GONE ?
                    R.string.relation_contract_hint : R.string.relation_contract_hint_1));
            return false;
        }
        // 手机号码格式
        else if (!Validator.isMobile(getContactMobile())) {
            tipDialog.showToast(ResourceUtils.getString(secondContactLayout.getVisibility() == View.GONE ?
                    R.string.relation_contract_format_err : R.string.relation_contract_format_err_1));
            return false;
        }
        // 第一联系人手机不能等于本人手机
        else if (TextUtils.equals(getContactMobile(), UserInfo.getInstance().getMobile())) {
            tipDialog.showToast(ResourceUtils.getString(secondContactLayout.getVisibility() == View.GONE ?
                    R.string.relation_contract_same_mobile_err : R.string.relation_contract_same_mobile_err_1));
            return false;
        }

        // 第二联系人信息
        if (secondContactLayout.getVisibility() == View.VISIBLE) {

            if (TextUtils.isEmpty(secondRelationItem.getSubTitle())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.relation_type_hint_2));
                return false;
            }
            // 姓名
            else if (TextUtils.isEmpty(getSecondContactName())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.relation_name_hint_2));
                return false;
            }
            // 姓名格式
            else if (!Validator.isAllChinese(getSecondContactName())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.name_invalidate_info));
                return false;
            }
            // 联系人手机
            else if (TextUtils.isEmpty(getSecondContactMobile())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.relation_contract_hint_2));
                return false;
            }
            // 手机号码格式
            else if (!Validator.isMobile(getSecondContactMobile())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.relation_contract_format_err_2));
                return false;
            }
            // 第一联系人手机和第二联系人手机不能相同
            else if (TextUtils.equals(getContactMobile(), getSecondContactMobile())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.relation_contract_two_contract_same_mobile));
                return false;
            }
            // 判断第二联系人手机不能等于本人手机
            else if (TextUtils.equals(getSecondContactMobile(), UserInfo.getInstance().getMobile())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.relation_contract_same_mobile_err_2));
                return false;
            }
        }

        // Spaces are stripped before both the emptiness and length checks, so "6222 0000" is
        // checked as "62220000". A blank or hidden bank field is not checked.
        if (bankNoLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(bankNoEdit.getText().toString().replaceAll(" ", ""))) {
            if (!Validator.isLongIdLength(bankNoEdit.getText().toString().replaceAll(" ", ""))) {
                tipDialog.showToast(ResourceUtils.getString(R.string.bank_error_toast2));
                return false;
            }
        }

        // The introducer checks read the edit text directly instead of getIntroducerName, so both
        // fields must be non-empty; the name must pass isAllChinese and the mobile must pass
        // isMobile.
        if (introduceLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(introducerNameEdit.getText().toString())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.name_invalidate_info_null));
                return false;
            }

            if (!Validator.isAllChinese(introducerNameEdit.getText().toString())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.name_invalidate_info));
                return false;
            }

            if (TextUtils.isEmpty(introducerMobileEdit.getText().toString())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.error_introduce_phone_null));
                return false;
            }

            if (!Validator.isMobile(introducerMobileEdit.getText().toString())) {
                tipDialog.showToast(ResourceUtils.getString(R.string.error_introduce_phone));
                return false;
            }


        }

        return true;
    }

    /**
     * Splits the company_list resource on its separator character and returns true on the first
     * exact match; comparison is case- and whitespace-sensitive, and an empty companyName matches
     * only an empty entry.
     */
    public boolean isInCompanyList(String companyName) {
        boolean isInList = false;
        String[] companyList = ResourceUtils.getString(R.string.company_list).split("、");
        for (int i = 0; i < companyList.length; i++) {
            if (TextUtils.equals(companyList[i], companyName)) {
                isInList = true;
                break;
            }
        }
        return isInList;
    }

    /**
     * These four return CustomEditText.initPaint for the contact boxes, not the fallback to
     * personalData that getContactMobile and getContactName use.
     */
    public String getMobileText() {
        return mobileEdit.initPaint();
    }

    public String getNameText() {
        return nameEdit.initPaint();
    }


    public String getSecondMobileText() {
        return secondMobileEdit.initPaint();
    }

    public String getSecondNameText() {
        return secondNameEdit.initPaint();
    }

    /**
     * Returns true at the first field found different from the record, otherwise false. Each test
     * reads (!hasData && field non-empty) || (hasData && field differs from stored), by Java's &&
     * over || precedence. With no record, any filled field counts as a change. Picker subtitles
     * are compared without the edited flag, because fillData writes them through the same getDes
     * mapping. Text fields also need isEdited, because an untouched box still shows masked text
     * that never equals the raw stored value.
     */
    public boolean isDataChanged() {
        boolean changed = true;
        boolean hasData = personalData != null;
        // 学历
        boolean eduChanged = !hasData && !TextUtils.isEmpty(educationItem.getSubTitle()) || hasData
                && !TextUtils.equals(new PickerEducation().getDes(personalData.eduLevelCode), educationItem.getSubTitle());
        if (eduChanged) {
            return changed;
        }
        // 婚姻
        boolean marryStatusChanged = !hasData && !TextUtils.isEmpty(marryStatusItem.getSubTitle()) || hasData
                && !TextUtils.equals(new PickerMarryStatus().getDes(personalData.marriageStatusCode),
                marryStatusItem.getSubTitle());
        if (marryStatusChanged) {
            return changed;
        }
        // 邮箱
        boolean emailedited = isEdited(R.id.et_email);
        // 输入邮箱
        boolean emailChanged = !hasData && !TextUtils.isEmpty(emailEdit.getText().toString()) || hasData
                && !TextUtils.equals(personalData.eMailAddress, emailEdit.getText().toString());
        if (emailedited && emailChanged) {
            return changed;
        }

        // 居住城市
        if (!hasData || TextUtils.isEmpty(personalData.provinceCode)) {
        } else {
            StringBuilder cityBuilder = new StringBuilder(personalData.provinceCode);
            if (TextUtils.isEmpty(personalData.cityCode.trim()) && TextUtils.isEmpty(personalData.area.trim())) {
            } else {
                if (TextUtils.equals("市辖区", personalData.cityCode)) {
                    cityBuilder.append(" ").append(personalData.area);
                } else {
                    cityBuilder.append(" ").append(personalData.cityCode);
                    cityBuilder.append(" ").append(personalData.area);
                }
            }
            boolean cityInChanged = !TextUtils.equals(cityBuilder.toString(), cityItem.getSubTitle());
            if (cityInChanged) {
                return changed;
            }
        }

        // 详细地址
        boolean addressedited = isEdited(R.id.et_address);
        // 输入详细地址
        boolean addressChanged = !hasData && !TextUtils.isEmpty(addressEdit.getText().toString()) || hasData
                && !TextUtils.equals(personalData.address, addressEdit.getText().toString());
        if (addressedited && addressChanged) {
            return changed;
        }
        // 职业
        String vocation;
        // With a record, the stored vocation code is mapped to its display text; without one, the
        // current subtitle is used, so the test below yields true only when the subtitle is
        // non-empty.
        if (hasData) {
            vocation = new PickerVocation().getDes(personalData.vocation);
        } else {
            vocation = vocationItem.getSubTitle();
        }

        boolean customVocationChanged = !hasData && !TextUtils.isEmpty(vocationItem.getSubTitle()) || hasData
                && !TextUtils.equals(vocation, vocationItem.getSubTitle());

        if (customVocationChanged) {
            return changed;
        }
        // Company name and income only matter for vocations outside entries 0, 2 and 4 of
        // PickerVocation.enumVocations, the same set for which fillData hides the company section.
        if (!TextUtils.isEmpty(vocation)
                && !TextUtils.equals(vocation, PickerVocation.enumVocations[0])
                && !TextUtils.equals(vocation, PickerVocation.enumVocations[2])
                && !TextUtils.equals(vocation, PickerVocation.enumVocations[4])) {
            // 所在单位
            boolean companyNameedited = isEdited(R.id.et_unit);
            // 输入单位名称
            boolean companyNameChanged = !hasData && !TextUtils.isEmpty(unitEdit.getText().toString()) || hasData
                    && !TextUtils.equals(personalData.companyName, unitEdit.getText().toString());
            if (companyNameedited && companyNameChanged) {
                return changed;
            }
            // 收入
            boolean incomeChanged = !hasData && !TextUtils.isEmpty(incomeEdit.getText().toString()) || hasData
                    && !TextUtils.equals(personalData.salaryRange, incomeEdit.getText().toString());
            if (incomeChanged) {
                return changed;
            }
        }

        // --- 联系人信息 ---
        // 联系人关系
        boolean relationtypeChanged = !hasData && !TextUtils.isEmpty(relationTypeItem.getSubTitle()) || hasData
                && !TextUtils.equals(new PickerRelation().getDes(personalData.clientRelation),
                relationTypeItem.getSubTitle());
        if (relationtypeChanged) {
            return changed;
        }

        // 姓名
        boolean nameedited = isEdited(R.id.et_name);
        // 输入姓名
        boolean nameChanged = !hasData && !TextUtils.isEmpty(nameEdit.getText().toString()) || hasData
                && !TextUtils.equals(personalData.clientName, nameEdit.getText().toString());
        if (nameedited && nameChanged) {
            return changed;
        }
        // 手机
        boolean mobileedited = isEdited(R.id.et_mobile);
        // 输入手机
        boolean mobileChanged = !hasData && !TextUtils.isEmpty(mobileEdit.getText().toString()) || hasData
                && !TextUtils.equals(personalData.telephone, mobileEdit.getText().toString());
        if (mobileedited && mobileChanged) {
            return changed;
        }


        if (companyType == 15) {
            //意向金额
            boolean isExpectChanged = !hasData && !TextUtils.isEmpty(expectAmountEdit.getText().toString())
                    || hasData && !TextUtils.equals(personalData.expectAmount, expectAmountEdit.getText().toString());
            if (isEdited(R.id.et_expect) && isExpectChanged) {
                return changed;
            }
            boolean isLicenceChanged = !hasData && !TextUtils.isEmpty(businessLicenceEdit.getText().toString())
                    || hasData && !TextUtils.equals(personalData.businessLicense, businessLicenceEdit.getText().toString());
            if (isEdited(R.id.et_business_licence) && isLicenceChanged) {
                return changed;
            }
        }

        // 第二联系人关系
        boolean secondRelationtypeChanged = !hasData && !TextUtils.isEmpty(secondRelationItem.getSubTitle()) || hasData
                && !TextUtils.equals(new PickerRelation().getDes(personalData.clientRelationTwo),
                secondRelationItem.getSubTitle());
        if (secondRelationtypeChanged) {
            return changed;
        }

        // 第二联系人姓名
        boolean secondnameedited = isEdited(R.id.et_second_name);
        // 第二联系人输入姓名
        boolean secondnameChanged = !hasData && !TextUtils.isEmpty(secondNameEdit.getText().toString()) || hasData
                && !TextUtils.equals(personalData.clientNameTwo, secondNameEdit.getText().toString());
        if (secondnameedited && secondnameChanged) {
            return changed;
        }
        // 第二联系人手机
        boolean secondmobileedited = isEdited(R.id.et_second_mobile);
        // 第二联系人输入手机
        boolean secondmobileChanged = !hasData && !TextUtils.isEmpty(secondMobileEdit.getText().toString()) || hasData
                && !TextUtils.equals(personalData.telephoneTwo, secondMobileEdit.getText().toString());
        if (secondmobileedited && secondmobileChanged) {
            return changed;
        }


        // 区号
        boolean companyPhoneAreaedited = isEdited(R.id.et_areaCode);
        // 输入区号
        boolean companyPhoneAreaChanged = !hasData && !TextUtils.isEmpty(areaCodeEdit.getText().toString()) || hasData
                && !TextUtils.equals(areaCodeValue, areaCodeEdit.getText().toString());
        if (companyPhoneAreaedited && companyPhoneAreaChanged) {
            return changed;
        }

        boolean companyPhoneedited = isEdited(R.id.et_unitTelephone);
        // 电话
        boolean companyPhoneChanged = !hasData && !TextUtils.isEmpty(unitTelephoneEdit.getText().toString()) || hasData
                && !TextUtils.equals(unitTelephoneValue, unitTelephoneEdit.getText().toString());
        if (companyPhoneedited && companyPhoneChanged) {
            return changed;
        }

        // 银行卡号
        boolean bankCardedited = isEdited(R.id.et_bankNo);
        // 输入银行卡号
        boolean bankCardChanged = !hasData && !TextUtils.isEmpty(bankNoEdit.getText().toString()) || hasData
                && !TextUtils.equals(personalData.commonBankCard.trim(), bankNoEdit.getText().toString());
        if (bankCardedited && bankCardChanged) {
            return changed;
        }
        return false;
    }

    /**
     * Stores the record, then writes every field in masked form. The int parameter is a company
     * type, used like setCompanyType's argument: it picks the second-contact and relation-title
     * layout and which type-specific fields get filled. Every branch dereferences data, so a null
     * record is not accepted.
     */
    public void fillData(PersonalDataResp.PersonalData data, int companyName) {
        personalData = data;
        educationItem.setSubTitle(new PickerEducation().getDes(data.eduLevelCode));
        marryStatusItem.setSubTitle(new PickerMarryStatus().getDes(data.marriageStatusCode));

        // With no address class code, the city row's title falls back to entry 1 of
        // PickerAddressType.addressType.
        if (StringUtil.isEmpty(data.addressClassCode)) {
            cityItem.setTitle(PickerAddressType.addressType[1]);
        } else {
            cityItem.setTitle(new PickerAddressType().getDes(data.addressClassCode));
        }

        if (TextUtils.isEmpty(data.provinceCode)) {

        } else {
            // The province alone is shown when both city and area are blank after trimming. The
            // literal city value checked next drops the city part: province "P", area "A" gives "P
            // A". Otherwise all three are joined with spaces.
            if (TextUtils.isEmpty(data.cityCode.trim()) && TextUtils.isEmpty(data.area.trim())) {
                cityItem.setSubTitle(data.provinceCode);
            } else {
                if (TextUtils.equals("市辖区", data.cityCode)) {
                    cityItem.setSubTitle(data.provinceCode + " " + data.area);
                } else {
                    cityItem.setSubTitle(data.provinceCode + " " + data.cityCode + " " + data.area);
                }
            }
        }

        if (StringUtil.isNotEmpty(data.address)) {
            // Keeps the first four characters and replaces each later one with '*', so "ABCDEFG"
            // shows as "ABCD***". getAddress keeps returning the unmasked stored address until the
            // field is touched.
            addressEdit.setText(data.address.replaceAll("(?<=.{4}).", "*"));
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(data != null ? View.VISIBLE : View.GONE);
        }
        relationTypeItem.setSubTitle(new PickerRelation().getDes(data.clientRelation));
        vocationItem.setSubTitle(new PickerVocation().getDes(data.vocation));

        nameEdit.setText(StringUtil.maskName(data.clientName));
        emailEdit.setText(StringUtil.maskEmail(data.eMailAddress));
        mobileEdit.setText(StringUtil.maskPhone(data.telephone));

        secondNameEdit.setText(StringUtil.maskName(data.clientNameTwo));
        secondMobileEdit.setText(StringUtil.maskPhone(data.telephoneTwo));
        secondRelationItem.setSubTitle(new PickerRelation().getDes(data.clientRelationTwo));
        bankNoEdit.setText(StringUtil.maskCardNumber(data.commonBankCard));

        introducerNameEdit.setText(StringUtil.nullToEmpty(data.introducerName));
        introducerMobileEdit.setText(StringUtil.nullToEmpty(data.introducerMobile));

        // Type 13 always hides the second contact, and 15 to 17 always show it with the "first
        // contact" title. Any other type shows it only when the record already has a second
        // contact's name.
        switch (companyName) {
            case 13:
                secondContactLayout.setVisibility(View.GONE);
                relationTypeItem.setTitle(ResourceUtils.getString(R.string.relation_type));
                break;
            case 15:
            case 16:
            case 17:
                secondContactLayout.setVisibility(View.VISIBLE);
                relationTypeItem.setTitle(ResourceUtils.getString(R.string.first_contact));
                break;
            default:
                secondContactLayout.setVisibility(StringUtil.isEmpty(data.clientNameTwo) ? View.GONE : View.VISIBLE);
                relationTypeItem.setTitle(ResourceUtils.getString(StringUtil.isEmpty(data.clientNameTwo) ? R.string.relation_type : R.string.first_contact));
                break;
        }

        AppLog.log(data.vocation);
        // The company and extra sections are hidden when the stored vocation is empty or maps to
        // entry 0, 2 or 4 of enumVocations, and shown otherwise; this visibility gates the company
        // checks in validateInput.
        if (TextUtils.isEmpty(data.vocation) || TextUtils.equals(new PickerVocation().getDes(data.vocation), PickerVocation.enumVocations[0]) || TextUtils.equals(new PickerVocation().getDes(data.vocation), PickerVocation.enumVocations[2]) || TextUtils.equals(new PickerVocation().getDes(data.vocation), PickerVocation.enumVocations[4])) {

            moreLayout.setVisibility(View.GONE);
            companyLayout.setVisibility(View.GONE);
        } else {
            companyLayout.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isNotEmpty(data.companyName)) {
            unitEdit.setText(data.companyName.replaceAll("(?<=.{4}).", "*"));
        }
        incomeEdit.setText(data.salaryRange);
        fillCompanyPhone(data.companyTelephone);
        // Only type 15 fills the licence. Type 16 fills just the expected amount, and other types
        // leave both boxes as they are.
        if (companyName == 15) {
            fillLicenceAndExpect(data.businessLicense,data.expectAmount);
        }else if (companyName==16){
            if (!StringUtil.isEmpty(data.expectAmount)){
                expectAmountEdit.setText(data.expectAmount);
            }
        }
    }

    private void fillLicenceAndExpect(String businessLicense, String expectAmount) {
        if (!TextUtils.isEmpty(businessLicense)) {
            // Masks all but the last three characters, so "123456789012345" shows as
            // "************345".
            businessLicenceEdit.setText(businessLicense.replaceAll(".(?=.{3})", "*"));
        }
        if (!TextUtils.isEmpty(expectAmount)) {
            expectAmountEdit.setText(expectAmount);
        }
    }

    /**
     * Disables the core pickers, text fields and contact icons and hides the next-step frame so
     * nothing can be submitted. The bank, introducer, licence and expected-amount fields are not
     * touched here.
     */
    public void disableInputs() {
        // 教育背景
        educationItem.setEnabled(false);
        // 婚姻状况
        marryStatusItem.setEnabled(false);
        // 所在省
        cityItem.setEnabled(false);
        // 详细地址
        addressEdit.setEnabled(false);
        // 区号
        areaCodeEdit.setEnabled(false);
        //联系人关系
        relationTypeItem.setEnabled(false);
        //联系人姓名
        nameEdit.setEnabled(false);
        //收入
        incomeEdit.setEnabled(false);
        //手机
        mobileEdit.setEnabled(false);
        //职业
        vocationItem.setEnabled(false);
        //单位
        unitEdit.setEnabled(false);
        // 单位电话
        unitTelephoneEdit.setEnabled(false);
        //邮箱
        emailEdit.setEnabled(false);
        //下一步
        nextButton.setEnabled(false);
        nextFrame.setEnabled(false);
        //通讯录
        contactsIcon.setEnabled(false);

        // 第二联系人关系
        secondRelationItem.setEnabled(false);
        // 通讯录
        secondContactsIcon.setEnabled(false);
        // 第二联系人姓名、手机
        secondNameEdit.setEnabled(false);
        secondMobileEdit.setEnabled(false);
        nextFrame.setVisibility(View.GONE);
    }

    /**
     * The fallback pattern: if the box is non-empty and never touched, it still shows fillData's
     * masked text, so the raw record value is returned (or "" without a record); otherwise the box
     * text is returned. An empty untouched box also returns the box text, which is "".
     */
    public String getEmail() {
        return !isNullOrEmpty(R.id.et_email) && !isEdited(R.id.et_email) ?
                (Validator.isNull(personalData) ? "" : personalData.eMailAddress) : emailEdit.getText().toString();
    }

    public String getAddress() {
        return !isNullOrEmpty(R.id.et_address) && !isEdited(R.id.et_address) ?
                (Validator.isNull(personalData) ? "" : personalData.address) : addressEdit.getText().toString();
    }

    public String getContactMobile() {
        return !isNullOrEmpty(R.id.et_mobile) && !isEdited(R.id.et_mobile) ?
                (Validator.isNull(personalData) ? "" : personalData.telephone) : mobileEdit.getText().toString();
    }

    public String getContactName() {
        return !isNullOrEmpty(R.id.et_name) && !isEdited(R.id.et_name) ?
                (Validator.isNull(personalData) ? "" : personalData.clientName) : nameEdit.getText().toString();
    }

    public String getSecondContactName() {
        return !isNullOrEmpty(R.id.et_second_name) && !isEdited(R.id.et_second_name) ?
                (Validator.isNull(personalData) ? "" : personalData.clientNameTwo) : secondNameEdit.getText().toString();
    }

    public String getSecondContactMobile() {
        return !isNullOrEmpty(R.id.et_second_mobile) && !isEdited(R.id.et_second_mobile) ?
                (Validator.isNull(personalData) ? "" : personalData.telephoneTwo) : secondMobileEdit.getText().toString();
    }

    public String getCompanyName() {
        return !isNullOrEmpty(R.id.et_unit) && !isEdited(R.id.et_unit) ?
                (Validator.isNull(personalData) ? "" : personalData.companyName) : unitEdit.getText().toString();
    }

    /**
     * Like the other getters, but the untouched case returns the unmasked number kept by
     * fillCompanyPhone instead of a personalData field.
     */
    public String getUnitTelephone() {
        return !isNullOrEmpty(R.id.et_unitTelephone) && !isEdited(R.id.et_unitTelephone) ?
                unitTelephoneValue : unitTelephoneEdit.getText().toString();
    }

    /**
     * Typed card numbers have their spaces removed, so "6222 0000" returns "62220000"; the stored
     * card is returned as it was received.
     */
    public String getBankCardNo() {
        return !isNullOrEmpty(R.id.et_bankNo) && !isEdited(R.id.et_bankNo) ?
                (Validator.isNull(personalData) ? "" : personalData.commonBankCard) : bankNoEdit.getText().toString().replaceAll(" ", "");
    }

    public String getIntroducerName() {
        return !isNullOrEmpty(R.id.et_introduce_name) && !isEdited(R.id.et_introduce_name) ?
                (Validator.isNull(personalData) ? "" : personalData.introducerName) : introducerNameEdit.getText().toString();
    }

    public String getIntroducerMobile() {
        return !isNullOrEmpty(R.id.et_introduce_phone) && !isEdited(R.id.et_introduce_phone) ?
                (Validator.isNull(personalData) ? "" : personalData.introducerMobile) : introducerMobileEdit.getText().toString();
    }

    /**
     * Despite the name, only checks for empty text. The view must be a TextView or a subclass,
     * because of the cast.
     */
    private boolean isNullOrEmpty(int resId) {
        return ((TextView) findView(resId)).getText().toString().isEmpty();
    }

    public String getAreaCode() {
        return !isNullOrEmpty(R.id.et_areaCode) && !isEdited(R.id.et_areaCode) ?
                areaCodeValue : areaCodeEdit.getText().toString();
    }

    /**
     * Returns "-" when both parts are empty, otherwise joins them with "-": area "010" and number
     * "12345678" give "010-12345678", and a missing area code gives "-12345678".
     */
    public String getFullPhone() {
        return TextUtils.isEmpty(getAreaCode()) && TextUtils.isEmpty(getUnitTelephone()) ? "-" : getAreaCode() + "-" + getUnitTelephone();
    }

    /**
     * Splits on "-" and needs at least two parts; extra parts are ignored. Each part is kept only
     * if Validator.isNumeric accepts it, otherwise it becomes "". For "010-12345678", the area box
     * shows "***" and the number box "*****678", while the raw parts go to areaCodeValue and
     * unitTelephoneValue.
     */
    private void fillCompanyPhone(String companyPhone) {
        if (!TextUtils.isEmpty(companyPhone)) {
            String[] pairs = companyPhone.split("-");
            if (pairs.length >= 2) {
                areaCodeValue = Validator.isNumeric(pairs[0]) ? pairs[0] : "";
                areaCodeEdit.setText(Validator.isNumeric(pairs[0]) ? pairs[0].replaceAll(".", "*") : "");
                unitTelephoneValue = Validator.isNumeric(pairs[1]) ? pairs[1] : "";
                unitTelephoneEdit.setText(Validator.isNumeric(pairs[1]) ? pairs[1].replaceAll(".(?=.{3})", "*") : "");
            }
        }
    }

    /**
     * These three trim the box text, so "  500 " gives "500", and validateInput treats an
     * all-space entry as empty.
     */
    public String getIncome() {
        return incomeEdit.getText().toString().trim();
    }

    public String getExpectAmount() {
        return expectAmountEdit.getText().toString().trim();
    }

    public String getBusinessLicence() {
        return businessLicenceEdit.getText().toString().trim();
    }

    /**
     * Applies ViewUtil's blank, special-character and emoji filters to one field in that order.
     */
    private void applyInputFilters(TextView desView) {
        ViewUtil.blockBlankInput(desView);
        ViewUtil.blockSpecialChars(desView);
        ViewUtil.blockEmojiInput(desView);
    }
}
