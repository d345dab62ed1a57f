/*
 * Dialog that lists supported banks with a close icon. A caller hands the list to
 * showSupportBanks, which stores it in the arguments bundle before showing the dialog. When the
 * view is built, initViews copies those arguments into the fragment's own list and gives that list
 * to a SupportBankAdapter. show and dismiss are overridden so that calls made after the activity
 * saved its state, or while it is finishing, do not throw.
 */
package com.lorbelia.fastbill.bankcard.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorbelia.fastbill.bankcard.adapter.SupportBankAdapter;
import com.lorbelia.fastbill.bankcard.model.vo.FBSupportBankCardResp;
import com.lorbelia.loan.R;

import java.util.ArrayList;

public class FBSupportBankFragment extends DialogFragment implements View.OnClickListener {
    private ListView listView;
    private SupportBankAdapter adapter;
    private ArrayList<FBSupportBankCardResp.BankList> data = new ArrayList<>();
    private ImageView closeButton;


    public void showSupportBanks(Activity context, ArrayList<FBSupportBankCardResp.BankList> data) {
        Bundle bundle = new Bundle();
        // The key "data" must match the one initViews reads back, and the arguments must be set
        // before show so they exist when the view is created.
        bundle.putParcelableArrayList("data", data);
        setArguments(bundle);
        show(context.getFragmentManager(), "SUPPORTBANK");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A ColorDrawable of 0 is fully transparent, which removes the default dialog window
        // background so only the inflated layout's own look shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.fragment_fb_support_bank, container);
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews(View view) {
        // Clearing first means a rebuilt view shows each bank once, instead of appending the
        // arguments again to entries left from an earlier pass.
        data.clear();
        data.addAll(getArguments().getParcelableArrayList("data"));
        listView = (ListView) view.findViewById(R.id.list_bank);

        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        adapter = new SupportBankAdapter(getActivity(), data);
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
    public void show(FragmentManager manager, String tag) {
        // super.show throws IllegalStateException when the fragment manager has already saved
        // state; catching it means the dialog is simply not shown in that case.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // showing after the state was saved is silently skipped
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the same state-loss exception, and the check skips
        // dismissal entirely once the activity is detached or finishing.
        if (getActivity() != null && getActivity().isFinishing() == false) {
            super.dismissAllowingStateLoss();
        }
    }
}
