// Stand-in for BaseRecyclerViewAdapterHelper's entity.IExpandable (library not served by Maven Central).
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * An item whose sub items the adapter can show right after it (expand) or take out again (collapse).
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
