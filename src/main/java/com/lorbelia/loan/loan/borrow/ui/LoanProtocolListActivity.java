package com.lorbelia.loan.loan.borrow.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.loan.borrow.binding.ContactListPage;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;
import com.lorbelia.loan.loan.borrow.model.vo.ProductContractParam;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款协议列表：点击一份合同，带上借款参数打开合同页面
 */
public class LoanProtocolListActivity extends BaseActivity<ContactListPage> implements BaseRecyclerAdapter.OnItemClickListener {
    private ProductAttrResp.ProductAttr productAttr;
    private String preRepayDays;
    private String overdueRepayRate;
    private String preRepayRate;
    private String loanAmount;
    private String loanTerm;

    public static void start(Context context, ProductAttrResp.ProductAttr productAttr, String preRepayDays,
                             String overdueRepayRate, String preRepayRate, String loanAmount, String loanTerm) {
        Intent intent = new Intent(context, LoanProtocolListActivity.class);
        intent.putExtra("productAttr", productAttr);
        intent.putExtra("preRepayDays", preRepayDays);
        intent.putExtra("overdueRepayRate", overdueRepayRate);
        intent.putExtra("preRepayRate", preRepayRate);
        intent.putExtra("loanAmount", loanAmount);
        intent.putExtra("loanTerm", loanTerm);
        context.startActivity(intent);
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        super.onExtrasReady(extras);
        productAttr = (ProductAttrResp.ProductAttr) extras.getSerializable("productAttr");
        preRepayDays = extras.getString("preRepayDays");
        overdueRepayRate = extras.getString("overdueRepayRate");
        preRepayRate = extras.getString("preRepayRate");
        loanAmount = extras.getString("loanAmount");
        loanTerm = extras.getString("loanTerm");
    }

    @Override
    protected Class<ContactListPage> getDelegateClass() {
        return ContactListPage.class;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.showContacts(productAttr.contactList, this);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        ProductAttrResp.Contact contact = (ProductAttrResp.Contact) adapter.getItem(position);
        List<ProductContractParam> paramList = new ArrayList<>();
        paramList.add(param("contract_compact_name", contact.contractName));
        paramList.add(param("repay_advance_term", preRepayDays));
        paramList.add(param("overdue_fee_rate", overdueRepayRate));
        paramList.add(param("advance_repay_fee_rate", preRepayRate));
        paramList.add(param("loan_amount", loanAmount));
        Gson gson = new Gson();
        String url = "https://app.lender.example/app/compact/showModel.htm?compactId=" + contact.contractId
                + "&&participant=" + gson.toJson(new ArrayList<ProductContractParam>()) + "&&param="
                + gson.toJson(paramList) + "&&userId=" + UserInfo.getInstance().getSystemId() + "&productId="
                + productAttr.productId + "&productNo=" + productAttr.productNo + "&loanTerm=" + loanTerm;
        LoanProtocolActivity.start(context, url, contact.contractName);
    }

    private ProductContractParam param(String key, String value) {
        ProductContractParam param = new ProductContractParam();
        param.setParamKey(key);
        param.setParamValue(value);
        return param;
    }
}
