package com.lorbelia.loan.attachment.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.AttachmentTestCase;
import com.lorbelia.loan.attachment.page.RetreatingPartsAttachmentPage;
import com.lorbelia.loan.bill.BillTestCase;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.product.model.ProductInfoRepository;
import com.lorbelia.loan.product.model.vo.ProductReq;
import com.lorbelia.loan.product.ui.ProductInformationH5Activity;

import org.junit.Test;

/**
 * An application above seed.json's supplementAmount is asked for parts in review; the product page leads to
 * them; they are listed, and each needs a photo before the submit goes through; then it is decided.
 */
public class RetreatingPartsAttachmentTest extends AttachmentTestCase {

    @Test
    public void requestedPartsAreListedAndSubmittedOnceEachHasAPhoto() throws Exception {
        BillTestCase.borrowerOf("622202", "P001", "WD001", "50000");
        ProductInfo product = await(new ProductInfoRepository().fetchProduct(new ProductReq("P001"))).data;
        ProductInformationH5Activity info = open(ProductInformationH5Activity.class,
                intentOf(host -> ProductInformationH5Activity.start(host, product)));
        waitFor(() -> info.findViewById(R.id.btn_credit).isEnabled());
        info.findViewById(R.id.btn_credit).performClick();
        RetreatingPartsAttachmentActivity activity = open(RetreatingPartsAttachmentActivity.class, shadowOf(info).getNextStartedActivity());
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
        // decided once the parts are sent: back home, the product's card offers the loan
        MainActivity home = open(MainActivity.class, new Intent("com.lorbelia.loan.HOME"));
        waitFor(() -> texts(home).contains(home.getString(R.string.btn_home_borrow)));
    }
}
