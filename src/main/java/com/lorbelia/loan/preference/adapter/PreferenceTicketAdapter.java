/*
 * Renders each benefit-ticket row in a recycler list, choosing visibility and colours from the
 * ticket type fixed at construction plus each item's category and useAble flag. convert sets the
 * row state shared by every type, then the type-specific state, and calls bindTicketDetail only
 * for items with a couponsId. Two shared positions drive rebinding: selectedPosition (the one
 * expanded row, toggled by the operate icon) and checkedPosition (the checked row, set from
 * outside together with serverTime). serverTime decides whether the validity line shows the full
 * date range or only the end date.
 */
package com.lorbelia.loan.preference.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.preference.model.vo.PreferenceTicket;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

/** 权益券列表适配器，根据券类型渲染不同状态的控件 */
public class PreferenceTicketAdapter extends BaseRecyclerAdapter<PreferenceTicket, BaseRecyclerViewHolder> {
    /**
     * Selects the branch of the switch in convert; a value matching no case leaves those views as
     * the layout or a recycled holder left them.
     */
    private String ticketType;
    /**
     * Index of the single expanded row, or -1 when none is expanded; only the operate-icon click
     * listener changes it.
     */
    private int selectedPosition = -1;
    /**
     * Index of the checked row, or -1 so that no row matches; only setServerTimeAndPosition
     * changes it.
     */
    private int checkedPosition = -1;
    /**
     * Needed to resolve the string resources and build the TextAppearanceSpan styles in
     * bindTicketDetail.
     */
    private Context context;
    // 服务器时间
    private String serverTime;


    public PreferenceTicketAdapter(Context context, String ticketType, List<PreferenceTicket> ticketList) {
        super(R.layout.item_preference_ticket, ticketList);
        this.context = context;
        this.ticketType = ticketType;
    }

    /** 设置服务器时间 */
    public void setServerTimeAndPosition(String serverTime, int position) {
        // Neither setter refreshes the list, so the caller must rebind afterwards, as
        // refreshTicketsWithSelection does with setNewData.
        this.serverTime = serverTime;
        this.checkedPosition = position;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }


