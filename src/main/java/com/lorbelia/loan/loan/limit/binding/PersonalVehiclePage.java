/*
 * Sets up a vehicle number page: it attaches a DigitSpacingWatcher to the number field and
 * registers that field with an InputFormWatcher. The next button is registered as the watcher's
 * dependent view and starts disabled.
 */
package com.lorbelia.loan.loan.limit.binding;

import android.widget.Button;
import android.widget.EditText;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.widget.DigitSpacingWatcher;
import com.lorbelia.view.widget.WDButton;

public class PersonalVehiclePage extends BaseDelegate {
    public EditText vehicleNumberEdit;
    public WDButton nextButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_vehicle;
    }

    @Override
    public void initViews() {
        super.initViews();
        vehicleNumberEdit = getView(R.id.et_vehicle_number);
        DigitSpacingWatcher.bind(vehicleNumberEdit);
        nextButton = getView(R.id.btn_next);
        // The field and the button are looked up again by id here, which gives the same views
        // already assigned above.
        InputFormWatcher inputFormWatcher = new InputFormWatcher();
        inputFormWatcher.addEditText(getView(R.id.et_vehicle_number));
        Button button = getView(R.id.btn_next);
        button.setEnabled(false);
        inputFormWatcher.addDependentView(button);
    }
}
