/*
 * Shows one upload section for the central bank credit type. It is titled from a string resource
 * rather than the type's description and subtitled with the type's maximum count. Page type 4
 * gives the submit button its default text.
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
 * 征信报告附件上传界面。
 */

public class PersonalCreditAttachmentPage extends AttachmentListPage {

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_credit_attachment;
    }

    @Override
    public void initViews() {
        // Assigned before super.initViews(), which leads through loadParts to showParts using this
        // view.
        recyclerView = (RecyclerView) getView(R.id.recycler_view);
        super.initViews();
    }

    @Override
    protected void loadParts() {
        super.loadParts();
        List<RetreatingPartsResp.RetreatingParts> list = new ArrayList<>();
        RetreatingPartsResp.RetreatingParts part = new RetreatingPartsResp.RetreatingParts();
        part.type = 3;
        part.typeCode = AttachmentType.CENTRAL_BANK_CREDIT.getType();
        part.typeDesc = ResourceUtils.getString(R.string.credit_report_title);
        part.subTypeDesc = ResourceUtils.getFormattedString(R.string.attachment_add_max,
                AttachmentType.CENTRAL_BANK_CREDIT.getMaxCount());
        // With useTypeDesc set, the title above is used and no divider follows, so the upload
        // adapter takes index 0 and the submit button index 1.
        part.useTypeDesc = true;
        list.add(part);
        showParts(list, null, 4);
    }
}
