/*
 * Builds and shows three bill breakdown dialogs, for instalment, overdue and early repayment. Each
 * one inflates its own layout, fills formatted money fields and closes through its close icon
 * rather than by an outside touch. Interest and service fee are combined with
 * StringUtil.sumStrings and shown as one fee line. The overdue and early repayment dialogs also
 * show a penalty line. Each call overwrites the single dialog field, which the close listener
 * reads when tapped, so the icon dismisses the most recently created dialog of this instance.
 */
package com.lorbelia.loan.bill.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;

public class AlertBillUtils {

    /**
     * Used to theme the builder, inflate layouts and resolve strings for every dialog this
     * instance shows.
     */
    private Context context;
    /**
     * Holds the last dialog created by any show method; null until one has been shown.
     */
    private Dialog dialog;

    //弹窗构造方法，传入context
    public AlertBillUtils(Context context){
        this.context = context;
    }

    /**
     * 分期
     * @param amount    应还总金额
     * @param principal 本金
     * @param interest  利息
     * @param service   服务费
     */
    public void showPeriodDialog(String amount, String principal, String interest, String service){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertBill);
        // Inflated with a null parent, so the layout's root layout params are not applied; the
        // view is attached through setView below.
        View dialogShow = LayoutInflater.from(context).inflate(R.layout.view_alert_bill_period, null);
        TextView tvAmount = (TextView) dialogShow.findViewById(R.id.tv_amount);
        TextView tvPrincipal = (TextView) dialogShow.findViewById(R.id.tv_principal);
        TextView tvService = (TextView) dialogShow.findViewById(R.id.tv_serviceFee);
        //应还总金额格式化
        tvAmount.setText(ResourceUtils.getFormattedString(R.string.period_shouldrepay, StringUtil.formatMoney(amount)));
        //本金格式化
        tvPrincipal.setText(context.getString(R.string.format_yuan, StringUtil.formatMoney(principal)));
        //服务费格式化
        tvService.setText(context.getString(R.string.format_yuan, StringUtil.formatMoney(StringUtil.sumStrings(new String[]{interest, service}).toString())));
        //设置关闭点击事件
        ImageView imageView = (ImageView) dialogShow.findViewById(R.id.iv_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the dialog field at click time rather than capturing the dialog built in
                // this call.
                dialog.dismiss();
            }
        });
        builder.setView(dialogShow);
        dialog = builder.create();
        // Touching outside does not close it, but the builder's default leaves it cancelable by
        // the back key.
        dialog.setCanceledOnTouchOutside(false); //设置点击屏幕不可取消弹窗
        dialog.show();
    }

    /**
     * 逾期
     * @param amount    应还总金额
     * @param principal 本金
     * @param interest  利息
     * @param service   服务费
     * @param penalty   罚息
     */
    public void showOverdueDialog(String amount, String principal, String interest, String service, String penalty){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertBill);
        View dialogShow = LayoutInflater.from(context).inflate(R.layout.view_alert_bill_overdue, null);
        TextView tvAmount = (TextView) dialogShow.findViewById(R.id.tv_amount);
        TextView tvPrincipal = (TextView) dialogShow.findViewById(R.id.tv_principal);
        TextView tvService = (TextView) dialogShow.findViewById(R.id.tv_serviceFee);
        TextView tvPenalty = (TextView) dialogShow.findViewById(R.id.tv_penalty);
        //金额设置
        tvAmount.setText(ResourceUtils.getFormattedString(R.string.overdue_shouldrepay, StringUtil.formatMoney(amount)));
        tvPrincipal.setText(context.getString(R.string.format_yuan, StringUtil.formatMoney(principal)));
        // Uses the same fee combination as the instalment dialog, with the arguments in service,
        // interest order.
        tvService.setText(context.getString(R.string.format_yuan, StringUtil.formatMoney(StringUtil.sumStrings(new String[]{service, interest}).toString())));
        // The penalty is shown on its own line and is not added into the fee line.
        tvPenalty.setText(context.getString(R.string.format_yuan, StringUtil.formatMoney(penalty)));
        //关闭
        ImageView imageView = (ImageView) dialogShow.findViewById(R.id.iv_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        builder.setView(dialogShow);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);    //点击屏幕不可取消弹窗
        dialog.show();
    }

    /**
     * 提前还款
     * @param amount    应还总金额
     * @param principal 本金
     * @param interest  利息
     * @param service   服务费
     * @param penalty   罚息
     */
    public void showAdvanceDialog(String amount, String principal, String interest, String service, String penalty){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertBill);
        View dialogShow = LayoutInflater.from(context).inflate(R.layout.view_alert_bill_advance, null);
        TextView tvAmount = (TextView) dialogShow.findViewById(R.id.tv_amount);
        TextView tvPrincipal = (TextView) dialogShow.findViewById(R.id.tv_principal);
        TextView tvService = (TextView) dialogShow.findViewById(R.id.tv_serviceFee);
        TextView tvPenalty = (TextView) dialogShow.findViewById(R.id.tv_penalty);
        //金额设置
        tvAmount.setText(ResourceUtils.getFormattedString(R.string.advance_shouldrepay, StringUtil.formatMoney(amount)));
        tvPrincipal.setText(context.getString(R.string.format_yuan, StringUtil.formatMoney(principal)));
        tvService.setText(context.getString(R.string.format_yuan, StringUtil.formatMoney(StringUtil.sumStrings(new String[]{service, interest}).toString())));
        tvPenalty.setText(context.getString(R.string.format_yuan, StringUtil.formatMoney(penalty)));
        //关闭
        ImageView imageView = (ImageView) dialogShow.findViewById(R.id.iv_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        builder.setView(dialogShow);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);    //点击屏幕不可取消弹窗
        dialog.show();
    }
}
