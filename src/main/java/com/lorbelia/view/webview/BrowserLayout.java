/*
 * Hosts a WebView in a vertical layout, with a thin progress bar above it and room for a
 * controller bar below, and handles loading, navigation, downloads and the back key. init
 * configures the WebView. It then installs a chrome client that drives the progress bar, a web
 * client that reports navigation state to the OnWebCallbackListener and records the last finished
 * URL, and a download listener. The callback listener must be set before the first page loads,
 * since the web client calls it directly on every finished page and URL override. goBack and the
 * back key cast the context to Activity, so the layout needs an activity context.
 */
package com.lorbelia.view.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.util.netstatus.NetUtils;

/**
 * 浏览器内核
 *
 */
public class BrowserLayout extends LinearLayout implements View.OnKeyListener {

    private Context context;

    private ProgressBar progressBar;
    /**
     * applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the bar is 6 raw pixels
     * tall, not 6 dp.
     */
    private int progressHeight = 6;

    public WebView webView;
    private OnWebCallbackListener callbackListener;

    /**
     * URL of the last page that finished loading, used by reload and openInBrowser; it stays null
     * until the first onPageFinished.
     */
    private String currentUrl;
    /**
     * Only read when setDownloadListener runs, and init runs it with this default. A later
     * setDownType takes effect only after another setDownloadListener call.
     */
    private BrowserDownload.DownType downType = BrowserDownload.DownType.BROWSER;

    /**
     * When true, a back press with no history left does not finish the activity.
     */
    public boolean preventExit = false;

    /**
     * Once isAtBottom finds the bottom it keeps returning true, even after scrolling back up,
     * until this public field is reset.
     */
    public boolean atBottom = false;

