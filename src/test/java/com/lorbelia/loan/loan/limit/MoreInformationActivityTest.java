package com.lorbelia.loan.loan.limit;

import android.content.Intent;

import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.credit.ui.PersonalCreditActivity;
import com.lorbelia.loan.loan.limit.ui.MoreInformationActivity;
import com.lorbelia.loan.loan.limit.ui.PersonalVehicleActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J36: the more-information items that raise the limit. */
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

        // with the report authorized, the page opened again lets 确定 complete the step
        MoreInformationActivity again = launch(MoreInformationActivity.class,
                intentOf(from -> MoreInformationActivity.start(from, PRODUCT_ID)));
        waitFor(() -> again.increaseAmtList.size() == 2);
        EventBus.getDefault().register(this);
        try {
            tap(again.findViewById(R.id.btn_sure));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(posted.contains(9));
        assertTrue(again.isFinishing());
    }
}
