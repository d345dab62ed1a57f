/*
 * Hosts the loan-application web page in a `WebView` and bridges it to native code. `initData`
 * loads the page with location, IP, token and device id as query parameters. It also appends an
 * app-version suffix to the user agent and registers this activity as the JavaScript object
 * `jsBridge_WDPH`. The page then calls back through the `@JavascriptInterface` methods to set the
 * toolbar title, close the screen or jump to the loan result screen. The hardware back key and the
 * toolbar back button both navigate the web history. The lifecycle overrides forward pause and
 * resume to the `WebView` and tear it down on destroy.
 */
package com.lorbelia.fastbill.loan.borrow.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.lorbelia.app.info.AppInfo;
import com.lorbelia.app.info.DeviceInfo;
import com.lorbelia.app.info.LocationInfo;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.fastbill.loan.borrow.view.BorrowH5View;
import com.lorbelia.fastbill.loan.limit.model.vo.FBLoanBean;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.ui.LoanResultActivity;
import com.lorbelia.framework.util.DeviceUtil2;
import com.lorbelia.view.webview.OnWebCallbackListener;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FBLoanH5Activity extends BaseActivity<BorrowH5View> implements OnWebCallbackListener {

    private Gson gson;

    public static void start(Context context) {
        Intent intent = new Intent(context, FBLoanH5Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected Class<BorrowH5View> getDelegateClass() {
        return BorrowH5View.class;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initData() {
        super.initData();
        gson = new Gson();
        // A coordinate that reads "0.0000" is sent as an empty parameter instead of that literal,
        // and the same applies to latitude below.
        String longitude = "0.0000".equals(LocationInfo.getInstance().getLongitudeString()) ? "" : LocationInfo
                .getInstance().getLongitudeString();
        String latitude = "0.0000".equals(LocationInfo.getInstance().getLatitudeString()) ? "" : LocationInfo
                .getInstance().getLatitudeString();
        // All values are concatenated as-is, without URL encoding, so a token or device id
        // containing `&` or `#` would split or cut the query string.
        delegate.browserLayout.loadUrl("https://www.lender.example/appview/index.html#/kyh/loan?longitude=" + longitude + "&latitude="
                + latitude + "&ip=" + DeviceUtil2.getWifiIpAddress(this) + "&tokenId=" + UserInfo
                .getInstance().getToken() + "&deviceInfo=" + DeviceInfo.getDeviceUuid());

        delegate.browserLayout.setOnWebCallbackListener(this);
        //拼接userAgent
        String userAgent = delegate.browserLayout.webView.getSettings().getUserAgentString();
        // The suffix is appended to the `WebView`'s default agent rather than replacing it, so the
        // page can detect the app and read its version.
        delegate.browserLayout.webView.getSettings()
                .setUserAgentString(userAgent + " wdph/" + AppInfo.INSTANCE.getAppVersion());

        //设置js异步调用
        delegate.browserLayout.webView.addJavascriptInterface(this, "jsBridge_WDPH");
    }

    /**
     * Called from page JavaScript on a `WebView` background thread. `titleText` is a JSON object,
     * which is parsed into `FBLoanBean` to read its text. The two colour arguments are not
     * applied. An empty or null `titleText` leaves the title unchanged.
     */
    @JavascriptInterface
    public void setTitle(String titleText, String titleColor, String backColor) {
        if (!TextUtils.isEmpty(titleText)) {
            FBLoanBean fbLoanBean = gson.fromJson(titleText, FBLoanBean.class);
            // The toolbar may only be touched on the UI thread, hence the hop to the main-thread
            // scheduler.
            AndroidSchedulers.mainThread()
               .createWorker()
               .schedule(() -> toolbar.setTitle(fbLoanBean.getText()));
        }
    }

    @JavascriptInterface
    public void openviewHome(String p1, String p2, String p3) {
        finish();
    }

    @JavascriptInterface
    public void openviewLoanResult(String p1, String p2, String p3) {
        // The result screen is started right after `finish()`. The activity context is still
        // usable at this point, so the new screen opens while this one closes.
        finish();
        LoanResultActivity.start(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                delegate.browserLayout.goBack();
                break;
            case R.id.toolbar_webClose:
                finish();
                break;
        }
    }

    @Override
    public void onNavigationState(OnWebCallbackListener.BackType backType) {

    }

    @Override
    public boolean onOverrideUrl(WebView webView, String url) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and steps back in the web history, so the key never
        // closes the activity directly. Closing is left to the toolbar close button or the
        // JavaScript callbacks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            delegate.browserLayout.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (delegate != null && delegate.browserLayout.webView != null) {
            delegate.browserLayout.webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null && delegate.browserLayout.webView != null) {
            delegate.browserLayout.webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegate != null && delegate.browserLayout.webView != null) {
            delegate.browserLayout.webView.clearCache(true);
            delegate.browserLayout.webView.removeAllViews();
            delegate.browserLayout.webView.destroy();
            // Nulling the reference makes the `delegate.browserLayout.webView != null` checks in
            // `onPause` and `onResume` skip a destroyed `WebView`.
            delegate.browserLayout.webView = null;
        }
    }
}
