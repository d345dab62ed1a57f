package com.lorbelia.loan.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.preference.model.PreferenceTicketModel;
import com.lorbelia.loan.preference.model.vo.PreferenceTicket;
import com.lorbelia.loan.preference.model.vo.TicketNewReq;
import com.lorbelia.loan.preference.ui.PreferenceTicketActivity;
import com.lorbelia.loan.preference.ui.PreferenceTicketInvalidateActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** My coupons with the used and expired tabs, and picking a coupon for a loan. */
public class PreferenceTicketTest extends LoanTestCase {

    private DataResult<?> picked;

    @Subscribe
    public void onPicked(DataResult<?> result) {
        if (result.code == 8000) {
            picked = result;
        }
    }

    @Before
    public void login() {
        loginNewUser("abc12345");
    }

    private static boolean shown(RecyclerView list, int rows) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.getAdapter().getItemCount() >= rows && list.getLayoutManager().findViewByPosition(rows - 1) != null;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_ticket_name)).getText().toString();
    }

    @Test
    public void myCouponsAndTheirHistoryTabs() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PreferenceTicketActivity.class)
                .putExtra("preferenceTicketType", "1");
        PreferenceTicketActivity mine = Robolectric.buildActivity(PreferenceTicketActivity.class, start).setup().get();
        RecyclerView list = mine.findViewById(R.id.list_view);
        waitFor(() -> shown(list, 2));
        assertEquals("新人息费减免券", name(list, 0));
        assertEquals("满5000减100", name(list, 1));
        // a fixed amount off the first installment: shown as the amount, not as a rate
        assertEquals("50元", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_ticket_discount)).getText().toString());

        PreferenceTicketInvalidateActivity history = Robolectric.buildActivity(PreferenceTicketInvalidateActivity.class).setup().get();
        TabLayout tabs = history.findViewById(R.id.view_tab);
        assertEquals("已使用", tabs.getTabAt(0).getText().toString());
        assertEquals("已过期", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void onlyAUsableCouponIsPickedForTheLoan() {
        ArrayList<PreferenceTicket> offered = new ArrayList<>(await(new PreferenceTicketModel()
                .fetchTickets(new TicketNewReq(1, 1, 999))).data.newCouponsList);
        offered.get(1).useAble = false;
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), PreferenceTicketActivity.class)
                .putExtra("preferenceTicketType", "7")
                .putParcelableArrayListExtra("preferenceTicket", offered)
                .putExtra("systemTime", String.valueOf(System.currentTimeMillis()));
        EventBus.getDefault().register(this);
        try {
            PreferenceTicketActivity chooser = Robolectric.buildActivity(PreferenceTicketActivity.class, pick).setup().get();
            chooser.onItemClick(null, null, 1);
            assertFalse(chooser.isFinishing());
            assertNull(picked);

            chooser.onItemClick(null, null, 0);
            assertTrue(chooser.isFinishing());
            assertEquals(offered.get(0).couponsId, ((PreferenceTicket) picked.data).couponsId);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
