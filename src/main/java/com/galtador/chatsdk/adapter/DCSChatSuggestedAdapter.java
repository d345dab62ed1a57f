/*
 * Binds a list of suggested questions to rows, colouring the first occurrence of the current
 * keyword inside each question and passing row taps to a listener. The caller sets the keyword
 * with setKeyword before rows are bound, and must set the listener before any row is tapped. The
 * adapter library calls convert for each visible row, and convert hands the work to bindItem.
 */
package com.galtador.chatsdk.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.callback.ItemClickListener;
import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.model.IRobotAskListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 联想推荐适配器
 */
public class DCSChatSuggestedAdapter extends BaseQuickAdapter<IRobotAskListModel, BaseViewHolder> {
    public static String TAG = DCSChatSuggestedAdapter.class.getSimpleName();

    Context context;
    ItemClickListener<IRobotAskListModel> itemClickListener;
    /**
     * Starts empty, which turns highlighting off.
     */
    String keyword = "";

    public DCSChatSuggestedAdapter(Context context, int layoutResId, List<IRobotAskListModel> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IRobotAskListModel robotAskListModel) {
        bindItem(baseViewHolder, robotAskListModel);
    }

    /**
     * Only stores the value; rows already on screen keep their old highlight until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    protected void bindItem(final BaseViewHolder holder, final IRobotAskListModel model) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(model.getAsk_name());
        if (!keyword.equals("")) {
            // indexOf finds only the first match, so only that match is coloured: for the question
            // "abcab" and keyword "ab" the span covers indexes 0 to 2.
            if (model.getAsk_name().indexOf(keyword) != -1) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dcs_color_classify_bg_check)), model.getAsk_name().indexOf(keyword), model.getAsk_name().indexOf(keyword) + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.setText(R.id.text_name, spannableString);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                LoggerHolder.getLogger().log(TAG, "item pos: " + pos);

                // Reports the holder's current adapter position, type 0 and the bound model.
                itemClickListener.onItemClick(pos, 0, model);
            }
        });
    }

    public void setItemClickListener(ItemClickListener<IRobotAskListModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
