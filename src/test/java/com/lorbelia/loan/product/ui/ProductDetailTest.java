package com.lorbelia.loan.product.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.AttachmentTestCase;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.loan.borrow.BorrowTestCase;
import com.lorbelia.loan.loan.borrow.ui.LoanActivity;
import com.lorbelia.loan.product.model.ProductInfoRepository;
import com.lorbelia.loan.product.model.vo.ProductReq;
import com.lorbelia.loan.product.model.vo.ProductResp;

import org.junit.Test;

/** The native product page loads the product when shown and shows the panel of its state. */
public class ProductDetailTest extends AttachmentTestCase {

    @Test
    public void productStatePanelIsShownAndRefreshed() throws Exception {
        loginNewUser("abc12345");
        ProductResp resp = await(new ProductInfoRepository().fetchProduct(new ProductReq("P001")));
        ProductInfo product = resp.data;
        ProductDetailActivity activity = open(ProductDetailActivity.class,
                intentOf(host -> ProductDetailActivity.start(host, product)));
        com.lorbelia.loan.product.ui2.ProductDetailPage page = page(activity);
        waitFor(() -> !page.refreshLayout.isRefreshing());   // shown: the page has loaded the product
        settle();
        assertEquals(product.productName, activity.getTitle().toString());
        assertTrue(texts(activity), texts(activity).contains("待还总额0.00元") && texts(activity).contains("暂无待还"));
        int panel = product.productState == 5 || product.productState == 11 || product.productState == 12
                ? R.id.view_stub_inflate_approve : product.productState == 6 ? R.id.view_stub_inflate_loan : R.id.view_stub_inflate_repay;
        assertNotNull(activity.findViewById(panel));
        assertEquals(View.VISIBLE, activity.findViewById(panel).getVisibility());
    }

    /** With the limit granted and no loan being paid out, 去借款 opens the borrow screen. */
    @Test
    public void borrowButtonOpensTheBorrowScreen() throws Exception {
        BorrowTestCase.borrower(null);
        ProductInfo product = await(new ProductInfoRepository().fetchProduct(new ProductReq(BorrowTestCase.PRODUCT_ID))).data;
        ProductDetailActivity activity = open(ProductDetailActivity.class, intentOf(host -> ProductDetailActivity.start(host, product)));
        waitFor(() -> activity.findViewById(R.id.btn_borrow) != null && activity.findViewById(R.id.btn_borrow).isShown());
        click(activity.findViewById(R.id.btn_borrow));
        assertEquals(LoanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
