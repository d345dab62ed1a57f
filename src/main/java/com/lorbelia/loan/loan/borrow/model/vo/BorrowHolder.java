/*
 * Pairs the product detail and repayment-day responses in one object.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

/**
 * 借款容器
 */
public class BorrowHolder {
    public ProductAttrResp productAttr;
    public LoanDayResp loanDay;
}
