package com.lorbelia.loan.loan.limit.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.loan.limit.address.AddressDataLoader;
import com.lorbelia.loan.loan.limit.binding.PersonalDataActivity2;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataQueryReq;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataReq;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataResp;
import com.lorbelia.loan.loan.limit.model.vo.PickerAddressType;
import com.lorbelia.loan.loan.limit.model.vo.PickerEducation;
import com.lorbelia.loan.loan.limit.model.vo.PickerMarryStatus;
import com.lorbelia.loan.loan.limit.model.vo.PickerRelation;
import com.lorbelia.loan.loan.limit.model.vo.PickerVocation;
import com.lorbelia.view.item.ItemViewH;
import com.lorbelia.view.pickers.listener.OnCityPickedListener;
import com.lorbelia.view.pickers.listener.OnPickSelectListener;
import com.lorbelia.view.pickers.model.IPickModel;
import com.lorbelia.view.pickers.picker.CityPicker;
import com.lorbelia.view.pickers.picker.OptionPicker;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善个人资料：学历、婚姻、住址、职业单位、联系人
 */
public class PersonalDataActivity extends BaseActivity<PersonalDataActivity2> {

    private String productNo;
    private int productClass;
    // 个人中心修改资料
    private boolean modify;
    // 住址的省、市、区县
    private String province = "";
    private String city = "";
    private String district = "";
    private CityPicker cityPicker;

    /**
     * 额度申请中完善个人资料
     */
    public static void start(Context ctx, String productNo, String productId, String channel, int productClass) {
        Intent intent = new Intent(ctx, PersonalDataActivity.class);
        intent.putExtra("productNo", productNo);
        intent.putExtra("productClass", productClass);
        ctx.startActivity(intent);
    }

    /**
     * 个人中心查看、修改个人资料
     */
    public static void startFromPersonalCenter(Context ctx, String channel, boolean modify) {
        Intent intent = new Intent(ctx, PersonalDataActivity.class);
        intent.putExtra("modify", modify);
        ctx.startActivity(intent);
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        productNo = extras.getString("productNo");
        productClass = extras.getInt("productClass");
        modify = extras.getBoolean("modify");
    }

