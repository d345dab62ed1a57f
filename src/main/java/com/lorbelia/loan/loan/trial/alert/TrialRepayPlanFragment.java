/*
 * Bottom-anchored dialog listing a repayment plan. showRepayPlan stores the plans in the arguments
 * and shows the fragment. onCreateDialog then builds the dialog, and initViews copies the plans
 * from those arguments into a list shared with the adapter, so the arguments must be set before
 * the dialog is created. Tapping a row expands that period, and show and dismiss are overridden to
 * tolerate saved state and finishing activities.
 */
package com.lorbelia.loan.loan.trial.alert;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.model.vo.TrialResp;
import com.lorbelia.loan.loan.trial.adapter.RepayPlanAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrialRepayPlanFragment extends DialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener{

    // UI
    protected Dialog dialog;
    private ListView listView;
    private RepayPlanAdapter adapter;
    private List<TrialResp.RepayPlan> repayPlans = new ArrayList<>();
    private ImageView closeButton;

    public void showRepayPlan(Activity activity, ArrayList<TrialResp.RepayPlan> data){
        Bundle bundle = new Bundle();
        // The list must stay Serializable, and initViews reads it back under the same key.
        bundle.putSerializable("data",data);
        setArguments(bundle);
        show(activity.getFragmentManager(), "REPAYPLAN");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BottomDialogStyle);
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_repay_plan, null);
        initViews(contentView);

        builder.setView(contentView);

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Zero decor padding, MATCH_PARENT width and BOTTOM gravity make the dialog span the
        // screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        return dialog;
    }

    private void initViews(View view){
        // Clearing first keeps rows from doubling if the dialog is created again for the same
        // fragment.
        repayPlans.clear();
        repayPlans.addAll((List<TrialResp.RepayPlan>)getArguments().getSerializable("data"));
        listView = (ListView) view.findViewById(R.id.list_repayPlan);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        adapter = new RepayPlanAdapter(getActivity(), repayPlans);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final TrialResp.RepayPlan item = repayPlans.get(position);
        adapter.setSelectedPeriod(item.currentNum);
        // Redraws every row, so the newly chosen period expands and the previous one collapses.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // If the manager has already saved its state, the exception is swallowed and the
            // dialog is not shown.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    @Override
    public void dismiss() {
        // Does nothing once the activity is gone or finishing; otherwise it closes without
        // throwing after state has been saved.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }
}
