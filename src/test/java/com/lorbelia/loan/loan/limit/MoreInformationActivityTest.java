package com.lorbelia.loan.loan.limit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.credit.ui.PersonalCreditActivity;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.loan.limit.ui.MoreInformationActivity;
import com.lorbelia.loan.loan.limit.ui.PersonalVehicleActivity;
import com.lorbelia.loan.product.model.ProductInfoRepository;
import com.lorbelia.loan.product.model.vo.ProductReq;
import com.lorbelia.loan.product.ui.ProductDetailActivity;
import com.lorbelia.loan.product.ui.RaiseAmountActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The more-information items that raise the limit, from the apply steps and from the product. */
public class MoreInformationActivityTest extends LimitTestCase {

    final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onResult(DataResult result) {
        posted.add(result.code);
    }

    @Test
    public void theItemsOpenTheirFormsAndConfirmWaitsForTheRequiredOne() {
        user();
        realName();
        MoreInformationActivity page = launch(MoreInformationActivity.class,
                intentOf(from -> MoreInformationActivity.start(from, PRODUCT_ID)));
        waitFor(() -> page.increaseAmtList.size() == 2);
        String shown = screenText(page);
        assertTrue(shown, shown.contains("人行征信") && shown.contains("车辆信息") && shown.contains("去授权"));

        page.onItemClick(null, null, 1);
        Intent next = nextStarted(page);
        assertEquals(PersonalVehicleActivity.class.getName(), next.getComponent().getClassName());
        // the credit report is required: 确定 waits for it
        tap(page.findViewById(R.id.btn_sure));
        waitFor(() -> toasts().contains("请先完成征信授权"));
        assertFalse(page.isFinishing());
        page.onItemClick(null, null, 0);
        next = nextStarted(page);
        assertEquals(PersonalCreditActivity.class.getName(), next.getComponent().getClassName());

        PersonalCreditActivity report = PersonalCreditActivityTest.fill();
        tap(report.findViewById(R.id.btn_submit));
        waitFor(report::isFinishing);

        // with the report authorized, the same page lets 确定 complete the step
        EventBus.getDefault().register(this);
        try {
            tap(page.findViewById(R.id.btn_sure));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(posted.contains(9));
        assertTrue(page.isFinishing());

        // the product's 提升额度 lists the same items, each row tappable
        ProductInfo product = await(new ProductInfoRepository().fetchProduct(new ProductReq(PRODUCT_ID))).data;
        ProductDetailActivity detail = launch(ProductDetailActivity.class, intentOf(from -> ProductDetailActivity.start(from, product)));
        tap(detail.findViewById(R.id.card_up_amount));
        RaiseAmountActivity raise = launch(RaiseAmountActivity.class, nextStarted(detail));
        RecyclerView rows = raise.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 2);
        tap(rows.getChildAt(1));
        assertEquals(PersonalVehicleActivity.class.getName(), nextStarted(raise).getComponent().getClassName());
    }
}
