/*
 * Builds a vlayout list of attachment sections from a list of part descriptions, then serves as
 * the index-based entry point to those sections. A subclass sets recyclerView and supplies parts,
 * usually from loadParts during initViews. showPartsWithSubmit turns each part into one or two
 * DelegateAdapter.Adapter entries, in order, and hands all of them to one DelegateAdapter. The
 * index of each upload adapter, and of the submit button when there is one, goes into itemIndexes.
 * Later calls (listeners, attachments, progress, submit state) take such an index and cast
 * adapters.get(index), so they only work after a non-empty showPartsWithSubmit.
 */
package com.lorbelia.loan.attachment.page;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.adapter.AttachmentAdapter;
import com.lorbelia.loan.attachment.adapter.AttachmentSpanLookup;
import com.lorbelia.loan.attachment.adapter.LabelAdapter;
import com.lorbelia.loan.attachment.adapter.SingleViewAdapter;
import com.lorbelia.loan.attachment.adapter.SubmitButtonAdapter;
import com.lorbelia.loan.attachment.callback.IndexedChangeListener;
import com.lorbelia.loan.attachment.callback.LabelSelectListener;
import com.lorbelia.loan.attachment.enumstate.AttachmentType;
import com.lorbelia.loan.attachment.model.vo.AttachmentBean;
import com.lorbelia.loan.attachment.model.vo.LabelBean;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartBean;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartsResp;
import com.lorbelia.loan.common.event.DataResult;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * 展示附件列表的页面，建议一个页面一个实现类。继承该类，实现具体的附件布局及附件结构。
 */

public abstract class AttachmentListPage extends BaseDelegate {

    /**
     * Must be assigned by the subclass before showPartsWithSubmit runs, because that method
     * configures it directly. Subclasses that build parts in loadParts therefore set it before
     * calling super.initViews().
     */
    public RecyclerView recyclerView;
    /** 列表项的分别对应的附件管理器在list中的下标 */
    public List<Integer> itemIndexes = new ArrayList<>();

    /** 附件列表的数据适配 */
    protected List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    /**
     * Created anew by each non-empty showPartsWithSubmit call and bound to that call's
     * VirtualLayoutManager.
     */
    protected DelegateAdapter delegateAdapter;
    /**
     * Page type passed to showPartsWithSubmit. Type 7 adds a leading label and changes both the
     * item count and the button text, type 2 changes the button text, and type 6 makes
     * updateSubmitState post an event.
     */
    public int type;
    /** 是否需要提交按钮 */
    public boolean hasSubmit;

    /**
     * Index in adapters of the custom-layout adapter of the most recent type-2 part; it stays
     * unchanged when the list has no such part.
     */
    protected int lineIndex;
    /**
     * Upload parts keyed by their adapter index, each holding its typeCode and that same index;
     * replaced on each rebuild.
     */
    public SparseArray<RetreatingPartBean> partBeans;

    /**
     * Empty hook that initViews calls after super.initViews(). Subclasses that know their parts up
     * front override it to build the list and call showParts.
     */
    protected void loadParts() {
    }

    @Override
    public void initViews() {
        super.initViews();
        loadParts();
    }

    /**
     * Same as showPartsWithSubmit, but a submit button is always added.
     */
    public void showParts(List<RetreatingPartsResp.RetreatingParts> parts, String to,
                          int type) {
        showPartsWithSubmit(parts, to, type, true);
    }

