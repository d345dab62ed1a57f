/*
 * Picker model for education levels; getData builds a new five-entry list in display order on each
 * call, and getCode and getDes search that list to map text to code and back.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.text.TextUtils;

import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;

public class PickerEducation extends IPickModel {
    private String code;
    private String valus;

    @Override
    public String getPickerViewText() {
        return this.valus;
    }


    public PickerEducation() {
        super();
    }

    public PickerEducation(String code, String valus) {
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
     * Unmatched text returns "0", which no entry uses, so a later getDes("0") gives an empty
     * string.
     */
    public String getCode(String contentDesc) {
        for (PickerEducation address : getData()) {
            if (TextUtils.equals(address.getValus(), contentDesc)) return address.getCode();
        }
        return "0";
    }

    public String getDes(String code) {
        for (PickerEducation address : getData()) {
            if (TextUtils.equals(address.getCode(), code)) return address.getValus();
        }
        return "";
    }

    /**
     * Codes do not rise with list order: 高中 is "60" yet sits before 中专及以下 at "40", so treat code
     * and position separately when editing.
     */
    @Override
    public ArrayList<PickerEducation> getData() {
        ArrayList<PickerEducation> list = new ArrayList<>();
        list.add(new PickerEducation("10", "研究生及以上"));
        list.add(new PickerEducation("20", "本科"));
        list.add(new PickerEducation("30", "大专"));
        list.add(new PickerEducation("60", "高中"));
        list.add(new PickerEducation("40", "中专及以下"));
        return list;
    }
}
