package com.lorbelia.loan.loan.limit;

import android.content.Intent;
import android.os.Bundle;

import com.lorbelia.loan.loan.borrow.ui.LoanActivity;
import com.lorbelia.loan.loan.limit.model.vo.CreditResultResp;
import com.lorbelia.loan.loan.limit.ui.ApplyResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The result of a credit application. */
public class ApplyResultActivityTest extends LimitTestCase {

    @Test
    public void approvedShowsTheLimitAndLeadsToBorrowing() {
        CreditResultResp.Response data = new CreditResultResp.Response();
        data.creditStatus = "2";
        data.creditAmount = "30000.00";
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putString("productId", PRODUCT_ID);
        bundle.putString("productNo", PRODUCT_NO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyResultActivity.class).putExtras(bundle);
        ApplyResultActivity activity = launch(ApplyResultActivity.class, intent);

        String shown = screenText(activity);
        assertTrue(shown, shown.contains("30000.00元"));
        activity.findViewById(com.lorbelia.loan.R.id.btn_loan).performClick();
        Intent next = nextStarted(activity);
        assertEquals(LoanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PRODUCT_ID, next.getStringExtra("productId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAResultTheFailurePageOffersChat() {
        Bundle bundle = new Bundle();
        bundle.putString("productId", PRODUCT_ID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyResultActivity.class).putExtras(bundle);
        ApplyResultActivity activity = launch(ApplyResultActivity.class, intent);

        String shown = screenText(activity);
        assertTrue(shown, shown.contains("审批未通过") && shown.contains("在线客服"));
    }
}
