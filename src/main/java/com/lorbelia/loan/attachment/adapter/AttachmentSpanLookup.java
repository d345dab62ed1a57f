package com.lorbelia.loan.attachment.adapter;

import com.alibaba.android.vlayout.a.g;
import com.lorbelia.loan.attachment.callback.AttachmentLimitChecker;

/**
 * Header rows span spanSize columns and each attachment cell takes one. The owner is asked with
 * the position minus a().
 */
public class AttachmentSpanLookup extends g.b {
    private AttachmentLimitChecker owner;
    private int spanSize;

    public AttachmentSpanLookup(AttachmentLimitChecker owner, int spanSize) {
        this.owner = owner;
        this.spanSize = spanSize;
    }

    @Override
    public int a(int position) {
        int itemPos = position - a();
        if (owner != null && (owner.isWithinLimit(itemPos) || owner.isSelectable(itemPos))) {
            return spanSize;
        }
        return 1;
    }
}
