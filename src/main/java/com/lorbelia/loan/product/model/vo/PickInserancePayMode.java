/*
 * Picker model for payment frequency whose getData returns five PickerVocation entries, from a
 * single lump sum through yearly, coded "1" to "5". getCode and getDes search that list of
 * PickerVocation objects, not instances of this class. This type's own code and label fields back
 * getPickerViewText and the accessors.
 */
package com.lorbelia.loan.product.model.vo;

import android.text.TextUtils;

import com.lorbelia.loan.loan.limit.model.vo.PickerVocation;
import com.lorbelia.view.pickers.model.IPickModel;

import java.util.ArrayList;

public class PickInserancePayMode extends IPickModel {

    private String valus;
    private String code;

    public PickInserancePayMode() {
    }

    public PickInserancePayMode(String code, String valus) {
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
    @Override
    public String getPickerViewText() {
        return valus;

    }



    /**
     * For example "季交" yields "3"; an unmatched label yields "0", unlike the "-1" the other picker
     * models here return.
     */
    public String getCode(String des) {
        ArrayList<PickerVocation> types = getData();
        for (PickerVocation type : types) {
            if (TextUtils.equals(type.getValus(), des)) {
                return type.getCode();
            }
        }
        return "0";
    }

    /**
     * Code "5" yields "年交"; an unmatched or null code yields an empty string.
     */
    public String getDes(String code) {
        ArrayList<PickerVocation> types = getData();
        for (PickerVocation type : types) {
            if (TextUtils.equals(type.getCode(), code)) {
                return type.getValus();
            }
        }
        return "";
    }

    @Override
    public ArrayList<PickerVocation> getData() {
        ArrayList<PickerVocation> vocations = new ArrayList<>();

        vocations.add(new PickerVocation("1", "一次交清"));
        vocations.add(new PickerVocation("2", "月交"));
        vocations.add(new PickerVocation("3", "季交"));
        vocations.add(new PickerVocation("4", "半年交"));
        vocations.add(new PickerVocation("5", "年交"));
        return vocations;
    }
}
