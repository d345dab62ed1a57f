/*
 * Binds a list of ask items to rows, showing each item's ask name and passing a tapped item to the
 * owning chat activity's sendAskItem. The quick adapter calls convert once per row, which casts
 * the row object and hands it to bindAskItem, where the text and click listener are set.
 */
package com.galtador.chatsdk.adapter;

import android.content.Context;
import android.view.View;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.model.IRobotAskListModel;
import com.galtador.chatsdk.ui.activity.DCSChatActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DCSRichListAdapter extends BaseQuickAdapter {
    public static String TAG = DCSFeedBackClassifyAdapter.class.getSimpleName();
    DCSChatActivity activity;
    Context context;

    public DCSRichListAdapter(Context context, int layoutResId, List data) {
        super(layoutResId, data);
        this.context = context;
        // The constructor requires the context to be a DCSChatActivity; any other context throws
        // ClassCastException here, before any row is bound.
        this.activity = (DCSChatActivity) context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        // Every item in the data list must be an IRobotAskListModel; this cast sits outside
        // bindAskItem's try, so a wrong type throws rather than being logged.
        final IRobotAskListModel askModel = (IRobotAskListModel) data;
        bindAskItem(holder, askModel);
    }

    protected void bindAskItem(BaseViewHolder holder, final IRobotAskListModel askModel) {
        try {
            // Set data
            holder.setText(R.id.text_name, askModel.getAsk_name());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row is bound, so
                    // it matches the row's current place; it is only logged.
                    int position = holder.getAdapterPosition();
                    LoggerHolder.getLogger().debug(TAG, "item pos: " + position);
                    activity.sendAskItem(askModel);
                }
            });
        } catch (Exception e) {
            // Any failure while binding a row is logged and swallowed, leaving that row partly
            // bound instead of crashing the list.
            LoggerHolder.getLogger().error("DCSRichListAdapter:convert:-->", e.toString());
        }
    }
}
