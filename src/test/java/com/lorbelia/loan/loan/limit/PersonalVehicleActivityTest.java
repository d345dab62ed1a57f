package com.lorbelia.loan.loan.limit;

import android.content.Intent;

import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.credit.ui.CommonIncreaseStatusActivity;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.MoreInformationReq;
import com.lorbelia.loan.loan.limit.model.vo.MoreInformationResp;
import com.lorbelia.loan.loan.limit.ui.PersonalVehicleActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Vehicle information raises the limit. */
public class PersonalVehicleActivityTest extends LimitTestCase {

    final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onResult(DataResult result) {
        posted.add(result.code);
    }

    @Test
    public void aPlateNumberIsSubmittedAndTheStatusPageShown() {
        user();
        PersonalVehicleActivity form = launch(PersonalVehicleActivity.class, intentOf(PersonalVehicleActivity::start));
        assertFalse(form.findViewById(R.id.btn_next).isEnabled());
        type(form, R.id.et_vehicle_number, "沪A12345");
        assertTrue(form.findViewById(R.id.btn_next).isEnabled());
        EventBus.getDefault().register(this);
        try {
            tap(form.findViewById(R.id.btn_next));
            waitFor(form::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(posted.contains(101));
        Intent next = nextStarted(form);
        assertEquals(CommonIncreaseStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("IncreaseAmtType"));

        MoreInformationResp.IncreaseAmtList vehicle = await(new CreditRepository().queryMoreInformation(new MoreInformationReq(PRODUCT_ID))).data.increaseAmtList.get(1);
        assertEquals("2", vehicle.increaseAmtType);
        assertEquals("1", vehicle.increaseAmtStatusCode);
    }
}
