package com.lorbelia.loan.product.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.AttachmentTestCase;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.loan.limit.ui.ApplyLimitStep5Activity;
import com.lorbelia.loan.product.model.ProductInfoRepository;
import com.lorbelia.loan.product.model.vo.ProductReq;
import com.lorbelia.loan.product.ui2.ProductInformationH5Page;

import org.junit.Test;

/**
 * The product's H5 page is loaded; shown, the page loads the product, and for one never
 * applied for enables its apply button, which asks the server before opening the application steps.
 */
public class ProductInformationH5Test extends AttachmentTestCase {

    @Test
    public void productPageLoadsAndApplyLeadsToTheSteps() throws Exception {
        loginNewUser("abc12345");
        ProductInfo product = await(new ProductInfoRepository().fetchProduct(new ProductReq("P001"))).data;
        ProductInformationH5Activity activity = open(ProductInformationH5Activity.class,
                intentOf(host -> ProductInformationH5Activity.start(host, product)));
        ProductInformationH5Page page = page(activity);
        settle();
        assertEquals(product.url, shadowOf(page.browserLayout.webView).getLastLoadedUrl());

        waitFor(() -> activity.findViewById(R.id.btn_credit).isEnabled());
        assertEquals("立即授权", page.creditButton.getText().toString());
        click(activity.findViewById(R.id.btn_credit));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyLimitStep5Activity.class.getName(), next.getComponent().getClassName());
    }
}
