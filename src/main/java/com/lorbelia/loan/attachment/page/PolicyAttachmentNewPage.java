/*
 * Builds a fixed attachment form on top of AttachmentListPage: an info header, five document
 * groups, a second header and a last group of type OTHER. The list goes to showParts, and submit
 * is enabled straight away. Parts of type 1 carry header and desc string resources, and parts of
 * type 3 carry an AttachmentType code and description.
 */
package com.lorbelia.loan.attachment.page;

import android.support.v7.widget.RecyclerView;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.enumstate.AttachmentType;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartsResp;

import java.util.ArrayList;
import java.util.List;

public class PolicyAttachmentNewPage extends AttachmentListPage {

    @Override
    public int getLayoutId() {
        return R.layout.activity_policy_attachment_new;
    }

    @Override
    public void initViews() {
        // The base class field is assigned from this page's layout before the base initViews is
        // called.
        recyclerView = (RecyclerView) getView(R.id.recycler_view);
        super.initViews();
    }

    @Override
    protected void loadParts() {
        // The base loading step runs first, then this page builds its own fixed list.
        super.loadParts();

        List<RetreatingPartsResp.RetreatingParts> partsList = new ArrayList<>();

        RetreatingPartsResp.RetreatingParts part = new RetreatingPartsResp.RetreatingParts();
        part.type = 1;
        part.header = R.string.attachment_info_title;
        part.desc = R.string.attachment_info;
        partsList.add(part);

        part = new RetreatingPartsResp.RetreatingParts();
        part.type = 3;
        part.typeCode = AttachmentType.BUSINESS_LICENSE.getType();
        part.typeDesc = AttachmentType.BUSINESS_LICENSE.getDescription();
        partsList.add(part);

        part = new RetreatingPartsResp.RetreatingParts();
        part.type = 3;
        part.typeCode = AttachmentType.JOB_CERTIFICATE.getType();
        part.typeDesc = AttachmentType.JOB_CERTIFICATE.getDescription();
        partsList.add(part);

        part = new RetreatingPartsResp.RetreatingParts();
        part.type = 3;
        part.typeCode = AttachmentType.INCOME_CERTIFICATE.getType();
        part.typeDesc = AttachmentType.INCOME_CERTIFICATE.getDescription();
        partsList.add(part);

        part = new RetreatingPartsResp.RetreatingParts();
        part.type = 3;
        part.typeCode = AttachmentType.CAPITAL_PROOF_PIC.getType();
        part.typeDesc = AttachmentType.CAPITAL_PROOF_PIC.getDescription();
        partsList.add(part);

        part = new RetreatingPartsResp.RetreatingParts();
        part.type = 3;
        part.typeCode = AttachmentType.MARRIAGE_CERTIFICATE.getType();
        part.typeDesc = AttachmentType.MARRIAGE_CERTIFICATE.getDescription();
        partsList.add(part);


        part = new RetreatingPartsResp.RetreatingParts();
        part.type = 1;
        part.header = R.string.attachment_other;
        // Unlike the first header, this one carries desc -1 instead of a string resource.
        part.desc = -1;
        partsList.add(part);

        part = new RetreatingPartsResp.RetreatingParts();
        part.type = 3;
        part.typeCode = AttachmentType.OTHER.getType();
        part.typeDesc = AttachmentType.OTHER.getDescription();
        partsList.add(part);


        // Submit is enabled right after the parts are shown, before any attachment has been added.
        this.showParts(partsList, null, 5);
        this.setSubmitEnabled(true);
    }
}
