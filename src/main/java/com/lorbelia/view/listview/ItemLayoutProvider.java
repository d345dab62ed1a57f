/*
 * Maps an item, given the previous item, to a view type, and a view type to a layout id.
 */
package com.lorbelia.view.listview;

public interface ItemLayoutProvider<T> {
    int getLayoutId(int viewType);
    int getViewType(int position, T previousItem, T currentItem);

}
