package com.lorbelia.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbelia.view.R;
import com.lorbelia.view.recyclerview.loadmore.BaseLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds items of T into rows of one layout (convert), with an optional header row, an empty view
 * shown while there is no data, and a load-more footer that asks its listener for the next page.
 * Positions given to the item click listener and to getItem are data positions (headers not
 * counted).
 */
public abstract class BaseRecyclerAdapter<T, K extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOADING_VIEW = 0x10000222;
    public static final int EMPTY_VIEW = 0x10000555;

    protected Context mContext;
    private int layoutResId;
    private List<T> data;
    private RecyclerView recyclerView;

    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;

    private BaseLoadMoreView loadMoreView;
    private ItemChildClickListener loadMoreListener;
    private boolean loadMoreEnable = false;
    private View.OnClickListener loadEndClickListener;
    private CharSequence loadEndText;

    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseRecyclerAdapter(List<T> data) {
        this(0, data);
    }

    /**
     * 绑定数据到列表项
     */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /**
     * position 为数据位置; 越界时返回 null
     */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (loadMoreView != null) {
            loadMoreView.setStatus(BaseLoadMoreView.STATUS_INVISIBLE);
        }
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    // region header / empty view

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View header) {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        headerLayout.removeView(header);
        notifyDataSetChanged();
    }

    /**
     * 1 while a header is shown, else 0
     */
    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setEmptyView(int layoutResId) {
        setEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false));
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private boolean isEmptyShown() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    // endregion

    // region load more

    public void setLoadMoreView(BaseLoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /**
     * 加载更多的监听, 列表滑到底部时回调
     */
    public void setItemChildClickListener(ItemChildClickListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadMoreEnable = true;
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /**
     * "加载结束"项(load_more_load_end_view)的文字与点击回调
     */
    public void setLoadEndView(View.OnClickListener listener, CharSequence text) {
        this.loadEndClickListener = listener;
        this.loadEndText = text;
        notifyDataSetChanged();
    }

    /**
     * 本页加载完成, 下次滑到底部时再加载
     */
    public void loadMoreComplete() {
        setLoadMoreStatus(BaseLoadMoreView.STATUS_INVISIBLE);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(BaseLoadMoreView.STATUS_LOAD_FAIL);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * @param gone 为 true 时不显示"加载结束"项
     */
    public void loadMoreEnd(boolean gone) {
        if (loadMoreView == null) {
            return;
        }
        loadMoreView.setLoadEndMoreGone(gone);
        setLoadMoreStatus(BaseLoadMoreView.STATUS_LOAD_END);
    }

    /**
     * 按当前状态重新显示加载更多项
     */
    public void refreshLoadMoreState() {
        notifyDataSetChanged();
    }

    private void setLoadMoreStatus(int status) {
        if (loadMoreView == null) {
            return;
        }
        loadMoreView.setStatus(status);
        notifyDataSetChanged();
    }

    private int getLoadMoreViewCount() {
        if (loadMoreView == null || loadMoreListener == null || !loadMoreEnable || data.isEmpty()) {
            return 0;
        }
        if (loadMoreView.getStatus() == BaseLoadMoreView.STATUS_LOAD_END && loadMoreView.isLoadEndMoreGone()) {
            return 0;
        }
        return 1;
    }

    // endregion

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return getHeaderLayoutCount() + 1;
        }
        return getHeaderLayoutCount() + data.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int dataPosition = position - headers;
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        if (dataPosition < data.size()) {
            return getDefItemViewType(dataPosition);
        }
        return LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                detach(headerLayout);
                return createViewHolder(headerLayout);
            case EMPTY_VIEW:
                detach(emptyLayout);
                return createViewHolder(emptyLayout);
            case LOADING_VIEW: {
                K holder = createViewHolder(LayoutInflater.from(mContext).inflate(loadMoreView.getLayoutId(), parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loadMoreView.getStatus() == BaseLoadMoreView.STATUS_LOAD_FAIL) {
                            // 失败后点击重新加载
                            requestLoadMore();
                        }
                    }
                });
                return holder;
            }
            default: {
                final K holder = createViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                            onItemClickListener.onItemClick(BaseRecyclerAdapter.this, v, position - getHeaderLayoutCount());
                        }
                    }
                });
                return holder;
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected K createViewHolder(View view) {
        return (K) new BaseRecyclerViewHolder(view);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                View endView = holder.itemView.findViewById(R.id.load_more_load_end_view);
                if (endView != null && loadEndText != null) {
                    ((TextView) endView).setText(loadEndText);
                    endView.setOnClickListener(loadEndClickListener);
                }
                loadMoreView.refreshView(holder);
                if (loadMoreView.getStatus() == BaseLoadMoreView.STATUS_INVISIBLE) {
                    requestLoadMore();
                }
                break;
            default:
                convert(holder, data.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    /**
     * 显示加载中并在下一帧回调加载更多
     */
    private void requestLoadMore() {
        loadMoreView.setStatus(BaseLoadMoreView.STATUS_LOADING);
        final ItemChildClickListener listener = loadMoreListener;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                listener.onLoadMoreRequested();
            }
        };
        if (recyclerView != null) {
            recyclerView.post(request);
        } else {
            request.run();
        }
    }

    public interface OnItemClickListener {
        /**
         * @param position 数据位置
         */
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    /**
     * 加载更多的监听
     */
    public interface ItemChildClickListener {
        void onLoadMoreRequested();
    }
}
