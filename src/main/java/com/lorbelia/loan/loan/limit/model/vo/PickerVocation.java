/*
 * Picker model for occupations; getData pairs the ten texts of enumVocations with fixed codes in a
 * new list on each call, and getCode and getDes map between text and code through that list.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.text.TextUtils;

import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;

public class PickerVocation extends IPickModel {
    /**
     * getData reads these entries by index, so inserting or reordering here moves texts onto other
     * codes.
     */
    public static String[] enumVocations = {
            "学生",
            "个体户/企业负责人",
            "无业/退休/自由职业",
            "销售/中介/业务代表/保险代理人",
            "农林牧渔从业人员",
            "工人",
            "营业员/服务员/收银员/快递服务业从业人员",
            "公务员/教师/医生/其他公职人员",
            "企业一般员工",
            "企业管理层"};
    private String code;
    private String valus;

    @Override
    public String getPickerViewText() {
        return this.valus;
    }


    public PickerVocation() {
        super();
    }

    public PickerVocation(String code, String valus) {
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
     * Unmatched text returns "0", which no entry uses; getCode("工人") gives "25".
     */
    public String getCode(String contentDesc) {
        for (PickerVocation address : getData()) {
            if (TextUtils.equals(address.getValus(), contentDesc)) return address.getCode();
        }
        return "0";
    }

    /**
     * getDes("5") gives 农林牧渔从业人员; an unknown code gives an empty string.
     */
    public String getDes(String code) {
        for (PickerVocation address : getData()) {
            if (TextUtils.equals(address.getCode(), code)) return address.getValus();
        }
        return "";
    }


    @Override
    public ArrayList<PickerVocation> getData() {
        // Codes follow neither the array index nor any order: index 4 takes "5", index 6 takes "4"
        // and the last index takes "20", so check the code when moving a line.
        ArrayList<PickerVocation> vocations = new ArrayList<>();
        vocations.add(new PickerVocation("21", enumVocations[0]));
        vocations.add(new PickerVocation("22", enumVocations[1]));
        vocations.add(new PickerVocation("23", enumVocations[2]));
        vocations.add(new PickerVocation("24", enumVocations[3]));
        vocations.add(new PickerVocation("5", enumVocations[4]));
        vocations.add(new PickerVocation("25", enumVocations[5]));
        vocations.add(new PickerVocation("4", enumVocations[6]));
        vocations.add(new PickerVocation("28", enumVocations[7]));
        vocations.add(new PickerVocation("29", enumVocations[8]));
        vocations.add(new PickerVocation("20", enumVocations[9]));
        return vocations;
    }
}
