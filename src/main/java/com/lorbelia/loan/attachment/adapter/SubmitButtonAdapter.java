/*
 * Shows one submit-button row and applies the stored enabled state and optional text on each bind.
 * A click goes to the IndexedChangeListener with the constructor's viewType value and 0, so
 * several button rows can share one listener and still be told apart.
 */
package com.lorbelia.loan.attachment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.callback.IndexedChangeListener;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;
import com.lorbelia.view.widget.WDButton;

public class SubmitButtonAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter implements View.OnClickListener {

    private com.alibaba.android.vlayout.LayoutHelper layoutHelper;

    /** 点击回调时传回的序号*/
    private int viewType;

    /**
     * The button stays disabled until setButtonEnabled(true) is called.
     */
    private boolean enabled = false;

    /**
     * 构造器
     */
    public SubmitButtonAdapter(com.alibaba.android.vlayout.LayoutHelper l, int v) {
        layoutHelper = l;
        viewType = v;
    }

    private IndexedChangeListener listener;
    /**
     * The default empty text leaves the button text from item_submit_btn.
     */
    private String text = "";

    public SubmitButtonAdapter(com.alibaba.android.vlayout.LayoutHelper l, int v, String text) {
        layoutHelper = l;
        this.text = text;
        viewType = v;
    }

    public void setListener(IndexedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submit_btn, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    /**
     * 设置按钮是否可点击
     */
    public void setButtonEnabled(boolean enabled) {
        // Rebinding happens only on a real change, so repeated calls with the same state cost
        // nothing.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            notifyDataSetChanged();
        }
    }

    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        holder.findView(R.id.btn_submit).setEnabled(enabled);
        // The listener is set on every bind, so any holder this adapter binds reports back here.
        holder.findView(R.id.btn_submit).setOnClickListener(this);

        // Only non-empty text replaces the label, so the two-argument constructor keeps the
        // layout's text.
        if (!StringUtil.isEmpty(text)) {
            ((WDButton) holder.findView(R.id.btn_submit)).setText(text);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // With no listener set, clicks are dropped even while the button is enabled.
            listener.onItemChanged(viewType, 0);
        }
    }
}
