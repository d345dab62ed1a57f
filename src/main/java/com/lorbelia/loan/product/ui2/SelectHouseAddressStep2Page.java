/*
 * Follows the same pattern as the first house-address step, but for buildings held as
 * MultiItemEntity items in a BuildingAdapter with no header or empty view. setupRecycler wires the
 * refresh, load-more and click listeners. appendBuildings adds each page to projects (type "4") or
 * searchResults (any other type) and hands that list to the adapter, and stopRefresh ends both
 * indicators. initViews, then setupRecycler, must run before the others.
 */
package com.lorbelia.loan.product.ui2;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.product.adapter.BuildingAdapter;
import com.lorbelia.loan.product.widget.CustomLoadMoreView;
import com.lorbelia.view.widget.WDClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SelectHouseAddressStep2Page extends BaseDelegate {
    public SwipeRefreshLayout refreshLayout;
    public WDClearEditText keywordInput;
    public TextView searchButton;
    public RecyclerView recyclerView;

    public BuildingAdapter adapter;

    public List<MultiItemEntity> projects = new ArrayList<>();
    public List<MultiItemEntity> searchResults = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_house_address_step2;
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) getView(R.id.refreshLayout);
        keywordInput = (WDClearEditText) getView(R.id.et_key_word);
        keywordInput.setHint(R.string.search_house_name_hint);
        ViewUtil.blockBlankInput(keywordInput);
        searchButton = (TextView) getView(R.id.tv_search);
        recyclerView = (RecyclerView) getView(R.id.recycler_view);
        refreshLayout.setColorSchemeColors(ResourceUtils.getResources().getColor(R.color.colorPrimary),
                ResourceUtils.getResources().getColor(R.color.colorPrimary),
                ResourceUtils.getResources().getColor(R.color.colorPrimary),
                ResourceUtils.getResources().getColor(R.color.colorPrimary));
    }

    //设置下拉刷新  加载更多
    public void setupRecycler(BaseQuickAdapter.OnItemClickListener itemClickListener, SwipeRefreshLayout.OnRefreshListener refreshListener,
                              BaseQuickAdapter.RequestLoadMoreListener loadMoreListener) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no data; appendBuildings later supplies a list through
        // setNewData.
        adapter = new BuildingAdapter(null);
        adapter.setLoadMoreView(new CustomLoadMoreView());

        adapter.bindToRecyclerView(recyclerView);

        // Load-more is enabled only when a load-more listener is given, and a missing refresh
        // listener disables the pull gesture.
        if (loadMoreListener != null) {
            adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
        }

        if (itemClickListener != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }

        if (refreshListener != null) {
            refreshLayout.setOnRefreshListener(refreshListener);
        } else {
            refreshLayout.setEnabled(false);
        }
    }


    public void appendBuildings(List<MultiItemEntity> results, String refreshMode, String searchBoxType) {

        // Refresh mode "1" clears the list for the current type before adding the page; other
        // modes keep the earlier pages.
        if (refreshMode.equals("1")) {
            if (searchBoxType.equals("4")) {
                projects.clear();
            } else {
                searchResults.clear();
            }
        }

        if (results == null) {
            results = new ArrayList<>();
        }
        // Any type other than "4" is treated as a search, so the adapter is given searchResults;
        // both lists are kept as fields between calls.
        if (searchBoxType.equals("4")) {
            projects.addAll(results);
            adapter.setNewData(projects);
        } else {
            searchResults.addAll(results);
            adapter.setNewData(searchResults);
        }
        refreshLayout.setRefreshing(false);
        // A page of fewer than 20 items ends load-more, and a null page counts as 0 items; 20 or
        // more leaves it open for the next page.
        if (results.size() < 20) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }


    }

    public void stopRefresh(){
        refreshLayout.setRefreshing(false);
        adapter.loadMoreEnd();
    }
}
