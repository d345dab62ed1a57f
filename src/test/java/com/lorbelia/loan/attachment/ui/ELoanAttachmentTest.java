package com.lorbelia.loan.attachment.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.AttachmentTestCase;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartBean;
import com.lorbelia.loan.attachment.page.EloanAttachmentPage;

import org.junit.Test;

import java.io.File;

/**
 * Loan-purpose proof picked from the gallery and uploaded; the server checks the loan it is
 * for, and a loan it does not know is refused with its message while the screen stays.
 */
public class ELoanAttachmentTest extends AttachmentTestCase {

    @Test
    public void purposeProofIsUploadedAndAnUnknownLoanIsRefused() throws Exception {
        loginNewUser("abc12345");
        ELoanAttachmentActivity activity = open(ELoanAttachmentActivity.class, intentOf(host -> ELoanAttachmentActivity.start(host, "L-none", "WD001", "01", "装修")));
        EloanAttachmentPage page = page(activity);
        RetreatingPartBean part = page.partBeans.valueAt(0);

        addCell(page.recyclerView).performClick();
        activity.popup.getContentView().findViewById(R.id.btn_takePhotoFromGallery).performClick();
        File dir = activity.getCacheDir();
        gallery(activity, jpeg(new File(dir, "p1.jpg"), 600, 400), jpeg(new File(dir, "p2.jpg"), 600, 400));
        waitFor(() -> part.netUrl.size() == 2);
        assertArrayEquals(read(part.beanList.get(1).getUrlPath()), fetch(part.beanList.get(1).getNetPath()));

        row(page.recyclerView, R.id.btn_submit).performClick();
        waitFor(() -> "借据数据异常".equals(toast()));
        assertFalse(activity.isFinishing());
        assertEquals(2, part.netUrl.size());
    }
}
