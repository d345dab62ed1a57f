/*
 * Drives the image grid of the feedback screen, where each cell is either an add button or a
 * picked photo. Photo cells load their image, then save a scaled copy on a background thread and
 * store its path on the model; they also offer delete and full-screen preview. The adapter works
 * directly with its host DCSFeedBackActivity: the add cell checks the activity's imgList size and
 * calls its applyTheme.
 */
package com.galtador.chatsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.image.BaseImageLoader;
import com.galtador.chatsdk.image.ImageHelper;
import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.model.DCSFeedbackImgModel;
import com.galtador.chatsdk.ui.activity.DCSFeedBackActivity;
import com.galtador.chatsdk.ui.activity.DCSPhotoPreviewActivity;
import com.galtador.chatsdk.utils.BitmapUtils;
import com.galtador.chatsdk.utils.ChatUtils;
import com.galtador.chatsdk.widget.DCSImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DCSFeedbackAdapter extends BaseQuickAdapter<DCSFeedbackImgModel, BaseViewHolder> {
    public static String TAG = DCSFeedbackAdapter.class.getSimpleName();

    /**
     * Same list as the superclass data, held as a second reference.
     */
    List<DCSFeedbackImgModel> images;

    /**
     * Requested load size; both are set to the screen width, so images are requested as a square,
     * for example 1080 by 1080 pixels.
     */
    protected int imageWidth;
    protected int imageHeight;

    Context context;
    DCSFeedBackActivity activity;

    public DCSFeedbackAdapter(Context context, int layoutResId, List<DCSFeedbackImgModel> data) {
        super(layoutResId, data);
        this.context = context;
        this.images = data;
        // The context must be a DCSFeedBackActivity, or this cast throws ClassCastException.
        activity = (DCSFeedBackActivity) context;

        imageWidth = ChatUtils.getScreenWidth(context);
        imageHeight = imageWidth;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DCSFeedbackImgModel dcsFeedbackImgModel) {
        bindItem(baseViewHolder, dcsFeedbackImgModel);
    }

    protected void bindItem(final BaseViewHolder holder, final DCSFeedbackImgModel model) {

        // setGone with true shows a view and with false hides it, so the add text and the image
        // container are switched in opposite directions for each type.
        if (model.getType() == DCSFeedbackImgModel.TYPE_ADD) {
            holder.setGone(R.id.text_add,true);
            holder.setGone(R.id.rl_img,false);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    LoggerHolder.getLogger().log(TAG, "item pos: " + pos);

                    // With fewer than 10 entries in imgList the activity's applyTheme runs; at 10
                    // or more a too-many-photos toast appears instead.
                    if(activity.imgList.size()<10){
                        activity.applyTheme();
                    }else{
                        ChatUtils.showToast(context, R.string.dcs_feedback_too_many_photo);
                    }
                }
            });
        } else {
            holder.setGone(R.id.text_add,false);
            holder.setGone(R.id.rl_img,true);

            ImageHelper.displayImage((Activity) context, (DCSImageView) holder.getView(R.id.iv_image), model.getImg(), R.drawable.dcs_ic_holder_light, R.drawable.dcs_ic_holder_light, imageWidth, imageHeight, new BaseImageLoader.DisplayListener() {
                @Override
                public void onComplete(View view, String url, final Bitmap bitmap) {
                    // Scaling and saving run off the main thread. The file is named from the
                    // current millis, an underscore and the holder's position, and the saved path
                    // is stored on this cell's model entry.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int pos = holder.getAdapterPosition();
                            String s = BitmapUtils.saveBitmapScaled(context, System.currentTimeMillis() + "_" + pos, bitmap);
                            // The path is set from the background thread on the model that was
                            // bound when the load started.
                            model.setZipImg(s);
                        }
                    }).start();
                }
            });

            //删除图片
            holder.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    LoggerHolder.getLogger().log(TAG, "item pos: " + pos);
                    // A negative position means the holder is no longer tied to an adapter row, so
                    // there is nothing to remove.
                    if (pos < 0) {
                        return;
                    }
                    // remove drops the entry from the data list and notifies the adapter.
                    remove(pos);
                }
            });

            //查看图片
            holder.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    LoggerHolder.getLogger().log(TAG, "item pos: " + pos);
                    // The preview gets the image directory and this cell's image path, then opens
                    // with the modal enter and exit animations.
                    context.startActivity(DCSPhotoPreviewActivity.createIntent(context, ChatUtils.getImageDir(context), model.getImg()));
                    ((Activity)context).overridePendingTransition(R.anim.dcs_modal_in,R.anim.dcs_modal_out);
                }
            });
        }
    }
}
