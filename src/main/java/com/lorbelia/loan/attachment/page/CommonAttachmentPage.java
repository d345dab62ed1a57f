/*
 * Shows a single upload section for a proof chosen by code, with no submit button. The base
 * loadParts stays empty here, so recyclerView may be set after super.initViews(); the list is
 * built only when addProofByType is called.
 */
package com.lorbelia.loan.attachment.page;

import android.support.v7.widget.RecyclerView;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.enumstate.AttachmentType;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartsResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用附件页面，根据类型展示单个附件上传项。
 */

public class CommonAttachmentPage extends AttachmentListPage {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_attach;
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Codes 8 and 9 select the transfer proof and the house property proof; any other code keeps
     * the part's fields as constructed and still shows it. The part is shown with page type 8 and
     * no submit button, so the single upload adapter sits at index 0 and is the only itemIndexes
     * entry.
     */
    public void addProofByType(int type) {
        List<RetreatingPartsResp.RetreatingParts> list = new ArrayList<>();
        RetreatingPartsResp.RetreatingParts part = new RetreatingPartsResp.RetreatingParts();
        switch (type) {
            case 8:
                part.type = 3;
                part.typeCode = AttachmentType.TRANSFER_PROOF.getType();
                part.typeDesc = AttachmentType.TRANSFER_PROOF.getDescription();
                break;
            case 9:
                part.type = 3;
                part.typeCode = AttachmentType.HOUSE_PROPERTY_PROOF.getType();
                part.typeDesc = AttachmentType.HOUSE_PROPERTY_PROOF.getDescription();
                break;
        }
        list.add(part);
        showPartsWithSubmit(list, null, 8, false);
    }

}
