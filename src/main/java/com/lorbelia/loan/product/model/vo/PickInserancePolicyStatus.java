/*
 * Serves the fixed list of policy status options (codes "1" to "5") to a picker and converts
 * between status codes and labels. Both lookups scan a new list from getData on each call, and the
 * instance fields only feed getPickerViewText.
 */
package com.lorbelia.loan.product.model.vo;

import android.text.TextUtils;

import com.lorbelia.loan.loan.limit.model.vo.PickerVocation;
import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;

/**
 * @Description: 保单状态
 */

public class PickInserancePolicyStatus extends IPickModel {

    private String valus;
    private String code;

    public PickInserancePolicyStatus() {

    }

    public PickInserancePolicyStatus(String code, String valus) {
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
     * Matches the label exactly, so "理赔中" gives "4"; any label not in the table, or null, gives
     * "0".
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
     * Matches the code exactly, so "2" gives "失效"; a code outside "1" to "5", or null, gives "".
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
     * A new list is made on every call, so lookups never depend on what a caller did to an earlier
     * result.
     */
    @Override
    public ArrayList<PickerVocation> getData() {
        ArrayList<PickerVocation> all = new ArrayList<PickerVocation>();
        all.add(new PickerVocation("1", "有效"));
        all.add(new PickerVocation("2", "失效"));
        all.add(new PickerVocation("3", "终止"));
        all.add(new PickerVocation("4", "理赔中"));
        all.add(new PickerVocation("5", "保费豁免"));
        return all;
    }
}
