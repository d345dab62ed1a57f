package com.lorbelia.loan.product.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorbelia.loan.attachment.AttachmentTestCase;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.product.model.vo.AddressBean;
import com.lorbelia.loan.product.ui2.SelectHouseAddressStep1Page;
import com.lorbelia.loan.product.ui2.SelectHouseAddressStep2Page;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** The projects of the chosen area, then a building and a room; the address goes back as 100400. */
public class SelectHouseAddressTest extends AttachmentTestCase {

    public static class Listener {
        AddressBean picked;

        @Subscribe
        public void onEvent(DataResult event) {
            if (event.code == 100400) {
                picked = (AddressBean) event.data;
            }
        }
    }

    @Test
    public void projectBuildingAndRoomMakeTheAddress() throws Exception {
        loginNewUser("abc12345");
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            SelectHouseAddressStep1Activity step1 = open(SelectHouseAddressStep1Activity.class, intentOf(host -> SelectHouseAddressStep1Activity.start(host, "440300", "440305")));
            SelectHouseAddressStep1Page projects = page(step1);
            waitFor(() -> projects.projects.size() == 1);
            rowWithText(projects.recyclerView, "滨江花园").performClick();
            Intent next = shadowOf(step1).getNextStartedActivity();
            assertEquals("HP1", next.getStringExtra("project_id"));

            SelectHouseAddressStep2Activity step2 = open(SelectHouseAddressStep2Activity.class, next);
            SelectHouseAddressStep2Page buildings = page(step2);
            waitFor(() -> buildings.adapter.getData().size() == 1);
            rowWithText(buildings.recyclerView, "1栋").performClick();
            waitFor(() -> buildings.adapter.getData().size() == 3);
            rowWithText(buildings.recyclerView, "1202").performClick();

            waitFor(() -> listener.picked != null);
            assertEquals("滨江花园", listener.picked.projectName);
            assertEquals("1栋", listener.picked.buildingName);
            assertEquals("1202", listener.picked.houseName);
            assertEquals("120.0", listener.picked.buildArea);
            assertEquals(true, step2.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
