/*
 * Picker model for two address kinds; getData builds a fresh list from addressType on each call,
 * and getCode and getDes map between display text and code through it.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.text.TextUtils;

import com.lorbelia.log.AppLog;
import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;

public class PickerAddressType extends IPickModel {
    /**
     * getData reads this array at call time, so editing it changes the text of later lists; index
     * 0 gets code "22", index 1 gets "21".
     */
    public static String[] addressType = {"家庭住址", "单位地址"};
    private String code;
    private String valus;

    @Override
    public String getPickerViewText() {
        return this.valus;
    }


    public PickerAddressType() {
        super();
    }

    public PickerAddressType(String code, String valus) {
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

    /**
     * Passes contentDesc to AppLog.log first. Unmatched text falls back to "21", the code of 单位地址,
     * so getCode("家庭住址") gives "22" and any other text gives "21".
     */
    public String getCode(String contentDesc) {
        AppLog.log(contentDesc);
        for (PickerAddressType address : getData()) {
            if (TextUtils.equals(address.getValus(), contentDesc)) return address.getCode();
        }
        return "21";
    }

    /**
     * Returns an empty string for a code not in the list, such as "20".
     */
    public String getDes(String code) {
        for (PickerAddressType address : getData()) {
            if (TextUtils.equals(address.getCode(), code)) return address.getValus();
        }
        return "";
    }

    @Override
    public ArrayList<PickerAddressType> getData() {
        ArrayList<PickerAddressType> addresss = new ArrayList<>();
        addresss.add(new PickerAddressType("22", addressType[0]));
        addresss.add(new PickerAddressType("21", addressType[1]));
        return addresss;
    }
}
