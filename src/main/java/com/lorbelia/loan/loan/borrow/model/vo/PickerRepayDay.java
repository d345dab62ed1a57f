/*
 * Picker model for the repayment day, offering days 1 to 27 and mapping each label back to its
 * code.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import android.text.TextUtils;

import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;

/**
 * 选择还款日
 */
public class PickerRepayDay extends IPickModel {
    private String valus;
    private String code;

    public PickerRepayDay() {
    }

    public PickerRepayDay(String code, String valus) {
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
     * Looks up the exact label and falls back to "1": getCode("05日") gives "5", while "5日" or a
     * null value gives "1".
     */
    public String getCode(String valus) {
        String code = "1";
        for (PickerRepayDay pickModel : getData()) {
            if (TextUtils.equals(pickModel.getValus(), valus)
                    ) {
                code = pickModel.getCode();
                break;
            }
        }
        return code;
    }

    @Override
    public ArrayList<PickerRepayDay> getData() {
        ArrayList<PickerRepayDay> data = new ArrayList<>();
        // i < 28 yields 27 entries; each label is the two-digit day plus 日, so 5 becomes "05日"
        // while its code stays the unpadded "5".
        for (int i = 1; i < 28; i++) {
            data.add(new PickerRepayDay(String.valueOf(i), String.format("%02d", i) + "日"));
        }
        return data;
    }

}
