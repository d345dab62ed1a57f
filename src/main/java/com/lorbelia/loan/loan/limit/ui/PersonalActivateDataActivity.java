package com.lorbelia.loan.loan.limit.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.home.model.vo.QueryMarketingInfoReq;
import com.lorbelia.loan.home.model.vo.QueryMarketingInfoResp;
import com.lorbelia.loan.loan.limit.address.AddressDataLoader;
import com.lorbelia.loan.loan.limit.binding.PersonalDataPage;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataReq;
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
 * 营销用户激活额度：带出营销信息，完善个人资料
 */
public class PersonalActivateDataActivity extends BaseActivity<PersonalDataPage> {

    private String productNo;
    // 住址的省、市、区县
    private String province = "";
    private String city = "";
    private String district = "";
    private CityPicker cityPicker;

    public static void start(Context ctx, String productNo) {
        Intent intent = new Intent(ctx, PersonalActivateDataActivity.class);
        intent.putExtra("productNo", productNo);
        ctx.startActivity(intent);
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        productNo = extras.getString("productNo");
    }

    @Override
    protected Class<PersonalDataPage> getDelegateClass() {
        return PersonalDataPage.class;
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.item_edu, R.id.item_marryStatus, R.id.item_city, R.id.item_relationType,
                R.id.item_vocation, R.id.btn_next);
        loadMarketingInfo();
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
                String marryCode = new PickerMarryStatus().getCode(delegate.marryStatusItem.getSubTitle());
                showPicker(delegate.relationTypeItem, new PickerRelation(TextUtils.equals(marryCode, "10") ? "0" : "1", 0).getData());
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

    private void showPicker(final ItemViewH itemView, ArrayList<? extends IPickModel> data) {
        OptionPicker<IPickModel> picker = new OptionPicker<>(this, new ArrayList<IPickModel>(data));
        picker.setCanceledOnTouchOutside(true);
        picker.setSelectedItem(itemView.getSubTitle());
        picker.setOnPickSelectListener(new OnPickSelectListener<IPickModel>() {
            @Override
            public void onPickSelected(int index, IPickModel item) {
                itemView.setSubTitle(item.getPickerViewText());
                if (itemView == delegate.vocationItem) {
                    // 学生、无业/退休、农林牧渔不填单位信息
                    String vocation = item.getPickerViewText();
                    boolean noCompany = TextUtils.equals(vocation, PickerVocation.enumVocations[0])
                            || TextUtils.equals(vocation, PickerVocation.enumVocations[2])
                            || TextUtils.equals(vocation, PickerVocation.enumVocations[4]);
                    delegate.moreLayout.setVisibility(noCompany ? View.GONE : View.VISIBLE);
                }
            }
        });
        picker.show();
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
                PersonalActivateDataActivity.this.province = province;
                PersonalActivateDataActivity.this.city = city;
                PersonalActivateDataActivity.this.district = district;
                if (TextUtils.isEmpty(city.trim()) && TextUtils.isEmpty(district.trim())) {
                    delegate.cityItem.setSubTitle(province);
                } else if (TextUtils.equals("市辖区", city)) {
                    delegate.cityItem.setSubTitle(province + " " + district);
                } else {
                    delegate.cityItem.setSubTitle(province + " " + city + " " + district);
                }
            }
        });
        cityPicker.show();
    }

    /**
     * 查询营销信息，带出已有资料
     */
    private void loadMarketingInfo() {
        showDefaultLoading();
        new CreditRepository().queryMarketingInfo(new QueryMarketingInfoReq(UserInfo.getInstance().getMobile()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<QueryMarketingInfoResp>() {
                    @Override
                    public void accept(QueryMarketingInfoResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            if (resp.data != null) {
                                delegate.showMarketingInfo(resp.data);
                                if (!TextUtils.isEmpty(resp.data.residentProvice)) {
                                    province = resp.data.residentProvice;
                                    city = resp.data.residentCity == null ? "" : resp.data.residentCity;
                                    district = resp.data.residentArea == null ? "" : resp.data.residentArea;
                                }
                            }
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    private void submitPersonalData() {
        if (!delegate.validateForm()) {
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
        req.clientRelation = new PickerRelation().getCode(delegate.relationTypeItem.getSubTitle());
        req.clientName = delegate.getName();
        req.telephone = delegate.getMobile();
        req.vocation = new PickerVocation().getCode(delegate.vocationItem.getSubTitle());
        if (delegate.moreLayout.getVisibility() == View.VISIBLE) {
            req.companyName = delegate.getCompanyName();
            req.pretaxIncome = delegate.getIncome();
            req.companyTelephone = delegate.getCompanyPhone();
        }

        showDefaultLoading();
        new CreditRepository().savePersonalData(req)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SuperResp>() {
                    @Override
                    public void accept(SuperResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            EventBus.getDefault().post(new DataResult<>(3));
                            finish();
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }
}
