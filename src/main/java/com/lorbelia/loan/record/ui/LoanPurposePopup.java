/*
 * Shows a popup that lists loan purposes in a vertical RecyclerView. The constructor stores the
 * context, purposes and click listener, then calls initView, which inflates the layout and calls
 * initRecycler to build the list from those fields. Tapping the cancel view dismisses the popup. A
 * row tap goes straight to the caller's item click listener, so the caller decides what happens
 * next, including whether to dismiss.
 */
package com.lorbelia.loan.record.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lorbelia.loan.R;
import com.lorbelia.loan.record.adapter.LoanPurposeAdapter;
import com.lorbelia.loan.record.model.vo.LoanRecordDetailsResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class LoanPurposePopup extends PopupWindow implements View.OnClickListener{
    private Context context;
    private List<LoanRecordDetailsResp.LoanPurpose> purposes;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter.OnItemClickListener listener;

    public LoanPurposePopup(Context context, List<LoanRecordDetailsResp.LoanPurpose> purposes, BaseRecyclerAdapter.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.purposes = purposes;
        // The fields are assigned before initView because initRecycler reads context, purposes and
        // listener.
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated with a null parent, so layout params on its root are not applied;
        // the popup's own width and height set below decide its size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_loan_purpose, null);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        recyclerView = (RecyclerView)contentView.findViewById(R.id.recycler_view);

        initRecycler();

        setAnimationStyle(R.style.TakePhotoPromptAnimation); //设置动画
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside the popup close it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setAutoMeasureEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        LoanPurposeAdapter adapter = new LoanPurposeAdapter(purposes);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);
    }

    /**
     * Only the cancel view is registered with this listener, so any click that reaches here closes
     * the popup.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
