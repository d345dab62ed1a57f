/*
 * Picker model for how a house was bought: getData builds three fixed code and label pairs,
 * getPickerViewText shows the label, and getCode and getDes translate between a label and its code
 * by scanning that list. Each lookup rebuilds the list, so results do not depend on the instance
 * used.
 */
package com.lorbelia.loan.product.model.vo;

import android.text.TextUtils;

import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;
import java.util.List;

public class PickHouseBuyType extends IPickModel {

    private String valus;

    public PickHouseBuyType() {
    }

    public PickHouseBuyType(String code, String valus) {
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
    private ArrayList<PickHouseBuyType> vocations = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Compares with TextUtils.equals, so "公积金贷款" yields "2", while a null or unknown label matches
     * nothing and yields "-1".
     */
    public String getCode(String des) {
        ArrayList<PickHouseBuyType> types = getData();
        for (PickHouseBuyType type : types) {
            if (TextUtils.equals(type.getValus(), des)) {
                return type.getCode();
            }
        }
        return "-1";
    }

    /**
     * Reverse lookup: code "3" yields "全款买房", and an unknown or null code yields an empty string.
     */
    public String getDes(String code) {
        ArrayList<PickHouseBuyType> types = getData();
        for (PickHouseBuyType type : types) {
            if (TextUtils.equals(type.getCode(), code)) {
                return type.getValus();
            }
        }
        return "";
    }

    /**
     * Appends one entry per company, using its abbreviation as code and its full name as label.
     */
    public void setData(List<QueryOtherInsuranceListResp.InsuranceCompanyList> mList) {
        for (QueryOtherInsuranceListResp.InsuranceCompanyList money : mList) {
            vocations.add(new PickHouseBuyType(money.insuranceCompanyAbbr,money.insuranceCompanyName));
        }
    }

    @Override
    public ArrayList<PickHouseBuyType> getData() {
        ArrayList<PickHouseBuyType> vocations = new ArrayList<>();
        vocations.add(new PickHouseBuyType("1", "银行贷款(含组合贷款)"));
        vocations.add(new PickHouseBuyType("2", "公积金贷款"));
        vocations.add(new PickHouseBuyType("3", "全款买房"));
        return vocations;
    }
}
