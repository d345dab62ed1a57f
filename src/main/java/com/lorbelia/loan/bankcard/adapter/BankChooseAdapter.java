/*
 * Binds each supported bank to one item_bank_choose row of a recycler list, showing the bank's
 * name and the logo that EnumBank maps from its bankId; the base adapter calls convert once for
 * each bound item.
 */
package com.lorbelia.loan.bankcard.adapter;

import android.content.Context;

import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.enumstate.EnumBank;
import com.lorbelia.loan.bankcard.model.vo.SupportBankResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class BankChooseAdapter extends BaseRecyclerAdapter<SupportBankResp.Bank, BaseRecyclerViewHolder> {

    public BankChooseAdapter(Context context, List<SupportBankResp.Bank> datas) {
        super(R.layout.item_bank_choose,datas);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder,  SupportBankResp.Bank bank) {
        holder.setText(R.id.tv_bankName, bank.bankName)
                .setImageResource(R.id.iv_bankLogo, EnumBank.getBankLogo(bank.bankId));
    }
}
