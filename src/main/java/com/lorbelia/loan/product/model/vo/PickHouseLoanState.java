/*
 * Picker model for how much of a loan has been repaid. getData lists five fixed stages, from the
 * first twelve months through fully repaid, coded "1" to "5". getCode and getDes convert between a
 * stage label and its code by scanning a freshly built copy of that list.
 */
package com.lorbelia.loan.product.model.vo;

import android.text.TextUtils;

import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;
import java.util.List;

public class PickHouseLoanState extends IPickModel {

    private String valus;

    public PickHouseLoanState() {
    }

    public PickHouseLoanState(String code, String valus) {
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
    private ArrayList<PickHouseLoanState> vocations = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * For example "已还25-36个月" yields "3"; any label outside the five, including null, yields "-1".
     */
    public String getCode(String des) {
        ArrayList<PickHouseLoanState> types = getData();
        for (PickHouseLoanState type : types) {
            if (TextUtils.equals(type.getValus(), des)) {
                return type.getCode();
            }
        }
        return "-1";
    }

    /**
     * Code "5" yields "已全部还清"; any code outside "1" to "5" yields an empty string.
     */
    public String getDes(String code) {
        ArrayList<PickHouseLoanState> types = getData();
        for (PickHouseLoanState type : types) {
            if (TextUtils.equals(type.getCode(), code)) {
                return type.getValus();
            }
        }
        return "";
    }

    public void setData(List<QueryOtherInsuranceListResp.InsuranceCompanyList> mList) {
        for (QueryOtherInsuranceListResp.InsuranceCompanyList money : mList) {
            vocations.add(new PickHouseLoanState(money.insuranceCompanyAbbr,money.insuranceCompanyName));
        }
    }

    @Override
    public ArrayList<PickHouseLoanState> getData() {
        // Entries run from the shortest repayment to fully repaid, and each code means only what
        // its label says, so relabelling an entry changes the meaning of codes already stored.
        ArrayList<PickHouseLoanState> vocations = new ArrayList<>();
        vocations.add(new PickHouseLoanState("1", "已还0-12个月"));
        vocations.add(new PickHouseLoanState("2", "已还13-24个月"));
        vocations.add(new PickHouseLoanState("3", "已还25-36个月"));
        vocations.add(new PickHouseLoanState("4", "已还3年以上"));
        vocations.add(new PickHouseLoanState("5", "已全部还清"));
        return vocations;
    }
}
