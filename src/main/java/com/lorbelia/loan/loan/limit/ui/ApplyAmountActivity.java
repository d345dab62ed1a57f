/*
 * Collects a loan application for a product and submits it for review: amount, term, location,
 * house details and optional introducer fields. initData wires the text watchers and click
 * handlers, starts location if permission is already granted, and loads product attributes and
 * admission info in parallel. Either failed response closes the screen. Location comes from a
 * location fix or the city picker, and both write the shared province/city/district fields that
 * submitApplication concatenates. Confirm waits one second, submits through the repository created
 * during loading, and on success opens step 5 and finishes.
 */
package com.lorbelia.loan.loan.limit.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.location.BDLocation;
import com.lorbelia.app.info.LocationInfo;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.KeyboardUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.loan.borrow.model.ProductAttrModel;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrReq;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;
import com.lorbelia.loan.loan.limit.address.AddressDataLoader;
import com.lorbelia.loan.loan.limit.analytics.ApplyPointApi;
import com.lorbelia.loan.loan.limit.binding.ApplyAmountActivity2;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.ApplyAmountInfo;
import com.lorbelia.loan.loan.limit.model.vo.PickHouseTypeType;
import com.lorbelia.loan.loan.limit.model.vo.ProAdmittanceInfoReq;
import com.lorbelia.loan.loan.limit.model.vo.ProAdmittanceInfoResp;
import com.lorbelia.loan.loan.limit.model.vo.SaveProAdmittanceInfoReq;
import com.lorbelia.view.actionsheet.ActionSheet;
import com.lorbelia.view.pickers.listener.OnCityPickedListener;
import com.lorbelia.view.pickers.picker.CityPicker;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 *
 * 额度申请，提交审核
 *
 */
public class ApplyAmountActivity extends BaseActivity<ApplyAmountActivity2> implements LocationInfo.LocationCallback, ActionSheet.ActionSheetListener {

    /**
     * Created lazily in requestAdmittance. submitApplication uses it without a null check, so it
     * relies on loadInitialData having run first.
     */
    private CreditRepository limitModel;
    private String productId;
    private String productNo;
    private int productClass;
    /**
     * Both values are set from the product attribute response and forwarded unchanged to the next
     * step. They stay null if that response had no data.
     */
    private String skipAlipayAuth;
    private String productName;
    // 省份、市，地区、区市县
    private String province;
    private String city;
    /**
     * These are written by both the location fix and the city picker. The picker stores a single
     * space for an empty city or district, and that space ends up in the submitted city string.
     */
    private String district;
    /**
     * Built on first use with the address data and reused on later opens.
     */
    private CityPicker cityPicker;