    @Override
    protected void convert(BaseRecyclerViewHolder helper, PreferenceTicket item) {
        // The bind-time position is stored as a tag on the clickable icons so one shared listener
        // can read which row was tapped.
        int position = helper.getAdapterPosition();
        TextView tvName = (TextView) helper.getView(R.id.tv_ticket_name);
        TextView tvDesc = (TextView) helper.getView(R.id.tv_desc);

        // 公共状态的渲染，
        // 1、折叠：打开和关闭的状态
        // 2、勾选域：用于选券的使用场景
        helper.setVisible(R.id.tv_ticket_info, selectedPosition == position);
        ((ImageView) helper.getView(R.id.iv_ticket_operate)).setImageLevel(selectedPosition == position ? 1 : 2);
        helper.getView(R.id.iv_ticket_operate).setTag(position);
        helper.getView(R.id.iv_check).setTag(position);
        helper.getView(R.id.iv_check_none).setTag(position);
        // Only category 2 shows the maximum-exemption label; bindTicketDetail formats categories 1
        // and 2 and leaves the discount text unset for any other.
        int category = item.category;
        if (category == 2) { // 固定金额最大减免
            helper.setVisible(R.id.tv_ticket_max_exemption, true);
        } else {
            helper.setVisible(R.id.tv_ticket_max_exemption, false);
        }
        // 状态渲染
        switch (ticketType) {
            case "7":// 可勾选的权益
                // The last item is drawn as the "do not use" row instead of a ticket. With 4
                // items, positions 0 to 2 show tickets and position 3 shows ll_ticket_none_use.
                helper.setVisible(R.id.ll_preference_ticket, position != getData().size() - 1);
                helper.setVisible(R.id.ll_ticket_none_use, position == getData().size() - 1);
                // An unusable ticket shows its reason and hides the check icon; a usable one shows
                // the check icon and the selected background.
                helper.setVisible(R.id.tv_reason, !item.useAble);
                helper.setVisible(R.id.iv_status, false);
                helper.setVisible(R.id.iv_check, item.useAble);
                ((ImageView) helper.getView(R.id.iv_check)).setImageLevel(checkedPosition == position ? 1 : 2);
                helper.getView(R.id.ll_preference_ticket).setSelected(item.useAble);
                ImageView imageView = (ImageView) helper.getView(R.id.iv_check_none);
                helper.setVisible(R.id.iv_check_none, true);
                imageView.setImageLevel(checkedPosition == position ? 1 : 2);
                tvName.setTextColor(ResourceUtils.getColor(item.useAble ? R.color.color_FF333333 : R.color.color_bbbbbb));
                tvDesc.setTextColor(ResourceUtils.getColor(item.useAble ? R.color.color_FF333333 : R.color.color_bbbbbb));
                break;
            case "1":// 可使用的权益
                helper.setVisible(R.id.iv_status, false); // 已使用／过期的状态图标
                helper.setVisible(R.id.iv_check, false); // 选择状态
                helper.setVisible(R.id.tv_reason, false); // 不能使用的原因
                helper.getView(R.id.ll_preference_ticket).setSelected(true); // 选中共用的背景颜色
                helper.setVisible(R.id.ll_preference_ticket, true); // 券的内容主板块
                helper.setVisible(R.id.ll_ticket_none_use, false); // 不使用
                tvName.setTextColor(ResourceUtils.getColor(R.color.color_FF333333));
                tvDesc.setTextColor(ResourceUtils.getColor(R.color.color_FF666666));
                break;
            case "3":// 已过期的权益
            case "4":// 已使用的权益
                helper.setVisible(R.id.iv_status, true);
                ((ImageView) helper.getView(R.id.iv_status)).setImageLevel(ticketType.equals("4") ? 1 : 2);
                helper.setVisible(R.id.iv_check, false);
                helper.getView(R.id.ll_preference_ticket).setSelected(false);
                helper.setVisible(R.id.ll_preference_ticket, true);
                helper.setVisible(R.id.ll_ticket_none_use, false);
                helper.setVisible(R.id.tv_reason, false);
                tvName.setTextColor(ResourceUtils.getColor(R.color.color_bbbbbb));
                tvDesc.setTextColor(ResourceUtils.getColor(R.color.color_bbbbbb));
                break;
        }
        // 有券ID时绑定券详情
        if (!TextUtils.isEmpty(item.couponsId)) {
            // Rows without a couponsId skip all detail binding and hide the expand controls.
            bindTicketDetail(helper, item, category);
        } else {
            helper.setVisible(R.id.ll_operate, false);
            helper.setVisible(R.id.iv_ticket_operate, false);
            helper.setVisible(R.id.iv_shadow, false);
        }

        // Tapping the expanded row collapses it (back to -1), and tapping another row moves the
        // expansion there. notifyDataSetChanged rebinds every row, so the previously expanded row
        // closes.
        helper.getView(R.id.iv_ticket_operate).setOnClickListener(v -> {
            int v_position = (int) v.getTag();
            this.selectedPosition = this.selectedPosition == v_position ? -1 : v_position;
            notifyDataSetChanged();
        });
    }
    /** 绑定券数据 */
    private void bindTicketDetail(BaseRecyclerViewHolder helper, PreferenceTicket item, int category) {
        helper.setText(R.id.tv_ticket_name, item.discountName);

        // region 1、折扣
        if (category == 1) {
            // The rate is shown divided by ten. With integer division, 85 becomes "8.5" and 80
            // becomes "8".
            String result = item.rate % 10 == 0 ? String.valueOf(item.rate / 10) : item.rate / 10 + "." + item.rate % 10;
            String sourceResult = String.format(context.getResources().getString(R.string.preference_ticket_discount), result);
            // 对指定文本进行变大
            SpannableString spannableString = new SpannableString(sourceResult);
            // The first occurrence of the unit text splits the string: the number before it gets
            // the large style, and the unit plus the rest get the normal style. The format
            // resource must therefore contain the unit text.
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.ticket_style_large), 0, sourceResult.indexOf(ResourceUtils.getString(R.string.preference_ticket_unit_discount)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.ticket_style_normal), sourceResult.indexOf(ResourceUtils.getString(R.string.preference_ticket_unit_discount)), sourceResult.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_ticket_discount, spannableString);

