package com.lorbelia.loan.loan.limit;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.loan.limit.model.AlipayRepository;
import com.lorbelia.loan.loan.limit.model.vo.AlipayResultReq;
import com.lorbelia.loan.loan.limit.ui.AlipayStartActivity;
import com.lorbelia.loan.loan.limit.ui.AlipayStatusActivity;
import com.lorbelia.loan.loan.limit.ui.AlipayWebActivity;
import com.lorbelia.loan.user.setting.ui.PersonalCenterActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Zhima (Alipay) credit authorization through its web page; skipping it authorizes nothing;
 * once authorized, the personal center shows its status page.
 */
public class AlipayStartActivityTest extends LimitTestCase {

    final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onResult(DataResult result) {
        posted.add(result.code);
    }

    @Test
    public void skippingAuthorizesNothingAndReturningFromThePageRecordsIt() {
        user();
        AlipayStartActivity skip = launch(AlipayStartActivity.class,
                intentOf(from -> AlipayStartActivity.startForProduct(from, PRODUCT_NO, true, 0)));
        tap(skip.findViewById(R.id.btn_skip));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "跳过").performClick();
        waitFor(skip::isFinishing);
        assertEquals("1", await(new AlipayRepository().requestAlipayResult(new AlipayResultReq())).data.result);

        AlipayStartActivity start = launch(AlipayStartActivity.class,
                intentOf(from -> AlipayStartActivity.startForProduct(from, PRODUCT_NO, false, 0)));
        tap(start.findViewById(R.id.btn_next));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(start)) != null);
        assertEquals(AlipayWebActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("URL"), next[0].getStringExtra("URL").contains("page/alipay"));

        AlipayWebActivity web = launch(AlipayWebActivity.class, next[0]);
        EventBus.getDefault().register(this);
        try {
            // the authorization page ends by going to the lender's return address
            assertTrue(web.onOverrideUrl(null, "https://www.lender.example/alipay/return?result=ok"));
            waitFor(web::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(posted.contains(4));
        assertTrue(toasts(), toasts().contains("芝麻授权成功"));
        assertEquals("0", await(new AlipayRepository().requestAlipayResult(new AlipayResultReq())).data.result);

        // once authorized, the personal center's 芝麻信用 opens the status page
        realName();
        PersonalCenterActivity center = launch(PersonalCenterActivity.class, intentOf(from -> PersonalCenterActivity.start(from, "00")));
        View alipay = center.findViewById(R.id.card_info_alipay);
        waitFor(() -> "已授权".contentEquals(((TextView) alipay.findViewById(com.lorbelia.view.R.id.tv_subTitle)).getText()));
        tap(alipay);
        AlipayStatusActivity status = launch(AlipayStatusActivity.class, nextStarted(center));
        assertTrue(screenText(status), screenText(status).contains("芝麻信用已授权"));
    }
}
