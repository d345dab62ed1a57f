/*
 * Delegate for the news detail screen that binds the BrowserLayout from activity_news_detail.
 * getBrowserLayout looks the view up again on each call instead of returning the stored field.
 */
package com.lorbelia.loan.home.page;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.webview.BrowserLayout;

public class NewsDetailView extends BaseDelegate {

  public BrowserLayout browserLayout;

  @Override
  public int getLayoutId() {
    return R.layout.activity_news_detail;
  }

  @Override
  public void initViews() {
    super.initViews();
    browserLayout = (BrowserLayout) getView(R.id.browserLayout);
  }

  public BrowserLayout getBrowserLayout() {
    return (BrowserLayout) getView(R.id.browserLayout);
  }
}
