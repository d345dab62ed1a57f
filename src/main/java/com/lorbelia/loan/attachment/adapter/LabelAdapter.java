/*
 * Shows a single header row for a LabelBean in a vlayout DelegateAdapter, using the layout helper
 * and view type passed to the constructor. Binding switches the item_label layout between two
 * forms: an info line holding only the subtitle, or a header block with title and subtitle.
 */
package com.lorbelia.loan.attachment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.model.vo.LabelBean;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

public class LabelAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter {

    private com.alibaba.android.vlayout.LayoutHelper layoutHelper;

    /** 列表item ViewType*/
    private int viewType;

    /**
     * bindHolder reads this without a null check, so it must be set at construction.
     */
    private LabelBean label;

    /**
     * 构造器
     * @param l 布局器
     * @param v 列表item ViewType
     * @param label 标题
     */
    public LabelAdapter(com.alibaba.android.vlayout.LayoutHelper l, int v, LabelBean label) {
        layoutHelper = l;
        viewType = v;
        this.label = label;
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
        // Every holder uses item_label, whatever the view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        // Single labels hide the header block and put the subtitle in tv_label_info; other labels
        // hide the info line and fill the header block. Each branch sets both visibilities because
        // a holder may be rebound in either form.
        if (label.isSingle()) {
            holder.findView(R.id.tv_label_info).setVisibility(View.VISIBLE);
            holder.findView(R.id.rl_label_header).setVisibility(View.GONE);
            TextView tv = (TextView) holder.findView(R.id.tv_label_info);
            tv.setText(label.getSubTitle());
        } else {
            holder.findView(R.id.tv_label_info).setVisibility(View.GONE);
            holder.findView(R.id.rl_label_header).setVisibility(View.VISIBLE);
            TextView tvTitle = (TextView) holder.findView(R.id.tvTitle);
            tvTitle.setText(label.getTitle());

            TextView tvSubTitle = (TextView) holder.findView(R.id.tvSubTitle);
            tvSubTitle.setText(label.getSubTitle());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The one item always reports the view type given to the constructor.
        return viewType;
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
