/*
 * Binds each product of a dialog list to one row of the item_home_dialog_product layout. The row's
 * amount, rate and name texts come straight from the item. Its logo is loaded through a shared
 * Fresco-based loader, with a mipmap drawable passed as the default.
 */
package com.lorbelia.loan.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbelia.framework.banner.FrescoLoader;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.model.vo.IsRefuserClientProductResq;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class DialogProductAdapter extends BaseRecyclerAdapter<IsRefuserClientProductResq.DataListBean, BaseRecyclerViewHolder> {

    /**
     * Kept so that each bind can reach resources and hand a Context to the image loader.
     */
    Context context;

    public DialogProductAdapter(Context context, List<IsRefuserClientProductResq.DataListBean> data) {
        super(R.layout.item_home_dialog_product, data);
        this.context = context;
    }

    /**
     * One loader serves every row; it is created after the superclass constructor runs and before
     * the body that stores the context.
     */
    private FrescoLoader imageLoader = new FrescoLoader();

    @Override
    protected void convert(BaseRecyclerViewHolder holder, IsRefuserClientProductResq.DataListBean item) {
        TextView tvAmount = (TextView) holder.getView(R.id.tv_loan_amount);
        SimpleDraweeView sdvIcon = (SimpleDraweeView) holder.getView(R.id.sdv_product_logo);
        TextView tvRate = (TextView) holder.getView(R.id.tv_loan_rate);
        TextView tvName = (TextView) holder.getView(R.id.tv_loan_name);

        // nullToEmpty turns a null description from the response into an empty string before it
        // reaches the TextView.
        tvAmount.setText(StringUtil.nullToEmpty(item.limitDesc));
        tvRate.setText(StringUtil.nullToEmpty(item.rateDesc));
        tvName.setText(StringUtil.nullToEmpty(item.productName));


        // The placeholder drawable is read from context's resources on every bind, so context must
        // be non-null for any row to show.
        imageLoader.displayImage(context, item.productLogo, context.getResources().getDrawable(R.mipmap.pic_moren_huankuan), sdvIcon);
    }


}
