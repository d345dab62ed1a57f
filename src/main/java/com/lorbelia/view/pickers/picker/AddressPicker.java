package com.lorbelia.view.pickers.picker;

import com.lorbelia.view.pickers.picker.data.CityPickerData;

import java.util.List;

/**
 * 地址选择: 省市区数据
 */
public class AddressPicker {

    public static class AddressData extends CityPickerData {

        public AddressData(List<String> provinces, List<List<String>> cities, List<List<List<String>>> districts) {
            super(provinces, cities, districts);
        }
    }
}
