// Stand-in for BaseRecyclerViewAdapterHelper's entity.MultiItemEntity (library not served by Maven Central).
package com.chad.library.adapter.base.entity;

/**
 * An item that tells a multi-type adapter which view type it is.
 */
public interface MultiItemEntity {
    int getItemType();
}
