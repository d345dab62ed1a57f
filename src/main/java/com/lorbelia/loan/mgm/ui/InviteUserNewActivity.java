/*
 * Hosts the invitation web page in a BrowserLayout and exposes this activity to its scripts as the
 * jsBridge_WDPH object. Through it the page can ask for the signed-in user's data with getInfo,
 * open the share sheet with share, and open the login screen with login. getInfo answers by
 * calling the page's named JavaScript callback with the user data as JSON. It does so only while
 * the loaded page has the same scheme and host as the address derived from MGM_URL. Back
 * navigation is routed to the browser, and the WebView is paused, resumed and destroyed along with
 * the activity.
 */
package com.lorbelia.loan.mgm.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.lorbelia.app.info.AppInfo;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.loan.R;
import com.lorbelia.loan.mgm.fragment.MgmShareDialogFragment;
import com.lorbelia.loan.mgm.model.vo.ShareInfo;
import com.lorbelia.loan.mgm.model.vo.UserLoginInfo;
import com.lorbelia.loan.mgm.view.MgmRuleView;
import com.lorbelia.view.webview.OnWebCallbackListener;
import com.lorbelia.view.widget.WDToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class InviteUserNewActivity extends BaseActivity<MgmRuleView> implements OnWebCallbackListener {

    private static final String MGM_URL = "https://www.loanapp.example/appview/#/mgm";

    private UserLoginInfo userLoginInfo;
    private Gson gson;

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteUserNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Class<MgmRuleView> getDelegateClass() {
        return MgmRuleView.class;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initData() {
        super.initData();
        userLoginInfo = new UserLoginInfo();
        gson = new Gson();
        delegate.browserLayout.loadUrl(MGM_URL);
        delegate.browserLayout.setOnWebCallbackListener(this);
        String userAgent = delegate.browserLayout.webView.getSettings().getUserAgentString();
        // After this, the page sees the usual user agent followed by " wdph/" and the app version.
        delegate.browserLayout.webView.getSettings().setUserAgentString(userAgent + " wdph/"+ AppInfo.INSTANCE.getAppVersion());
        // From here on, any page loaded in this WebView can call the @JavascriptInterface methods
        // below by this name. Only isMgmPage limits what getInfo returns.
        delegate.browserLayout.webView.addJavascriptInterface(this,"jsBridge_WDPH");

    }

    /**
     * 用户分享
     */
    @JavascriptInterface
    public void share(String json,String volcallback,String errorCallback){
        // An empty json string opens nothing, and the callback names are not used here.
        if(!TextUtils.isEmpty(json)){
            ShareInfo shareInfo = gson.fromJson(json, ShareInfo.class);
            MgmShareDialogFragment.newInstance(shareInfo).show(getFragmentManager(),"MgmShareDialog");
        }
    }

    /**
     * 用户登录信息
     *
     * @param successVo      成功回调
     */
    @JavascriptInterface
    public void getInfo(String data, String successVo, String errorCallback) {
        // Bridge calls arrive off the main thread, so the work is scheduled onto the main thread
        // before the WebView is touched.
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                    if(delegate == null || delegate.browserLayout.webView == null){
                        return;
                    }
                    // The user data is sent only while the current page's scheme and host match.
                    // Otherwise the callback is never called.
                    if(!isMgmPage(delegate.browserLayout.webView.getUrl())){
                        return;
                    }
                    userLoginInfo.setToken(UserInfo.getInstance().getToken());
                    userLoginInfo.setUserId(UserInfo.getInstance().getUserId());
                    userLoginInfo.setSystemUserId(UserInfo.getInstance().getSystemId() == null ? "" : UserInfo.getInstance().getSystemId() );
                    userLoginInfo.setClientName(UserInfo.getInstance().getUserName());
                    userLoginInfo.setMobile(UserInfo.getInstance().getMobile());
                    userLoginInfo.setHeadUrl(UserInfo.getInstance().getUserHead());
                    if(delegate == null){
                        return;
                    }
                    if(delegate.browserLayout.webView == null){
                        return;
                    }
                    // The callback name from the page is placed directly in front of the JSON, for
                    // example "cb({...})", and run as a javascript: URL.
                    delegate.browserLayout.webView.loadUrl("javascript:" + successVo +"("+gson.toJson(userLoginInfo)+")");
                });
    }

    /**
     * Only scheme and host are compared, case-insensitively, so path, port and fragment may
     * differ. An empty URL never matches.
     */
    private boolean isMgmPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri home = Uri.parse(RequestModel.localUrl(MGM_URL));
        return home.getScheme().equalsIgnoreCase(page.getScheme())
                && home.getHost().equalsIgnoreCase(page.getHost());
    }

    /**
     * 用户登录操作
     */
    @JavascriptInterface
    public void login(String data, String successVo, String errorCallback) {
        startActivity(new Intent("com.lorbelia.loan.LOGIN"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                delegate.browserLayout.goBack();
                break;
            case R.id.toolbar_webClose:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and handed to the browser. It never reaches the
        // default handler that would finish the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            delegate.browserLayout.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNavigationState(BackType backType) {
        // The toolbar's close button appears only while the browser reports the BACK state.
        if (BackType.BACK == backType) {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.VISIBLE);
        } else {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOverrideUrl(WebView webView, String url) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(delegate == null){
            return;
        }
        if(delegate.browserLayout.webView == null){
            return;
        }
        delegate.browserLayout.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(delegate == null){
            return;
        }
        if(delegate.browserLayout.webView == null){
            return;
        }
        delegate.browserLayout.webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(delegate == null){
            return;
        }
        if(delegate.browserLayout.webView == null){
            return;
        }
        // The reference is nulled last, so the null checks in onPause, onResume and getInfo stop
        // any later use of the destroyed WebView.
        delegate.browserLayout.webView.clearCache(true);
        delegate.browserLayout.webView.removeAllViews();
        delegate.browserLayout.webView.destroy();
        delegate.browserLayout.webView = null;
    }
}
