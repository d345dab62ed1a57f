/*
 * Shows selectable images in a grid. initViews finds the grid, and setupAdapter must be called
 * after it to build an ImageSelectAdapter from the column count, image strings and click listener
 * and attach it.
 */
package com.lorbelia.loan.bill.delegate;

import android.widget.GridView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.adapter.ImageSelectAdapter;

import java.util.List;

public class SelectImageDelegate extends BaseDelegate {

    public GridView gridView;
    public ImageSelectAdapter imageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_multiple_image;
    }

    @Override
    public void initViews() {
        super.initViews();
        gridView = (GridView) getView(R.id.gv_select_image);
    }


    /**
     * Each call replaces the previous adapter and its listener.
     */
    public void setupAdapter(int colums, List<String> images, ImageSelectAdapter.OnImageClickListener listener) {
        imageAdapter = new ImageSelectAdapter(getActivity(), colums, images, listener);
        gridView.setAdapter(imageAdapter);
    }

}
