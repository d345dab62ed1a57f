/*
 * Picker model with a code and a display text; getData builds a fresh list of the three entries
 * 住宅, 公寓 and 商业 on each call, and getCode and getDes search it to turn text into code and back.
 * Those entries are PickerVocation objects with codes "1", "2" and "3", not instances of this
 * class.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.text.TextUtils;

import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;

public class PickHouseTypeType extends IPickModel {
    private String code;
    private String valus;
    @Override
    public String getPickerViewText() {
        return this.valus;
    }


    public PickHouseTypeType() {
        super();
    }

    public PickHouseTypeType(String code, String valus) {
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
     * Unmatched or null text returns "0", which no entry uses; getCode("公寓") gives "2".
     */
    public String getCode(String contentDesc) {
        for (PickerVocation address : getData()) {
            if (TextUtils.equals(address.getValus(), contentDesc)) return address.getCode();
        }
        return "0";
    }

    /**
     * Returns an empty string when no entry has the code.
     */
    public String getDes(String code) {
        for (PickerVocation address : getData()) {
            if (TextUtils.equals(address.getCode(), code)) return address.getValus();
        }
        return "";
    }

    @Override
    public  ArrayList<PickerVocation> getData(){
        ArrayList<PickerVocation>jobs = new ArrayList<>();
        jobs.add(new PickerVocation("1", "住宅"));
        jobs.add(new PickerVocation("2", "公寓"));
        jobs.add(new PickerVocation("3", "商业"));
        return jobs;
    }
}
