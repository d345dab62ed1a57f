/*
 * Serves as both the picker's list container and its entries: setData turns a code-to-label map
 * into child objects held in data, the picker shows each child's label through getPickerViewText,
 * and getCode and getDes translate between labels and codes by scanning that list.
 */
package com.lorbelia.loan.record.model.vo;

import android.text.TextUtils;

import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 用途选择
 */
public class PickerLoanPurposeAuth extends IPickModel {
    private String code;
    private String valus;
    private ArrayList<PickerLoanPurposeAuth> data = new ArrayList<>();

    public PickerLoanPurposeAuth() {
    }

    public PickerLoanPurposeAuth(String code, String valus) {
        this.code = code;
        this.valus = valus;
    }

    @Override
    public ArrayList<PickerLoanPurposeAuth> getData() {
        return data;
    }

    /**
     * Appends one child per map key, with the key as code and its value as label, in the map's
     * iteration order; a null map changes nothing, and a second call adds entries instead of
     * replacing them.
     */
    public void setData(Map<String, String> loanPurposeAuth) {
        if (loanPurposeAuth != null) {
            Iterator<String> it = loanPurposeAuth.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                PickerLoanPurposeAuth citys = new PickerLoanPurposeAuth(key, loanPurposeAuth.get(key));
                data.add(citys);
            }
        }
    }

    @Override
    public String getPickerViewText() {
        return valus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValus() {
        return valus;
    }

    public void setValus(String valus) {
        this.valus = valus;
    }

    /**
     * code 名称转code
     */
    public String getCode(String value) {
        // Returns the first match's code, or "-1" when no label matches; TextUtils.equals treats
        // two nulls as equal.
        for (PickerLoanPurposeAuth items : getData()) {
            if (TextUtils.equals(items.getValus(), value)) {
                return items.getCode();
            }
        }
        return "-1";
    }

    /**
     * code转名称
     */
    public String getDes(String value) {
        // Returns "" when no code matches.
        for (PickerLoanPurposeAuth items : getData()) {
            if (TextUtils.equals(items.getCode(), value)) {
                return items.getValus();
            }
        }
        return "";
    }
}
