package com.lorbelia.view.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.lorbelia.view.pickers.listener.OnCityPickedListener;
import com.lorbelia.view.pickers.picker.data.CityPickerData;
import com.lorbelia.view.pickers.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级联动选择器
 */
public class CityPicker extends WheelPicker {

    private final CityPickerData data;
    private boolean linkage = true;
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int areaIndex = 0;
    private WheelView provinceView;
    private WheelView cityView;
    private WheelView areaView;
    private OnCityPickedListener listener;

    public CityPicker(Activity activity, CityPickerData data) {
        super(activity);
        this.data = data;
    }

    /** 为 true 时上级改变, 下级随之换成其下属的数据 */
    public void setLinkage(boolean linkage) {
        this.linkage = linkage;
    }

    /** 按名称选中; 找不到的一级及其下级选第一项 */
    public void setSelectedItem(String province, String city, String area) {
        provinceIndex = Math.max(0, data.getProvinces().indexOf(province));
        cityIndex = 0;
        areaIndex = 0;
        if (provinceIndex < data.getProvinces().size()) {
            cityIndex = Math.max(0, data.getCities(provinceIndex).indexOf(city));
            if (cityIndex < data.getCities(provinceIndex).size()) {
                areaIndex = Math.max(0, data.getAreas(provinceIndex, cityIndex).indexOf(area));
            }
        }
    }

    public void setOnCityPickedListener(OnCityPickedListener listener) {
        this.listener = listener;
    }

    private List<String> citiesOf(int province) {
        return province >= 0 && province < data.getProvinces().size() ? data.getCities(province) : new ArrayList<String>();
    }

    private List<String> areasOf(int province, int city) {
        List<String> cities = citiesOf(province);
        return city >= 0 && city < cities.size() ? data.getAreas(province, city) : new ArrayList<String>();
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        provinceView = createWheelView();
        cityView = createWheelView();
        areaView = createWheelView();
        provinceView.setItems(data.getProvinces(), provinceIndex);
        cityView.setItems(citiesOf(provinceIndex), cityIndex);
        areaView.setItems(areasOf(provinceIndex, cityIndex), areaIndex);
        provinceView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(int index, String item) {
                if (linkage) {
                    cityView.setItems(citiesOf(index), 0);
                    areaView.setItems(areasOf(index, 0), 0);
                }
            }
        });
        cityView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(int index, String item) {
                if (linkage) {
                    areaView.setItems(areasOf(provinceView.getSelectedIndex(), index), 0);
                }
            }
        });
        layout.addView(provinceView, wheelLayoutParams());
        layout.addView(cityView, wheelLayoutParams());
        layout.addView(areaView, wheelLayoutParams());
        return layout;
    }

    @Override
    protected void onSubmit() {
        provinceIndex = provinceView.getSelectedIndex();
        cityIndex = Math.max(0, cityView.getSelectedIndex());
        areaIndex = Math.max(0, areaView.getSelectedIndex());
        if (listener != null) {
            listener.onCityPicked(provinceView.getSelectedItem(), cityView.getSelectedItem(), areaView.getSelectedItem());
        }
    }
}
