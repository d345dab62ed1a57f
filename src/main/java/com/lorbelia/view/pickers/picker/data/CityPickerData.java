package com.lorbelia.view.pickers.picker.data;

import java.util.List;

/**
 * 省市区三级数据, 下标对齐: cities.get(i) 为第 i 个省的市, areas.get(i).get(j) 为其第 j 个市的区
 */
public class CityPickerData {

    private final List<String> provinces;
    private final List<List<String>> cities;
    private final List<List<List<String>>> areas;

    public CityPickerData(List<String> provinces, List<List<String>> cities, List<List<List<String>>> areas) {
        this.provinces = provinces;
        this.cities = cities;
        this.areas = areas;
    }

    public List<String> getProvinces() {
        return provinces;
    }

    public List<String> getCities(int provinceIndex) {
        return cities.get(provinceIndex);
    }

    public List<String> getAreas(int provinceIndex, int cityIndex) {
        return areas.get(provinceIndex).get(cityIndex);
    }
}
