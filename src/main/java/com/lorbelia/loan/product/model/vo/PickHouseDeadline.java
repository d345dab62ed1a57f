/*
 * Picker model for a period in whole years. getData builds thirty entries whose codes run from "1"
 * to "30" and whose labels are the same number followed by 年, and getPickerViewText shows the
 * label. getCode and getDes map label to code and back by scanning that list. The list is rebuilt
 * on every getData call, so each lookup walks a fresh thirty-item list and depends on no instance
 * state.
 */
package com.lorbelia.loan.product.model.vo;

import android.text.TextUtils;

import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;
import java.util.List;

public class PickHouseDeadline extends IPickModel {

    /**
     * Display label, returned unchanged by getPickerViewText.
     */
    private String valus;

    public PickHouseDeadline() {
    }

    public PickHouseDeadline(String code, String valus) {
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
    private ArrayList<PickHouseDeadline> vocations = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Linear search by label: "15年" yields "15", while an unmatched or null label falls through to
     * "-1", which no entry uses as a code.
     */
    public String getCode(String des) {
        ArrayList<PickHouseDeadline> types = getData();
        for (PickHouseDeadline type : types) {
            if (TextUtils.equals(type.getValus(), des)) {
                return type.getCode();
            }
        }
        return "-1";
    }

    /**
     * Linear search by code: "30" yields "30年", and "0", "31" or null yield an empty string
     * because the codes start at 1 and stop at 30.
     */
    public String getDes(String code) {
        ArrayList<PickHouseDeadline> types = getData();
        for (PickHouseDeadline type : types) {
            if (TextUtils.equals(type.getCode(), code)) {
                return type.getValus();
            }
        }
        return "";
    }

    /**
     * Appends one entry per company to this instance's vocations list, taking the code from the
     * abbreviation and the label from the full name.
     */
    public void setData(List<QueryOtherInsuranceListResp.InsuranceCompanyList> mList) {
        for (QueryOtherInsuranceListResp.InsuranceCompanyList money : mList) {
            vocations.add(new PickHouseDeadline(money.insuranceCompanyAbbr,money.insuranceCompanyName));
        }
    }

    @Override
    public ArrayList<PickHouseDeadline> getData() {
        // Builds a new list on each call, in ascending year order, so a caller may modify the
        // result without affecting later lookups.
        ArrayList<PickHouseDeadline> vocations = new ArrayList<>();
        vocations.add(new PickHouseDeadline("1", "1年"));
        vocations.add(new PickHouseDeadline("2", "2年"));
        vocations.add(new PickHouseDeadline("3", "3年"));
        vocations.add(new PickHouseDeadline("4", "4年"));
        vocations.add(new PickHouseDeadline("5", "5年"));
        vocations.add(new PickHouseDeadline("6", "6年"));
        vocations.add(new PickHouseDeadline("7", "7年"));
        vocations.add(new PickHouseDeadline("8", "8年"));
        vocations.add(new PickHouseDeadline("9", "9年"));
        vocations.add(new PickHouseDeadline("10", "10年"));
        vocations.add(new PickHouseDeadline("11", "11年"));
        vocations.add(new PickHouseDeadline("12", "12年"));
        vocations.add(new PickHouseDeadline("13", "13年"));
        vocations.add(new PickHouseDeadline("14", "14年"));
        vocations.add(new PickHouseDeadline("15", "15年"));
        vocations.add(new PickHouseDeadline("16", "16年"));
        vocations.add(new PickHouseDeadline("17", "17年"));
        vocations.add(new PickHouseDeadline("18", "18年"));
        vocations.add(new PickHouseDeadline("19", "19年"));
        vocations.add(new PickHouseDeadline("20", "20年"));
        vocations.add(new PickHouseDeadline("21", "21年"));
        vocations.add(new PickHouseDeadline("22", "22年"));
        vocations.add(new PickHouseDeadline("23", "23年"));
        vocations.add(new PickHouseDeadline("24", "24年"));
        vocations.add(new PickHouseDeadline("25", "25年"));
        vocations.add(new PickHouseDeadline("26", "26年"));
        vocations.add(new PickHouseDeadline("27", "27年"));
        vocations.add(new PickHouseDeadline("28", "28年"));
        vocations.add(new PickHouseDeadline("29", "29年"));
        vocations.add(new PickHouseDeadline("30", "30年"));
        return vocations;
    }
}
