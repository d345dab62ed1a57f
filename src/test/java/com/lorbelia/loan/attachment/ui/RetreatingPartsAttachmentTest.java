package com.lorbelia.loan.attachment.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.AttachmentTestCase;
import com.lorbelia.loan.attachment.page.RetreatingPartsAttachmentPage;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J41: the parts that review asks for are listed; each needs a photo before the submit goes through. */
public class RetreatingPartsAttachmentTest extends AttachmentTestCase {

    @Test
    public void requestedPartsAreListedAndSubmittedOnceEachHasAPhoto() throws Exception {
        loginNewUser("abc12345");
        android.content.Intent intent = intentOf(host -> RetreatingPartsAttachmentActivity.start(host, "WD001"));
        RetreatingPartsAttachmentActivity activity = Robolectric.buildActivity(RetreatingPartsAttachmentActivity.class, intent)
                .setup().get();
        RetreatingPartsAttachmentPage page = page(activity);
        waitFor(() -> page.partBeans != null && page.partBeans.size() == 2);
        assertEquals("7", page.partBeans.valueAt(0).typeCode);
        assertEquals("27", page.partBeans.valueAt(1).typeCode);

        addCell(page.recyclerView, 0).performClick();
        activity.popup.getContentView().findViewById(R.id.btn_takePhoto).performClick();
        camera(activity);
        waitFor(() -> page.partBeans.valueAt(0).netUrl.size() == 1);

        // the job proof is still missing: the screen refuses and stays
        row(page.recyclerView, R.id.btn_submit).performClick();
        settle();
        assertEquals(activity.getString(R.string.upload_attach_fail), toast());
        assertFalse(activity.isFinishing());

        addCell(page.recyclerView, 1).performClick();
        activity.popup.getContentView().findViewById(R.id.btn_takePhoto).performClick();
        camera(activity);
        waitFor(() -> page.partBeans.valueAt(1).netUrl.size() == 1);
        assertArrayEquals(read(page.partBeans.valueAt(1).beanList.get(0).getUrlPath()),
                fetch(page.partBeans.valueAt(1).netUrl.get(0)));

        row(page.recyclerView, R.id.btn_submit).performClick();
        waitFor(activity::isFinishing);
    }
}
