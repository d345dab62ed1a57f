/*
 * Drives one attachment group in a vlayout DelegateAdapter. Adapter position 0 is the header row
 * for the group's label, and when the group is expanded each later position p shows list entry p -
 * 1. Until the list holds maxCount real entries, it ends with a null entry that stands for the
 * "add" cell. addAttachment, removeAttachment and clearAttachments keep that shape and post
 * RecyclerView notifications only while expanded. Header, image and delete-badge clicks all come
 * back to onClick, which toggles expansion, removes an entry or reports to the
 * LabelSelectListener. A bean's progress of -1 marks a failed upload, and any other value below 1
 * shows the progress view.
 */
package com.lorbelia.loan.attachment.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelia.app.LoanApp;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.callback.AttachmentLimitChecker;
import com.lorbelia.loan.attachment.callback.LabelSelectListener;
import com.lorbelia.loan.attachment.model.vo.AttachmentBean;
import com.lorbelia.loan.attachment.model.vo.LabelBean;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class AttachmentAdapter extends com.alibaba.android.vlayout.DelegateAdapter.Adapter implements View.OnClickListener,
        AttachmentLimitChecker {
    /** 是否展开*/
    private boolean expanded = false;

    /** 是否可展开*/
    private boolean expandable = true;

    /** 最大可上传数量*/
    private int maxCount;

    /** 附件列表，null 为新增图片占位*/
    private List<AttachmentBean> attachments;

    /** 位图弱引用集合*/
    private List<WeakReference<Bitmap>> bitmapRefs = new ArrayList<>();

    /** 上传类型图标（第二个图标样式）*/
    private boolean useAltIcons = false;

    /** 布局器*/
    private com.alibaba.android.vlayout.LayoutHelper layoutHelper;

    /** 列表item ViewType*/
    private int viewType;

    /** 类型*/
    private LabelBean label;

    /** 选择监听器*/
    private LabelSelectListener listener;

    /** 类型位置（分组）*/
    private int labelPosition;

    /**
     * 构造器
     */
    public AttachmentAdapter(com.alibaba.android.vlayout.LayoutHelper l, int v, int labelPos, int maxCount, boolean useAltIcons) {
        // A maxCount of 1 is accepted; the list then holds either the null add entry or one
        // attachment, never both.
        if (maxCount < 1) {
            throw new IllegalArgumentException("maxCount 必须大于1");
        }
        layoutHelper = l;
        viewType = v;
        labelPosition = labelPos;
        attachments = new ArrayList<>(maxCount);
        // An empty group still has one cell, the null add entry, so there is always something to
        // tap for adding.
        attachments.add(null);
        this.maxCount = maxCount;
        this.useAltIcons = useAltIcons;
    }

    /**
     * 构造器
     */
    public AttachmentAdapter(com.alibaba.android.vlayout.LayoutHelper l, int v, int labelPos, int maxCount) {
        this(l, v, labelPos, maxCount, false);
    }

    /**
     * 获取最大可上传图片数量
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 设置展开/收起状态
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * 设置是否可展开
     */
    public void setExpandable(boolean e) {
        this.expandable = e;
    }

    /** 返回是否已设置类型*/
    public boolean hasLabel() {
        return label != null;
    }

    /**
     * 设置类型Bean
     */
    public void setLabel(LabelBean label) {
        this.label = label;
    }

    /**
     * 增加一条图片
     */
    public int addAttachment(AttachmentBean bean) {
        // Returns the adapter position of the new entry, which is the list size before the call.
        // Example with maxCount 3: [null] gets the bean inserted at index 0, giving [b, null] and
        // returning 1; [a, b, null] has size 3 == maxCount, so index 2 is overwritten, giving [a,
        // b, c] and returning 3.
        int lastPos = attachments.size();
        // At size maxCount the last slot is overwritten rather than growing the list past
        // maxCount.
        if (lastPos == maxCount) {
            attachments.set(lastPos - 1, bean);
            if (expanded) {
                notifyItemChanged(lastPos);
            }
        } else {
            // Inserting at size - 1 keeps the null add entry last.
            attachments.add(lastPos - 1, bean);
            if (expanded) {
                notifyItemInserted(lastPos);
            }
        }
        return lastPos;
    }

    /**
     * 移除一张图片
     */
    private void removeAttachment(int position) {
        // position is an adapter position; the -1 tag on the add cell's delete badge fails this
        // check.
        if (!isAttachmentPosition(position)) {
            // 不合法操作
            return;
        }
        final int attSize = attachments.size();
        // True only for a full list with no null entry, the one case where removal must bring the
        // add entry back.
        final boolean justFull = (attSize == maxCount && attachments.get(attSize - 1) != null);
        // If the index holds the null add entry, the entry before it is removed instead.
        if (attachments.get(position - 1) == null) {
            // 删除最后一张未用图片占位图
            position--;
        }
        attachments.remove(position - 1);
        if (justFull) {
            // 补充占位图
            attachments.add(null);
        }
        if (expanded) {
            if (justFull) {
                // After the null entry is re-added the size is maxCount again, so the range runs
                // from position to the last cell. Example: maxCount 3, [a, b, c], deleting
                // position 2 removes b, appends null to give [a, c, null], and marks 2 items
                // changed starting at 2.
                notifyItemRangeChanged(position, attachments.size() - position + 1);
            } else {
                notifyItemRemoved(position);
            }
            // Runs in both branches, so the whole adapter is rebound after the targeted
            // notification.
            notifyDataSetChanged();
        }
    }

    /**
     * 清空所有附件
     */
    public void clearAttachments() {
        // Resets to the null add entry alone; a collapsed group shows only its header, so no
        // notification is needed.
        attachments.clear();
        attachments.add(null);
        if (expanded) {
            notifyDataSetChanged();
        }
    }

    /**
     * 获取所有已上传／待上传的附件列表
     */
    public List<AttachmentBean> getAttachments() {
        // Returns the adapter's own list, including the trailing null entry when present, so
        // callers must skip null.
        return attachments;
    }

    /**
     * 更新上传进度状态
     */
    public void updateProgress(int position, float progress) {
        // Null entries and out-of-range positions are ignored.
        if (!isAttachmentPosition(position)) {
            return;
        }
        AttachmentBean attBean = attachments.get(position - 1);
        if (attBean != null) {
            attBean.setProgress(progress);
            notifyItemChanged(position);
        }
    }

    /**
     * 标记某图片上传失败
     */
    public void markFailed(int position) {
        if (!isAttachmentPosition(position)) {
            return;
        }
        AttachmentBean attBean = attachments.get(position - 1);
        if (attBean != null) {
            // -1 is the failure value that bindHolder checks to show iv_failed.
            attBean.setProgress(-1f);
            notifyItemChanged(position);
        }
    }

    /**
     * 是否是新增图片占位图
     */
    public boolean isPlaceholder(int position) {
        return isAttachmentPosition(position) && attachments.get(position - 1) == null;
    }

    /**
     * 获取position处的AttachmentBean数据
     */
    public AttachmentBean getAttachment(int position) {
        // Adapter positions 0 and 1 both map to index 0; others map to position - 1 with no range
        // check.
        return attachments.get(position == 0 ? 0 : position - 1);
    }

    /**
     * 获取当前正在上传的图片的数量
     */
    public int countUploading() {
        int count=0;
        for (AttachmentBean attBean : attachments) {
            // Counts progress in 0..0.99 inclusive: failed (-1) and finished (1.0) entries are
            // skipped, and so is a value such as 0.995.
            if (attBean!= null && attBean.getProgress() >= 0f && attBean.getProgress() <= 0.99f) {
                count++;
            }
        }
        return count;
    }

    /**
     * 设置选中监听器
     */
    public void setListener(LabelSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder)
                holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Types 10000 and 10001 pick the header and line layouts. The viewType given to the
     * constructor must therefore differ from both, or attachment cells would get those layouts.
     */
    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder;
        if (viewType == 10000) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_label, parent, false);
            holder = new BaseRecyclerViewHolder(view);
            // Every clickable view shares this adapter as its listener; onClick tells them apart
            // by view id and tag.
            holder.findView(R.id.ivExpand).setOnClickListener(this); // 展开、收起
        } else if (viewType == 10001) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_h_line, parent, false);
            holder = new BaseRecyclerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attachment, parent, false);
            holder = new BaseRecyclerViewHolder(view);

            holder.findView(R.id.ivAttachment).setOnClickListener(this); // +
            holder.findView(R.id.ivDelete).setOnClickListener(this); // delete
        }
        return holder;
    }
    
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        if (isWithinLimit(position)) {
            TextView tvTitle = (TextView) holder.findView(R.id.tvTitle);
            // label is non-null here because isWithinLimit checks it.
            tvTitle.setText(label.getTitle());
            TextView mTvSubTitle = (TextView) holder.findView(R.id.mTvSubTitle);
            if (mTvSubTitle != null) {
                String subTitle = label.getSubTitle();
                if (StringUtil.isEmpty(subTitle)) {
                    mTvSubTitle.setVisibility(View.GONE);
                } else {
                    mTvSubTitle.setVisibility(View.VISIBLE);
                    mTvSubTitle.setText(StringUtil.nullToEmpty(subTitle));
                }
            }

            ImageView ivExpandIcon = (ImageView) holder.findView(R.id.ivExpandIcon);
            TextView tvSubTitle = (TextView) holder.findView(R.id.tvSubTitle);
            if (expandable) {
                holder.findView(R.id.ivExpand).setVisibility(View.VISIBLE);
                if (expanded) {
                    ivExpandIcon.setImageResource(
                        useAltIcons ? R.mipmap.icon_shouqi_bdd : R.mipmap.icon_attachment_collapse);
                    tvSubTitle.setText(ResourceUtils.getFormattedString(R.string.attachment_add_max, this.maxCount));
                } else {
                    // Collapsed with no attachments shows the add icon and limit text. Collapsed
                    // with attachments shows the expand icon and leaves tvSubTitle untouched.
                    if (!hasAttachments()) {
                        tvSubTitle.setText(ResourceUtils.getFormattedString(R.string.attachment_add_max, this.maxCount));
                        ivExpandIcon.setImageResource(useAltIcons ? R.mipmap.icon_tianjia_bdd : R.mipmap.icon_attachment_add);
                    } else {
                        ivExpandIcon.setImageResource(
                            useAltIcons ? R.mipmap.icon_zhankan : R.mipmap.icon_attachment_expand);
                    }
                }
            } else {
                holder.findView(R.id.ivExpand).setVisibility(View.GONE);
            }

            // onClick reads this header position back when expanding an empty group.
            holder.findView(R.id.ivExpand).setTag(position);
        } else {
            // 照片
            if (!isSelectable(position)) {
                AttachmentBean attBean = attachments.get(position - 1);
                ImageView iv = (ImageView) holder.findView(R.id.ivAttachment);
                if (attBean == null) {
                    // 占位图
                    holder.findView(R.id.ivDelete).setVisibility(View.INVISIBLE);
                    // The -1 tags mark the add cell: onClick turns the image tag into the list
                    // size, and removeAttachment rejects the delete tag.
                    holder.findView(R.id.ivAttachment).setTag(R.id.attachment_image_id, -1);
                    holder.findView(R.id.ivDelete).setTag(-1);
                    holder.findView(R.id.iv_failed).setVisibility(View.GONE);
                    holder.findView(R.id.iv_progress).setVisibility(View.GONE);
                    iv.setImageResource(R.mipmap.icon_attachment_placeholder);
                } else {
                    // 正常添加
                    holder.findView(R.id.ivDelete).setVisibility(View.VISIBLE);
                    if (iv != null) {
                        String urlPath = attBean.getUrlPath();
                        if (!urlPath.startsWith("file://") && !urlPath.startsWith("http://") && !urlPath.startsWith("https://")) {
                            urlPath = "file://" + urlPath;
                        }
                        com.bumptech.glide.Glide.with(LoanApp.getContext().getApplicationContext())
                                .load(Uri.parse(urlPath))
                                .into(iv);
                        // Exactly -1 shows the failure view, any other value below 1 shows the
                        // progress view, and 1 or more hides both.
                        if (attBean.getProgress() == -1f) {
                            holder.findView(R.id.iv_failed). setVisibility(View.VISIBLE);
                            holder.findView(R.id.iv_progress).setVisibility(View.GONE);
                        } else if (attBean.getProgress() < 1f) {
                            holder.findView(R.id.iv_failed).setVisibility(View.GONE);
                            holder.findView(R.id.iv_progress).setVisibility(View.VISIBLE);
                        } else {
                            holder.findView(R.id.iv_failed).setVisibility(View.GONE);
                            holder.findView(R.id.iv_progress).setVisibility(View.GONE);
                        }
                    }
                    // Both views carry the adapter position for onClick; the image uses a keyed
                    // tag slot and the delete badge uses the plain tag.
                    holder.findView(R.id.ivAttachment).setTag(R.id.attachment_image_id, position);
                    holder.findView(R.id.ivDelete).setTag(position);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Because isSelectable is always false, 10001 is never returned.
        if (isWithinLimit(position)) {
            return 10000;
        } else if (isSelectable(position)) {
            return 10001;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        int attCount;
        // Collapsed shows only the header. Expanded adds every entry including the null one, e.g.
        // [a, null] gives 3 items.
        if (!expanded) {
            attCount = 0;
        } else {
            attCount = attachments.size();
        }
        return 1 + attCount;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivAttachment) {
            if (listener != null) {
                int picPos = (Integer) v.getTag(R.id.attachment_image_id);
                if (picPos == -1) {
                    // The null add entry sits last, so its adapter position equals the list size;
                    // for [a, null] that is 2.
                    picPos = attachments.size();
                }
                listener.onLabelSelected(labelPosition, picPos, label);
            }
        } else if (v.getId() == R.id.ivDelete) {
            // The bean is read before removal, because removal shifts the list and the same
            // position would then point at another entry.
            AttachmentBean attBean = getAttachment((Integer) v.getTag());
            removeAttachment((Integer) v.getTag());
            
            if (listener != null) {
                // The tag still holds the position the entry had before removal.
                listener.onTextSelected(labelPosition, (Integer) v.getTag(), attBean.getNetPath());
            }

        } else if (v.getId() == R.id.ivExpand) {
            expanded = !expanded;
            // Posts the new expanded state under code 101000 on the default EventBus.
            EventBus.getDefault().post(new DataResult<>(101000, Boolean.valueOf(expanded)));
            // With attachments, the header is refreshed and size items are inserted from position
            // 1, the null entry included. Otherwise the whole adapter is rebound.
            if (expanded && hasAttachments()) {
                notifyItemChanged(0);
                notifyItemRangeInserted(1, attachments.size());
            } else {
                notifyDataSetChanged();
            }

            // 如果展开了没有照片可以选择
            if (expanded && !hasAttachments() && listener != null) {
                listener.onLabelSelected(labelPosition, (Integer) v.getTag(), label);
            }
        }
    }

    // ================ implements AttachmentLimitChecker ================

    @Override
    public boolean isWithinLimit(int position) {
        // AttachmentSpanLookup uses this so the header row spans the full grid width.
        return position == 0 && label != null;
    }

    @Override
    public boolean isSelectable(int position) {
        // No line rows come from this adapter, so only the header spans more than one column.
        return false;
    }

    // ================ private methods ================

    private boolean isAttachmentPosition(int position) {
        // With a label, position 0 is the header and the entries occupy 1..size; without one the
        // range starts at 0.
        int offset = hasLabel() ? 1 : 0;
        return position >= offset && position < (offset + attachments.size());
    }

    private boolean hasAttachments() {
        // More than one entry always includes a real attachment: either the null entry plus at
        // least one bean, or a full list with maxCount of 2 or more. With maxCount 1, the single
        // slot counts only when it is not null.
        return attachments.size() > 1 || maxCount == 1 && attachments.get(0) != null;
    }
}
