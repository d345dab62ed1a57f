/*
 * Feeds a ListView with one item_support_bank row per supported bank, showing its logo, its name
 * and a text built from its total and daily limits. Rows are recycled through a ViewHolder kept in
 * the view's tag, so findViewById runs only when a row is first inflated. Each limit is shown in
 * units of ten thousand when it reaches that size, and otherwise in plain yuan.
 */
package com.lorbelia.loan.bankcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.enumstate.EnumBank;
import com.lorbelia.loan.bankcard.model.vo.SupportBankResp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 支持银行卡列表Adapter
 */
public class SupportBankAdapter extends BaseAdapter {
    //---------------------------
    //private members
    private List<SupportBankResp.Bank> banks = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    //---------------------------
    //public functions

    public SupportBankAdapter(Context context, List<SupportBankResp.Bank> banks) {
        // The list is kept by reference, so changes the caller makes to it appear once the
        // ListView redraws.
        this.banks = banks;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int i) {
        return banks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means no row is free for reuse, so a new one is inflated and its child views
        // are cached in a holder stored as the tag; otherwise the cached holder is taken back from
        // the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_support_bank, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_bankName);
            holder.limitView = (TextView) view.findViewById(R.id.tv_bankLimit);
            holder.logoView = (ImageView) view.findViewById(R.id.iv_bankLogo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //银行logo
        holder.logoView.setImageResource(EnumBank.getBankLogo(banks.get(i).bankId));
        //银行名称
        holder.nameView.setText(banks.get(i).bankName);
        //限额信息
        String dayLimitUnit;//每日限额单位
        int dayLimitAmount;//每日限额

        BigDecimal limit = StringUtil.parseBigDecimal(banks.get(i).limitAmount);
        String limitUnit;//总限额单位
        // Rounding mode 1 is ROUND_DOWN, and the result keeps the dividend's scale, so "25000"
        // gives 2 in the ten-thousand unit and "9999" gives 0.
        int limitAmount = limit.divide(new BigDecimal(10000), 1).intValue();
        limitUnit = context.getString(R.string.wan);
        // Zero means the total is under ten thousand, so the raw string is parsed again as a whole
        // yuan count; "5000" is shown as 5000 yuan.
        if (limitAmount == 0) {
            //总限额不足1万 则直接使用元
            limitUnit = context.getString(R.string.yuan);
            limitAmount = (int) StringUtil.parseDoubleOrZero(banks.get(i).limitAmount);
        }

        BigDecimal dail = StringUtil.parseBigDecimal(banks.get(i).dailyLimitAmount);
        // The daily limit follows the same rule as the total: "30000" is shown as 3 in the
        // ten-thousand unit, and "800" as 800 yuan.
        dayLimitAmount = dail.divide(new BigDecimal(10000), 1).intValue();
        dayLimitUnit = context.getString(R.string.wan);
        if (dayLimitAmount == 0) {// 若每日限额不足万 则直接使用元

            dayLimitUnit = context.getString(R.string.yuan);
            dayLimitAmount = (int) StringUtil.parseDoubleOrZero(banks.get(i).dailyLimitAmount);
        }
        holder.limitView.setText(context.getString(R.string.format_bank_limit_2,
                String.valueOf(limitAmount), limitUnit, String.valueOf(dayLimitAmount), dayLimitUnit));
        return view;
    }

    //---------------------------
    //inner classes
    private class ViewHolder {
        public TextView nameView;
        public TextView limitView;
        public ImageView logoView;
    }
}
