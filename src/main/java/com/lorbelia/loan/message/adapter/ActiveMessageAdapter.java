/*
 * Binds each Active item into an item_message_active row, putting title, content and publish time
 * into text views and loading picUrl into the image view. The base adapter calls convert for each
 * row it shows.
 */
package com.lorbelia.loan.message.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lorbelia.framework.banner.FrescoLoader;
import com.lorbelia.framework.banner.loader.ImageLoaderInterface;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.message.model.vo.ActiveListResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class ActiveMessageAdapter extends BaseRecyclerAdapter<ActiveListResp.Active, BaseRecyclerViewHolder> {

    private Context context;
    /**
     * One FrescoLoader is created in the constructor and reused for every row bind.
     */
    private ImageLoaderInterface imageLoader;

    public ActiveMessageAdapter(Context context, List<ActiveListResp.Active> data) {
        super(R.layout.item_message_active, data);
        this.context = context;
        imageLoader = new FrescoLoader();
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, ActiveListResp.Active active) {
        // publicDate is formatted with the pattern MM/dd HH:mm, so the shown time has no year.
        helper.setText(R.id.tv_msgType, active.title)
                .setText(R.id.tv_content, active.content)
                .setText(R.id.tv_msgTime, DateUtils.formatMillis(active.publicDate, "MM/dd HH:mm"));
        ImageView ivImg = helper.getView(R.id.iv_img);

        // picUrl is passed to the loader as it is, with no check for an empty value.
        imageLoader.displayImage(context, active.picUrl, ivImg);
    }
}
