/*
 * Picker model for the loan period, with a fixed set of four choices built by getData.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import android.text.TextUtils;

import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;

/**
 * 选择借款期数
 */
public class PickerLoanTerm extends IPickModel {
    private String valus;
    private String code;

    public PickerLoanTerm() {
    }

    public PickerLoanTerm(String code, String valus) {
        this.valus = valus;
        this.code = code;
    }

    @Override
    public String getPickerViewText() {
        return valus;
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
     * Matches by the exact label, leading space included, and falls back to "3" when nothing
     * matches or valus is null: getCode(" 6期") gives "6", while getCode("6期") gives "3".
     */
    public String getCode(String valus) {
        String code = "3";
        for (PickerLoanTerm pickModel : getData()) {
            if (TextUtils.equals(pickModel.getValus(), valus)
                    ) {
                code = pickModel.getCode();
                break;
            }
        }
        return code;
    }

    @Override
    public ArrayList<PickerLoanTerm> getData() {
        // A new list is built on every call, so changes to a returned list are not kept; the codes
        // match the terms that ProductAttrReq requests.
        ArrayList<PickerLoanTerm> data = new ArrayList<>();
        data.add(new PickerLoanTerm("3", " 3期"));
        data.add(new PickerLoanTerm("6", " 6期"));
        data.add(new PickerLoanTerm("9", " 9期"));
        data.add(new PickerLoanTerm("12", " 12期"));
        return data;
    }

}
