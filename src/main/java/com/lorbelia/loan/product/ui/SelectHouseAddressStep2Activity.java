/*
 * Lets the user pick a building and then a house unit within a chosen project, and hands the pick
 * back through EventBus. Buildings are fetched page by page from ProductRepository into the page
 * delegate's list. queryType chooses plain listing or keyword search, and loadType tells the
 * delegate whether a request is the first load, a refresh or the next page. Tapping a building
 * fetches its houses once, adds them as child rows and expands it; later taps only collapse or
 * expand it. Tapping a house walks back to its building row, posts an AddressBean and closes both
 * this screen and step one.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.product.model.ProductRepository;
import com.lorbelia.loan.product.model.vo.AddressBean;
import com.lorbelia.loan.product.model.vo.QueryBuildingsReq;
import com.lorbelia.loan.product.model.vo.QueryBuildingsResp;
import com.lorbelia.loan.product.model.vo.QueryHousesReq;
import com.lorbelia.loan.product.model.vo.QueryHousesResp;
import com.lorbelia.loan.product.ui2.SelectHouseAddressStep2Page;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ClassName: 从所有小区中选择第二步,选择楼栋<br>
 */

public class SelectHouseAddressStep2Activity extends BaseActivity<SelectHouseAddressStep2Page>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created lazily on the first building load, which initData always triggers, so
     * loadHousesOfBuilding can use it without a null check.
     */
    private ProductRepository houseModel;
    private String cityId;
    private String projectId;
    private String projectName;


    /**
     * Zero-based page sent with each building query; it is reset to 0 on refresh and search and
     * incremented on load more.
     */
    private int pageIndex = 0;
    /**
     * "3" makes loadBuildings send the trimmed keyword and show the loading dialog. "4" is the
     * starting value, is set again whenever the search box is emptied, and sends no key.
     */
    private String queryType = "4";


    /**
     * Set when a building row is tapped so loadHousesOfBuilding can send it; overwritten with the
     * parent building's values when a house row is tapped.
     */
    public String selectedBuildingId;  //选中楼栋Id
    public String selectedBuildingName;//选中楼栋名称
    public String selectedTotalFloor;  //选中楼栋总层数


    /**
     * The three extras written here are read back by name in onExtrasReady, so the key names must
     * match in both places.
     */
    public static void start(Context context, String cityId, String projectId, String projectName) {
        Intent intent = new Intent(context, SelectHouseAddressStep2Activity.class);
        intent.putExtra("city_id", cityId);
        intent.putExtra("project_id", projectId);
        intent.putExtra("project_name", projectName);
        context.startActivity(intent);
    }


    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE_NOSHADOW;
    }

    @Override
    protected Class<SelectHouseAddressStep2Page> getDelegateClass() {
        return SelectHouseAddressStep2Page.class;
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        cityId = extras.getString("city_id");
        projectId = extras.getString("project_id");
        projectName = extras.getString("project_name");
    }

    @Override
    protected void initData() {
        setTitle(projectName);
        delegate.setOnClickListeners(this, R.id.tv_search, R.id.btn_other);
        delegate.keywordInput.addTextChangedListener(new SearchTextWatcher());
        delegate.setupRecycler(this, this, this);
        // First page with loadType "0", which shows the loading dialog even when not searching.
        loadBuildings("0");
    }

    /**
     * loadType is "0" for the first load, "1" for a refresh or new search and "2" for the next
     * page; it is passed on to appendBuildings so the delegate can decide how to merge the rows.
     */
    private void loadBuildings(final String loadType) {
        if (houseModel == null) {
            houseModel = new ProductRepository();
        }
        QueryBuildingsReq req = new QueryBuildingsReq();
        req.pageIndex = pageIndex;
        req.cityId = cityId;
        req.projectId = projectId;

        // Only search mode sends a key, re-read from the box on every call, so a refresh or load
        // more during a search keeps filtering.
        if (queryType.equals("3")) {
            req.key = delegate.keywordInput.getText().toString().trim();
        }
        // Pull-to-refresh and load more show no dialog unless a search is active.
        if (loadType.equals("0") || queryType.equals("3"))
            showDefaultLoading();

        // bindUntilEvent(DESTROY) drops the response if the screen is destroyed first, so the
        // callback does not run on a destroyed screen.
        houseModel.queryBuildings(req)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<QueryBuildingsResp>() {
                    @Override
                    public void accept(QueryBuildingsResp resp) throws Exception {
                        dismissDialog();

                        if (resp.success) {

                            // A successful response without a body only ends the refresh indicator
                            // and appends nothing.
                            if (resp.data.body != null) {
                                ArrayList apartmentList = new ArrayList<>(resp.data.body);
                                delegate.appendBuildings(apartmentList, loadType, queryType);
                            } else {
                                delegate.stopRefresh();
                            }
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_search:
                // An empty box does nothing; a non-empty one switches to search mode and restarts
                // from page 0.
                if (!TextUtils.isEmpty(delegate.keywordInput.getText().toString())) {
                    pageIndex = 0;
                    queryType = "3";
                    loadBuildings("1");
                }
                break;
            case R.id.btn_other:
                EditHouseAddressActivity.start(context, projectName);
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadBuildings("1");
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, and queryType is kept, so in search mode the
        // next page is filtered too.
        pageIndex++;
        loadBuildings("2");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (adapter.getItemViewType(position)) {
            case 0: //楼栋
                QueryBuildingsResp.Building building = (QueryBuildingsResp.Building) adapter.getData().get(position);

                // Must be set before loadHousesOfBuilding, which reads this field rather than
                // taking the id as a parameter.
                selectedBuildingId = building.buildingId;
                //这里handle楼栋展开事件
                List<QueryHousesResp.HouseResp.House> subItems = building.getSubItems();

                // Houses are fetched only while the building has none; after that they stay cached
                // on the building and taps just toggle expansion.
                if (subItems == null || subItems.size() == 0) {
                    //未展开,第一次展开,需拉取所有户
                    loadHousesOfBuilding(position);

                } else {
                    if (building.isExpanded()) {
                        //已展开,折叠
                        adapter.collapse(position);
                    } else {
                        //已折叠,展开
                        adapter.expand(position);
                    }
                }
                break;
            case 1: //所有户

                QueryHousesResp.HouseResp.House house = (QueryHousesResp.HouseResp.House) adapter.getData().get(position);

                List mDataList = adapter.getData();

                // Expanded house rows sit right after their building in the flat adapter list, so
                // the nearest Building at or above position is the parent. For example, with data
                // [B0, B1, h1, h2, B2] and position 3, i goes 3 (house), 2 (house), 1, and B1 is
                // selected.
                for (int i = position; i >= 0; i--) {
                    if (mDataList.get(i) instanceof QueryBuildingsResp.Building) {

                        selectedBuildingId = ((QueryBuildingsResp.Building) mDataList.get(i)).buildingId;
                        selectedBuildingName = ((QueryBuildingsResp.Building) mDataList.get(i)).buildingName;
                        selectedTotalFloor = ((QueryBuildingsResp.Building) mDataList.get(i)).totalFloor;
                        break;
                    }
                }

                AddressBean eventBean = new AddressBean();

                eventBean.projectId = projectId;
                eventBean.projectName = projectName;
                eventBean.buildingId = selectedBuildingId;
                eventBean.buildingName = selectedBuildingName;
                eventBean.houseId = house.houseId;
                eventBean.houseName = house.houseName;
                eventBean.floor = house.floor;
                eventBean.buildArea = house.buildArea;
                eventBean.totalFloor = selectedTotalFloor;

                // Other screens subscribe to this result code to receive the chosen address.
                EventBus.getDefault().post(new DataResult<>(100400, eventBean));

                // Step one is closed as well as this screen, so both selection screens leave once
                // an address is posted.
                AppManager.getInstance().finishActivity(SelectHouseAddressStep1Activity.class);

                finish();

                break;
            default:
                break;
        }

    }

    /**
     * position is the tapped building's row, and the callback reads that row again, so the list
     * must not be reloaded while the house request is pending.
     */
    private void loadHousesOfBuilding(final int position) {
        showDefaultLoading();
        QueryHousesReq req = new QueryHousesReq();
        req.buildingId = selectedBuildingId;
        req.cityId = cityId;
        houseModel.queryHouses(req)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<QueryHousesResp>() {
                    @Override
                    public void accept(QueryHousesResp resp) throws Exception {
                        if (resp.success) {

                            QueryBuildingsResp.Building building = (QueryBuildingsResp.Building) delegate.adapter.getData().get(position);
                            // Each house is added as a sub-item before expand, which then inserts
                            // the houses as rows after the building.
                            for (QueryHousesResp.HouseResp.House house : resp.data.body) {
                                building.addSubItem(house);
                            }
                            delegate.adapter.expand(position);     //展开楼栋
                        } else {
                            showMessage(resp.errMsg);
                        }
                        dismissDialog();
                    }
                });
    }

    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Clearing the box leaves search mode and hands the delegate a null list with loadType
         * "0"; no request is sent and pageIndex is left as it was.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                queryType = "4";
                delegate.appendBuildings(null, "0", queryType);
            }
        }
    }

}