    /**
     * Rebuilds the whole list. A part of type 1 becomes a label, type 2 becomes a custom layout
     * plus a line, and any other type becomes an upload grid, followed by a divider unless
     * useTypeDesc is set. pos counts the adapters added so far, so it always equals the index the
     * next adapter takes in adapters; that is the index stored in itemIndexes and partBeans.
     */
    public void showPartsWithSubmit(List<RetreatingPartsResp.RetreatingParts> parts, String to,
                                    int type, boolean hasSubmit) {
        this.type = type;
        // type is stored even here. With no parts nothing is rebuilt and the
        // previous adapters stay in place.
        if (parts == null || parts.isEmpty()) {
            return;
        }
        // hasSubmit is only updated on this path, so an empty call keeps the previous value along
        // with the previous adapters.
        this.hasSubmit = hasSubmit;
        // 预先计算一下item的个数，用于设置缓存大小
        int count = (type == 7) ? parts.size() : countUploadParts(parts);
        // count is only a capacity hint; the keys are adapter indexes, not part indexes.
        partBeans = new SparseArray<>(count);
        recyclerView.setHasFixedSize(true);
        // A fresh pool is created on every rebuild and replaces the pool recyclerView had before.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // 附件类型item的缓存大小
        int max = count + 1;
        // 1004 is the view type given to every AttachmentAdapter below, so this limit applies to
        // the upload grids. For example, 5 upload parts on a page whose type is not 7 give a limit
        // of 6.
        viewPool.setMaxRecycledViews(1004, max);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        // The same VirtualLayoutManager goes to the DelegateAdapter and to recyclerView; each
        // adapter is then placed by the LayoutHelper it is built with.
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(delegateAdapter);

        // Cleared before rebuilding so indexes start at 0 again; leftover entries would shift
        // every stored index.
        adapters.clear();
        itemIndexes.clear();
        int pos = 0;
        // Type-7 pages open with a label built from the retreating-parts string and to, with a
        // null to turned into an empty string.
        if (type == 7) {
            SingleLayoutHelper helper1 = new SingleLayoutHelper();
            helper1.setMarginLeft(ResourceUtils.getDimensionPixelSize(R.dimen.space_20));
            helper1.setMarginRight(ResourceUtils.getDimensionPixelSize(R.dimen.space_20));
            helper1.setMarginTop(ResourceUtils.getDimensionPixelSize(R.dimen.space_20));
            adapters.add(new LabelAdapter(helper1, 1002, new LabelBean(ResourceUtils.getString(R.string.attachment_retreating_parts),
                    StringUtil.nullToEmpty(to))));
            pos += 1;
        }
        for (int i = 0; i < parts.size(); i++) {
            RetreatingPartsResp.RetreatingParts part = parts.get(i);
            // A desc of -1 means there is no description, so the label gets an empty second text
            // instead of a resource lookup.
            if (part.type == 1) {
                SingleLayoutHelper helper1 = new SingleLayoutHelper();
                helper1.setMarginLeft(ResourceUtils.getDimensionPixelSize(R.dimen.space_20));
                helper1.setMarginRight(ResourceUtils.getDimensionPixelSize(R.dimen.space_20));
                helper1.setMarginTop(ResourceUtils.getDimensionPixelSize(R.dimen.space_20));
                adapters.add(new LabelAdapter(helper1, 1002,
                        new LabelBean(ResourceUtils.getString(part.header), -1 == part.desc ? "" : ResourceUtils.getString(part.desc))));
                pos += 1;
            } else if (part.type == 2) {
                SingleLayoutHelper helper2 = new SingleLayoutHelper();
                helper2.setMarginLeft(ResourceUtils.getDimensionPixelSize(R.dimen.space_20));
                helper2.setMarginTop(ResourceUtils.getDimensionPixelSize(R.dimen.space_15));
                SingleViewAdapter adapter = new SingleViewAdapter(helper2, 1003, part.resLayout);
                adapters.add(adapter);
                lineIndex = pos;
                SingleLayoutHelper helper3 = new SingleLayoutHelper();
                helper3.setMarginLeft(ResourceUtils.getDimensionPixelSize(R.dimen.space_20));
                helper3.setMarginTop(ResourceUtils.getDimensionPixelSize(R.dimen.space_15));
                adapters.add(new SingleViewAdapter(helper3, 1001, R.layout.item_h_line));
                pos += 1;
                pos += 1;
            } else {
                // Every other part type becomes an upload grid of 4 columns, with its maximum item
                // count taken from its typeCode.
                GridLayoutHelper helper = new GridLayoutHelper(4);
                helper.setAutoExpand(false);
                helper.setMarginLeft(ResourceUtils.getDimensionPixelSize(R.dimen.space_20));
                helper.setMarginRight(ResourceUtils.getDimensionPixelSize(R.dimen.space_20));
                helper.setMarginTop(ResourceUtils.getDimensionPixelSize(R.dimen.space_15));
                helper.setMarginBottom(ResourceUtils.getDimensionPixelSize(R.dimen.space_20));
                helper.setPaddingBottom(ResourceUtils.getDimensionPixelSize(R.dimen.space_5));
                helper.setPaddingTop(ResourceUtils.getDimensionPixelSize(R.dimen.space_12));
                // The adapter receives its own index pos, the same value stored in itemIndexes and
                // partBeans.
                AttachmentAdapter attachmentAdapter = new AttachmentAdapter(helper, 1004, pos,
                        AttachmentType.INSTANCE.getMaxCount(part.typeCode));
                // With useTypeDesc set, the part's own typeDesc is the title; otherwise the title
                // is the description registered for typeCode. subTypeDesc is the second text in
                // both cases.
                LabelBean labelBean = new LabelBean(part.useTypeDesc ? part.typeDesc : AttachmentType.INSTANCE.getDescription(part.typeCode), part.subTypeDesc);
                attachmentAdapter.setLabel(labelBean);
                if (part.useTypeDesc) {
                    //展示提示文本和上传区域，不可展开收起
                    attachmentAdapter.setExpandable(false);
                    attachmentAdapter.setExpanded(true);
                }
                // 设置item显示为一行四个
                helper.setSpanSizeLookup(new AttachmentSpanLookup(attachmentAdapter, 4));
                adapters.add(attachmentAdapter);
                // Recorded so that bindListeners, updateSubmitState and callers can reach this
                // upload adapter by its index.
                itemIndexes.add(pos);
                RetreatingPartBean bean = new RetreatingPartBean();
                bean.typeCode = part.typeCode;
                bean.index = pos;
                partBeans.put(pos, bean);
                pos += 1;
                if (!part.useTypeDesc) {
                    //未使用自定义描述时，在下方添加分隔线
                    adapters.add(createDivider());
                    pos += 1;
                }
            }
        }
        // The button text depends on the page type: 7 uses the submit string, 2 the confirm
        // string, and any other type the adapter's default. Its index is appended last to
        // itemIndexes, and the methods below rely on that to find the button.
        if (hasSubmit) {
            SingleLayoutHelper helper4 = new SingleLayoutHelper();
            helper4.setMarginTop(ResourceUtils.getDimensionPixelSize(R.dimen.space_20));
            helper4.setMarginLeft(ResourceUtils.getDimensionPixelSize(R.dimen.space_25));
            helper4.setMarginRight(ResourceUtils.getDimensionPixelSize(R.dimen.space_25));
            if (type == 7) {
                adapters.add(new SubmitButtonAdapter(helper4, pos, ResourceUtils.getString(R.string.attachment_btn_submit)));
            } else if (type == 2) {
                adapters.add(new SubmitButtonAdapter(helper4, pos, ResourceUtils.getString(R.string.action_confirm)));
            } else {
                adapters.add(new SubmitButtonAdapter(helper4, pos));
            }
            itemIndexes.add(pos);
        }
        delegateAdapter.setAdapters(adapters);
    }

