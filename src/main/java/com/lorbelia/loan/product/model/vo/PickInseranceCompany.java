/*
 * Picker model for insurance companies, filled at run time instead of from a fixed table. setData
 * turns each company in a response list into an entry coded by its abbreviation and labelled with
 * its full name, and getData returns that same accumulated list. getCode and getDes search it, so
 * they only find companies added earlier on the same instance.
 */
package com.lorbelia.loan.product.model.vo;

import android.text.TextUtils;

import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;
import java.util.List;

public class PickInseranceCompany extends IPickModel {

    private String valus;

    public PickInseranceCompany() {
    }

    public PickInseranceCompany(String code, String valus) {
        this.code = code;
        this.valus = valus;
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

    private String code;
    private ArrayList<PickInseranceCompany> vocations = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode(String des) {
        ArrayList<PickInseranceCompany> types = getData();
        for (PickInseranceCompany type : types) {
            if (TextUtils.equals(type.getValus(), des)) {
                return type.getCode();
            }
        }
        // Also the result before setData has run, because the list starts empty.
        return "-1";
    }

    public String getDes(String code) {
        ArrayList<PickInseranceCompany> types = getData();
        for (PickInseranceCompany type : types) {
            if (TextUtils.equals(type.getCode(), code)) {
                return type.getValus();
            }
        }
        return "";
    }

    /**
     * Appends without clearing, so calling it twice with the same list stores each company twice,
     * and a lookup then returns the first match.
     */
    public void setData(List<QueryOtherInsuranceListResp.InsuranceCompanyList> mList) {
        for (QueryOtherInsuranceListResp.InsuranceCompanyList money : mList) {
            vocations.add(new PickInseranceCompany(money.insuranceCompanyAbbr,money.insuranceCompanyName));
        }
    }

    @Override
    public ArrayList<PickInseranceCompany> getData() {
        return vocations;
    }
}