    /**
     * 申请页入口
     */
    public static void start(Context ctx, String productId, String productNo, int productClass) {
        // The extra keys must match those read in onExtrasReady.
        Intent intent = new Intent(ctx, ApplyAmountActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productNo", productNo);
        intent.putExtra("productClass", productClass);
        ctx.startActivity(intent);
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        productId = extras.getString("productId");
        productNo = extras.getString("productNo");
        // getInt yields 0 when the extra is absent, and navigateToStep5 only launches a next step
        // for 16 and 17.
        productClass = extras.getInt("productClass");
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void initData() {
        //全部绑定监听器
        bindListeners();
        //设置点击事件
        delegate.setOnClickListeners(this, R.id.fl_intorduce, R.id.btn_confirm, R.id.fl_location, R.id.item_house_type);
        //定位权限
        requestLocationPermission();

        shadowView.setBackgroundColor(Color.WHITE);

        //请求后台数据
        loadInitialData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after onExtrasReady, so productClass is already set when the status layout is
        // chosen.
        delegate.setStatusLayout(productClass);
    }

    @Override
    protected Class<ApplyAmountActivity2> getDelegateClass() {
        return ApplyAmountActivity2.class;
    }

    private void bindListeners() {
        // All three watchers disable the confirm button on any edit and normalize what is typed.
        delegate.etAmount.addTextChangedListener(new AmountWatcher());
        delegate.etHouseArea.addTextChangedListener(new DecimalLimitWatcher());
        delegate.etHouseValue.addTextChangedListener(new HouseValueWatcher());
        // 借款额度：输入停止1秒后再同步，拖动标尺时不处理
        com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(delegate.etAmount)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent>() {
                    @Override
                    public void accept(com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
                        // The sync only runs while the user has the field focused and the ruler is
                        // not being dragged, so text set by ruler movement is ignored. With the
                        // 1000 ms debounce, typing "5", "50", "500" within a second gives one
                        // event, after the last keystroke.
                        if (delegate.amountFocused && !delegate.rulerAmount.isDragging()) {
                            delegate.parseAmountInput(delegate.etAmount.getText().toString());
                            delegate.syncAmountView();
                            KeyboardUtils.getInstance(ApplyAmountActivity.this).hideKeyboard();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch only adds screen-specific actions.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fl_location: // 地点

                showCityPicker();
                break;
            case R.id.item_house_type: // 房屋类型
                showHouseTypePicker();
                break;
            case R.id.fl_intorduce: // 切换介绍人信息
                delegate.toggleIntroduce();
                break;
            case R.id.btn_confirm: // 确定并提交、
                // 介绍人一定是checked之后才可以提交
                if (delegate.introduceInflated && !delegate.checkInputs()) {
                    break;
                }
                showDefaultLoading();
                // Submission runs 1000 ms after the loading dialog appears. The DESTROY binding
                // drops it if the screen is destroyed during the delay.
                Flowable.timer(1000, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        submitApplication();
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the shared LocationInfo callback so later fixes are not
        // delivered here.
        LocationInfo.getInstance().setCallback(null);
    }

    @Override
    protected boolean isBackBlocked() {
        // With no fragments on the back stack, back asks for confirmation to exit. Otherwise it
        // pops one fragment and shows the toolbar again. It always returns true, so default back
        // handling never runs.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            confirmExit();
        } else {
            toolbar.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        }
        return true;
    }

    /**
     * 弹窗显示退出申请
     */
    private void confirmExit() {
        // 弹窗, 确认退出申请
        showAlertWithCancel(getString(R.string.upload_attach_cancel),
                ResourceUtils.getString(R.string.btn_cancel), null,
                ResourceUtils.getString(R.string.btn_quit),
                new WDAlert.OnNegativeListener() {
                    @Override
                    public void onNegative() {
                        // The quit button is wired to onNegative, and the cancel button has no
                        // listener, so it only closes the alert.
                        finish();
                    }
                });
    }

    /**
     * 请求后台数据
     */
    private void loadInitialData() {
        showDefaultLoading();
        // 同时开始请求产品，额度和期限信息
        Observable.zip(requestProductAttr(), requestAdmittance(), (attrResp, admitanceResp) -> {
            ApplyAmountInfo applyAmountInfo = new ApplyAmountInfo();
            applyAmountInfo.attrResp = attrResp;
            applyAmountInfo.admitanceResp = admitanceResp;
            return applyAmountInfo;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<ApplyAmountInfo>() {
            @Override
            public void accept(ApplyAmountInfo applyAmountInfo) throws Exception {
                dismissDialog();
                // The attribute response is checked first, so if both fail only its error message
                // is shown.
                if (!applyAmountInfo.attrResp.success) {
                    showMessage(applyAmountInfo.attrResp.errMsg);
                    finish();
                } else if (!applyAmountInfo.admitanceResp.success) {
                    showMessage(applyAmountInfo.admitanceResp.errMsg);
                    finish();
                } else if (applyAmountInfo.attrResp.data != null) {
                    skipAlipayAuth = applyAmountInfo.attrResp.data.skipAlipayAuth;
                    productName = applyAmountInfo.attrResp.data.productName;
                    //绑定额度期限信息
                    delegate.bindApplyInfo(applyAmountInfo);
                }
            }
        });

    }

    /**
     * 获取额度期限等信息
     */
    private Observable<ProductAttrResp> requestProductAttr() {
        return new ProductAttrModel().queryProductAttr(new ProductAttrReq(productId, productNo));
    }

    /**
     * 获取产品准入信息
     */
    public Observable<ProAdmittanceInfoResp> requestAdmittance() {
        if (limitModel == null) {
            limitModel = new CreditRepository();
        }
        return limitModel.queryProAdmittanceInfo(new ProAdmittanceInfoReq(productNo));
    }


    /**
     * 提交审核
     */
    private void submitApplication() {
        // Commas are stripped from the amount, e.g. "50,000" becomes "50000". The term is taken
        // from termList at the picker's selected index.
        SaveProAdmittanceInfoReq req = new SaveProAdmittanceInfoReq(productNo, StringUtil.removeCommas(delegate.etAmount.getText().toString()), delegate.termList.get(delegate.pickViewTerm.getSelectedIndex()));

        // Product class 17 always sends an empty city. Other classes concatenate the parts with no
        // separator, so a picked city with an empty district gives province + city + " ".
        if (productClass == 17) {
            req.city = "";
        } else {
            req.city = (province == null ? "" : province) + (city == null ? "" : city) + (district == null ? "" : district);
        }

        // Introducer fields are only sent when that section has been inflated; otherwise they stay
        // unset on the request.
        if (delegate.introduceInflated) {
            req.introducerName = delegate.etName.getText().toString();
            req.introducerMobile = delegate.etPhone.getText().toString();
            req.attacheMobile = delegate.etSalesmanPhone.getText().toString();
        }
        //选择了房子类型，才需要传面积和价值
        if (delegate.llHouseItem.getVisibility() == View.VISIBLE) {
            // The house type code is reverse-mapped from the subtitle text shown in the item.
            req.houseType = new PickHouseTypeType().getCode(delegate.itemHouseType.getSubTitle());
            req.houseAcreage = delegate.etHouseArea.getText().toString();
            req.houseValue = delegate.etHouseValue.getText().toString();
        }
        // 提交审核
        limitModel.saveProAdmittanceInfo(req).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<SuperResp>() {
            @Override
            public void accept(SuperResp resp) throws Exception {
                // The analytics point uses the raw amount text, commas included, unlike the
                // request.
                dismissDialog();
                //[统计 - 点击] 申请 - 借款额度提交
                ApplyPointApi.getInstance().pointApplyAmount(productId, delegate.etAmount.getText().toString(), delegate.termList.get(delegate.pickViewTerm.getSelectedIndex()));
                if (resp.success) {
                    navigateToStep5();
                } else {
                    showMessage(resp.errMsg);
                }
            }
        });
    }

    /**
     * 显示房屋类型
     */
    private void showHouseTypePicker() {
        // The options are the descriptions for codes "1", "2" and "3" in that order, which matches
        // the index + 1 mapping in onOtherButtonClick.
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(new PickHouseTypeType().getDes("1"), new PickHouseTypeType().getDes("2"), new PickHouseTypeType().getDes("3")).setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * 跳转下一步申请页面
     */
    private void navigateToStep5() {
        // Both product classes launch the same next step with the same arguments. Any other class
        // launches nothing.
        switch (productClass) {

            case 16:
                ApplyLimitStep5Activity.startWithSkipAlipay(context, productId, productNo, productName, productClass, skipAlipayAuth);
                break;
            case 17:

                ApplyLimitStep5Activity.startWithSkipAlipay(context, productId, productNo, productName, productClass, skipAlipayAuth);
                break;
        }

        // The screen finishes in every case, even when no next step was started.
        finish();


    }


    // --------------------------------房屋类型
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

        // The sheet index is zero-based, so index 0 maps to code "1".
        delegate.itemHouseType.setSubTitle(new PickHouseTypeType().getDes(String.valueOf((index + 1))));
    }

    // ------------------------------------定位
    /**
     * 定位权限
     */
    private void requestLocationPermission() {
        // 判断是否需要定位
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Locating only starts if permission was already granted; no permission request is
            // made here, so location stays unset until the user picks one.
            LocationInfo.getInstance().startLocatingWithCallback(this);
        }
    }

    public void showCityPicker() {
        String province = "";
        String city = "";
        String district = "";
        // With no province known, the picker opens on a fixed default selection. Otherwise it
        // opens on the stored values, with a null city or district replaced by "".
        if (TextUtils.isEmpty(this.province)) {
            province = "上海市";
            city = "市辖区";
            district = "浦东新区";
        } else {
            province = this.province;
            city = this.city == null ? "" : this.city;
            district = this.district == null ? "" : this.district;
        }
        // 加载范例省市区数据
        if (Validator.isNull(cityPicker)) {
            cityPicker = new CityPicker(ApplyAmountActivity.this, AddressDataLoader.loadAddressData(this));
        }

        cityPicker.setCyclic(false);
        cityPicker.setLinkage(true);
        // The trim is needed because empty picks are stored as a single space.
        cityPicker.setSelectedItem(province, city.trim(), district.trim());

        // Captures the district as it was when the picker opened, for use inside the listener.
        final String initialDistrict = district;
        cityPicker.setOnCityPickedListener(new OnCityPickedListener() {
            @Override
            public void onCityPicked(String province, String city, String district) {
                // The label shows the province alone when both the picked city and the opening
                // district are blank. It shows province and district when the city is the
                // municipal placeholder, and all three parts otherwise.
                if (TextUtils.isEmpty(city.trim()) && TextUtils.isEmpty(initialDistrict.trim())) {

                    delegate.tvLocation.setText(province);
                } else if (TextUtils.equals("市辖区", city)) {

                    delegate.tvLocation.setText(province + " " + district);
                } else {
                    delegate.tvLocation.setText(province + " " + city + " " + district);
                }

                ApplyAmountActivity.this.province = province;
                // An empty pick is stored as " " rather than null, so later reopenings pass a
                // non-null value to setSelectedItem.
                ApplyAmountActivity.this.city = TextUtils.isEmpty(city) ? " " : city;
                ApplyAmountActivity.this.district = TextUtils.isEmpty(district) ? " " : district;
            }
        });
        cityPicker.show();
    }

    @Override
    public void onLocated(BDLocation bdLocation) {
        // The fix is posted onto the UI handler so the fields and the text view are updated from
        // that handler's thread.
        uiHandler.post(new LocationRunnable(bdLocation));
    }

    private class LocationRunnable implements Runnable {
        BDLocation location;

        private LocationRunnable(BDLocation bdLocation) {
            this.location = bdLocation;
        }

        @Override
        public void run() {
            // The fields are overwritten even when the label below is not updated, so an
            // incomplete fix still changes what is submitted.
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();

            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(district)) {
                StringBuilder builder = new StringBuilder(province);
                // 直辖市的
                if (TextUtils.equals(province, city)) {

                    city = "市辖区";
                    builder.append(" ").append(district);
                } else {

                    builder.append(" ").append((TextUtils.isEmpty(city) ? "" : city + " ")).append(district);
                }
                delegate.tvLocation.setText(builder.toString());
            }
        }
    }

    private class AmountWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Every edit of the amount disables the confirm button.
            delegate.btnConfirm.setEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a lone "0" is cleared: typing "0" gives an empty field, while "10" is kept.
            if (!TextUtils.isEmpty(s.toString()) && s.toString().length() == 1 && s.toString().startsWith("0")) {
                s.clear();
                delegate.btnConfirm.setEnabled(false);
            }
        }
    }


    private class HouseValueWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            delegate.btnConfirm.setEnabled(false);
            String text = s.toString();
            // Any value starting with "0" or "." clears the whole field, e.g. "05", "0.5" or ".5"
            // all become empty.
            if (text.startsWith("0") || text.startsWith(".")) {
                delegate.etHouseValue.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class DecimalLimitWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            delegate.btnConfirm.setEnabled(false);
            String text = s.toString();
            // Uses the same leading "0" or "." reset as the house value field.
            if (text.startsWith("0") || text.startsWith(".")) {
                delegate.etHouseArea.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (!TextUtils.isEmpty(s.toString())) {

                String text = s.toString();
                int pointPos = text.indexOf(".");
                // This limits input to two decimals. For "12.345", pointPos is 2 and 6 - 2 - 1 = 3
                // > 2, so the character at index 5 is deleted, giving "12.34". Only one character
                // is removed per pass, and each deletion triggers the watcher again.
                if (pointPos > 0 && text.length() - pointPos - 1 > 2) {
                    s.delete(pointPos + 3, pointPos + 4);
                }
            }
        }
    }
}
