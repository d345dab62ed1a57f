package com.lorbelia.loan.loan.borrow;

import android.widget.PopupWindow;

import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.ui.LoanActivity;
import com.lorbelia.loan.loan.borrow.ui.LoanResultActivity;
import com.lorbelia.mobile.keyboard.WDSixPasswordView;

import com.lorbelia.loan.bill.model.BillModel;
import com.lorbelia.loan.bill.model.vo.BillNewReq;
import com.lorbelia.loan.bill.model.vo.BillNewResp;
import com.lorbelia.loan.record.model.RecordRepository;
import com.lorbelia.loan.record.model.vo.LoanRecordNewReq;
import com.lorbelia.loan.record.model.vo.LoanRecordNewResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowDialog;

import android.widget.EditText;

public class BorrowJobsTest extends BorrowTestCase {

    /** J50: borrow 3000 over 3 months from the borrow screen. */
    @Test
    public void borrowMoney() {
        borrower(TRADE_PWD);
        LoanActivity loan = launch(LoanActivity.class, from -> LoanActivity.start(from, PRODUCT_ID, PRODUCT_NO, 0, false));
        print(loan);
        ((EditText) loan.findViewById(R.id.et_loanAount)).setText("3000");
        settle();
        click(loan, R.id.btn_next);
        print(loan);
        click(loan, R.id.btn_next);
        print(loan);
        click(loan, R.id.item_loanUse);
        clickText(ShadowDialog.getLatestDialog(), loan.getString(R.string.btn_confirm));
        click(loan, R.id.ck_protocol);
        click(loan, R.id.btn_next);
        print(loan);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        type((WDSixPasswordView) popup.getContentView().findViewById(R.id.sixPwd), TRADE_PWD);
        print(loan);
        LoanResultActivity result = next(loan, LoanResultActivity.class);
        print(result);
        LoanRecordNewResp.LoanRecord record = await(new RecordRepository().queryLoanRecordNew(new LoanRecordNewReq(1))).data.dataList.get(0);
        System.out.println(record.loanAmount + " " + record.loanPeriod);
        BillNewResp bill = await(new BillModel().queryBillNew(new BillNewReq()));
        System.out.println(bill.data.allUnRepayAmount + " " + bill.data.isLoan);
    }
}
