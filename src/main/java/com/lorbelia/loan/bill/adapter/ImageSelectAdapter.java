/*
 * Backs an AdapterView of chosen image file paths. An empty string at the end of the list acts as
 * the "add image" tile, as long as fewer than maxCount entries are present. The constructor adopts
 * the caller's list and appends that placeholder. After that, getView, setImages and the delete
 * button add or drop it, and placeholderShown records whether it is present. Tapping the
 * placeholder reports its position to OnImageClickListener, and tapping a delete icon removes that
 * path. getImageCount subtracts the placeholder from the list size.
 */
package com.lorbelia.loan.bill.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lorbelia.loan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends BaseAdapter {

    private boolean showAddButton = true;
    /**
     * 最大图片数量
     */
    private int maxCount = 0;
    /**
     * 是否已经添加了占位符
     */
    private boolean placeholderAdded = false;
    /**
     * 占位按钮是否显示
     */
    private boolean placeholderShown = true;
    /**
     * Used to inflate row views and to build the placeholder resource URI.
     */
    protected Context context;
    /**
     * 图片列表
     */
    private List<String> imagePaths = new ArrayList<String>();
    /**
     * 点击占位图片时回调，index是点击的位置
     */
    private OnImageClickListener listener;

    /**
     * The caller's list is kept as given and gets the placeholder appended: maxCount 3 with ["a"]
     * becomes ["a",""].
     */
    public ImageSelectAdapter(Context context, int maxCount, List<String> imagePaths,
                              OnImageClickListener listener) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.maxCount = maxCount;
        this.listener = listener;

        addPlaceholder();
    }

    // region 数据操作
    @Override
    public int getCount() {
        // The count includes the placeholder entry when it is present.
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Reuses the holder stored in the view's tag, so inflation and lookups only happen for new
        // views.
        ImageViewHolder holder = null;
        if (view == null) {
            holder = new ImageViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_select_image, parent, false);
            holder.image = (SimpleDraweeView) view.findViewById(R.id.iv_image);
            holder.deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(holder);
        } else {
            holder = (ImageViewHolder) view.getTag();
        }

        final String path = imagePaths.get(position);
        // 如果是空字符串表示要添加图片的占位符, 要显示选择图片的提示
        if (TextUtils.isEmpty(path) && showAddButton) {
            // The placeholder shows a packaged resource loaded through Fresco, and its delete icon
            // is hidden.
            loadImage("res://" + context.getPackageName() + " /2130903063", holder.image);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            // Real entries are treated as local file paths.
            holder.image.setImageURI(Uri.fromFile(new File(path)));
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        // 数量达到上限时移除占位符, 否则在占位符未显示时补回
        trimPlaceholder();

        // Only an empty-path row reports a click, with the position it was bound at; image rows
        // ignore taps.
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(path) && listener != null) {
                    listener.onClickItem(position);
                }
            }
        });

        // 图片删除按钮
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes by the position captured when this row was bound.
                removeImage(position);

                // 列表为空且未显示占位符时重新添加
                if ((!placeholderShown) && imagePaths.size() < 1) {
                    imagePaths.add("");
                    placeholderAdded = true;
                    placeholderShown = true;
                }

                // Redraws the list after the delete and any placeholder restore.
                notifyDataSetChanged();
            }
        });

        return view;
    }
    // endregion

    /**
     * 设置图片数据
     */
    public void setImages(List<String> imagePaths) {
        // Appends to the current images rather than replacing them. The placeholder is dropped
        // first so it can be re-added last: ["a",""] plus ["b"] with maxCount 3 gives
        // ["a","b",""]. With a null argument, the placeholder removed here is not re-added.
        if (placeholderShown) {
            removePlaceholder();
        }
        if (imagePaths != null) {
            if (this.imagePaths == null) {
                this.imagePaths = new ArrayList<String>();
            }
            this.imagePaths.addAll(imagePaths);

            notifyDataSetChanged();
            addPlaceholder();
        }
    }

    // region 占位符
    public void trimPlaceholder() {
        // 占位符在最后, 最后一个为空且下标等于maxCount时移除; 否则在不显示状态下添加占位符
        int lastIndex = imagePaths.size() - 1;
        // With maxCount 3, ["a","b","c",""] has lastIndex 3, so the placeholder is dropped. This
        // runs inside every getView.
        if (lastIndex == maxCount && imagePaths.get(lastIndex) != null
                && TextUtils.isEmpty(imagePaths.get(lastIndex))) {
            imagePaths.remove(lastIndex);
            placeholderShown = false;
            notifyDataSetChanged();
        } else if (!placeholderShown) { // 如果是占位状态不显示，需要添加占位
            addPlaceholder();
        }
    }

    /**
     * 删除数据中的空字符串的占位符
     */
    public void removePlaceholder() {
        int lastIndex = imagePaths.size() - 1;
        // Only a trailing empty entry is removed; a list ending in a real path is left unchanged.
        if (imagePaths.get(lastIndex) != null && TextUtils.isEmpty(imagePaths.get(lastIndex))) {
            imagePaths.remove(lastIndex);
            placeholderShown = false;
            notifyDataSetChanged();
        }
    }

    /**
     * 在后面添加一个空字符串的占位符
     */
    public void addPlaceholder() {
        // Appends only while size is below maxCount; with maxCount 0 no placeholder is ever added.
        if (imagePaths.size() < maxCount) {
            imagePaths.add(imagePaths.size(), "");
            placeholderShown = true;
            notifyDataSetChanged();
        }
    }
    // endregion 占位符

    /**
     * 当前已选图片的数量
     */
    public int getImageCount() {
        // For example, ["a","b",""] with the placeholder shown counts 2.
        return placeholderShown ? (imagePaths.size() - 1) : imagePaths.size();
    }

    /**
     * 删除图片
     */
    public void removeImage(int position) {
        // Shifts later entries down by one and redraws.
        if (imagePaths != null) {
            imagePaths.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the image and delete views of one inflated row.
     */
    class ImageViewHolder {

        SimpleDraweeView image;
        ImageView deleteButton;
    }

    /**
     * Implemented by the caller to react to taps on the placeholder tile.
     */
    public interface OnImageClickListener {

        /**
         * item点击事件, index为位置
         */
        void onClickItem(int index);
    }

    /**
     * Sets the URI, then replaces the controller with one built for the same request, with
     * animation autoplay enabled.
     */
    private void loadImage(String uri, SimpleDraweeView avatarImage) {
        Uri mUri = Uri.parse(uri);
        avatarImage.setImageURI(mUri);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(mUri).build();
        avatarImage.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(request)
                .setAutoPlayAnimations(true)
                .build());
    }
}
