/*
 * Holds the layout and view references for the all-bills screen. initViews calls the base
 * initViews first, then looks up the total-amount text, the years text and the list, which callers
 * fill themselves.
 */
package com.lorbelia.loan.bill.delegate;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

/**
 * 账单全部委托类
 */
public class BillAllDelegate extends BaseDelegate {

    //以下是界面元素定义
    public TextView totalAmountView; //总金额
    public TextView yearsView;  //全部年份
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_all;
    }


    @Override
    public void initViews() {
        super.initViews();

        //获取界面元素
        totalAmountView = getView(R.id.tv_totalAmount);
        yearsView = getView(R.id.tv_years);
        recyclerView = getView(R.id.recyclerView);


    }


}
