/*
 * Serves the fixed list of insurance type options to a picker and converts between type codes and
 * labels. The codes are not consecutive: "1" to "4", then "10" for the last entry. Each lookup
 * scans a fresh list from getData, and the instance fields only supply the picker text.
 */
package com.lorbelia.loan.product.model.vo;

import android.text.TextUtils;

import com.lorbelia.loan.loan.limit.model.vo.PickerVocation;
import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;

/**
 * @Description: 保险类型
 */

public class PickInseranceType extends IPickModel {

    private String valus;
    private String code;

    public PickInseranceType() {

    }

    public PickInseranceType(String code, String valus) {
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
     * Exact label match returns its code, e.g. "其他" gives "10"; anything else, including null,
     * gives "0".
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
     * Exact code match returns its label; because of the gap in codes, "5" to "9" fall through and
     * give "", as does null.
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
     * Entry order here is the order the picker shows and the order both lookups scan.
     */
    @Override
    public ArrayList<PickerVocation> getData() {
        ArrayList<PickerVocation> all = new ArrayList<PickerVocation>();
        all.add(new PickerVocation("1", "寿险"));
        all.add(new PickerVocation("2", "财险"));
        all.add(new PickerVocation("3", "健康险"));
        all.add(new PickerVocation("4", "意外险"));
        all.add(new PickerVocation("10", "其他"));
        return all;
    }
}
