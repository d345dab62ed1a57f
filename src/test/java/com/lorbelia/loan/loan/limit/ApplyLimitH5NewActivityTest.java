package com.lorbelia.loan.loan.limit;

import android.content.Intent;

import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.ui.BindBankCardFirstActivity;
import com.lorbelia.loan.loan.borrow.ui.LoanActivity;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataQueryReq;
import com.lorbelia.loan.loan.limit.model.vo.QueryCreditStepInfoByLoanReq;
import com.lorbelia.loan.loan.limit.model.vo.QueryCreditStepInfoByLoanResp;
import com.lorbelia.loan.loan.limit.model.vo.CreditStepInfoReq;
import com.lorbelia.loan.loan.limit.model.vo.CreditStepInfoResp;
import com.lorbelia.loan.loan.limit.ui.AlipayStartActivity;
import com.lorbelia.loan.loan.limit.ui.AlipayWebActivity;
import com.lorbelia.loan.loan.limit.ui.ApplyLimitH5Activity;
import com.lorbelia.loan.loan.limit.ui.ApplyLimitH5NewActivity;
import com.lorbelia.loan.loan.limit.ui.IdStartActivity;
import com.lorbelia.loan.loan.limit.ui.PersonalActivateDataActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The step flow driven by the step list of the borrowing page, with the activation data form. */
public class ApplyLimitH5NewActivityTest extends LimitTestCase {

    @Test
    public void thePersonalDataStepIsFilledOnTheActivationForm() {
        user();
        realName();
        face();
        List<QueryCreditStepInfoByLoanResp.StepInfo> steps = await(new CreditRepository()
                .queryCreditStepInfoByLoan(new QueryCreditStepInfoByLoanReq(PRODUCT_ID, PRODUCT_NO))).data.creditStepList;
        ApplyLimitH5NewActivity flow = launch(ApplyLimitH5NewActivity.class, intentOf(from ->
                ApplyLimitH5NewActivity.launch(from, PRODUCT_ID, PRODUCT_NO, 1, true, "1", "1", steps)));
        assertTrue(texts(flow), texts(flow).contains("身份认证") && texts(flow).contains("绑定银行卡"));
        assertEquals(android.view.View.GONE, flow.findViewById(R.id.btn_reset_bank).getVisibility());
        tap(flow.findViewById(R.id.btn_submit));
        Intent next = nextStarted(flow);
        assertEquals(PersonalActivateDataActivity.class.getName(), next.getComponent().getClassName());

        PersonalActivateDataActivity form = launch(PersonalActivateDataActivity.class, next);
        for (int item : new int[]{R.id.item_edu, R.id.item_marryStatus, R.id.item_city, R.id.item_relationType, R.id.item_vocation}) {
            tap(form.findViewById(item));
            confirmDialog();
        }
        type(form, R.id.et_address, "人民路8号");
        type(form, R.id.et_name, "王五");
        type(form, R.id.et_mobile, "13600002222");
        tap(form.findViewById(R.id.btn_next));
        waitFor(form::isFinishing);
        assertEquals("王五", await(new CreditRepository().queryPersonalData(new PersonalDataQueryReq())).data.clientName);

        // the flow moves on to its next step (the bank card)
        Intent[] bank = new Intent[1];
        waitFor(() -> (bank[0] = nextStarted(flow)) != null);
        assertEquals(BindBankCardFirstActivity.class.getName(), bank[0].getComponent().getClassName());

        // 芝麻授权成功 (event 4) ends the flow at the borrowing page, with the skipAlipay it was launched with
        AlipayStartActivity alipay = launch(AlipayStartActivity.class,
                intentOf(from -> AlipayStartActivity.startForProduct(from, PRODUCT_NO, true, 10)));
        tap(alipay.findViewById(R.id.btn_next));
        Intent[] web = new Intent[1];
        waitFor(() -> (web[0] = nextStarted(alipay)) != null);
        assertTrue(launch(AlipayWebActivity.class, web[0]).onOverrideUrl(null, "https://www.lender.example/alipay/return?result=ok"));
        Intent[] loan = new Intent[1];
        waitFor(() -> (loan[0] = nextStarted(flow)) != null);
        assertEquals(LoanActivity.class.getName(), loan[0].getComponent().getClassName());
        assertTrue(loan[0].getBooleanExtra("skipAlipay", false));
    }

    @Test
    public void theLegacyFlowStartsANewUserAtTheIdentityStep() {
        user();
        ArrayList<CreditStepInfoResp.StepInfo> steps = new ArrayList<>(await(new CreditRepository()
                .getCreditStepInfo(new CreditStepInfoReq(PRODUCT_ID, PRODUCT_NO))).data.creditStepList);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyLimitH5Activity.class)
                .putExtra("productId", PRODUCT_ID).putExtra("productNo", PRODUCT_NO)
                .putParcelableArrayListExtra("contentObj", steps).putExtra("isMarketingUser", "0");
        ApplyLimitH5Activity flow = launch(ApplyLimitH5Activity.class, intent);
        assertEquals(android.view.View.GONE, flow.findViewById(R.id.card_alipay).getVisibility());
        tap(flow.findViewById(R.id.btn_submit));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(flow)) != null);
        assertEquals(IdStartActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
