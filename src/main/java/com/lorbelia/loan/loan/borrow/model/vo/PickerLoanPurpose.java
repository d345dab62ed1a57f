/*
 * Picker model for the loan purpose: setData turns a key-to-name map into child entries and
 * preselects the first one.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import android.text.TextUtils;

import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * 选择借款用途
 */
public class PickerLoanPurpose extends IPickModel {
    private String loanPurpose;
    private String loanPurposeName;
    private ArrayList<PickerLoanPurpose> data = new ArrayList<>();

    public PickerLoanPurpose() {
    }

    public PickerLoanPurpose(String loanPurpose, String loanPurposeName) {
        this.loanPurpose = loanPurpose;
        this.loanPurposeName = loanPurposeName;
    }

    @Override
    public String getPickerViewText() {
        return loanPurposeName;
    }

    /**
     * Keys keep the map's iteration order except "9", which is held back and appended last, and
     * the first resulting entry becomes the selected purpose. Example: a LinkedHashMap
     * {"9":"X","1":"A","2":"B"} gives the list A, B, X and sets loanPurpose to "1". A null or
     * empty map leaves both fields unchanged.
     */
    public void setData(Map<String, String> data) {
        if (data != null) {
            // 用途 "9" 放在列表最后
            PickerLoanPurpose otherPurpose = null;
            for (String key : data.keySet()) {
                PickerLoanPurpose pickerLoanPurpose = new PickerLoanPurpose(key, data.get(key));
                if (TextUtils.equals("9", key)) {
                    otherPurpose = pickerLoanPurpose;
                } else {
                    this.data.add(pickerLoanPurpose);
                }
            }
            if (otherPurpose != null) {
                this.data.add(otherPurpose);
            }
            if (!this.data.isEmpty()) {
                loanPurpose = this.data.get(0).loanPurpose;
                loanPurposeName = this.data.get(0).loanPurposeName;
            }
        }
    }

    public String getLoanPurpose() {
        return loanPurpose;
    }

    @Override
    public ArrayList<PickerLoanPurpose> getData() {
        return data;
    }
}
