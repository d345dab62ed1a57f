package com.lorbelia.loan.attachment.adapter;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.lorbelia.loan.attachment.callback.AttachmentLimitChecker;

/**
 * Header rows span spanSize columns and each attachment cell takes one. The owner is asked with
 * the position minus getStartPosition().
 */
public class AttachmentSpanLookup extends GridLayoutHelper.SpanSizeLookup {
    private AttachmentLimitChecker owner;
    private int spanSize;

    public AttachmentSpanLookup(AttachmentLimitChecker owner, int spanSize) {
        this.owner = owner;
        this.spanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        int itemPos = position - getStartPosition();
        if (owner != null && (owner.isWithinLimit(itemPos) || owner.isSelectable(itemPos))) {
            return spanSize;
        }
        return 1;
    }
}
