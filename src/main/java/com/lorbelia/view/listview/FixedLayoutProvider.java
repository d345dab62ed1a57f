/*
 * Uses one layout id for every view type and reports every position as view type 0, so the list
 * has a single item layout.
 */
package com.lorbelia.view.listview;

public class FixedLayoutProvider<T> implements ItemLayoutProvider<T>{
    private int layoutId;

    public FixedLayoutProvider(int layoutId){
        this.layoutId = layoutId;
    }

    @Override
    public int getLayoutId(int viewType) {
        return this.layoutId;
    }

    @Override
    public int getViewType(int position, T previousItem, T currentItem) {
        return 0;
    }
}
