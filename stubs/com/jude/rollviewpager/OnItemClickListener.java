// Stand-in for RollViewPager's OnItemClickListener (library not served by Maven Central).
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
