package com.lorbelia.loan.loan.limit;

import android.content.Intent;
import android.widget.TextView;

import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.UserInfoReq;
import com.lorbelia.loan.loan.limit.ui.ApplyLimitStep5Activity;
import com.lorbelia.loan.loan.limit.ui.IdResultActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Confirm the identity on record (reached from the step hub), submit it and reopen it. */
public class IdResultActivityTest extends LimitTestCase {

    final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onResult(DataResult result) {
        posted.add(result.code);
    }

    static IdResultActivity openForm(ApplyLimitStep5Activity hub) {
        tap(hub.findViewById(R.id.btn_reset_id));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(hub)) != null);
        assertEquals(IdResultActivity.class.getName(), next[0].getComponent().getClassName());
        return launch(IdResultActivity.class, next[0]);
    }

    @Test
    public void theConfirmedIdentityIsSubmittedForTheStep() {
        user();
        String certNo = realName();
        ApplyLimitStep5Activity hub = launch(ApplyLimitStep5Activity.class,
                intentOf(from -> ApplyLimitStep5Activity.startWithSkipAlipay(from, PRODUCT_ID, PRODUCT_NO, "万用贷", 1, "1")));
        waitFor(() -> hub.findViewById(R.id.btn_reset_id).getVisibility() == android.view.View.VISIBLE);
        IdResultActivity form = openForm(hub);
        assertEquals(certNo, ((TextView) form.findViewById(R.id.et_idNo)).getText().toString());
        assertEquals("2020/01/01", ((TextView) form.findViewById(R.id.tv_startDay)).getText().toString());
        type(form, R.id.et_idName, "张三丰");
        EventBus.getDefault().register(this);
        try {
            tap(form.findViewById(R.id.btn_next));
            waitFor(() -> posted.contains(1));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("张三丰", await(new LoanRepository().getUserInfo(new UserInfoReq())).data.clientName);
        assertTrue(!form.isFinishing());
        // the hub goes on to the next step, the face check
        waitFor(() -> nextStarted(hub) != null);
        // the dates it sent (2020/01/01) come back in the form the screen reads
        assertEquals("2020/01/01", ((TextView) openForm(hub).findViewById(R.id.tv_startDay)).getText().toString());
    }
}
