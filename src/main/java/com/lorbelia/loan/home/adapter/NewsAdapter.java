/*
 * Fills each item_news row from a news entry. The picture URL goes to a Fresco view, and the title
 * and a type label are set as text.
 */
package com.lorbelia.loan.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.model.vo.QueryNewsResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class NewsAdapter extends BaseRecyclerAdapter<QueryNewsResp.NewsInfo, BaseRecyclerViewHolder> {

    public NewsAdapter(Context context, List<QueryNewsResp.NewsInfo> data) {
        super(R.layout.item_news, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, QueryNewsResp.NewsInfo item) {
        SimpleDraweeView specialIv = (SimpleDraweeView) holder.getView(R.id.ivNewsImg);
        TextView specialTitle = (TextView) holder.getView(R.id.tvNewsTitle);
        TextView specialLabel = (TextView) holder.getView(R.id.tvNewsLabel);

        // With a String URI, Fresco fetches and caches the picture itself, so this adapter holds
        // no image state.
        specialIv.setImageURI(item.picUrl);
        specialTitle.setText(item.title);

        // The label comes from the item's getTypeLable method, not from a stored field.
        specialLabel.setText(item.getTypeLable());
    }

}
