package com.lorbelia.loan.loan.limit;

import android.content.Intent;

import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.credit.ui.CommonIncreaseStatusActivity;
import com.lorbelia.loan.credit.ui.PersonalCreditActivity;
import com.lorbelia.view.widget.WDCheckBox;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Central-bank credit report authorization. */
public class PersonalCreditActivityTest extends LimitTestCase {

    final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onResult(DataResult result) {
        posted.add(result.code);
    }

    static PersonalCreditActivity fill() {
        PersonalCreditActivity form = launch(PersonalCreditActivity.class,
                intentOf(from -> PersonalCreditActivity.start(from, true, false)));
        type(form, R.id.et_account, "zhangsan01");
        // the secure keyboard is not brought up here (its key sound pool is absent on this machine)
        ((android.widget.EditText) form.findViewById(R.id.et_pwd)).setText("abc12345");
        type(form, R.id.et_pic_code, "8k3d");
        type(form, R.id.et_identity_code, "x7p2q9");
        ((WDCheckBox) form.findViewById(R.id.cb_personal_credit)).setChecked(true);
        return form;
    }

    @Test
    public void anAuthorizedReportShowsItsStatusAndMarksTheItem() {
        user();
        realName();
        PersonalCreditActivity form = fill();
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
        EventBus.getDefault().register(this);
        try {
            tap(form.findViewById(R.id.btn_submit));
            waitFor(form::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(posted.contains(7) && posted.contains(100));
        Intent next = nextStarted(form);
        assertEquals(CommonIncreaseStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("IncreaseAmtType"));
    }

    @Test
    public void withoutRealNameTheAuthorizationIsRefused() {
        user();
        PersonalCreditActivity form = fill();
        tap(form.findViewById(R.id.btn_submit));
        waitFor(() -> toasts().contains("请先完成实名认证"));
        assertFalse(form.isFinishing());
    }
}
