package com.lorbelia.loan.loan.borrow;

import android.widget.EditText;

import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.model.BillModel;
import com.lorbelia.loan.bill.model.vo.BillNewReq;
import com.lorbelia.loan.bill.model.vo.BillNewResp;
import com.lorbelia.loan.loan.borrow.ui.LoanActivity;
import com.lorbelia.loan.loan.borrow.ui.LoanResultActivity;
import com.lorbelia.loan.record.model.RecordRepository;
import com.lorbelia.loan.record.model.vo.LoanRecordNewReq;
import com.lorbelia.loan.record.model.vo.LoanRecordNewResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BorrowJobsTest extends BorrowTestCase {

    /** J50: borrow 3000 from the borrow screen; the loan shows in the bills and the records. */
    @Test
    public void borrowMoney() {
        borrower(TRADE_PWD);
        LoanActivity loan = launch(LoanActivity.class, from -> LoanActivity.start(from, PRODUCT_ID, PRODUCT_NO, 0, false));
        ((EditText) loan.findViewById(R.id.et_loanAount)).setText("3000");
        settle();
        click(loan, R.id.btn_next);
        assertTrue(texts(loan), texts(loan).contains("首期应还"));
        click(loan, R.id.btn_next);
        assertTrue(texts(loan), texts(loan).contains("农业银行("));
        click(loan, R.id.item_loanUse);
        clickText(ShadowDialog.getLatestDialog(), loan.getString(R.string.btn_confirm));
        click(loan, R.id.ck_protocol);
        click(loan, R.id.btn_next);
        // the six digits that the password popup hands over
        loan.onPasswordInput(TRADE_PWD);
        settle();
        LoanResultActivity result = next(loan, LoanResultActivity.class);
        assertTrue(texts(result), texts(result).contains("借款申请已提交"));

        LoanRecordNewResp.LoanRecord record = await(new RecordRepository().queryLoanRecordNew(new LoanRecordNewReq(1))).data.dataList.get(0);
        assertEquals("3000.00", record.loanAmount);
        assertEquals(6, record.loanPeriod);
        BillNewResp.Response bill = await(new BillModel().queryBillNew(new BillNewReq())).data;
        assertTrue(bill.isLoan);
        assertTrue(bill.allUnRepayAmount, Double.parseDouble(bill.allUnRepayAmount.replace(",", "")) > 3000);
    }
}