            // endregion
            // region 2、固定金额 / 金额 最大减免
        } else if (category == 2) {
            // Commas from formatMoney are removed so that Double.valueOf can parse the amount.
            String result = StringUtil.formatMoney(item.maxDiscountAmount).replaceAll(",", "");
            // A whole amount is shown as an integer, so 1200.00 becomes "1200". A fractional one
            // keeps its formatted form, such as "12.50".
            if (Double.valueOf(result) * 100 % 100 == 0) {
                result = String.format(ResourceUtils.getString(R.string.preference_ticket_amount), StringUtil.roundToInteger(item.maxDiscountAmount));
            } else {
                result = String.format(ResourceUtils.getString(R.string.preference_ticket_amount), result);
            }
            SpannableString spannableString = new SpannableString(result);
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.ticket_style_large), 0, result.indexOf(ResourceUtils.getString(R.string.preference_ticket_unit_element)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.ticket_style_normal), result.indexOf(ResourceUtils.getString(R.string.preference_ticket_unit_element)), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_ticket_discount, spannableString);
        }
        // 有效期
        String validateTime = new StringBuilder(DateUtils.convertDateString(item.beginTime, "yyyy/MM/dd")).append("-").append(DateUtils.convertDateString(item.endTime, "yyyy/MM/dd")).toString();
        // 判断是否到达生效时间
        if (!TextUtils.isEmpty(serverTime) && Long.parseLong(serverTime) >= DateUtils.parseDate(item.beginTime, "yyyy-MM-dd HH:mm:ss").getTime()) {
            String endTime = DateUtils.convertDateString(item.endTime, "yyyy/MM/dd");
            validateTime = String.format(ResourceUtils.getString(R.string.preference_ticket_validate_time), endTime);
        }
        helper.setText(R.id.tv_desc, validateTime);

        // 使用条件
        StringBuilder ticketDetailInfo = new StringBuilder();
        // 条件为空时
        if (item.conditions.isEmpty()) {
            helper.setVisible(R.id.ll_operate, false);
            helper.setVisible(R.id.iv_ticket_operate, false);
            helper.setVisible(R.id.iv_shadow, false);
        } else {
            helper.setVisible(R.id.ll_operate, !TextUtils.isEmpty(item.couponsId));
            helper.setVisible(R.id.iv_shadow, !TextUtils.isEmpty(item.couponsId));
            // The first condition is always visible in tv_ticket_detail_info. The rest go to
            // tv_ticket_info, which is shown only for the expanded row, so the expand arrow
            // appears only when there is more than one condition.
            helper.setVisible(R.id.iv_ticket_operate, item.conditions.size() > 1);

            helper.setText(R.id.tv_ticket_detail_info, "• " + item.conditions.get(0));
            // With 3 conditions, the detail line holds the first and the hidden block gets "•
            // c2\n• c3", with no trailing newline.
            for (int i = 1; i < item.conditions.size(); i++) {
                ticketDetailInfo.append("• ").append(item.conditions.get(i));
                if (i != item.conditions.size() - 1) {
                    ticketDetailInfo.append("\n");
                }
            }
        }
        // For zero or one condition the builder is empty, which clears any text a recycled holder
        // carried over.
        helper.setText(R.id.tv_ticket_info, ticketDetailInfo);
    }
}
