/*
 * Lists housing projects for a city and area with paging, pull-to-refresh and keyword search.
 * Tapping a project opens step 2 with its id and name, and "next" opens EditHouseAddressActivity
 * with an empty argument. Two fields are shared by all requests: searchMode ("4" for plain
 * listing, "3" after a keyword search) and pageIndex. Refresh and search reset pageIndex to 0, and
 * load-more advances it. Clearing the keyword input returns to mode "4".
 */
package com.lorbelia.loan.product.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.product.model.ProductRepository;
import com.lorbelia.loan.product.model.vo.QueryProjectsReq;
import com.lorbelia.loan.product.model.vo.QueryProjectsResp;
import com.lorbelia.loan.product.ui2.SelectHouseAddressStep1Page;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

public class SelectHouseAddressStep1Activity extends BaseActivity<SelectHouseAddressStep1Page> implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.ItemChildClickListener {

    private ProductRepository repository;
    /**
     * Zero-based page number sent with each request: reset to 0 by refresh and search, incremented
     * by load-more.
     */
    private int pageIndex = 0;

    private String cityId;
    private String areaId;
    /**
     * Becomes "3" after a search with a non-empty keyword and goes back to "4" only when the input
     * is cleared, so refresh and load-more keep searching while a keyword is active.
     */
    private String searchMode = "4";


    public static void start(Context context, String cityId, String areaId) {
        Intent intent = new Intent(context, SelectHouseAddressStep1Activity.class);
        intent.putExtra("city_id", cityId);
        // These keys must match the ones read in onExtrasReady; note the differing case of
        // "AREA_ID".
        intent.putExtra("AREA_ID", areaId);
        context.startActivity(intent);
    }

    @Override
    protected BaseActivity.ToolBarStyle getToolBarStyle() {
        //设置无阴影
        return BaseActivity.ToolBarStyle.WHITE_NOSHADOW;
    }

    @Override
    protected Class<SelectHouseAddressStep1Page> getDelegateClass() {
        return SelectHouseAddressStep1Page.class;
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        cityId = extras.getString("city_id");
        areaId = extras.getString("AREA_ID");
    }

    @Override
    protected void initData() {
        delegate.setOnClickListeners(this, R.id.tv_search);
        delegate.setClickListeners(this, delegate.nextButton);
        delegate.keywordInput.addTextChangedListener(new SearchTextWatcher());
        delegate.setupRecycler(this, this, this);
        loadProjects("0");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next: //去创建
                EditHouseAddressActivity.start(context, "");
                break;
            case R.id.tv_search: //搜索
                // An empty keyword is ignored, so a search never runs with no key.
                if (!TextUtils.isEmpty(delegate.keywordInput.getText().toString())) {
                    pageIndex = 0;
                    searchMode = "3";
                    loadProjects("1");
                }
                break;
        }
    }

    /**
     * @param flag 0-加载，1-刷新，2-加载更多
     */
    private void loadProjects(String flag) {

        if (repository == null) {
            repository = new ProductRepository();
        }

        QueryProjectsReq req = new QueryProjectsReq();

        req.cityId = cityId;
        req.areaId = areaId;
        req.pageIndex = pageIndex;
        // The trimmed keyword is sent only in search mode; plain listing sends no key.
        if (searchMode.equals("3")) {
            req.key = delegate.keywordInput.getText().toString().trim();
        }

        // The loading dialog appears for the first load and for every request in search mode,
        // including refresh and load-more. Plain listing refresh and load-more show no dialog.
        if (flag.equals("0") || searchMode.equals("3")) {
            showDefaultLoading();
        }

        repository.queryProjects(req).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(resp -> {
                    dismissDialog();
                    if (resp.success) {
                        // A non-empty page is passed to the page with its flag and mode. An empty
                        // or null body shows the empty view for the current mode. Failure stops
                        // the refresh indicator and shows the error.
                        if (resp.data.body != null && !resp.data.body.isEmpty()) {
                            delegate.appendProjects(resp.data.body, flag, searchMode);
                        } else {
                            delegate.showSearchEmpty(searchMode);
                        }
                    } else {
                        delegate.stopRefresh();
                        showMessage(resp.errMsg);
                    }
                }
        );
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadProjects("1");
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after the first page (index 0), load-more requests index 1.
        pageIndex++;
        loadProjects("2");
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int i) {
        // Items come from the adapter's own data, so the tapped index maps to the project shown at
        // that row.
        QueryProjectsResp.ProjectsResp.Project project = (QueryProjectsResp.ProjectsResp.Project) baseRecyclerAdapter.getData().get(i);
        SelectHouseAddressStep2Activity.start(context, cityId, project.projectId, project.projectName);
    }

    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the text switches back to listing mode and passes the page a null list with
            // flag "0". No request is issued here, and pageIndex is left unchanged.
            if (TextUtils.isEmpty(s.toString())) {
                searchMode = "4";
                delegate.appendProjects(null, "0", searchMode);
            }
        }
    }

}
