/*
 * Picker model for income brackets; getData builds a fresh five-entry list on each call and
 * getCode searches it for the code of a given text. No lookup from code back to text exists here.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.text.TextUtils;

import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;

public class PickerIncome extends IPickModel {
    private String code;
    private String valus;

    @Override
    public String getPickerViewText() {
        return this.valus;
    }


    public PickerIncome() {
        super();
    }

    public PickerIncome(String code, String valus) {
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
     * Unmatched text returns "0", the same code as the first bracket 1500元及以下, so unknown text and
     * that bracket give the same result; getCode("4000-8000元") gives "2".
     */
    public String getCode(String contentDesc) {
        for (PickerIncome address : getData()) {
            if (TextUtils.equals(address.getValus(), contentDesc)) return address.getCode();
        }
        return "0";
    }

    @Override
    public ArrayList<PickerIncome> getData() {
        ArrayList<PickerIncome> addresss = new ArrayList<>();
        addresss.add(new PickerIncome("0", "1500元及以下"));
        addresss.add(new PickerIncome("1", "1500-4000元"));
        addresss.add(new PickerIncome("2", "4000-8000元"));
        addresss.add(new PickerIncome("3", "8000-15000元"));
        addresss.add(new PickerIncome("4", "15000元以上"));
        return addresss;
    }

}
