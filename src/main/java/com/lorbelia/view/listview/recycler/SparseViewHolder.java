/*
 * ViewHolder that caches findViewById results by id in a SparseArray, so repeated binds of the
 * same holder look each child view up only once.
 */
package com.lorbelia.view.listview.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class SparseViewHolder extends RecyclerView.ViewHolder{

    // 缓存已查找过的子View
    private final SparseArray<View> views = new SparseArray<>(8);

    public SparseViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A null result is stored too, but get returns null for it again, so an id that is not
            // found is searched again on every call.
            views.put(id, view);
        }
        // Unchecked cast: a wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

}