    /**
     * 构造列表中的水平线。
     *
     * @return 水平线对应的适配器
     */
    public SingleViewAdapter createDivider() {
        // Divider placed after upload grids. It uses the same view type 1001 and layout as the
        // line after type-2 parts, but has only a left margin and no top margin.
        SingleLayoutHelper helper2 = new SingleLayoutHelper();
        helper2.setMarginLeft(ResourceUtils.getDimensionPixelSize(R.dimen.space_20));
        return new SingleViewAdapter(helper2, 1001, R.layout.item_h_line);
    }

    /**
     * 统计列表中需要上传的部分总数
     *
     * @param parts 展示的列表
     */
    private int countUploadParts(List<RetreatingPartsResp.RetreatingParts> parts) {
        int result = 0;
        for (RetreatingPartsResp.RetreatingParts p : parts) {
            // Labels (type 1) and custom layouts (type 2) are not counted. For example, the Danlu
            // list of 3 labels and 5 uploads gives 5.
            if ((p.type == 3)) {
                result += 1;
            }
        }
        return result;
    }

    /**
     * 给附件列表项和提交按钮设置监听器。
     *
     * @param onSubmitListener 提交按钮被点击后的监听器
     */
    public void bindListeners(IndexedChangeListener onSubmitListener,
                              LabelSelectListener labelSelectListener) {
        // There is nothing to bind before a list has been built.
        if (itemIndexes == null || itemIndexes.isEmpty()) {
            return;
        }
        // 遍历各管理器，绑定监听器；有提交按钮时最后一项为提交按钮
        for (int i = 0; i < itemIndexes.size(); i++) {
            // With a submit button, every entry except the last is an upload adapter and the last
            // entry is the button. Without one, all entries are upload adapters.
            if (hasSubmit) {
                if (i != (itemIndexes.size() - 1)) {
                    ((AttachmentAdapter) adapters.get(itemIndexes.get(i))).
                            setListener(labelSelectListener);
                } else {
                    ((SubmitButtonAdapter) adapters.get(itemIndexes.get(i))).
                            setListener(onSubmitListener);
                }
            } else {
                ((AttachmentAdapter) adapters.get(itemIndexes.get(i))).
                        setListener(labelSelectListener);
            }
        }
    }

