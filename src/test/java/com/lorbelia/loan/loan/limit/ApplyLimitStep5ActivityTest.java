package com.lorbelia.loan.loan.limit;

import android.content.Intent;

import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.model.ProductAttrModel;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrReq;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataReq;
import com.lorbelia.loan.loan.limit.model.vo.CreditResultResp;
import com.lorbelia.loan.loan.limit.ui.ApplyLimitStep5Activity;
import com.lorbelia.loan.loan.limit.ui.ApplyResultActivity;
import com.lorbelia.loan.loan.limit.ui.IdStartActivity;
import com.lorbelia.view.widget.WDCheckBox;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The application step hub and its submit. */
public class ApplyLimitStep5ActivityTest extends LimitTestCase {

    static ApplyLimitStep5Activity openHub() {
        return launch(ApplyLimitStep5Activity.class,
                intentOf(from -> ApplyLimitStep5Activity.startWithSkipAlipay(from, PRODUCT_ID, PRODUCT_NO, "万用贷", 1, "1")));
    }

    @Test
    public void withEveryStepDoneTheSubmitIsApprovedAndTheLimitReachesBorrowing() {
        String phone = user();
        String certNo = realName();
        face();
        PersonalDataReq data = new PersonalDataReq();
        data.eduLevel = "20";
        data.marriageStatus = "20";
        data.clientRelation = "5";
        data.clientName = "李四";
        data.telephone = "13700001111";
        await(new CreditRepository().savePersonalData(data));
        bindCard(phone, certNo);

        ApplyLimitStep5Activity hub = openHub();
        waitFor(() -> hub.findViewById(R.id.card_bank).getVisibility() == android.view.View.VISIBLE);
        assertFalse(hub.findViewById(R.id.btn_submit).isEnabled());
        ((WDCheckBox) hub.findViewById(R.id.cb_accredit)).setChecked(true);
        assertTrue(hub.findViewById(R.id.btn_submit).isEnabled());
        tap(hub.findViewById(R.id.btn_submit));

        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(hub)) != null);
        assertEquals(ApplyResultActivity.class.getName(), next[0].getComponent().getClassName());
        CreditResultResp.Response result = (CreditResultResp.Response) next[0].getSerializableExtra("data");
        assertEquals("2", result.creditStatus);
        assertTrue(hub.isFinishing());

        // the limit granted is what borrowing offers
        String avail = await(new ProductAttrModel().queryProductAttr(new ProductAttrReq(PRODUCT_ID, PRODUCT_NO))).data.availCreditAmt;
        assertEquals(result.creditAmount, avail);
        assertTrue(avail, Double.parseDouble(avail) > 0);
    }

    @Test
    public void aNewUserIsSentToTheIdentityStepFirst() {
        user();
        ApplyLimitStep5Activity hub = openHub();
        waitFor(() -> hub.findViewById(R.id.card_id).getVisibility() == android.view.View.VISIBLE);
        tap(hub.findViewById(R.id.btn_submit));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(hub)) != null);
        assertEquals(IdStartActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
