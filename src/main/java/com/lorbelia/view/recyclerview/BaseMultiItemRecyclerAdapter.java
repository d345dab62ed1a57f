package com.lorbelia.view.recyclerview;

import android.util.SparseIntArray;

import com.lorbelia.view.recyclerview.entity.ItemTypeEntity;

import java.util.List;

/**
 * Adapter whose items carry their view type; each type gets its layout through addItemType.
 */
public abstract class BaseMultiItemRecyclerAdapter<T extends ItemTypeEntity, K extends BaseRecyclerViewHolder> extends BaseRecyclerAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemRecyclerAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