    /**
     * index is an adapters index (a value from itemIndexes), not a position within itemIndexes. A
     * null bean adds nothing and returns 0; otherwise the result is whatever addAttachment
     * returns.
     */
    public int bindAttachment(int index, AttachmentBean attachmentBean) {
        return attachmentBean != null ? ((AttachmentAdapter) adapters.get(index)).addAttachment(attachmentBean) : 0;
    }

    /**
     * Does nothing on pages without a submit button; otherwise the button is found through the
     * last itemIndexes entry.
     */
    public void setSubmitEnabled(boolean enabled) {
        if (hasSubmit) {
            ((SubmitButtonAdapter) adapters.get(itemIndexes.get(itemIndexes.size() - 1))).
                    setButtonEnabled(enabled);
        }
    }

    /**
     * 在一个列表的附件状态改变时，更新提交按钮的状态。
     */
    public void updateSubmitState() {
        if (hasSubmit) {
            // The bound size - 1 skips the submit button, which is the last entry.
            for (int i = 0; i < itemIndexes.size() - 1; i++) {
                int index = itemIndexes.get(i);
                // Only a countUploading() result of 0 has any effect: the first such adapter
                // enables the button and the loop stops. When every adapter returns non-zero the
                // button keeps its state, so this method never disables it.
                int result = (((AttachmentAdapter) adapters.get(index)).countUploading());
                //任一列表项满足条件即启用提交按钮，不再判断后面的列表项
                if (result == 0) {
                    ((SubmitButtonAdapter) adapters.
                            get(itemIndexes.get(itemIndexes.size() - 1))).setButtonEnabled(result == 0);
                    break;
                }
            }
            //类型为6时发送通知事件
            if (type == 6) {
                // Posted on the default EventBus whether or not the button changed, but only on
                // pages that have a submit button.
                EventBus.getDefault().post(new DataResult<>(100300));
            }
        }
    }

    /**
     * 根据删除项的位置，判断该项位置能否被删除。
     *
     * @param index    item所在管理器
     * @param position item在队列的位置
     * @return 可以删除返回true, 不能删除返回false
     */
    public boolean canRemoveItem(int index, int position) {
        // Returns the adapter's isPlaceholder result for position unchanged.
        return (((AttachmentAdapter) adapters.get(index)).isPlaceholder(position));
    }

    /**
     * Returns the list given back by the upload adapter at this adapters index.
     */
    public List<AttachmentBean> getAttachments(int index) {
        return ((AttachmentAdapter) adapters.get(index)).getAttachments();
    }

    /**
     * 获取某个附件的个数。
     *
     * @param index 附件的管理管理器的index
     * @return 最多能添加的个数
     */
    public int getAttachmentCount(int index) {
        // The value comes from getMaxCount on the adapter whose constructor received
        // AttachmentType.getMaxCount(typeCode).
        return ((AttachmentAdapter) adapters.get(index)).getMaxCount();
    }

    /**
     * 更新某个item的进度。
     *
     * @param index    item所在管理器
     * @param position item在队列的位置
     * @param progress 进度
     */
    public void setItemRatio(int index, int position, float progress) {
        ((AttachmentAdapter) adapters.get(index)).updateProgress(position, progress);
    }

    /**
     * 根据删除项的位置，将该项置为失败状态。
     *
     * @param index    item所在管理器
     * @param position item在队列的位置
     */
    public void removeAttachment(int index, int position) {
        ((AttachmentAdapter) adapters.get(index)).markFailed(position);
    }

    /**
     * Clears the attachments of the upload adapter at index, where index is an adapters index.
     */
    public void refreshItem(int index) {
        ((AttachmentAdapter) adapters.get(index)).clearAttachments();
    }

}
