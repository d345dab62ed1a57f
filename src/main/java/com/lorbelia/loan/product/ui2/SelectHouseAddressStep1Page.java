/*
 * Drives a searchable, paged list of projects. setupRecycler builds a ProjectAdapter over projects
 * with a header and a load-more footer. appendProjects adds each page to projects or searchResults
 * by search box type, and showSearchEmpty swaps in an empty view. Type "4" keeps the header and
 * uses projects; type "3" drops the header and uses searchResults, so each list keeps its own
 * pages. initViews, then setupRecycler, must run before the other calls.
 */
package com.lorbelia.loan.product.ui2;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.loan.product.adapter.ProjectAdapter;
import com.lorbelia.loan.product.model.vo.QueryProjectsResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.widget.WDClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SelectHouseAddressStep1Page extends BaseDelegate {
    public SwipeRefreshLayout refreshLayout;
    public WDClearEditText keywordInput;
    public TextView searchButton;
    public RecyclerView recyclerView;

    /**
     * The header and empty views are inflated once with no parent, so the same instances are added
     * to and removed from the adapter repeatedly.
     */
    private View headView;
    private View emptyView;

    public ProjectAdapter adapter;
    public List<QueryProjectsResp.ProjectsResp.Project> projects = new ArrayList<>();
    public List<QueryProjectsResp.ProjectsResp.Project> searchResults = new ArrayList<>();

    public Button nextButton;
    public TextView emptyDescText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_house_address_step1;
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) getView(R.id.refreshLayout);
        keywordInput = (WDClearEditText) getView(R.id.et_key_word);
        ViewUtil.blockBlankInput(keywordInput);
        searchButton = (TextView) getView(R.id.tv_search);
        recyclerView = (RecyclerView) getView(R.id.recycler_view);
        refreshLayout.setColorSchemeColors(ResourceUtils.getResources().getColor(R.color.colorPrimary),
                ResourceUtils.getResources().getColor(R.color.colorPrimary),
                ResourceUtils.getResources().getColor(R.color.colorPrimary),
                ResourceUtils.getResources().getColor(R.color.colorPrimary));

        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_select_house_address_head, null);

        initEmptyView();
    }

    private void initEmptyView(){
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_select_house_address_empty_view, null);
        nextButton = emptyView.findViewById(R.id.btn_next);
        emptyDescText = emptyView.findViewById(R.id.tv_desc);
    }

    /**
     * Attaches one listener to each non-null view, and a null array is ignored.
     */
    public void setClickListeners(View.OnClickListener listener, View... views) {
        if (views != null) {
            for (View view : views) {
                if (!Validator.isNull(view)) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }

    //设置下拉刷新  加载更多
    public void setupRecycler(BaseRecyclerAdapter.OnItemClickListener itemClickListener, SwipeRefreshLayout.OnRefreshListener listener,
                              BaseRecyclerAdapter.ItemChildClickListener childClickListener) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ProjectAdapter(projects);
        adapter.addHeaderView(headView);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.bindToRecyclerView(recyclerView);

        // Load-more is turned on only when a child click listener is given, and that listener is
        // registered against recyclerView.
        if (childClickListener != null) {
            adapter.setItemChildClickListener(childClickListener, recyclerView);
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
        }
        if (itemClickListener != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }

        // Without a refresh listener the pull-to-refresh gesture is disabled entirely.
        if (listener != null) {
            refreshLayout.setOnRefreshListener(listener);
        } else {
            refreshLayout.setEnabled(false);
        }

        adapter.refreshLoadMoreState();
    }


    public void appendProjects(List<QueryProjectsResp.ProjectsResp.Project> results, String refreshMode, String searchBoxType) {
        // For type "4" the header is added only when the adapter has none, so repeated pages don't
        // stack copies; type "3" removes it.
        if (searchBoxType.equals("4") && adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(headView);
        } else if (searchBoxType.equals("3")) {
            adapter.removeHeaderView(headView);
        }

        // Refresh mode "1" empties the list for the current type before adding the page; other
        // modes append to what is already there.
        if (refreshMode.equals("1")) {
            if (searchBoxType.equals("4")) {
                projects.clear();
            } else {
                searchResults.clear();
            }
        }

        // A null page is treated as empty, which then ends load-more below.
        if (results == null) {
            results = new ArrayList<>();
        }
        if (searchBoxType.equals("4")) {
            projects.addAll(results);
            adapter.setNewData(projects);
        } else {
            searchResults.addAll(results);
            adapter.setNewData(searchResults);
        }
        refreshLayout.setRefreshing(false);
        // Fewer than 20 results is taken as the last page: 20 items keep load-more open, while 7
        // items end it.
        if (results.size() < 20) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }

    }

    /*展示搜索栏搜索结果为空的界面*/
    public void showSearchEmpty(String searchBoxType) {
        // Drops the header and installs the empty view. For type "3" the message quotes the
        // current keyword in curly quotes; otherwise the placeholder is filled with an empty
        // string.
        refreshLayout.setRefreshing(false);
        adapter.removeHeaderView(headView);
        adapter.setEmptyView(emptyView);
        if (searchBoxType.equals("3")) {
            emptyDescText.setText(ResourceUtils.getFormattedString(R.string.search_no_result_tip, "“" + this.keywordInput.getText().toString() + "”"));
        } else {
            emptyDescText.setText(ResourceUtils.getFormattedString(R.string.search_no_result_tip, ""));
        }

    }

    /**
     * Stops the refresh spinner and marks load-more as ended, so neither indicator stays active.
     */
    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
        adapter.loadMoreEnd();
    }
}
