package com.lorbelia.loan.loan.limit;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.ProAdmittanceInfoReq;
import com.lorbelia.loan.loan.limit.ui.ApplyAmountActivity;
import com.lorbelia.loan.loan.limit.ui.ApplyLimitStep5Activity;
import com.lorbelia.loan.product.model.ProductInfoRepository;
import com.lorbelia.loan.product.model.vo.ProductReq;
import com.lorbelia.loan.product.ui.ProductInformationH5Activity;
import com.lorbelia.view.HorizontalPickView.WDHorizontalPickView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The amount and admittance form of the owner product (class 16). */
public class ApplyAmountActivityTest extends LimitTestCase {

    @Before
    public void locatedInShanghai() {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeGpsLocation);
        location.setProvince("上海市");
        location.setCity("上海市");
        location.setDistrict("浦东新区");
        LocationClient.setDeviceLocation(location);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The form on a first visit, from the product page's apply button. */
    static ApplyAmountActivity openForm() {
        user();
        ProductInfo product = await(new ProductInfoRepository().fetchProduct(new ProductReq(OWNER_PRODUCT_ID))).data;
        ProductInformationH5Activity page = launch(ProductInformationH5Activity.class,
                intentOf(from -> ProductInformationH5Activity.start(from, product)));
        waitFor(() -> page.findViewById(R.id.btn_credit).isEnabled());
        tap(page.findViewById(R.id.btn_credit));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(page)) != null);
        assertEquals(ApplyAmountActivity.class.getName(), next[0].getComponent().getClassName());
        ApplyAmountActivity form = launch(ApplyAmountActivity.class, next[0]);
        waitFor(() -> ((TextView) form.findViewById(R.id.tv_location)).length() > 0
                && ((EditText) form.findViewById(R.id.et_amount)).length() > 0);
        return form;
    }

    static void fillHouse(ApplyAmountActivity form, String amount) {
        ((EditText) form.findViewById(R.id.et_amount)).setText(amount);
        form.onOtherButtonClick(null, 0);
        ((EditText) form.findViewById(R.id.et_house_area)).setText("89.5");
        ((EditText) form.findViewById(R.id.et_house_value)).setText("300");
    }

    @Test
    public void aCompleteFormIsSavedAndLeadsToTheSteps() {
        ApplyAmountActivity form = openForm();
        assertEquals("上海市 浦东新区", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
        fillHouse(form, "80,000");
        assertTrue(form.findViewById(R.id.btn_confirm).isEnabled());
        tap(form.findViewById(R.id.btn_confirm));

        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(form)) != null);
        assertEquals(ApplyLimitStep5Activity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(16, next[0].getIntExtra("productClass", 0));
        assertEquals("80000", await(new CreditRepository().queryProAdmittanceInfo(new ProAdmittanceInfoReq(OWNER_PRODUCT_NO))).data.applyAmount);
    }

    /** A first visit starts at half the maximum, which the ruler reports to the amount field. */
    @Test
    public void theRulerReportsTheFormsAmount() {
        ApplyAmountActivity form = openForm();
        EditText amount = form.findViewById(R.id.et_amount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("100,000", amount.getText().toString());
        // the term picker, given no max_line_width by the layout, draws its terms as the screen would
        WDHorizontalPickView terms = form.findViewById(R.id.pickview_chose_term);
        assertTrue(!terms.getData().isEmpty() && terms.getWidth() > 0);
        terms.draw(new Canvas(Bitmap.createBitmap(terms.getWidth(), terms.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void anAmountOutsideTheProductsRangeIsHeldToIt() {
        ApplyAmountActivity form = openForm();
        EditText amount = form.findViewById(R.id.et_amount);
        tap(amount);
        amount.setText("5,000");
        waitFor(() -> amount.getText().toString().equals("10,000"));
        amount.setText("900,000");
        waitFor(() -> amount.getText().toString().equals("200,000"));
    }
}
