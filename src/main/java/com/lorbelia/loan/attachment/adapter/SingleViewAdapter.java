/*
 * Shows exactly one row inflated from a layout resource the caller passes in, with a fixed view
 * type and layout helper. It keeps the holder from the last bind so callers can reach that row's
 * views afterwards, as PolicyAttachmentPage.bindPolicyNo does for the policy-number field.
 */
package com.lorbelia.loan.attachment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

public class SingleViewAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter {
    private com.alibaba.android.vlayout.LayoutHelper layoutHelper;
    private int viewType;
    /**
     * Null until the first onBindViewHolder; after a rebind it points at the newest holder.
     */
    private BaseRecyclerViewHolder holder;
    private int layoutId;

    public SingleViewAdapter(com.alibaba.android.vlayout.LayoutHelper layoutHelper, int viewType, int layoutId) {
        this.layoutHelper = layoutHelper;
        this.viewType = viewType;
        this.layoutId = layoutId;
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        // No content is bound here; callers fill the views through getHolder.
        return new BaseRecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public BaseRecyclerViewHolder getHolder() {
        return holder;
    }

    /**
     * position is ignored; only the holder is kept.
     */
    public void setHolder(BaseRecyclerViewHolder holder, int position) {
        this.holder = holder;
    }
}
