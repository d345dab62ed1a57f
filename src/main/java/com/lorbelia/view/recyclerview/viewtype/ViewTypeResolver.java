/*
 * Turns list items into view types through getType, and view types into layout ids through an
 * internal sparse map.
 */
package com.lorbelia.view.recyclerview.viewtype;

import android.util.SparseIntArray;

import java.util.List;

public abstract class ViewTypeResolver<T> {

    private SparseIntArray layoutMap = new SparseIntArray();

    public final int getTypeAt(List<T> dataSet, int position) {

        T data = dataSet.get(position);

        if (data != null) {
            return getType(data);
        }

        // Null items give -255 and never reach getType.
        return -255;
    }

    protected abstract int getType(T data);

    public final int getLayoutId(int type) {
        // A type with no entry in the map yields -404.
        return layoutMap.get(type, -404);
    }

}
