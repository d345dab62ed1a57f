/*
 * Serves the fixed list of insurance payment-term options to a picker, and maps between option
 * codes ("1" to "14") and their display labels. Each lookup goes through getData, which builds a
 * new list on every call, so the table is never shared or changed. The instance's own code and
 * valus fields are separate from that table and only feed getPickerViewText.
 */
package com.lorbelia.loan.product.model.vo;

import android.text.TextUtils;

import com.lorbelia.loan.loan.limit.model.vo.PickerVocation;
import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;

/**
 * @Description: 保险缴费期限
 */

public class PickInserancePayTerm extends IPickModel {

    /**
     * Label shown in the picker for this instance; getCode(String) and getDes read the built-in
     * table, not this field.
     */
    private String valus;
    private String code;

    public PickInserancePayTerm() {

    }

    /**
     * The code comes first and the label second, the reverse of the field declaration order.
     */
    public PickInserancePayTerm(String code, String valus) {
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

    @Override
    public String getPickerViewText() {
        return valus;
    }

    /**
     * Finds the code by an exact, case-sensitive label match over the table, e.g. "3年" gives "3";
     * an unmatched or null key gives "0", which no entry uses.
     */
    public String getCode(String key) {
        for (PickerVocation pv : getData()) {
            if (TextUtils.equals(pv.getValus(), key)) {
                return pv.getCode();
            }
        }
        return "0";
    }

    /**
     * Finds the label by exact code match, e.g. "10" gives "至55岁"; an unknown or null code gives
     * the empty string.
     */
    public String getDes(String code) {
        for (PickerVocation pv : getData()) {
            if (TextUtils.equals(pv.getCode(), code)) {
                return pv.getValus();
            }
        }
        return "";
    }

    /**
     * Builds a fresh list on every call, so callers may change the result without touching the
     * next lookup.
     */
    @Override
    public ArrayList<PickerVocation> getData() {
        ArrayList<PickerVocation> all = new ArrayList<PickerVocation>();
        all.add(new PickerVocation("1", "趸交"));
        all.add(new PickerVocation("2", "1年"));
        all.add(new PickerVocation("3", "3年"));
        all.add(new PickerVocation("4", "5年"));
        all.add(new PickerVocation("5", "10年"));
        all.add(new PickerVocation("6", "15年"));
        all.add(new PickerVocation("7", "20年"));
        all.add(new PickerVocation("8", "25年"));
        all.add(new PickerVocation("9", "30年"));
        all.add(new PickerVocation("10", "至55岁"));
        all.add(new PickerVocation("11", "至60岁"));
        all.add(new PickerVocation("12", "至65岁"));
        all.add(new PickerVocation("13", "至70岁"));
        all.add(new PickerVocation("14", "至75岁"));
        return all;
    }
}
