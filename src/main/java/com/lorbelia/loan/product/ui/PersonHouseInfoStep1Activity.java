/*
 * Collects a property's house type, address and built area, asks the repository for a valuation,
 * and on success opens step two with the returned total price. In mode "1" it first loads saved
 * house info into the view. On the first address tap it loads the province/city/area tree,
 * flattens it into index-aligned name lists for a cascade picker, maps the picked names back to
 * ids, and opens a building-selection screen. The building or manual-address result arrives as a
 * DataResult on the EventBus subscriber. Next reads the selection fields; each network call shows
 * a loading dialog, dismisses it in its callback, and stops at activity destroy.
 */
package com.lorbelia.loan.product.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.model.vo.PickHouseTypeType;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.product.model.ProductRepository;
import com.lorbelia.loan.product.model.vo.AddressBean;
import com.lorbelia.loan.product.model.vo.EvaluateHouseValueReq;
import com.lorbelia.loan.product.model.vo.EvaluateHouseValueResp;
import com.lorbelia.loan.product.model.vo.QueryHouseInfoReq;
import com.lorbelia.loan.product.model.vo.QueryHouseInfoResp;
import com.lorbelia.loan.product.model.vo.QueryProvinceCityAreasReq;
import com.lorbelia.loan.product.model.vo.QueryProvinceCityAreasResp;
import com.lorbelia.loan.product.ui2.PersonHouseInfoStep1View;
import com.lorbelia.view.actionsheet.ActionSheet;
import com.lorbelia.view.pickers.listener.OnCityPickedListener;
import com.lorbelia.view.pickers.picker.CityPicker;
import com.lorbelia.view.pickers.picker.data.CityPickerData;
import com.lorbelia.view.widget.WDAlert;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 个人房产信息填写第一步
 */
