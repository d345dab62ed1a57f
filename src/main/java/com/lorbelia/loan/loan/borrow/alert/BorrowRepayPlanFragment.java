/*
 * Shows a repayment-plan list as a full-width dialog pinned to the bottom of the screen.
 * showRepayPlan stores the plans in the fragment arguments under "data" and shows the dialog.
 * onCreateDialog then builds the view, and initViews copies those arguments into the list that
 * backs the adapter. Tapping a row marks it selected, and the close icon goes through the
 * overridden dismiss, which logs an analytics event before closing.
 */
package com.lorbelia.loan.loan.borrow.alert;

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
import com.lorbelia.loan.loan.borrow.adapter.RepayPlanAdapter;
import com.lorbelia.loan.loan.borrow.analytics.WithDrawPointApi;
import com.lorbelia.loan.loan.borrow.model.vo.TrialResp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 申请借款—还款明细提示框
 *
 */
public class BorrowRepayPlanFragment extends DialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * 显示框
     */
    protected Dialog dialog;

    /**
     * 界面组件
     */
    private ImageView closeView;

    private ListView listView;

    /**
     * Backing list shared with the adapter, so changes to it are shown after notifyDataSetChanged;
     * initViews clears it first so that a recreated dialog does not repeat the entries.
     */
    private List<TrialResp.RepayPlan> plans = new ArrayList<TrialResp.RepayPlan>();

    private RepayPlanAdapter adapter;

    public void showRepayPlan(Activity activity, ArrayList<TrialResp.RepayPlan> plans) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", plans);

        this.setArguments(bundle);

        // The tag "REPAYPLAN" identifies this dialog in the fragment manager; the call goes
        // through the overridden show below.
        this.show(activity.getFragmentManager(), "REPAYPLAN");
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BottomDialogStyle);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_repay_plan, null);
        initViews(view);
        builder.setView(view);
        dialog = builder.create();
        // Tapping outside does not close the dialog, so it closes only through the close icon,
        // which also records the analytics event.
        dialog.setCanceledOnTouchOutside(false);
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        return dialog;
    }

    private void initViews(final View view) {
        plans.clear();
        // Expects the "data" argument put there by showRepayPlan; the dialog must be created after
        // that call has set the arguments.
        plans.addAll((Collection<? extends TrialResp.RepayPlan>) getArguments().getSerializable("data"));
        listView = (ListView) view.findViewById(R.id.list_repayPlan);
        closeView = (ImageView) view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        adapter = new RepayPlanAdapter(getActivity(), plans);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_close:
            dismiss();
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrialResp.RepayPlan plan = plans.get(position);
        // Selection is keyed by the plan's currentNum, not the row index; for example, tapping row
        // 0 whose currentNum is 1 passes 1 to the adapter.
        adapter.setSelectedPosition(plan.currentNum);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from showing is caught and ignored, so the dialog is simply not
        // shown in that case.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void dismiss() {
        // 打点
        WithDrawPointApi.getInstance().setPointClickRepayPlan();

        if(getActivity() != null && !getActivity().isFinishing()) {
            // Allowing state loss lets the dialog close after the activity has saved its instance
            // state.
            super.dismissAllowingStateLoss();
        }
    }
}
