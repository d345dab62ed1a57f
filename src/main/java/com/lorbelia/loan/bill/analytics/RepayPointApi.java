/*
 * Records analytics events for the repayment flow through one shared instance. Each method fills a
 * PointRepay event object from its arguments and then calls that object's setPoint, which fills
 * computed fields and calls track. The click event also reads the entry code stored in PointPref
 * under PointRepay.repayEntryKey to pick its entry-station value. The two submit methods fill the
 * same RepaySubmit type. They differ in which day count they set and in how a missing bank card is
 * handled.
 */
package com.lorbelia.loan.bill.analytics;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.BasePointApi;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.loan.bill.analytics.vo.PointRepay;

/**
 * 还款模块埋点工具
 */
public class RepayPointApi extends BasePointApi {

    private RepayPointApi() {

    }

    /**
     * Holder idiom: INSTANCE is built once, when getInstance first touches this class, and every
     * later call returns that same object.
     */
    private static class InstanceHolder {
        private static final RepayPointApi INSTANCE = new RepayPointApi();
    }

    public final static RepayPointApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    //点击还款
    public void setPointClickRepay(boolean isRepaymentPeriod, String productClass, String productId) {
        PointRepay.ClickRepay clickRepay = new PointRepay.ClickRepay();
        clickRepay.setRepay_cr_is_in_repayment_period(isRepaymentPeriod);
        clickRepay.setRepay_cr_type(productClass);
        clickRepay.setRepay_product_id(productId);

        // The stored entry code picks the station constant. Codes 13, 15, 16 and 17 have their own
        // constants. Any other value, including whatever getInt yields when nothing was stored,
        // falls to HKRK_COMMON.
        int rkType = PointPref.getInstance().getInt(PointRepay.repayEntryKey);
        switch (rkType) {
            case 15:
                clickRepay.setRepay_call_station(PointCodeDicEnum.HKRK_DAN_LU.getCodeValue());
                break;
            case 16:
                clickRepay.setRepay_call_station(PointCodeDicEnum.HKRK_PROPRIETOR.getCodeValue());
                break;
            case 17:
                clickRepay.setRepay_call_station(PointCodeDicEnum.HKRK_POLICY.getCodeValue());
                break;
            case 13:
                clickRepay.setRepay_call_station(PointCodeDicEnum.HKRK_MAIN_PROJECT.getCodeValue());
                break;
            default:
                clickRepay.setRepay_call_station(PointCodeDicEnum.HKRK_COMMON.getCodeValue());
                break;
        }

        // setPoint stamps the start time itself and then calls track, so every field has to be
        // filled before this call.
        clickRepay.setPoint();

    }

    //输入交易密码
    public void setPointInuptTradePasswd(boolean isSuccess) {
        PointRepay.RepayInuptTradePasswd repayInuptTradePasswd = new PointRepay.RepayInuptTradePasswd();
        repayInuptTradePasswd.setPoint(isSuccess);
    }

    //提交还款
    public void setPointRepaySubmit(String invoiceNO, int repayType, String bankCardID, BankCardResp.Account bankcard, int repayDay, String repayMoney, String actualMoney) {
        PointRepay.RepaySubmit repaySubmit = new PointRepay.RepaySubmit();

        repaySubmit.setRepay_rs_invoice_id(invoiceNO);
        repaySubmit.setRepay_rs_repayment_type(bankCardID);
        if (bankcard != null) {
            repaySubmit.setRepay_rs_repayment_account(bankcard.account);
        } else {
            // A null card records an empty account string rather than leaving the field null.
            repaySubmit.setRepay_rs_repayment_account("");
        }
        repaySubmit.setRepay_rs_prepayment_days(repayDay);
        repaySubmit.setRepay_rs_invoice_num(repayType);
        repaySubmit.setRepay_rs_repayment_amt(StringUtil.parseDoubleOrZero(repayMoney));
        repaySubmit.setRepay_rs_real_pay_amt(StringUtil.parseDoubleOrZero(actualMoney));

        repaySubmit.setPoint();
    }


    //提交逾期还款
    public void setPointOverdueRepaySubmit(String invoiceNO, int type, String bankCardID, BankCardResp.Account bankcard, int overdueDays, String repayMoney, String actualMoney) {
        PointRepay.RepaySubmit repaySubmit = new PointRepay.RepaySubmit();

        repaySubmit.setRepay_rs_invoice_id(invoiceNO);
        repaySubmit.setRepay_rs_repayment_type(bankCardID);
        // Unlike setPointRepaySubmit, a null card leaves the account field at its default null.
        // Overdue days are set here instead of prepayment days.
        if (bankcard != null)
            repaySubmit.setRepay_rs_repayment_account(bankcard.account);
        repaySubmit.setRepay_rs_overdue_days(overdueDays);
        repaySubmit.setRepay_rs_invoice_num(type);
        repaySubmit.setRepay_rs_repayment_amt(StringUtil.parseDoubleOrZero(repayMoney));
        repaySubmit.setRepay_rs_real_pay_amt(StringUtil.parseDoubleOrZero(actualMoney));

        repaySubmit.setPoint();
    }
}
