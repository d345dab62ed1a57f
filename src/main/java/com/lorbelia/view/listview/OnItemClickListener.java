/*
 * Callback for a tapped list item, given its view and adapter position.
 */
package com.lorbelia.view.listview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