    public BrowserLayout(Context context) {
        super(context);
        init(context);
    }

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrowserLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Web Storage API，用于提供保存在客户端上的一些临时会话数据。
     * 数据保存在key/value形式的map里，默认在用户关闭浏览器的时候清空这些数据。
     * 本质上和HTML5 API的 sessionStorage / localStorage 有相同的机制
     * true：表示启用localStorage和sessionStorage
     */
    public void setDomStorageEnabled(boolean enabled) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(enabled);
    }

    /**
     * 设置WebView是否保存表单中输入的密码
     */
    public void setSavePassword(boolean blocked) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(blocked);
    }

    @SuppressLint({"InflateParams", "SetJavaScriptEnabled"})
    private void init(Context context) {

        this.context = context;

        this.setOrientation(VERTICAL);

        // 加载进度条
        setProgressBar();

        // The progress bar was already added at index 0, so the web view and any controller bar
        // added later stack beneath it.
        LinearLayout.LayoutParams lp;

        webView = new WebView(this.context);

        //允许JavaScript执行
        webView.getSettings().setJavaScriptEnabled(true);

        //滚动条覆盖在内容之上
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        //设置编码格式
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        //有网时不使用缓存，没网的时候优先从缓存加载
        if (NetUtils.isNetworkAvailable(this.context)) {
            // Network state is sampled once at construction; the cache mode is not revisited if
            // connectivity changes later.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        // No client here opens a second window (none has onCreateWindow), so a link or script
        // that asks for a new window loads in this one instead of being dropped.
        webView.getSettings().setSupportMultipleWindows(false);
        //缩小内容以适应屏幕宽度
        webView.getSettings().setLoadWithOverviewMode(true);
        //启用或禁用插件
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // H5:localStorage和sessionStorage保存数据
        setDomStorageEnabled(true);
        //不保存密码
        setSavePassword(false);
        //H5:自适应
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //获取初始焦点
        webView.getSettings().setNeedInitialFocus(true);
        //支持自动打开Window
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        //支持应用缓存
        webView.getSettings().setAppCacheEnabled(true);
        //支持数据库储存
        webView.getSettings().setDatabaseEnabled(true);
        //支持文件读取
        webView.getSettings().setAllowFileAccess(true);
        //防止页面过小
        webView.getSettings().setMinimumFontSize(10);
        //缩放比例
        webView.getSettings().setTextZoom(100);

        //支持混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //移除系统默认注入的JS接口
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // Removes bridges that some older platform WebViews expose by default, so page script
            // cannot call them.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        // 硬件加速
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Height 0 with weight 1 gives the web view all the vertical space left over by the
        // progress bar and any controller bar.
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        addView(webView, lp);

        setupChromeClient();

        setupWebClient();

        setDownloadListener();

        // Routes key events from the focused web view to onKey for back navigation.
        webView.setOnKeyListener(this);

    }

    /**
     * 设置chromeclient监听
     */
    private void setupChromeClient() {

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (progressBar != null) {
                    updateProgress(newProgress);
                    // At 100 the bar hides; onPageStarted shows it again for the next load.
                    if (newProgress == 100)
                        progressBar.setVisibility(GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 进度条渐进值
     */
    private void updateProgress(int progress) {
        // The animated setProgress overload exists only from API 24 (N); older versions jump
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }

    }

    /**
     * 设置webclient监听
     */
    private void setupWebClient() {

        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Reports BACK when history remains and FINISH when a back press would finish the
                // activity, so the first page loaded gives FINISH. This runs before currentUrl is
                // updated.
                callbackListener.onNavigationState(canGoBack() ? OnWebCallbackListener.BackType.BACK : OnWebCallbackListener.BackType.FINISH);
                currentUrl = url;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressBar != null) {
                    progressBar.setVisibility(VISIBLE);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The listener alone decides: true stops the WebView from loading the URL itself,
                // and false lets it load.
                return callbackListener.onOverrideUrl(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  //证书错误时取消加载
            }

        });

    }

    /**
     * Compares the scaled content height with the visible height plus the scroll offset, and a gap
     * under 3 px counts as the bottom. For example, content 1000 at scale 2 is 2000, height 800
     * plus scrollY 1198 is 1998, and the difference of 2 gives true.
     */
    public boolean isAtBottom() {
        if (atBottom) {
            return true;
        } else {
            if (Math.abs(webView.getContentHeight() * webView.getScale() - (webView.getHeight() + webView.getScrollY())) < 3) {
                atBottom = true;
                return true;
            }
        }
        return false;
    }

    /**
     * 打开Android 4.4 webkit调试模式
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setDebug(boolean debug) {
        // Only ever turns debugging on, so passing false leaves the earlier state. The setting is
        // global and applies to every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && debug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }


    /**
     * 设置进度条
     */
    public void setProgressBar(ProgressBar progressBar) {

        // Removes any current bar first, so only one bar sits at index 0 above the web view.
        if (this.progressBar != null)
            this.removeView(this.progressBar);
        this.progressBar = progressBar;
        this.progressBar.setMax(100);
        this.progressBar.setProgress(0);

        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, this.progressHeight, this.getResources().getDisplayMetrics());

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

        // Starts hidden but still takes its space, until onPageStarted makes it visible.
        this.progressBar.setVisibility(View.INVISIBLE);

        this.addView(this.progressBar, 0, lp);

    }

    /**
     * 设置进度条
     *
     */
    public void setProgressBar() {
        this.progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(100);

        progressBar.setVisibility(View.INVISIBLE);

        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, this.progressHeight, this.getResources().getDisplayMetrics());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        this.addView(progressBar, 0, lp);
    }

    /**
     * 设置进度条颜色
     */
    public void setProgressBarColor(int colorBgId) {
        progressBar.setBackgroundResource(colorBgId);
    }

    /**
     * 设置底部按钮组件
     *
     */
    public void setBrowserController(View controller) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Appended as the last child, so it sits below the web view, which keeps the remaining
        // height through its weight.
        addView(controller, lp);
    }

    /**
     * 设置下载方式
     */
    public void setDownType(BrowserDownload.DownType downType) {
        this.downType = downType;
    }

    /**
     * 设置download监听
     */
    public void setDownloadListener() {
        webView.setDownloadListener(new BrowserDownload(this.context, this.downType));
    }

    /**
     * 网页加载
     */
    public void loadUrl(String url) {
        // Every load, including reload, goes through RequestModel.localUrl first.
        webView.loadUrl(RequestModel.localUrl(url));
    }

    /**
     * h5数据解析
     */
    public void loadHtml(String data) {
        webView.loadData(data, "text/html; charset=UTF-8", "null");
    }


    /**
     * Gets whether this WebView has a back history item.
     */
    public boolean canGoBack() {
        return webView != null ? webView.canGoBack() : false;
    }

    /**
     * Gets whether this WebView has a forward history item.
     */
    public boolean canGoForward() {
        return webView != null ? webView.canGoForward() : false;
    }

    /**
     * 使用外部浏览器打开(android 默认自带默认browser)
     */
    public void openInBrowser() {
        // Only URLs beginning with http go out. A null or empty URL, as before the first page
        // finishes, does nothing.
        if (!TextUtils.isEmpty(currentUrl) && currentUrl.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(currentUrl);
            intent.setData(content_url);
            this.context.startActivity(intent);
        }
    }

    /**
     * 刷新
     */
    public void reload() {
        if (webView != null)
            loadUrl(currentUrl);
    }

    /**
     * webView返回事件
     */
    public void goBack() {

        if (webView != null) {
            // With history left it steps back; otherwise it finishes the hosting activity
            // regardless of preventExit, unlike the back key in onKey.
            if (canGoBack()) {
                webView.goBack();
            } else {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * 获取WebView
     */
    public WebView getWebView() {
        return webView != null ? webView : null;
    }

    /**
     * 设置webview相关监听
     */
    public void setOnWebCallbackListener(OnWebCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    //按键事件监听
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled, so the matching ACTION_UP does not trigger
        // a second step.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //监听webView是否可以回退
            if (webView.canGoBack()) {
                webView.goBack();//goBack()表示返回WebView的上一页面
                // Returning true consumes the key, so the activity does not also handle it.
                return true;
            } else {
                if (!preventExit) {
                    ((Activity) context).finish();//结束退出程序
                }
            }
        }
        // Other keys, and a back press with nothing left to go back to, are passed on to this
        // layout's onKeyDown.
        return super.onKeyDown(keyCode, event);
    }

}
