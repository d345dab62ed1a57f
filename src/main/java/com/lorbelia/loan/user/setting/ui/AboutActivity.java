/*
 * Shows the About screen under settings. onCreate sets the title and shows an upgrade dot when
 * LoanPref has an upgrade flag stored; initData sends clicks on five rows to onClick. onClick
 * opens the company web page, contact screen or legal provisions screen, checks for an update, or
 * opens the app market. The update check reads only the stored flag and URL and makes no network
 * request here.
 */
package com.lorbelia.loan.user.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.widget.UpdateFragment;
import com.lorbelia.loan.user.setting.verify.AboutPresenter;

public class AboutActivity extends BaseActivity<AboutPresenter> {

    @Override
    protected Class<AboutPresenter> getDelegateClass() {
        return AboutPresenter.class;
    }

    public static void start(Context context){
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void initData() {
        super.initData();
        // This activity is the click listener for all five row ids, which onClick dispatches by
        // id.
        delegate.setOnClickListeners(this, R.id.companyIntroduce,R.id.contactUs,R.id.legalProvisions,R.id.updateApp,R.id.scoreApp);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.about));
        //是否有升级的标记
        delegate.setUpgradeDot(LoanPref.getInstance().isAppUpgrade());
    }



    /**
    * 跳转到应用市场
    */
    private void openAppMarket() {
        try {
            // Builds a market URI with this app's package name. If no installed app handles it,
            // startActivity throws ActivityNotFoundException, which the catch turns into an alert.
            Uri uri = Uri.parse("market://details?id="+getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            // NEW_TASK makes the market app open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch (Exception e){
            //没有应用市场
            showConfirmAlert(ResourceUtils.getString(R.string.toast_no_app_market),getString(R.string.btn_confirm),null);
        }
    }

    /**
    * 检查版本更新
    */
    private void checkAppUpdate() {
        boolean isAppUpgrade =  LoanPref.getInstance().isAppUpgrade();
        String upgradeUrl = LoanPref.getInstance().getUpgradeUrl();
        // The update dialog needs both the flag and a non-empty URL. For example, a true flag with
        // an empty URL still clears the stored download path and reports the app as up to date.
        if (isAppUpgrade && StringUtil.isNotEmpty(upgradeUrl))
            UpdateFragment.newAboutInstance(true).show(getFragmentManager(),"app_update");
        else {
            //没有更新清理下载使用路径
            LoanPref.getInstance().setUpdateDownloadPath("").commit();
            showMessage(getString(R.string.toast_app_up_to_date));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.companyIntroduce:
                // Opens the company introduction in CompanyWebActivity with a fixed URL and title.
                CompanyWebActivity.start(this,"https://app.loanhub.example/static/h5/compintro/intro.html",getString(R.string.title_company_introduce));
                break;
            case R.id.contactUs:
                ContactUsActivity.start(this);
                break;
            case R.id.legalProvisions:
                LegalProvisionsActivity.start(this);
                break;
            case R.id.updateApp:
                checkAppUpdate();
                break;
            case R.id.scoreApp:
                openAppMarket();
                break;
            default:
                break;
        }
    }
}
