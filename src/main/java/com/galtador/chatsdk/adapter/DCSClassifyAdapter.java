/*
 * Shows a three-level category tree in one list. Type 0 rows carry IRobotAskClassfiOneModel
 * top-level names, type 1 rows carry IRobotAskClassfiTwoModel entries with a 35 dp icon, and type
 * 2 rows carry IRobotAskListModel questions. Each entity's item type picks the layout registered
 * in the constructor, and bindItem casts the entity to the model class for that type. Taps go to
 * one of three listeners set together through setListeners, each called with the row position and
 * its level number. setSelectedModel chooses which second-level entry is drawn bold and coloured
 * on the next bind.
 */
package com.galtador.chatsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.callback.ItemClickListener;
import com.galtador.chatsdk.image.BaseImageLoader;
import com.galtador.chatsdk.image.ImageHelper;
import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.model.IRobotAskClassfiOneModel;
import com.galtador.chatsdk.model.IRobotAskClassfiTwoModel;
import com.galtador.chatsdk.model.IRobotAskListModel;
import com.galtador.chatsdk.utils.ChatUtils;
import com.galtador.chatsdk.widget.DCSImageView;
import com.galtador.chatsdk.widget.SingleClickListener;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 分类适配器
 */
public class DCSClassifyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = DCSClassifyAdapter.class.getSimpleName();

    Context context;
    /**
     * Same list given to the superclass; question rows read its size to find the last row of the
     * whole list.
     */
    List<MultiItemEntity> items;
    ItemClickListener<IRobotAskClassfiOneModel> level0Listener;
    ItemClickListener<IRobotAskClassfiTwoModel> level1Listener;
    ItemClickListener<IRobotAskListModel> level2Listener;

    /**
     * Second-level entry to highlight; null means none is highlighted.
     */
    IRobotAskClassfiTwoModel selectedModel;
    public DCSClassifyAdapter(Context context, List<MultiItemEntity> items) {
        super(items);

        this.context = context;
        this.items = items;

        // These type numbers must match each entity's item type and the cases in bindItem: 0 top
        // level, 1 second level, 2 question.
        addItemType(0, R.layout.dcs_item_classify_lv1);
        addItemType(1, R.layout.dcs_item_classify_lv2);
        addItemType(2, R.layout.dcs_item_ask_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        bindItem(baseViewHolder, multiItemEntity);
    }

    protected void bindItem(final BaseViewHolder holder, MultiItemEntity entity) {
        // Each cast below relies on the entity's item type matching the model class named in that
        // case.
        switch (holder.getItemViewType()) {
            case 0: {
                final IRobotAskClassfiOneModel model = (IRobotAskClassfiOneModel) entity;

                holder.setText(R.id.text_classifyname, model.getAsk_name());


                holder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getAdapterPosition();
                        LoggerHolder.getLogger().log(TAG, "TYPE_LEVEL_0 item pos: " + pos);

                        // Reports level 0 with the row's position at tap time, not at bind time.
                        level0Listener.onItemClick(pos, 0, model);
                    }
                });
                break;
            }
            case 1: {
                final IRobotAskClassfiTwoModel model = (IRobotAskClassfiTwoModel) entity;
                // Loads the icon at 35 dp square, using the same drawable for loading and error,
                // and puts the returned bitmap on the view in the callback.
                ImageHelper.displayOrDownloadImage((Activity) context, (DCSImageView) holder.getView(R.id.iv_icon), model.getAsk_icon(), R.drawable.dcs_ic_image_normal, R.drawable.dcs_ic_image_normal, ChatUtils.dipToPx(context, 35f), ChatUtils.dipToPx(context, 35f), new BaseImageLoader.DisplayListener() {
                    @Override
                    public void onComplete(View view, String url, Bitmap bitmap) {
                        ((DCSImageView) view).setImageBitmap(bitmap);
                    }
                });

                // Matching is by name, not identity, so every second-level row whose name equals
                // the selected one's is highlighted.
                if (selectedModel!=null&&model.getAsk_name().equals(selectedModel.getAsk_name())) {

                    // Bold and the check colour both cover the whole name, from 0 to its length.
                    SpannableString spannableString = new SpannableString(model.getAsk_name());
                    spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, model.getAsk_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dcs_color_classify_check)), 0, model.getAsk_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) holder.getView(R.id.text_classifyname_two)).setText(spannableString);
                } else {


                    // Plain text replaces any spans left on a recycled view that last showed the
                    // selected row.
                    holder.setText(R.id.text_classifyname_two, model.getAsk_name());
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getAdapterPosition();
                        LoggerHolder.getLogger().log(TAG, "TYPE_LEVEL_1  item pos: " + pos);

                        level1Listener.onItemClick(pos, 1, model);
                    }
                });

                // Returning true consumes the long press, so the release does not also fire the
                // click listener.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        holder.getAdapterPosition();
                        return true;
                    }
                });


                break;
            }
            case 2: {
                final IRobotAskListModel model = (IRobotAskListModel) entity;
                holder.setText(R.id.text_ask_qusetion, model.getAsk_name());

                // Hides the divider only on the last row of the whole list: with 5 items the
                // question at position 4 has none, while a question followed by another category
                // still shows one.
                if (holder.getAdapterPosition() != items.size() - 1) {
                    holder.setVisible(R.id.view_divider, true);

                } else {
                    holder.setVisible(R.id.view_divider, false);
                }

                holder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getAdapterPosition();
                        LoggerHolder.getLogger().log(TAG, "TYPE_LEVEL_1  item pos: " + pos);

                        // Level 2 is reported with the tapped question model.
                        level2Listener.onItemClick(pos, 2, model);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        holder.getAdapterPosition();
                        return true;
                    }
                });

                break;
            }
        }
    }

    /**
     * All three are replaced at once; each must be non-null before rows of its level are tapped,
     * because the click handlers call them directly.
     */
    public void setListeners(ItemClickListener<IRobotAskClassfiOneModel> lv0, ItemClickListener<IRobotAskClassfiTwoModel> lv1, ItemClickListener<IRobotAskListModel> lv2) {
        level0Listener = lv0;
        level1Listener = lv1;
        level2Listener = lv2;
    }

    /**
     * Takes effect only when rows are bound again, so the caller must refresh the list to redraw
     * the highlight.
     */
    public void setSelectedModel(IRobotAskClassfiTwoModel selectedModel) {
        this.selectedModel = selectedModel;
    }
}
