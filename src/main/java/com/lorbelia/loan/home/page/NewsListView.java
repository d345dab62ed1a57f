/*
 * Sets up the news list screen: a swipe-to-refresh wrapper in colorPrimaryDark around a vertical
 * RecyclerView with divider lines. setRefreshListener uses refreshLayout, so it must be called
 * after initViews.
 */
package com.lorbelia.loan.home.page;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.view.listview.recycler.RecyclerDivider;

public class NewsListView extends BaseDelegate {

  public android.support.v4.widget.SwipeRefreshLayout refreshLayout;
  public android.support.v7.widget.RecyclerView recyclerView;

  @Override
  public int getLayoutId() {
    return R.layout.activity_news;
  }

  @Override
  public void initViews() {
    super.initViews();
    refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) getView(R.id.swipeRefreshLayout);
    refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);

    recyclerView = (android.support.v7.widget.RecyclerView) getView(R.id.refreshRecyclerView);
    // Tells RecyclerView that content changes don't alter its own size, letting it skip a full
    // relayout on updates.
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(getActivity()));
    // Each divider is line_height pixels tall in a light grey colour.
    recyclerView.addItemDecoration(new RecyclerDivider(getActivity(), ResourceUtils.getDimensionPixelSize(R.dimen.line_height), ResourceUtils.getColor(R.color.color_FFCCCCCC)));
  }

  public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
    refreshLayout.setOnRefreshListener(listener);
    recyclerView = (android.support.v7.widget.RecyclerView) getView(R.id.refreshRecyclerView);
  }
}
