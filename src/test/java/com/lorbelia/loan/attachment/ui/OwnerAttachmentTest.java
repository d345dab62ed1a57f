package com.lorbelia.loan.attachment.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.AttachmentTestCase;
import com.lorbelia.loan.attachment.enumstate.AttachmentType;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartBean;
import com.lorbelia.loan.attachment.page.OwnerAttachmentPage;

import org.junit.Test;

/** Asset proofs of an owner: a job proof and a capital proof are both needed before the submit. */
public class OwnerAttachmentTest extends AttachmentTestCase {

    @Test
    public void jobAndCapitalProofsAreUploadedAndSubmitted() throws Exception {
        loginNewUser("abc12345");
        OwnerAttachmentActivity activity = open(OwnerAttachmentActivity.class, intentOf(host -> OwnerAttachmentActivity.startWithChannel(host, "1", "WD001")));
        OwnerAttachmentPage page = page(activity);
        RetreatingPartBean job = part(page, AttachmentType.JOB_CERTIFICATE.type);
        RetreatingPartBean capital = part(page, AttachmentType.CAPITAL_PROOF_PIC.type);

        // nothing uploaded: the screen says which proof is missing
        row(page.recyclerView, R.id.btn_submit).performClick();
        settle();
        assertEquals("请上传工作证明或收入证明", toast());

        // job proof: open its collapsed group, which asks for the first photo
        row(page.recyclerView, R.id.ivExpand, 0).performClick();
        activity.popup.getContentView().findViewById(R.id.btn_takePhoto).performClick();
        camera(activity);
        waitFor(() -> job.netUrl.size() == 1);
        assertArrayEquals(read(job.beanList.get(0).getUrlPath()), fetch(job.netUrl.get(0)));

        // without the capital proof the screen refuses
        row(page.recyclerView, R.id.btn_submit).performClick();
        settle();
        assertEquals(activity.getString(R.string.upload_attach_fail_1), toast());
        assertFalse(activity.isFinishing());

        row(page.recyclerView, R.id.ivExpand, 2).performClick();
        activity.popup.getContentView().findViewById(R.id.btn_takePhoto).performClick();
        camera(activity);
        waitFor(() -> capital.netUrl.size() == 1);

        row(page.recyclerView, R.id.btn_submit).performClick();
        waitFor(activity::isFinishing);
    }

    private static RetreatingPartBean part(OwnerAttachmentPage page, String typeCode) {
        for (int i = 0; i < page.partBeans.size(); i++) {
            if (typeCode.equals(page.partBeans.valueAt(i).typeCode)) {
                return page.partBeans.valueAt(i);
            }
        }
        throw new AssertionError("no part " + typeCode);
    }
}
