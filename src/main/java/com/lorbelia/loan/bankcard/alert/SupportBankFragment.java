/*
 * Shows the supported-bank list in a dialog with a transparent window background and a close
 * button. A caller passes the banks to showSupportBanks, which stores them in the fragment
 * arguments under "data". When the view is created, initViews copies that list into the field and
 * hands it to a SupportBankAdapter. Showing swallows IllegalStateException, and dismissing allows
 * state loss but is skipped when the activity is gone or finishing.
 */
package com.lorbelia.loan.bankcard.alert;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.adapter.SupportBankAdapter;
import com.lorbelia.loan.bankcard.model.vo.SupportBankResp;

import java.util.ArrayList;

/**
 * 支持银行列表
 */
public class SupportBankFragment extends DialogFragment implements View.OnClickListener {
    //-----------------------------------------------
    //private members
    private ListView listView;
    private ImageView closeButton;//关闭弹窗按钮
    private ArrayList<SupportBankResp.Bank> banks = new ArrayList<>();
    private SupportBankAdapter adapter;
    //-----------------------------------------------
    //public functions
    public void showSupportBanks(Activity activity,ArrayList<SupportBankResp.Bank> banks){
        Bundle args = new Bundle();
        args.putSerializable("data",banks);
        // Arguments must be set before show, because initViews reads them back when the view is
        // built; a Bundle argument also survives the fragment being recreated.
        setArguments(args);
        show(activity.getFragmentManager(),"SUPPORTBANK");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing the window background leaves only the inflated layout's own drawing visible
        // around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = inflater.inflate(R.layout.fragment_support_bank,container);
        initViews(root);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    //-----------------------------------------------
    //private functions
    private void initViews(View root){
        banks.addAll((ArrayList<SupportBankResp.Bank>) getArguments().getSerializable("data"));
        listView = (ListView)root.findViewById(R.id.list_bank);
        closeButton = (ImageView)root.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        adapter = new SupportBankAdapter(getActivity(),banks);
        listView.setAdapter(adapter);
    }
    //-----------------------------------------------
    //event response
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:{
                dismiss();
            }break;
        }
    }
    //-----------------------------------------------
    //override functions
    @Override
    public void show(FragmentManager manager, String tag) {
        // FragmentManager throws IllegalStateException when the activity state has already been
        // saved; catching it means the dialog simply does not appear instead of crashing.
        try{
            super.show(manager,tag);
        }catch (IllegalStateException ex){

        }
    }

    @Override
    public void dismiss() {
        // A dismiss request is dropped when the fragment is detached or its activity is finishing,
        // and the state-loss variant avoids the same exception that show guards against.
        if (getActivity() != null) {
            if (!getActivity().isFinishing()) {
                super.dismissAllowingStateLoss();
            }
        }
    }
}
