/*
 * Builds a fixed list of four upload parts under the headers attachment_work_auth,
 * attachment_purpose_auth and attachment_marriage_auth. It shows the list with page type 3, so the
 * submit button keeps its default text.
 */
package com.lorbelia.loan.attachment.page;

import android.support.v7.widget.RecyclerView;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.enumstate.AttachmentType;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartsResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜集补充授权资料的附件界面。
 */

public class OwnerAttachmentPage extends AttachmentListPage {

    @Override
    public int getLayoutId() {
        return R.layout.activity_owner_attachment;
    }

    @Override
    public void initViews() {
        // Set before super.initViews(), because that call runs loadParts and showParts, which
        // configure this view.
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        super.initViews();
    }

    @Override
    protected void loadParts() {
        super.loadParts();
        // If no part sets useTypeDesc, the adapters run: label 0, uploads at 1 and 3 with dividers
        // at 2 and 4, label 5, upload 6 with divider 7, label 8, upload 9 with divider 10, and the
        // submit button at 11. itemIndexes then holds 1, 3, 6, 9 and 11, and the upload view pool
        // limit is 5.
        List<RetreatingPartsResp.RetreatingParts> list = new ArrayList<>();
        RetreatingPartsResp.RetreatingParts header1 = new RetreatingPartsResp.RetreatingParts();
        header1.type = 1;
        header1.header = R.string.attachment_work_auth;
        header1.desc = R.string.attachment_work_sub_auth;
        list.add(header1);

        RetreatingPartsResp.RetreatingParts part = new RetreatingPartsResp.RetreatingParts();
        part.type = 3;
        part.typeCode = AttachmentType.JOB_CERTIFICATE.getType();
        part.typeDesc = AttachmentType.JOB_CERTIFICATE.getDescription();
        list.add(part);

        RetreatingPartsResp.RetreatingParts part1 = new RetreatingPartsResp.RetreatingParts();
        part1.type = 3;
        part1.typeCode = AttachmentType.INCOME_CERTIFICATE.getType();
        part1.typeDesc = AttachmentType.INCOME_CERTIFICATE.getDescription();
        list.add(part1);

        RetreatingPartsResp.RetreatingParts header2 = new RetreatingPartsResp.RetreatingParts();
        header2.type = 1;
        header2.header = R.string.attachment_purpose_auth;
        // -1 gives this header an empty description.
        header2.desc = -1;
        list.add(header2);

        RetreatingPartsResp.RetreatingParts part2 = new RetreatingPartsResp.RetreatingParts();
        part2.type = 3;
        part2.typeCode = AttachmentType.CAPITAL_PROOF_PIC.getType();
        part2.typeDesc = AttachmentType.CAPITAL_PROOF_PIC.getDescription();
        list.add(part2);

        RetreatingPartsResp.RetreatingParts header4 = new RetreatingPartsResp.RetreatingParts();
        header4.type = 1;
        header4.header = R.string.attachment_marriage_auth;
        header4.desc = R.string.attachment_marriage_sub_auth;
        list.add(header4);

        RetreatingPartsResp.RetreatingParts part4 = new RetreatingPartsResp.RetreatingParts();
        part4.type = 3;
        part4.typeCode = AttachmentType.MARRIAGE_CERTIFICATE.getType();
        part4.typeDesc = AttachmentType.MARRIAGE_CERTIFICATE.getDescription();
        list.add(part4);

        showParts(list, null, 3);
    }
}