public class PersonHouseInfoStep1Activity extends BaseActivity<PersonHouseInfoStep1View>
        implements ActionSheet.ActionSheetListener {

    private String productNo;  // 产品编号
    /**
     * Compared as a string in initData, which loads saved info only for "1", and in
     * navigateToStep2, which picks the step-two launcher.
     */
    private String intentType;  //0  全新  1 回显
    private ProductRepository productModel;
    /**
     * Built once on the first showAddressPicker call and reused, so it keeps the name lists it was
     * created with.
     */
    private CityPicker addressPicker;
    /**
     * Index-aligned with cityNames and areaNames: cityNames.get(i) holds the cities of
     * provinceNames.get(i), and areaNames.get(i).get(j) the areas of city j in that province.
     */
    private List<String> provinceNames;
    private List<List<String>> cityNames;
    private List<List<List<String>>> areaNames;
    /**
     * Last picked names. They restore the picker position, prefix the address subtitle and go into
     * the valuation request.
     */
    private String selectedProvince, selectedCity, selectedArea;  // 省市区名称
    /**
     * Set only by resolveAddressIds; if a picked name has no match, the id keeps its earlier
     * value.
     */
    private String provinceId, cityId, areaId;  // 省市区ID
    /**
     * Raw tree from the server, kept so resolveAddressIds can turn picked names into ids.
     */
    private List<QueryProvinceCityAreasResp.ProvinceCityAreas.Province> provinces;
    /**
     * Set by a 100400 event and cleared by a 101100 manual entry; while null, the valuation
     * request carries no project, building or house fields.
     */
    private AddressBean selectedAddress;  // 小区/楼栋/门牌号 选择结果
    /**
     * "0" after a building-list choice, "1" after manual entry, and null until either event
     * arrives.
     */
    private String manualFlag;
    /**
     * Stays null until a mode "1" load succeeds; navigateToStep2 treats null as a new entry.
     */
    private QueryHouseInfoResp.HouseInfo houseInfo;

    /**
     * 启动房产证第一步
     */
    public static void launch(Context activity, String productNo, String intentType) {
        // The extra keys here must match those read in onExtrasReady.
        Intent intent = new Intent(activity, PersonHouseInfoStep1Activity.class);
        intent.putExtra("productNo", productNo);
        intent.putExtra("intent_type", intentType);
        activity.startActivity(intent);
    }

    @Override
    protected Class<PersonHouseInfoStep1View> getDelegateClass() {
        return PersonHouseInfoStep1View.class;
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        productNo = extras.getString("productNo");
        intentType = extras.getString("intent_type");
    }

    @Override
    protected void initData() {
        delegate.setOnClickListeners(this, R.id.btn_next, R.id.item_house_type, R.id.item_house_address);
        productModel = new ProductRepository();
        // Only mode "1" fetches saved info to prefill the form; any other value starts with empty
        // fields.
        if (intentType.equals("1")) {
            loadHouseInfo();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                evaluateHouseValue();
                break;
            case R.id.item_house_type:
                showHouseTypeSheet();
                break;
            case R.id.item_house_address:
                // The tree is fetched only while the lists are missing or empty.
                // loadProvinceCityAreas opens the picker itself after building them, so later taps
                // go straight to the picker.
                if (hasAddressOptions()) {
                    showAddressPicker();
                } else {
                    loadProvinceCityAreas();
                }
                break;
            case R.id.toolbar_back:
                confirmExit();
                break;
        }
    }

    @Override
    protected boolean isBackBlocked() {
        // With no fragment on the back stack, back asks whether to leave. Otherwise it pops the
        // top fragment and shows the toolbar again. Returning true keeps the default back handling
        // from running.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            confirmExit();
        } else {
            toolbar.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        }
        return true;
    }

    private void confirmExit() {
        // An unchanged form closes at once. A changed form shows a dialog whose button labelled
        // btn_sure is wired as the negative action and finishes; the btn_cancel button has no
        // listener and leaves the screen open.
        if (delegate.isDataChanged()) {
            showAlertWithCancel(getString(R.string.upload_attach_cancel), ResourceUtils.getString(R.string.btn_cancel), null,
                    ResourceUtils.getString(R.string.btn_sure), new WDAlert.OnNegativeListener() {
                        @Override
                        public void onNegative() {
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    private boolean hasAddressOptions() {
        // All three levels must be present; buildAddressData fills them together in one pass.
        return provinceNames != null && !provinceNames.isEmpty()
                && cityNames != null && !cityNames.isEmpty()
                && areaNames != null && !areaNames.isEmpty();
    }

    private void loadHouseInfo() {
        showDefaultLoading();
        productModel.queryHouseInfo(new QueryHouseInfoReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(resp -> {
                    dismissDialog();
                    // On failure houseInfo stays null, so a later Next takes the new-entry launch
                    // path.
                    if (resp.success) {
                        houseInfo = resp.data;
                        delegate.fillHouseInfo(houseInfo);
                    } else {
                        showMessage(resp.errMsg);
                    }
                });
    }

    private void loadProvinceCityAreas() {
        showDefaultLoading();
        productModel.queryProvinceCityAreas(new QueryProvinceCityAreasReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(resp -> {
                    dismissDialog();
                    // A missing or empty body counts as failure. The name lists stay unset, so the
                    // next address tap fetches again.
                    if (resp.success && resp.data.body != null && !resp.data.body.isEmpty()) {
                        provinces = resp.data.body;
                        buildAddressData(provinces);
                    } else {
                        showMessage(resp.errMsg);
                    }
                });
    }

    private void evaluateHouseValue() {
        showDefaultLoading();
        // Built from whatever is selected when Next is pressed; a level not yet picked is sent as
        // null.
        EvaluateHouseValueReq evaluateHouseValueReq = new EvaluateHouseValueReq();
        evaluateHouseValueReq.manualFlag = manualFlag;
        evaluateHouseValueReq.provinceId = provinceId;
        evaluateHouseValueReq.provinceName = selectedProvince;
        evaluateHouseValueReq.cityId = cityId;
        evaluateHouseValueReq.cityName = selectedCity;
        evaluateHouseValueReq.areaId = areaId;
        evaluateHouseValueReq.areaName = selectedArea;
        evaluateHouseValueReq.buildArea = delegate.houseAreaEdit.getText().toString();
        evaluateHouseValueReq.houseAddress = delegate.houseAddressItem.getSubTitle();
        // A manual address leaves selectedAddress null, so only the region, area and address text
        // are sent.
        if (selectedAddress != null) {
            evaluateHouseValueReq.projectId = selectedAddress.projectId;
            evaluateHouseValueReq.projectName = selectedAddress.projectName;
            evaluateHouseValueReq.buildingId = selectedAddress.buildingId;
            evaluateHouseValueReq.buildingName = selectedAddress.buildingName;
            evaluateHouseValueReq.houseId = selectedAddress.houseId;
            evaluateHouseValueReq.houseName = selectedAddress.houseName;
            evaluateHouseValueReq.floor = selectedAddress.floor;
            evaluateHouseValueReq.totalFloor = selectedAddress.totalFloor;
        }

        productModel.evaluateHouseValue(evaluateHouseValueReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((EvaluateHouseValueResp resp) -> {
                    dismissDialog();
                    if (resp.success) {
                        // Only a successful valuation advances, and its totalPrice becomes the
                        // house value shown in step two.
                        navigateToStep2(resp);
                    } else {
                        showMessage(resp.errMsg);
                    }
                });
    }

    /**
     * Mode "0", or mode "1" before houseInfo has loaded, passes no property id. Mode "1" passes the
     * loaded houseInfo when nothing changed, and only its property id otherwise. The house type code
     * is derived back from the displayed subtitle.
     */
    private void navigateToStep2(EvaluateHouseValueResp resp) {
        if (intentType.equals("0") || (intentType.equals("1") && houseInfo == null)) {  // 全新意向
            // The house type code is derived back from the subtitle text with
            // PickHouseTypeType.getCode, so that text must be one of the descriptions shown by
            // showHouseTypeSheet.
            PersonHouseInfoStep2Activity.launch(context, resp.data.totalPrice,
                    productNo,
                    new PickHouseTypeType().getCode(delegate.houseTypeItem.getSubTitle()),
                    delegate.houseAddressItem.getSubTitle(),
                    delegate.houseAreaEdit.getText().toString());
        } else if (intentType.equals("1")) {
            if (!delegate.isDataChanged()) {
                PersonHouseInfoStep2Activity.launchWithInfo(context, resp.data.totalPrice, productNo,
                        houseInfo.housePropertyId,
                        new PickHouseTypeType().getCode(delegate.houseTypeItem.getSubTitle()),
                        delegate.houseAddressItem.getSubTitle(),
                        delegate.houseAreaEdit.getText().toString(),
                        houseInfo);
            } else if (delegate.isDataChanged()) {
                PersonHouseInfoStep2Activity.launchWithPropertyId(context, resp.data.totalPrice, productNo,
                        houseInfo.housePropertyId,
                        new PickHouseTypeType().getCode(delegate.houseTypeItem.getSubTitle()),
                        delegate.houseAddressItem.getSubTitle(),
                        delegate.houseAreaEdit.getText().toString());
            }
        }
    }

    private void buildAddressData(List<QueryProvinceCityAreasResp.ProvinceCityAreas.Province> provinceList) {
        // The lists are rebuilt from scratch so a repeated load does not duplicate entries.
        // Example: P1{C1{A1,A2}}, P2{C2{A3}} gives provinceNames [P1,P2], cityNames [[C1],[C2]]
        // and areaNames [[[A1,A2]],[[A3]]].
        provinceNames = new ArrayList<>();
        cityNames = new ArrayList<>();
        areaNames = new ArrayList<>();
        for (QueryProvinceCityAreasResp.ProvinceCityAreas.Province province : provinceList) {
            List<String> cityList = new ArrayList<>();
            List<List<String>> areaList = new ArrayList<>();
            for (QueryProvinceCityAreasResp.ProvinceCityAreas.Province.City city : province.child) {
                cityList.add(city.name);
                List<String> areaList2 = new ArrayList<>();
                for (QueryProvinceCityAreasResp.ProvinceCityAreas.Province.City.Areas areas : city.child) {
                    areaList2.add(areas.name);
                }
                areaList.add(areaList2);
            }
            provinceNames.add(province.name);
            cityNames.add(cityList);
            areaNames.add(areaList);
        }
        // Opens the picker right after building, so the tap that triggered the load still shows
        // it.
        showAddressPicker();
    }

    public void showAddressPicker() {
        if (Validator.isNull(addressPicker)) {
            addressPicker = new CityPicker(this, new CityPickerData(provinceNames, cityNames, areaNames));
        }
        addressPicker.setShowTitle(false);
        addressPicker.setCyclic(true);
        // The previous position is restored only when all three earlier names are set.
        if (!TextUtils.isEmpty(selectedProvince) && !TextUtils.isEmpty(selectedCity) && !TextUtils.isEmpty(selectedArea)) {
            // restore last selection
            addressPicker.setSelectedItem(selectedProvince, selectedCity, selectedArea);
        }
        addressPicker.setOnCityPickedListener(new OnCityPickedListener() {
            @Override
            public void onCityPicked(String province, String city, String area) {
                selectedProvince = province;
                selectedCity = city;
                selectedArea = area;
                // Ids must be resolved before the building screen starts, because it receives
                // cityId and areaId.
                resolveAddressIds(province, city, area);
                SelectHouseAddressStep1Activity.start(context, cityId, areaId);
            }
        });
        addressPicker.show();
    }

    /**
     * 通过省市区的name获取id
     */
    private void resolveAddressIds(String province, String city, String area) {
        // Matches by name at each level and stops at the first hit. Example: picking (P1, C1, A2)
        // sets provinceId to P1's id, cityId to C1's id and areaId to A2's id; a name with no
        // match leaves that id and the deeper ones unchanged.
        for (QueryProvinceCityAreasResp.ProvinceCityAreas.Province p : provinces) {
            if (p.name.equals(province)) {
                provinceId = p.id;
                for (QueryProvinceCityAreasResp.ProvinceCityAreas.Province.City c : p.child) {
                    if (c.name.equals(city)) {
                        cityId = c.id;
                        for (QueryProvinceCityAreasResp.ProvinceCityAreas.Province.City.Areas a : c.child) {
                            if (a.name.equals(area)) {
                                areaId = a.id;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    private void showHouseTypeSheet() {
        // Buttons are listed as code "1" then code "3"; onOtherButtonClick depends on this order.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(new PickHouseTypeType().getDes("1"),
                        new PickHouseTypeType().getDes("3"))
                .setCancelableOnTouchOutside(true)
                .setListener(this)
                .show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean cancel) {
        // do nothing
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 1 is the second button, code "3"; any other index is taken as code "1".
        if (index == 1) {
            delegate.houseTypeItem.setSubTitle(new PickHouseTypeType().getDes("3"));
        } else {
            delegate.houseTypeItem.setSubTitle(new PickHouseTypeType().getDes("1"));
        }
    }

    @Subscribe
    public void onMessageEvent(DataResult event) {
        // Builds the region prefix as province, then city unless it equals the province, then
        // area. Example: province "X", city "X", area "Y" gives "XY".
        StringBuilder sb = new StringBuilder();
        sb.append(selectedProvince);
        if (!TextUtils.isEmpty(selectedProvince) && !selectedProvince.equals(selectedCity)) {
            sb.append(selectedCity);
        }
        sb.append(selectedArea);
        switch (event.code) {
            // 100400 carries an AddressBean from the building list; its project, building and
            // house names follow the region prefix.
            case 100400:  // 选择小区
                selectedAddress = (AddressBean) event.data;
                manualFlag = "0";
                sb.append(selectedAddress.projectName)
                        .append(selectedAddress.buildingName)
                        .append(selectedAddress.houseName);  // 门牌号
                delegate.houseAddressItem.setSubTitle(sb.toString());
                break;
            // 101100 carries manually typed text, which is appended to the region prefix as it is.
            case 101100:  // 手动输入地址
                manualFlag = "1";
                selectedAddress = null;
                sb.append(event.data);  // 手动输入的地址
                delegate.houseAddressItem.setSubTitle(sb.toString());
                break;
            default:
                break;
        }

    }

}
