/*
 * Backs the first house-info step: a house type picker, an address item and an area input, all
 * registered with a form watcher whose dependent view is the next button. fillHouseInfo loads an
 * existing record, which isDataChanged then uses as its baseline. The view is also the area
 * input's TextWatcher: it clears text that starts with "0" or "." and trims the fraction to two
 * decimal places. The area input's first focus clears it and marks it in changedFields.
 */
package com.lorbelia.loan.product.ui2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.model.vo.PickHouseTypeType;
import com.lorbelia.loan.product.model.vo.QueryHouseInfoResp;
import com.lorbelia.view.item.ItemViewH;

/**
 * 完善房产信息页面视图
 */

public class PersonHouseInfoStep1View extends BaseDelegate implements TextWatcher, View.OnFocusChangeListener {

    public ItemViewH houseTypeItem;
    public ItemViewH houseAddressItem;
    public EditText houseAreaEdit;
    /**
     * Loaded record; while null, isDataChanged treats any non-empty value as a change.
     */
    private QueryHouseInfoResp.HouseInfo houseInfo;
    private SparseBooleanArray changedFields = new SparseBooleanArray(9);

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_house_info_step1;
    }

    @Override
    public void initViews() {
        houseTypeItem = getView(R.id.item_house_type);
        houseAddressItem = getView(R.id.item_house_address);
        houseAreaEdit = getView(R.id.et_house_area);
        houseAreaEdit.setOnFocusChangeListener(this);
        houseAreaEdit.addTextChangedListener(this);
        InputFormWatcher validator = new InputFormWatcher();
        validator.addItemView(houseTypeItem);
        validator.addItemView(houseAddressItem);
        validator.addEditText(houseAreaEdit);
        validator.addDependentView(getView(R.id.btn_next));
    }

    public void fillHouseInfo(QueryHouseInfoResp.HouseInfo houseInfo) {
        if (houseInfo != null) {
            this.houseInfo = houseInfo;
            houseTypeItem.setSubTitle(new PickHouseTypeType().getDes(houseInfo.houseType));
            houseAddressItem.setSubTitle(houseInfo.houseAddress);
            houseAreaEdit.setText(houseInfo.houseArea);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A leading "0" or "." empties the field, so values such as "0.5" or ".5" cannot be typed.
        // Setting "" calls the watchers again, but the empty text triggers nothing further.
        String payBackSumStr = s.toString();
        if (payBackSumStr.startsWith("0") || payBackSumStr.startsWith(".")) {
            houseAreaEdit.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
            String dot = ".";
            String inputDoc = s.toString();
            int dotIndex = inputDoc.indexOf(dot);
            int maxLength = 2;
            // Example: "12.345" has dotIndex 2 and three decimals, so delete(5, 6) drops the last
            // digit and gives "12.34". Each deletion calls this method again, so a longer pasted
            // fraction is cut one digit per pass. A dot at index 0 is skipped here because
            // onTextChanged already clears it.
            if (dotIndex > 0 && (inputDoc.length() - dotIndex - 1) > maxLength) {
                s.delete(dotIndex + maxLength + 1, dotIndex + 4);
            }
        }
    }

    public boolean isDataChanged() {
        boolean changed = (houseInfo != null);
        if ((!changed && !TextUtils.isEmpty(houseTypeItem.getSubTitle()))
                || (changed && !TextUtils.equals(new PickHouseTypeType().getDes(houseInfo.houseType), houseTypeItem.getSubTitle()))) {
            return true;
        }
        if ((!changed && !TextUtils.isEmpty(houseAddressItem.getSubTitle()))
                || (changed && !TextUtils.equals(houseInfo.houseAddress, houseAddressItem.getSubTitle()))) {
            return true;
        }
        // The area is compared only after its first focus has cleared and flagged it, so a loaded
        // area the user never touched is not counted.
        if (isFieldChanged(R.id.et_house_area)) {
            if ((!changed && !TextUtils.isEmpty(houseAreaEdit.getText().toString()))
                    || (changed && !TextUtils.equals(houseInfo.houseArea, houseAreaEdit.getText().toString()))) {
                return true;
            }
        }
        return false;
    }

    public boolean isFieldChanged(int fieldId) {
        return changedFields.get(fieldId);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        markFieldChanged(v.getId());
    }

    /**
     * The first call for an id empties that view and records the id; later calls leave the text
     * alone.
     */
    public void markFieldChanged(int id) {
        if (!changedFields.get(id)) {
            TextView tv = getView(id);
            tv.setText(null);
            changedFields.put(id, true);
        }
    }
}
