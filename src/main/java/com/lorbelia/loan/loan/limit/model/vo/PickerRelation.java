/*
 * Picker model for relations to a contact. The four pairs sit in the parallel arrays relationCodes
 * and relationValues; the constructors without a code argument copy all four into relations, which
 * getCode and getDes search, while getData builds a list that depends on status and channel. Items
 * built from a code and a text leave relations empty, so lookups on them return an empty string.
 */
package com.lorbelia.loan.loan.limit.model.vo;

import android.text.TextUtils;

import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;

public class PickerRelation extends IPickModel {
    public static String[] relationValues = {"父母", "亲属", "配偶", "其他"};
    /**
     * Entry i here pairs with entry i of relationValues, so both arrays must keep the same length
     * and order; 父母 gets "5".
     */
    public static String[] relationCodes = {"5", "13", "1", "8"};
    private String code;
    private String valus;

    /**
     * The items added to this list come from the two-string constructor, which leaves its own list
     * empty and so ends the nesting.
     */
    private ArrayList<PickerRelation> relations = new ArrayList<>();
    /**
     * getData treats only the exact string "0" as unmarried; any other value, null included, adds
     * 配偶.
     */
    private String status = "0";//是否已婚
    /**
     * Only 0, 13, 15, 16 and 17 give getData any entries; other values give an empty list.
     */
    private int channel = 0;//渠道

    @Override
    public String getPickerViewText() {
        return this.valus;
    }

    public PickerRelation() {
        super();
        relations.clear();
        relations.add(new PickerRelation(relationCodes[0], relationValues[0]));
        relations.add(new PickerRelation(relationCodes[1], relationValues[1]));
        relations.add(new PickerRelation(relationCodes[2], relationValues[2]));
        relations.add(new PickerRelation(relationCodes[3], relationValues[3]));
    }

    public PickerRelation(String status) {
        super();
        this.status = status;
        relations.clear();
        relations.add(new PickerRelation(relationCodes[0], relationValues[0]));
        relations.add(new PickerRelation(relationCodes[1], relationValues[1]));
        relations.add(new PickerRelation(relationCodes[2], relationValues[2]));
        relations.add(new PickerRelation(relationCodes[3], relationValues[3]));
    }

    /**
     * Fills relations with all four pairs, so getCode and getDes resolve any relation whatever
     * status and channel are.
     */
    public PickerRelation(String status, int channel) {
        super();
        this.status = status;
        this.channel = channel;
        relations.clear();
        relations.add(new PickerRelation(relationCodes[0], relationValues[0]));
        relations.add(new PickerRelation(relationCodes[1], relationValues[1]));
        relations.add(new PickerRelation(relationCodes[2], relationValues[2]));
        relations.add(new PickerRelation(relationCodes[3], relationValues[3]));
    }

    public PickerRelation(String code, String valus) {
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
     * Falls back to "" when no pair matches, unlike the other pickers here, which return a code.
     */
    public String getCode(String contentDesc) {
        for (PickerRelation address : relations) {
            if (TextUtils.equals(address.getValus(), contentDesc)) return address.getCode();
        }
        return "";
    }

    public String getDes(String code) {
        for (PickerRelation address : relations) {
            if (TextUtils.equals(address.getCode(), code)) return address.getValus();
        }
        return "";
    }

    @Override
    public ArrayList<PickerRelation> getData() {
        ArrayList<PickerRelation> maritals = new ArrayList<>();
        // Channels 0 and 13 show 父母 and 亲属, then 配偶 when status is not "0", then 其他; 15 to 17 show
        // 父母, then 配偶 when status is not "0", then 亲属, and never 其他. Status "20" on channel 16
        // gives codes 5, 1, 13; status "0" on channel 0 gives 5, 13, 8.
        switch (channel) { //判断渠道返回不同的数据
            case 13:
            case 0:
                maritals.add(new PickerRelation(relationCodes[0], relationValues[0]));
                maritals.add(new PickerRelation(relationCodes[1], relationValues[1]));
                if (!TextUtils.equals(status, "0")) {//非未婚时
                    maritals.add(new PickerRelation(relationCodes[2], relationValues[2]));
                    maritals.add(new PickerRelation(relationCodes[3], relationValues[3]));
                } else {
                    maritals.add(new PickerRelation(relationCodes[3], relationValues[3]));
                }
                break;
            case 15:
            case 16:
            case 17:
                maritals.add(new PickerRelation(relationCodes[0], relationValues[0]));
                if (!TextUtils.equals(status, "0")) {//非未婚时
                    maritals.add(new PickerRelation(relationCodes[2], relationValues[2]));
                    maritals.add(new PickerRelation(relationCodes[1], relationValues[1]));
                } else {
                    maritals.add(new PickerRelation(relationCodes[1], relationValues[1]));
                }
                break;
        }
        return maritals;
    }

}
