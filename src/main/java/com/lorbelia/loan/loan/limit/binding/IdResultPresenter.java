/*
 * Binds a form showing identity-card data handed over in a Bundle: an editable name plus read-only
 * number, start-date and end-date views. fillFromBundle copies every key into fields, each
 * defaulting to "". It stops before touching any view unless both number and name are present. It
 * then fills the dates from timeLimit when that is set, otherwise from the separate publish and
 * invalid dates. Dates are shown by inserting slashes, so 20200115 becomes 2020/01/15. The getters
 * read either the trimmed view text or the stored strings with null turned into "". initViews must
 * run first because fillFromBundle writes to the views.
 */
package com.lorbelia.loan.loan.limit.binding;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.log.AppLog;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDClearEditText;

public class IdResultPresenter extends BaseDelegate implements View.OnFocusChangeListener{
    private SparseBooleanArray focusedFlags = new SparseBooleanArray(2);

    public WDClearEditText nameInput;
    public TextView idNumberText;
    public TextView startDayText;
    public TextView endDayText;


    private String frontSide = "";
    private String backSide = "";
    private String certNo = "";
    private String certName = "";
    private String timeLimit = "";
    private String publishDate = "";
    private String invalidDate = "";
    /**
     * These four stay null until fillFromBundle runs, which is why their getters pass through
     * nullToEmpty.
     */
    private String authority;   //签发机关
    private String nation;      //民族
    private String address;
    private String sex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_idresult_new;
    }

    @Override
    public void initViews() {
        super.initViews();
        nameInput = getView(R.id.et_idName);
        nameInput.setOnFocusChangeListener(this);
        idNumberText = getView(R.id.et_idNo);
        startDayText = getView(R.id.tv_startDay);
        endDayText = getView(R.id.tv_endDay);
        TextView takeAgainText = getView(R.id.tv_takeAgain);
        takeAgainText.setText(Html.fromHtml(ResourceUtils.getString(R.string.id_takeAgain)));
        ViewUtil.blockBlankInput(nameInput);

        InputFormWatcher inputWatcher = new InputFormWatcher();
        inputWatcher.addEditText(getView(R.id.et_idName));

        // Starts disabled; only the name input is registered with the watcher, and the button is
        // added as its dependent view.
        Button nextBtn = getView(R.id.btn_next);
        nextBtn.setEnabled(false);
        inputWatcher.addDependentView(nextBtn);
    }


    /**
     * extras must be non-null. The early return leaves the views untouched, but every field is
     * already stored, so getters such as getSexValue still return bundle values.
     */
    public void fillFromBundle(Bundle extras) {

        frontSide = extras.getString("FRONT", "");
        backSide = extras.getString("BACK", "");
        certNo = extras.getString("CERTNO", "");
        certName = extras.getString("CERTNAME", "");
        timeLimit = extras.getString("TIMELIMIT", "");
        publishDate = extras.getString("PUBLISHDATE", "");
        invalidDate = extras.getString("INVALIDDATE", "");

        authority = extras.getString("AUTHORITY","");
        nation = extras.getString("NATION","");
        address = extras.getString("ADDRESS","");
        sex = extras.getString("SEX","");

        if (StringUtil.isEmpty(certNo) || StringUtil.isEmpty(certName)) {
            return;
        }
        AppLog.log("ORC%s",frontSide);
        AppLog.log("ORC%s",backSide);
        AppLog.log("ORC%s",certNo);
        AppLog.log("ORC%s",certName);
        AppLog.log("ORC%s",timeLimit);
        AppLog.log("ORC%s",timeLimit);

        nameInput.setText(certName);
        ViewUtil.moveCursorToEnd(nameInput);
        idNumberText.setText(certNo);

        if (StringUtil.isEmpty(timeLimit)) {
            fillDatesByPublish();
        } else {
            fillDatesFromTimeLimit();
        }
    }

    /**
     * Seven characters is enough: after the first insert the text has at least eight, so index 7
     * is still in range. The end date is written only when the start date was, and "21000101" is
     * shown as "长期".
     */
    private void fillDatesByPublish() {
        if (publishDate.length() >= 7) {
            StringBuilder start = new StringBuilder(publishDate);
            start.insert(4, "/");
            start.insert(7, "/");
            startDayText.setText(start);
            if (invalidDate.length() >= 7) {
                if (StringUtil.equalsContent("21000101", invalidDate)) {
                    endDayText.setText("长期");
                } else {
                    StringBuilder end = new StringBuilder(invalidDate);
                    end.insert(4, "/");
                    end.insert(7, "/");
                    endDayText.setText(end);
                }
            }
        }
    }

    /**
     * Example: "20200115-20300115" splits into two parts shown as 2020/01/15 and 2030/01/15. Parts
     * after the second are ignored. If the end part is short and not "长期", the start date is still
     * shown but the end view is left unchanged.
     */
    private void fillDatesFromTimeLimit() {

        if (StringUtil.isEmpty(timeLimit)) {
            return;
        }
        String[] days =timeLimit.split("-");
        if (days == null || days.length <= 1) {
            return;
        }
        StringBuilder start = new StringBuilder(days[0]);
        if (start.length() < 7) {
            return;
        }
        start.insert(4, "/");
        start.insert(7, "/");
        startDayText.setText(start);
        StringBuilder end = new StringBuilder(days[1]);
        if (StringUtil.equalsContent("长期", days[1])){
            endDayText.setText("长期");
        } else  {
            if (end.length() < 7) {
                return;
            }
            end.insert(4, "/");
            end.insert(7, "/");
            endDayText.setText(end);
        }
    }

    /**
     * Focus changes on the name input are received but trigger nothing.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    public String getName() {
        return nameInput.getText().toString().trim();
    }

    public String getIdNumber() {
        return idNumberText.getText().toString().trim();
    }

    public String getBackSideValue() {
        return StringUtil.nullToEmpty(backSide);
    }

    public String getFrontSideValue() {
        return StringUtil.nullToEmpty(frontSide);
    }

    public String getAuthorityValue() {
        return StringUtil.nullToEmpty(authority);
    }

    public String getSexValue() {
        return StringUtil.nullToEmpty(sex);
    }

    public String getAddressValue() {
        return StringUtil.nullToEmpty(address);
    }

    public String getNationValue() {
        return StringUtil.nullToEmpty(nation);
    }

    public String getStartDayText() {
        return startDayText.getText().toString().trim();
    }

    /**
     * The "长期" check uses the untrimmed text, and any other value is returned trimmed.
     */
    public String getEndDayText() {
        return TextUtils.equals(endDayText.getText().toString(), "长期") ? "长期":endDayText.getText().toString().trim();
    }
}
