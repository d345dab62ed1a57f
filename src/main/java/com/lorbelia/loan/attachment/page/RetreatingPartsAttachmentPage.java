/*
 * Uses AttachmentListPage unchanged apart from supplying its own layout and list view.
 */
package com.lorbelia.loan.attachment.page;

import android.support.v7.widget.RecyclerView;

import com.lorbelia.loan.R;

public class RetreatingPartsAttachmentPage extends AttachmentListPage {

    @Override
    public int getLayoutId() {
        return R.layout.activity_retreating_parts_attachment;
    }

    @Override
    public void initViews() {
        // Assigned before the base initViews is called.
        recyclerView = (RecyclerView) getView(R.id.recycler_view);
        super.initViews();
    }
}
