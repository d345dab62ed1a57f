package com.lorbelia.loan.attachment.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.AttachmentTestCase;
import com.lorbelia.loan.attachment.model.vo.AttachmentBean;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartBean;
import com.lorbelia.loan.attachment.page.PersonalCreditAttachmentPage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Credit-report photos, one from the camera and two from the gallery, uploaded and submitted. */
public class PersonalCreditAttachmentTest extends AttachmentTestCase {

    @Test
    public void photosFromCameraAndGalleryReachTheServerAndSubmit() throws Exception {
        loginNewUser("abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCreditAttachmentActivity.class)
                .putExtra("productNo", "WD001").putExtra("channel", "1");
        PersonalCreditAttachmentActivity activity = open(PersonalCreditAttachmentActivity.class, intent);
        PersonalCreditAttachmentPage page = page(activity);
        RetreatingPartBean part = page.partBeans.valueAt(0);

        addCell(page.recyclerView).performClick();
        activity.popup.getContentView().findViewById(R.id.btn_takePhoto).performClick();
        camera(activity);
        waitFor(() -> part.netUrl.size() == 1);

        addCell(page.recyclerView).performClick();
        activity.popup.getContentView().findViewById(R.id.btn_takePhotoFromGallery).performClick();
        File dir = activity.getCacheDir();
        gallery(activity, jpeg(new File(dir, "a.jpg"), 600, 400), jpeg(new File(dir, "b.jpg"), 640, 480));
        waitFor(() -> part.netUrl.size() == 3);

        assertEquals(3, part.beanList.size());
        for (AttachmentBean bean : part.beanList) {
            assertArrayEquals(read(bean.getUrlPath()), fetch(bean.getNetPath()));
        }

        row(page.recyclerView, R.id.btn_submit).performClick();
        waitFor(activity::isFinishing);
    }
}
