/*
 * Generic RecyclerView adapter. Subclasses implement bindItem, and the constructor's layout id is
 * inflated into SparseViewHolders. Each bound item view is tagged with its position and shares one
 * click handler, which updates the selection in checkedStates according to selectMode before
 * calling the OnItemClickListener. When the items collection passed in is a List, the adapter
 * keeps that same instance, so changes made to it from outside are seen here. setData either
 * replaces or merges the items and always clears the selection.
 */
package com.lorbelia.view.listview.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbelia.view.listview.FixedLayoutProvider;
import com.lorbelia.view.listview.ItemLayoutProvider;
import com.lorbelia.view.listview.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = BaseRecyclerAdapter.class.getSimpleName();

    private final Context context;
    private List<T> items;
    private ItemLayoutProvider<T> layoutProvider;
    private OnItemClickListener listener;
    private boolean bound = false;
    // 0: 不可选, 1: 单选, 其他: 多选
    int selectMode = 0;
    /**
     * Maps adapter position to checked flag, keyed by position rather than by item.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    private View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleClick(view);
        }
    };

    /**
     * A List argument is kept by reference, any other collection is copied, and null gives an
     * empty list.
     */
    public BaseRecyclerAdapter(Context context, Collection<T> items, int itemLayout) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<>();
        } else if (items instanceof List) {
            this.items = (List<T>)items;
        } else {
            this.items = new ArrayList<>(items);
        }
        layoutProvider = new FixedLayoutProvider<>(itemLayout);
    }

    public int getSelectMode() {
        return selectMode;
    }

    public BaseRecyclerAdapter<T> setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createHolder always returns a SparseViewHolder.
        bindHolder((SparseViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindHolder(SparseViewHolder holder, int position) {
        // The position tag lets the shared clickHandler know which row was tapped; it reflects the
        // position at the last bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this.clickHandler);
        this.bindItem(holder, getItem(position), position);
    }

    protected abstract void bindItem(SparseViewHolder holder, T item, int position);

    public SparseViewHolder createHolder(ViewGroup parent, int viewType) {
        bound = true;
        int layoutId = layoutProvider.getLayoutId(viewType);
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(layoutId, parent, false);
        SparseViewHolder viewHolder = new SparseViewHolder(itemView);
        return viewHolder;

    }

    public T getItem(int position) {

        // A position at or past the end returns null instead of throwing; a negative position
        // still reaches List.get.
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return (this.items == null) ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The previous item is null for the first row.
        return layoutProvider.getViewType(position, position == 0 ? null : getItem(position - 1), getItem(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when items move.
        return position;
    }

    private void handleClick(View view) {
        final int position = (int) view.getTag();
        // if needed, check / un-check the item(s)
        final int mode = getSelectMode();
        // Mode 0 skips selection entirely and goes straight to the listener.
        if(mode != 0) {
            // In single mode the map is cleared before the lookup below. Clicking the item that is
            // already checked therefore reads false and sets it true again, so it stays checked.
            if (mode == 1) {
                // set to un-check other checked checkboxes if mode is single
                checkedStates.clear();
            }
            // set new state for checked item
            boolean newState = !checkedStates.get(position);
            // In multi mode, a click toggles that position: checked becomes unchecked, and
            // unchecked becomes checked.
            checkedStates.put(position, newState);
            // update state for affected items
            if (mode == 1) {
                // selected state of all items may have changed
                notifyDataSetChanged();
            } else {
                // selected state of current item has changed
                notifyItemChanged(position);
            }
        }
        // fire click listener for item
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    /**
     * @param items 当前Item的数据
     * @param append 为true时先清空原有数据
     */
    public BaseRecyclerAdapter<T> setData(Collection<T> items, boolean append) {
        // When append is true and items exist, a fresh empty list replaces them, so the code below
        // adopts the incoming collection; append therefore means replace.
        if (append && this.items != null && !this.items.isEmpty()) {
            this.items = new ArrayList<>();
        }
        // With append false and existing items, the incoming items are merged: each one not
        // already present by equals is added. contains is a linear scan, and duplicates within the
        // incoming collection are added only once.
        if (items != null && this.items != null && !this.items.isEmpty()) {
            for (T item:items) {
                if (!this.items.contains(item)) {
                    this.items.add(item);
                }
            }
        } else if (items != null) {
            if (items instanceof List) {
                // Adopted by reference, as in the constructor.
                this.items = (List<T>) items;
            } else {
                this.items = new ArrayList<T>(items);
            }
        }

        // un-check items when new items are set
        if (checkedStates != null) {
            // Positions may now refer to different items, so all checks are dropped.
            checkedStates.clear();
        }

        // refresh list
        notifyDataSetChanged();
        return this;
    }

}
