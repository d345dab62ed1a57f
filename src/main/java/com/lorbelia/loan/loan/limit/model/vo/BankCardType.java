/*
 * Supplies picker entries for bank card actions: getData builds two BankCardType items from the
 * bindCardType labels, and getPickerViewText shows each item's stored value.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;

public class BankCardType extends IPickModel {

    /**
     * This array is shared and mutable, and getData reads indexes 0 and 1, so it must keep at
     * least two entries.
     */
    public static String[] bindCardType = {"银行卡认证", "更换银行卡"};

    private String valus;

    public BankCardType() {
    }

    public BankCardType(String value) {
        this.valus = value;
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

    @Override
    public ArrayList<BankCardType> getData() {
        ArrayList<BankCardType> arrayList = new ArrayList<>();
        arrayList.add(new BankCardType(bindCardType[0]));
        arrayList.add(new BankCardType(bindCardType[1]));
        return arrayList;
    }
}
