/*
 * Shows one upload section for loan-purpose proof. Its title is the type's own description and its
 * subtitle states the type's maximum count. Page type 2 gives the submit button the confirm text.
 */
package com.lorbelia.loan.attachment.page;

import android.support.v7.widget.RecyclerView;

import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.enumstate.AttachmentType;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartsResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款用途证明附件展示页面。
 */

public class EloanAttachmentPage extends AttachmentListPage {

    @Override
    public int getLayoutId() {
        return R.layout.activity_eloan_attachment;
    }

    @Override
    public void initViews() {
        // Set before super.initViews(), which runs loadParts and therefore showParts on this view.
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        super.initViews();
    }

    @Override
    protected void loadParts() {
        super.loadParts();
        List<RetreatingPartsResp.RetreatingParts> list = new ArrayList<>();
        RetreatingPartsResp.RetreatingParts part = new RetreatingPartsResp.RetreatingParts();
        part.type = 3;
        part.typeCode = AttachmentType.LOAN_PURPOSE_PROOF.getType();
        part.typeDesc = AttachmentType.LOAN_PURPOSE_PROOF.getDescription();
        part.subTypeDesc = ResourceUtils.getFormattedString(R.string.attachment_add_max,
                AttachmentType.LOAN_PURPOSE_PROOF.getMaxCount());
        // useTypeDesc keeps the section expanded and non-collapsible and adds no divider, so the
        // upload adapter is at index 0 and the button at 1.
        part.useTypeDesc = true;
        list.add(part);
        showParts(list, null, 2);
    }
}
