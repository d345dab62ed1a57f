package com.lorbelia.loan.attachment.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.AttachmentTestCase;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartBean;
import com.lorbelia.loan.attachment.page.AttachmentPreviewPage;
import com.lorbelia.loan.attachment.page.PersonalCreditAttachmentPage;

import org.junit.Test;

/** An uploaded photo opens the preview; deleting there removes it from the upload grid. */
public class AttachPreviewTest extends AttachmentTestCase {

    @Test
    public void previewShowsThePhotosAndDeleteRemovesOne() throws Exception {
        loginNewUser("abc12345");
        PersonalCreditAttachmentActivity activity = open(PersonalCreditAttachmentActivity.class, intentOf(host -> PersonalCreditAttachmentActivity.start(host, "WD001", "1")));
        PersonalCreditAttachmentPage page = page(activity);
        RetreatingPartBean part = page.partBeans.valueAt(0);
        for (int i = 1; i <= 2; i++) {
            addCell(page.recyclerView).performClick();
            activity.popup.getContentView().findViewById(R.id.btn_takePhoto).performClick();
            camera(activity);
            int count = i;
            waitFor(() -> part.netUrl.size() == count);
        }

        row(page.recyclerView, R.id.ivAttachment, 0).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttachPreviewActivity.class.getName(), preview.getComponent().getClassName());
        AttachPreviewActivity previewActivity = open(AttachPreviewActivity.class, preview);
        AttachmentPreviewPage previewPage = page(previewActivity);
        settle();
        assertEquals(2, previewPage.viewPager.getAdapter().getCount());
        assertEquals("1/2", ((TextView) previewActivity.findViewById(R.id.tv_title)).getText().toString());

        previewActivity.findViewById(R.id.iv_delete).performClick();
        settle();
        assertEquals("1/1", ((TextView) previewActivity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, part.beanList.size());
        assertEquals(1, part.netUrl.size());
    }
}
