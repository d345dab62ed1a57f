/*
 * Backs a two-field house address form. Both inputs get the same ViewUtil input filters and are
 * registered with a form watcher whose dependent view is the next button, and setProjectName can
 * prefill the project field.
 */
package com.lorbelia.loan.product.ui2;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;

public class EditHouseAddressView extends BaseDelegate {

    public EditText projectEdit;
    public EditText buildEdit;
    private Button nextButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_house_address;
    }

    @Override
    public void initViews() {
        projectEdit = getView(R.id.et_project);
        buildEdit = getView(R.id.et_build);
        nextButton = getView(R.id.btn_next);

        styleInputField(projectEdit);
        styleInputField(buildEdit);
        InputFormWatcher validator = new InputFormWatcher();
        validator.addEditText(projectEdit);
        validator.addEditText(buildEdit);
        validator.addDependentView(nextButton);
    }

    /**
     * Applies the three ViewUtil blocking helpers; both inputs go through this method, so they
     * accept the same characters.
     */
    private void styleInputField(TextView textView){
        ViewUtil.blockBlankInput(textView);
        ViewUtil.blockSpecialChars(textView);
        ViewUtil.blockEmojiInput(textView);
    }

    public void setProjectName(String projectName){
        // A null or empty name is ignored, so any text already in the field is kept.
        if (!TextUtils.isEmpty(projectName)){
            projectEdit.setText(projectName);
        }
    }
}
