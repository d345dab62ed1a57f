/*
 * Builds a fixed list of three labelled sections holding five upload parts in total, and shows it
 * with page type 1. That page type means a submit button with the default text follows the
 * sections.
 */
package com.lorbelia.loan.attachment.page;

import android.support.v7.widget.RecyclerView;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.enumstate.AttachmentType;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartsResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 单贷临借款电子单支持的附件类型列表。
 */

public class DanluAttachmentPage extends AttachmentListPage {

    @Override
    public int getLayoutId() {
        return R.layout.activity_danlu_attachment;
    }

    @Override
    public void initViews() {
        // Set first because super.initViews() leads to loadParts and then showParts, which
        // configures recyclerView.
        recyclerView = (RecyclerView) getView(R.id.recycler_view);
        super.initViews();
    }

    @Override
    protected void loadParts() {
        super.loadParts();
        // If no part sets useTypeDesc, each upload part is followed by a divider. The adapters
        // then run: label 0, uploads at 1, 3, 6, 8 and 11 with dividers after them, labels at 5
        // and 10, and the submit button at 13. count is 5, so the view pool limit is 6.
        List<RetreatingPartsResp.RetreatingParts> list = new ArrayList<>();
        RetreatingPartsResp.RetreatingParts header1 = new RetreatingPartsResp.RetreatingParts();
        header1.type = 1;
        header1.header = R.string.attachment_info_title;
        header1.desc = R.string.attachment_info;
        list.add(header1);

        RetreatingPartsResp.RetreatingParts part = new RetreatingPartsResp.RetreatingParts();
        part.type = 3;
        part.typeCode = AttachmentType.BUSINESS_LICENSE.getType();
        part.typeDesc = AttachmentType.BUSINESS_LICENSE.getDescription();
        list.add(part);

        RetreatingPartsResp.RetreatingParts part2 = new RetreatingPartsResp.RetreatingParts();
        part2.type = 3;
        part2.typeCode = AttachmentType.BUSINESS_FIELD.getType();
        part2.typeDesc = AttachmentType.BUSINESS_FIELD.getDescription();
        list.add(part2);

        RetreatingPartsResp.RetreatingParts header2 = new RetreatingPartsResp.RetreatingParts();
        header2.type = 1;
        header2.header = R.string.attachment_marriage;
        header2.desc = R.string.attachment_marriage_info;
        list.add(header2);

        // Reassigning creates a new instance, so entries already in the list keep their own
        // values.
        part = new RetreatingPartsResp.RetreatingParts();
        part.type = 3;
        part.typeCode = AttachmentType.MARRIAGE_PASSPORT.getType();
        part.typeDesc = AttachmentType.MARRIAGE_PASSPORT.getDescription();
        list.add(part);

        part = new RetreatingPartsResp.RetreatingParts();
        part.type = 3;
        part.typeCode = AttachmentType.MARRIAGE_CERTIFICATE.getType();
        part.typeDesc = AttachmentType.MARRIAGE_CERTIFICATE.getDescription();
        list.add(part);

        header2 = new RetreatingPartsResp.RetreatingParts();
        header2.type = 1;
        header2.header = R.string.attachment_other;
        // -1 marks a header without a description, which is shown as an empty text.
        header2.desc = -1;
        list.add(header2);

        part = new RetreatingPartsResp.RetreatingParts();
        part.type = 3;
        part.typeCode = AttachmentType.OTHER.getType();
        part.typeDesc = AttachmentType.OTHER.getDescription();
        list.add(part);

        showParts(list, null, 1);
    }
}
