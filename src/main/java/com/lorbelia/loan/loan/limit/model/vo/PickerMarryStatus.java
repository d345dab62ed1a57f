/*
 * Picker model for marital status; getData pairs the three texts in marryStatuss with codes "10",
 * "20" and "90" in a new list on each call, and getCode and getDes map between text and code
 * through it.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.text.TextUtils;

import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;

public class PickerMarryStatus extends IPickModel {
    /**
     * Read at each getData call, so changing an element renames that entry in later lists.
     */
    public static String[] marryStatuss = {"未婚", "已婚" ,"其他"};

    private String code;
    private String valus;

    @Override
    public String getPickerViewText() {
        return this.valus;
    }


    public PickerMarryStatus() {
        super();
    }

    public PickerMarryStatus(String code, String valus) {
        super();
        this.valus = valus;
        this.code = code;
    }

    public String getValus() {
        return valus;
    }

    public void setValus(String valus) {
        this.valus = valus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode(String contentDesc) {
        for (PickerMarryStatus address : getData()) {
            if (TextUtils.equals(address.getValus(), contentDesc)) return address.getCode();
        }
        // Unmatched text falls back to "90", the code of 其他; getCode("已婚") gives "20".
        return "90";
    }

    /**
     * Returns an empty string for any code other than "10", "20" or "90".
     */
    public String getDes(String code) {
        for (PickerMarryStatus address : getData()) {
            if (TextUtils.equals(address.getCode(), code)) return address.getValus();
        }
        return "";
    }

    @Override
    public ArrayList<PickerMarryStatus> getData() {
        ArrayList<PickerMarryStatus> addresss = new ArrayList<>();
        addresss.add(new PickerMarryStatus("10", marryStatuss[0]));
        addresss.add(new PickerMarryStatus("20", marryStatuss[1]));
        addresss.add(new PickerMarryStatus("90", marryStatuss[2]));
        return addresss;
    }
}