    @Override
    protected Class<PersonalDataActivity2> getDelegateClass() {
        return PersonalDataActivity2.class;
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.item_edu, R.id.item_marryStatus, R.id.item_city, R.id.item_relationType,
                R.id.item_second_relationType, R.id.item_vocation, R.id.btn_next);
        delegate.setCompanyType(productClass);
        loadPersonalData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.item_edu:
                showPicker(delegate.educationItem, new PickerEducation().getData());
                break;
            case R.id.item_marryStatus:
                showPicker(delegate.marryStatusItem, new PickerMarryStatus().getData());
                break;
            case R.id.item_relationType:
                showPicker(delegate.relationTypeItem, getRelations());
                break;
            case R.id.item_second_relationType:
                showPicker(delegate.secondRelationItem, getRelations());
                break;
            case R.id.item_vocation:
                showPicker(delegate.vocationItem, new PickerVocation().getData());
                break;
            case R.id.item_city:
                showCityPicker();
                break;
            case R.id.btn_next:
                submitPersonalData();
                break;
        }
    }

    /**
     * 联系人关系：未婚时不可选配偶
     */
    private ArrayList<PickerRelation> getRelations() {
        String marryCode = new PickerMarryStatus().getCode(delegate.marryStatusItem.getSubTitle());
        int relationChannel = productClass == 13 || productClass == 15 || productClass == 16 || productClass == 17 ? productClass : 0;
        return new PickerRelation(TextUtils.equals(marryCode, "10") ? "0" : "1", relationChannel).getData();
    }

    private void showPicker(final ItemViewH itemView, ArrayList<? extends IPickModel> data) {
        OptionPicker<IPickModel> picker = new OptionPicker<>(this, new ArrayList<IPickModel>(data));
        picker.setCanceledOnTouchOutside(true);
        picker.setSelectedItem(itemView.getSubTitle());
        picker.setOnPickSelectListener(new OnPickSelectListener<IPickModel>() {
            @Override
            public void onPickSelected(int index, IPickModel item) {
                itemView.setSubTitle(item.getPickerViewText());
                if (itemView == delegate.vocationItem) {
                    showCompanyByVocation(item.getPickerViewText());
                }
            }
        });
        picker.show();
    }

    /**
     * 学生、无业/退休、农林牧渔不填单位信息
     */
    private void showCompanyByVocation(String vocation) {
        boolean noCompany = TextUtils.equals(vocation, PickerVocation.enumVocations[0])
                || TextUtils.equals(vocation, PickerVocation.enumVocations[2])
                || TextUtils.equals(vocation, PickerVocation.enumVocations[4]);
        delegate.moreLayout.setVisibility(noCompany ? View.GONE : View.VISIBLE);
        delegate.companyLayout.setVisibility(noCompany ? View.GONE : View.VISIBLE);
    }

    private void showCityPicker() {
        if (Validator.isNull(cityPicker)) {
            cityPicker = new CityPicker(this, AddressDataLoader.loadAddressData(this));
        }
        cityPicker.setCyclic(false);
        cityPicker.setLinkage(true);
        cityPicker.setSelectedItem(province, city.trim(), district.trim());
        cityPicker.setOnCityPickedListener(new OnCityPickedListener() {
            @Override
            public void onCityPicked(String province, String city, String district) {
                setAddress(province, city, district);
            }
        });
        cityPicker.show();
    }

    private void setAddress(String province, String city, String district) {
        this.province = province == null ? "" : province;
        this.city = city == null ? "" : city;
        this.district = district == null ? "" : district;
        if (TextUtils.isEmpty(this.city.trim()) && TextUtils.isEmpty(this.district.trim())) {
            delegate.cityItem.setSubTitle(this.province);
        } else if (TextUtils.equals("市辖区", this.city)) {
            delegate.cityItem.setSubTitle(this.province + " " + this.district);
        } else {
            delegate.cityItem.setSubTitle(this.province + " " + this.city + " " + this.district);
        }
    }

    /**
     * 查询已填写的个人资料
     */
    private void loadPersonalData() {
        showDefaultLoading();
        new CreditRepository().queryPersonalData(new PersonalDataQueryReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PersonalDataResp>() {
                    @Override
                    public void accept(PersonalDataResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            if (resp.data != null) {
                                delegate.fillData(resp.data, productClass);
                                if (!TextUtils.isEmpty(resp.data.provinceCode)) {
                                    province = resp.data.provinceCode;
                                    city = resp.data.cityCode == null ? "" : resp.data.cityCode;
                                    district = resp.data.area == null ? "" : resp.data.area;
                                }
                                // 额度或借款审批中不可修改
                                if (TextUtils.equals(resp.data.ifExamingCredit, "1") || TextUtils.equals(resp.data.ifExamingLoan, "1")) {
                                    delegate.disableInputs();
                                }
                            }
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    /**
     * 提交个人资料
     */
    private void submitPersonalData() {
        if (!delegate.validateInput()) {
            return;
        }
        PersonalDataReq req = new PersonalDataReq();
        req.productNo = productNo;
        req.eduLevel = new PickerEducation().getCode(delegate.educationItem.getSubTitle());
        req.marriageStatus = new PickerMarryStatus().getCode(delegate.marryStatusItem.getSubTitle());
        req.eMailAddress = delegate.getEmail();
        req.addressClassCode = new PickerAddressType().getCode(delegate.cityItem.getTitle());
        req.province = province;
        req.city = city;
        req.county = district;
        req.street = delegate.getAddress();
        req.vocation = new PickerVocation().getCode(delegate.vocationItem.getSubTitle());
        if (delegate.moreLayout.getVisibility() == View.VISIBLE) {
            req.companyName = delegate.getCompanyName();
            req.pretaxIncome = delegate.getIncome();
            req.companyTelephone = delegate.getFullPhone();
        }
        req.clientRelation = new PickerRelation().getCode(delegate.relationTypeItem.getSubTitle());
        req.clientName = delegate.getContactName();
        req.telephone = delegate.getContactMobile();
        if (delegate.secondContactLayout.getVisibility() == View.VISIBLE) {
            req.clientRelationTwo = new PickerRelation().getCode(delegate.secondRelationItem.getSubTitle());
            req.clientNameTwo = delegate.getSecondContactName();
            req.clientTelephoneTwo = delegate.getSecondContactMobile();
        }
        if (productClass == 15) {
            req.expectAmount = delegate.getExpectAmount();
            req.businessLicense = delegate.getBusinessLicence();
        }
        if (delegate.bankNoLayout.getVisibility() == View.VISIBLE) {
            req.commonBankCard = delegate.getBankCardNo();
        }
        if (delegate.introduceLayout.getVisibility() == View.VISIBLE) {
            req.introducerName = delegate.getIntroducerName();
            req.introducerMobile = delegate.getIntroducerMobile();
        }

        showDefaultLoading();
        new CreditRepository().savePersonalData(req)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SuperResp>() {
                    @Override
                    public void accept(SuperResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            // 申请流程中完成第3步
                            if (!modify) {
                                EventBus.getDefault().post(new DataResult<>(3));
                            }
                            finish();
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }
}
