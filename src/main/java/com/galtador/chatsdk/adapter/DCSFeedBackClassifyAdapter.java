/*
 * Shows feedback categories as toggle chips: each row's text, background and text colour follow
 * the model's isCheck flag, and a tap flips that flag and rebinds just that row. The selection
 * lives in the models themselves, so callers read the choices back from the data list.
 */
package com.galtador.chatsdk.adapter;

import android.content.Context;
import android.view.View;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.model.DCSFeedBackClassiyTypeModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 竖屏反馈分类适配器
 */
public class DCSFeedBackClassifyAdapter extends BaseQuickAdapter<DCSFeedBackClassiyTypeModel, BaseViewHolder> {
    public static String TAG = DCSFeedBackClassifyAdapter.class.getSimpleName();

    Context context;

    public DCSFeedBackClassifyAdapter(Context context, int layoutResId, List<DCSFeedBackClassiyTypeModel> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DCSFeedBackClassiyTypeModel dcsFeedBackClassiyTypeModel) {
        bindItem(baseViewHolder, dcsFeedBackClassiyTypeModel);
    }

    protected void bindItem(final BaseViewHolder holder, final DCSFeedBackClassiyTypeModel model) {
        holder.setText(R.id.text_classifyname_two, model.getName());

        // Checked rows get the check background and colour; unchecked rows get the normal ones,
        // which also resets a recycled view.
        if (model.isCheck) {
            holder.setBackgroundRes(R.id.text_classifyname_two, R.drawable.dcs_classify_text_bg_check)
                    .setTextColor(R.id.text_classifyname_two, context.getResources().getColor(R.color.dcs_color_classify_bg_check));
        } else {
            holder.setBackgroundRes(R.id.text_classifyname_two, R.drawable.dcs_classify_text_bg)
                    .setTextColor(R.id.text_classifyname_two, context.getResources().getColor(R.color.dcs_color_classify_two));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                LoggerHolder.getLogger().log(TAG, "item pos: " + pos);
                // Flipping the flag alone changes nothing on screen; notifyItemChanged makes the
                // adapter rebind this row with the new state.
                model.isCheck = !model.isCheck;
                notifyItemChanged(pos);
            }
        });
    }
}
