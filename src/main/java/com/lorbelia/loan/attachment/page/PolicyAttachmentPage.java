/*
 * Builds the parts list for the GUAR_CERTIFICATE attachment group, adding an info header and a
 * policy-number row only for policy status "1", and passes it to showParts. bindPolicyNo then
 * fills the policy-number field inside the row shown by a SingleViewAdapter. Because that field is
 * reached through the adapter's last bound holder, buildItems must have run and the row must be
 * bound before bindPolicyNo is called.
 */
package com.lorbelia.loan.attachment.page;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.adapter.SingleViewAdapter;
import com.lorbelia.loan.attachment.enumstate.AttachmentType;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartsResp;
import com.lorbelia.view.widget.WDEditText;

import java.util.ArrayList;
import java.util.List;

public class PolicyAttachmentPage extends AttachmentListPage {

    public WDEditText policyNoEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_policy_attachment;
    }

    @Override
    public void initViews() {
        // Assigned before the base initViews is called; fixed size is set first as well.
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        super.initViews();
    }

    public void buildItems(String policyStatus) {
        List<RetreatingPartsResp.RetreatingParts> partsList = new ArrayList<>();

        // policyStatus must not be null; only "1" adds the info header and the type 2 row laid out
        // with item_policy_no.
        if (policyStatus.equals("1")) {
            RetreatingPartsResp.RetreatingParts part = new RetreatingPartsResp.RetreatingParts();
            part.type = 1;
            part.header = R.string.attachment_info_title;
            part.desc = R.string.attachment_policy_info;
            partsList.add(part);

            part = new RetreatingPartsResp.RetreatingParts();
            part.type = 2;
            part.resLayout = R.layout.item_policy_no;
            partsList.add(part);
        }

        RetreatingPartsResp.RetreatingParts part = new RetreatingPartsResp.RetreatingParts();
        part.type = 3;
        part.typeCode = AttachmentType.GUAR_CERTIFICATE.getType();
        part.typeDesc = AttachmentType.GUAR_CERTIFICATE.getDescription();
        // The subtitle shows the group's limit using the type's own maxCount.
        part.subTypeDesc = ResourceUtils.getFormattedString(R.string.attachment_add_max, AttachmentType.GUAR_CERTIFICATE.getMaxCount());
        part.useTypeDesc = true;
        partsList.add(part);

        showParts(partsList, null, 6);
    }

    public void bindPolicyNo(String policyNo) {
        // lineIndex and adapters come from the base page; the cast expects the SingleViewAdapter
        // of the policy-number row at that index, and getHolder is null until that row has been
        // bound.
        SingleViewAdapter adapter = (SingleViewAdapter)adapters.get(lineIndex);
        policyNoEdit = (WDEditText) adapter.getHolder().findView(R.id.et_policy_no);
        // An empty number leaves the field as it is, but the blank-input filter is applied either
        // way.
        if (!TextUtils.isEmpty(policyNo)) {
            policyNoEdit.setText(policyNo);
            ViewUtil.moveCursorToEnd(policyNoEdit);
        }
        ViewUtil.blockBlankInput((TextView) policyNoEdit);
    }
}
