/*
 * Binds the profile header and menu cards of the "mine" screen. It sets the about card's subtitle
 * during setup and fills the name, phone and verified badge from UserInfo when refreshUserInfo is
 * called. initViews must run first, since updateVersion and refreshUserInfo use the fields it
 * binds.
 */
package com.lorbelia.loan.home.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbelia.app.info.AppInfo;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDCardInfo;

public class MineView extends BaseDelegate {

  public RelativeLayout avatarLayout;
  // 头像
  public SimpleDraweeView avatarImage;
  public TextView nameView;
  public ImageView realNameIcon;
  public TextView phoneView;

  public RelativeLayout bankDataLayout;
  // 还款记录/账单
  public RelativeLayout recordLayout;
  // 优惠券
  public RelativeLayout couponsLayout;
  // 银行卡管理
  public WDCardInfo bankCard;
  // 账户安全
  public WDCardInfo securityCard;
  // 使用帮助
  public WDCardInfo helpCard;
  // 关于我们
  public WDCardInfo aboutCard;
  // Refer A Friend
  public WDCardInfo mgmCard;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_mine;
  }

  @Override
  public void initViews() {
    super.initViews();
    avatarLayout = (RelativeLayout) getView(R.id.rl_avatar);
    avatarImage = (SimpleDraweeView) getView(R.id.drawerHeadImg);
    nameView = (TextView) getView(R.id.tv_name);
    realNameIcon = (ImageView) getView(R.id.tv_real_name);
    phoneView = (TextView) getView(R.id.tv_phone);
    bankDataLayout = (RelativeLayout) getView(R.id.rl_bank_liuliang);
    recordLayout = (RelativeLayout) getView(R.id.rl_record);
    couponsLayout = (RelativeLayout) getView(R.id.rl_coupons);
    bankCard = (WDCardInfo) getView(R.id.card_bank);
    securityCard = (WDCardInfo) getView(R.id.card_security);
    helpCard = (WDCardInfo) getView(R.id.card_help);
    aboutCard = (WDCardInfo) getView(R.id.card_about);
    mgmCard = (WDCardInfo) getView(R.id.card_mgm);
    updateVersion();
  }

  public void updateVersion() {
    // When LoanPref reports an upgrade, shows the mine_cur_version string alone. Otherwise it
    // shows the mine_version prefix with the app version appended.
    aboutCard.setSubTitle(LoanPref.getInstance().isAppUpgrade()
        ? ResourceUtils.getString(R.string.mine_cur_version)
        : ResourceUtils.getString(R.string.mine_version) + AppInfo.INSTANCE.getAppVersion());
  }

  /**
   * 刷新用户信息
   */
  public void refreshUserInfo(boolean isLogin) {
    // Logged out: hide the phone line and the badge, and show the mine_unlogin text as the name.
    if (isLogin) {
      // The flag is compared to "1" with TextUtils.equals, so a null flag counts as not verified
      // and hides the badge.
      realNameIcon.setVisibility(TextUtils.equals(UserInfo.getInstance().getRealnameFlag(), "1") ? View.VISIBLE : View.GONE);
      // Verified users see a masked name with the masked phone below. Otherwise the masked phone
      // becomes the title and the phone line is hidden, so the number is not shown twice.
      if (TextUtils.equals(UserInfo.getInstance().getRealnameFlag(), "1")) {
        nameView.setText(StringUtil.maskName(UserInfo.getInstance().getUserName()));
        phoneView.setVisibility(View.VISIBLE);
        phoneView.setText(StringUtil.maskPhone(UserInfo.getInstance().getMobile()));
      } else {
        nameView.setText(StringUtil.maskPhone(UserInfo.getInstance().getMobile()));
        phoneView.setVisibility(View.GONE);
      }
    } else {
      phoneView.setVisibility(View.GONE);
      realNameIcon.setVisibility(View.GONE);
      nameView.setText(ResourceUtils.getString(R.string.mine_unlogin));
    }
  }
}
