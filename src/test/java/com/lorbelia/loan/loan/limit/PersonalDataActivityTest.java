package com.lorbelia.loan.loan.limit;


import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataQueryReq;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataResp;
import com.lorbelia.loan.loan.limit.ui.PersonalDataActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Personal data (education, marriage, address, contact) from the application steps. */
public class PersonalDataActivityTest extends LimitTestCase {

    final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onStep(DataResult result) {
        posted.add(result.code);
    }

    static PersonalDataActivity openForm() {
        PersonalDataActivity form = launch(PersonalDataActivity.class,
                intentOf(from -> PersonalDataActivity.start(from, PRODUCT_NO, PRODUCT_ID, "1", 1)));
        waitFor(() -> form.findViewById(R.id.ll_address).getVisibility() == android.view.View.VISIBLE);
        // education, marriage, city and contact relation through their pickers
        for (int item : new int[]{R.id.item_edu, R.id.item_marryStatus, R.id.item_city, R.id.item_relationType, R.id.item_vocation}) {
            tap(form.findViewById(item));
            confirmDialog();
        }
        type(form, R.id.et_address, "世纪大道100号");
        type(form, R.id.et_name, "李四");
        return form;
    }

    @Test
    public void aFilledFormIsSavedAndCompletesTheStep() {
        user();
        PersonalDataActivity form = openForm();
        type(form, R.id.et_mobile, "13700001111");
        EventBus.getDefault().register(this);
        try {
            tap(form.findViewById(R.id.btn_next));
            waitFor(form::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(posted.contains(3));
        PersonalDataResp.PersonalData saved = await(new CreditRepository().queryPersonalData(new PersonalDataQueryReq())).data;
        assertEquals("李四", saved.clientName);
        assertEquals("13700001111", saved.telephone);
        assertEquals("10", saved.eduLevelCode);
        assertEquals("5", saved.clientRelation);
        assertFalse(saved.provinceCode == null || saved.provinceCode.isEmpty());
        assertEquals("世纪大道100号", saved.address);
    }

    @Test
    public void theUsersOwnPhoneIsRefusedAsContact() {
        String phone = user();
        PersonalDataActivity form = openForm();
        type(form, R.id.et_mobile, phone);
        tap(form.findViewById(R.id.btn_next));
        waitFor(() -> toasts().contains("联系人手机号不能是本人手机号"));
        assertFalse(form.isFinishing());
    }
}
