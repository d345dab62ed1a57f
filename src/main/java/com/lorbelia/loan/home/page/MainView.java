/*
 * Builds the main screen: a pager holding three fragments and a row of tab labels beneath it.
 * initViews binds the views, then setupViewPager loads tabTitles and the adapter, then setupTabs
 * builds one label per title. setupTabs reads tabTitles, so that order matters. The public
 * currentTab field drives tab selection, header styling, status bar colour and the message icon
 * level. selectTab is the switching path, and setMessageUnread keeps its flag so the icon can be
 * set again after updateHeader resets it.
 */
package com.lorbelia.loan.home.page;

import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbelia.framework.app.adapter.BaseFragmentPagerAdapter;
import com.lorbelia.framework.app.ui.BaseFragment;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.fragment.BillFragment;
import com.lorbelia.loan.home.fragment.HomeFragment;
import com.lorbelia.loan.home.fragment.MineFragment;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.view.widget.WDNoneScrollVIewPager;

import java.util.ArrayList;
import java.util.List;

public class MainView extends BaseDelegate {

  public WDNoneScrollVIewPager viewPager;
  public RelativeLayout headerLayout;
  public RelativeLayout mainLayout;
  public LinearLayout tabsLayout;
  public TextView titleView;
  public ImageView messageIcon;

  private BaseFragmentPagerAdapter pagerAdapter;
  private List<BaseFragment> fragments;
  private String[] tabTitles;
  /**
   * Icons by tab position, parallel to tabTitles and the fragment list. selectTab loops over this
   * array's length to reach the tab children, so its length must match the number of tabs built.
   */
  private int[] tabIcons = new int[]{R.drawable.icon_main_home_sel, R.drawable.icon_main_bill_sel, R.drawable.icon_mine_sel};

  /**
   * Index into the fragments in the order setupViewPager adds them: 0 home, 1 bill, 2 mine.
   */
  public int currentTab = 0;
  /**
   * Last unread flag passed to setMessageUnread, stored so selectTab can apply it again to the new
   * tab's icon.
   */
  private boolean messageUnread = false;

  @Override
  public int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  public void initViews() {
    super.initViews();
    viewPager = (WDNoneScrollVIewPager) getView(R.id.view_pager);
    tabsLayout = (LinearLayout) getView(R.id.ll_tabs);
    headerLayout = (RelativeLayout) getView(R.id.rl_header);
    mainLayout = (RelativeLayout) getView(R.id.rl_main_all);
    titleView = (TextView) getView(R.id.tv_title);
    messageIcon = (ImageView) getView(R.id.iv_message);
    viewPager.setNoScroll(true);
    // Must run before setupTabs, because it fills tabTitles, which setupTabs iterates.
    setupViewPager();
    setupTabs();
  }

  private void setupViewPager() {
    tabTitles = ResourceUtils.getStringArray(R.array.main_tabs);
    fragments = new ArrayList<BaseFragment>();
    fragments.add(HomeFragment.newInstance());
    fragments.add(BillFragment.newInstance());
    fragments.add(MineFragment.newInstance());

    pagerAdapter = new BaseFragmentPagerAdapter(((MainActivity) getActivity()).getSupportFragmentManager(), fragments, tabTitles);
    viewPager.setAdapter(pagerAdapter);
    // With three pages, a limit of 2 asks the pager to keep both neighbouring pages of the current
    // one, so every fragment stays loaded.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setCurrentItem(currentTab);
    updateHeader();
  }

  private void setupTabs() {
    // Clearing first means a repeated call replaces the tabs instead of adding duplicates.
    tabsLayout.removeAllViews();
    for (int i = 0; i < tabTitles.length; i++) {
      tabsLayout.addView(createTabView(i));
    }
  }

  private TextView createTabView(int index) {
    // Inflated against tabsLayout for its layout params but not attached, since setupTabs adds the
    // view itself.
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_main_subtitle, tabsLayout, false);
    TextView textView = (TextView) view.findViewById(R.id.tv_sub_title);

    // The relative compound-drawable call needs API 17, so on older devices the tabs show text
    // without an icon.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, tabIcons[index], 0, 0);
    }
    textView.setTag(index);
    // The colour state list plus setSelected below lets the selected tab switch colour with no
    // further code.
    textView.setTextColor(ResourceUtils.getColorStateList(R.color.color_main_tab));
    textView.setText(tabTitles[index]);
    textView.setSelected(index == currentTab);
    return textView;
  }

  public void selectTab(int index) {
    // Selecting the tab already shown does nothing, so the header and status bar are not
    // refreshed.
    if (currentTab != index) {
      currentTab = index;
      // 设置tab前景色
      for (int i = 0; i < tabIcons.length; i++) {
        // Assumes child i is the TextView that createTabView built for index i.
        TextView textView = (TextView) tabsLayout.getChildAt(i);
        textView.setSelected(currentTab == i);
      }
      viewPager.setCurrentItem(currentTab);
      // updateHeader puts a fixed icon level, so the stored unread flag is applied again
      // afterwards.
      updateHeader();
      // The status bar colour changes only here, so before any tab switch it keeps whatever the
      // layout defines.
      updateStatusBar();
      //reset icon
      setMessageUnread(messageUnread);
    }
  }

  private void updateStatusBar() {
    // The mine tab (2) gets a light grey status bar and the other tabs a transparent one.
    if (currentTab == 2) {
      getView(R.id.status_view).setBackgroundColor(ResourceUtils.getColor(R.color.color_FFE6E6E6));
    } else {
      getView(R.id.status_view).setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
    }
  }

  private void updateHeader() {
    // The home tab hides the header entirely; the bill and mine tabs show it.
    headerLayout.setVisibility(currentTab == 0 ? View.GONE : View.VISIBLE);
    // Bill tab: primary-colour header, white title, icon level 2. Every other tab: white header,
    // dark title, level 3.
    if (currentTab == 1) {
      headerLayout.getBackground().mutate().setAlpha(0);
      headerLayout.setBackgroundColor(ResourceUtils.getColor(R.color.colorPrimary));
      titleView.setTextColor(Color.WHITE);
      messageIcon.setImageLevel(2);
    } else {
      headerLayout.getBackground().mutate().setAlpha(255);
      headerLayout.setBackgroundColor(Color.WHITE);
      titleView.setTextColor(ResourceUtils.getColor(R.color.color_FF333333));
      messageIcon.setImageLevel(3);
    }
    // Needs tabTitles to hold an entry for every tab index, at least three.
    titleView.setText(tabTitles[currentTab]);
  }

  public void setMessageUnread(boolean unread) {
    this.messageUnread = unread;
    // Tab 0 has no branch, so its icon level is left unchanged. For example, unread on tab 1 gives
    // level 4 and read gives 2. On tab 2, unread gives 3 and read gives 1.
    switch (currentTab) {
      case 1:
        messageIcon.setImageLevel(unread ? 4 : 2);
        break;
      case 2:
        messageIcon.setImageLevel(unread ? 3 : 1);
        break;
    }
  }
}
