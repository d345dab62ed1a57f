/*
 * Shows a web page or HTML string in the delegate's browser layout and lets that page's file
 * inputs be filled with a photo. The WebView's chrome client is a FileChooserClient. When the page
 * opens a chooser, it calls showPhotoActionSheet, the user picks camera or album, the matching
 * permission is requested, and the TakePhoto base class captures and compresses the image. The
 * pending chooser is completed through handleResult in takeSuccess, or released through
 * cancelPending on cancel, a dismissed sheet or a refused permission. Lifecycle hooks pause,
 * resume and tear down the WebView.
 */
package com.lorbelia.loan.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lorbelia.framework.takephoto.TakePhotoActivity;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.page.NewsDetailView;
import com.lorbelia.mobile.takephoto.compress.CompressConfig;
import com.lorbelia.mobile.takephoto.model.TResult;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;
import com.lorbelia.util.FileChooserClient;
import com.lorbelia.view.actionsheet.ActionSheet;
import com.lorbelia.view.webview.OnWebCallbackListener;
import com.lorbelia.view.widget.WDToolbar;

import java.io.File;
import java.util.Date;

/**
 * @ClassName: NewsDetailActivity
 * @Description: 新闻详情
 */
public class NewsDetailActivity extends TakePhotoActivity<NewsDetailView> implements ActionSheet.ActionSheetListener, OnWebCallbackListener {

    /**
     * Created in initData and used by every photo path below; a pending file request it holds is
     * ended by handleResult or cancelPending.
     */
    private FileChooserClient chromeHelper;

    /**
     * Puts only the title and url extras read by loadContent; no load_content extra is added here,
     * so screens started this way take the url branch.
     */
    public static void start(Context context, String loadTitle, String loadUrl) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("load_title", loadTitle);
        intent.putExtra("load_url", loadUrl);
        context.startActivity(intent);
    }

    @Override
    protected Class<NewsDetailView> getDelegateClass() {
        return NewsDetailView.class;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContent();  // 加载网页
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one so that loadContent, which reads getIntent(),
        // picks up the new title and address rather than the old ones.
        setIntent(intent);
        loadContent();  // 加载网页
    }

    /**
     * The title is applied only when non-empty, so an empty extra keeps the current title. A
     * non-empty load_content extra wins over load_url and is rendered as HTML; otherwise the url
     * is loaded.
     */
    private void loadContent() {
        String title = getIntent().getStringExtra("load_title");
        if (StringUtil.isNotEmpty(title)) setTitle(title);
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("load_content"))) {
            delegate.getBrowserLayout().loadHtml(getIntent().getStringExtra("load_content"));
        } else {
            delegate.getBrowserLayout().loadUrl(getIntent().getStringExtra("load_url"));
        }
    }


    @Override
    protected void initData() {
        super.initData();
        // Registers this activity for the browser layout's navigation-state and url-override
        // callbacks.
        delegate.getBrowserLayout().setOnWebCallbackListener(this);
        chromeHelper = new FileChooserClient();
        chromeHelper.setListener(new FileChooserClient.FileChooserListener() {
            @Override
            public void onFileChooserOpen() {
                showPhotoActionSheet();
            }
        });
        // Installing the helper as the WebChromeClient is what routes the page's file-chooser
        // requests to showPhotoActionSheet.
        delegate.browserLayout.webView.setWebChromeClient(chromeHelper);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_webClose: // 关闭页面
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and handed to the browser layout's goBack, so it never
        // reaches the default handling; the toolbar close button calls finish instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 回退
            delegate.getBrowserLayout().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onNavigationState(BackType type) {
        // The close button is shown only for the BACK state; every other state hides it.
        if (BackType.BACK == type) {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.VISIBLE);
        } else {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOverrideUrl(WebView view, String url) {
        // Returns false for every url, so no address is taken over here.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The delegate and WebView checks matter because onDestroy sets the webView field to null.
        if (delegate != null && delegate.getBrowserLayout().webView != null) {
            delegate.getBrowserLayout().webView.onPause();// 停止执行js等
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null && delegate.getBrowserLayout().webView != null) {
            delegate.getBrowserLayout().webView.onResume();// 继续执行js等
        }
    }


    @Override
    protected void onDestroy() {
        // Cache clearing and child removal run before destroy, since the WebView may not be used
        // after destroy. The field is then nulled so the checks in onPause and onResume skip it.
        super.onDestroy();
        if (delegate != null && delegate.getBrowserLayout().webView != null) {
            delegate.getBrowserLayout().webView.clearCache(true);//清除缓存
            delegate.getBrowserLayout().webView.removeAllViews();//销毁WebView内部加载的所有内容 避免OOM内存泄露
            delegate.getBrowserLayout().webView.destroy();//销毁WebView内部加载的所有内容
            delegate.getBrowserLayout().webView = null;
        }
    }

    private void showPhotoActionSheet() {
        // The PHOTO tag is how onOtherButtonClick recognises this sheet. Button index 0 is the
        // camera entry and index 1 the album entry, in the order given to setOtherButtonTitles.
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("拍照", "从手机相册选择").setTag("PHOTO").setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        // The chooser is released here only on a plain cancel. A tapped button also dismisses the
        // sheet, but that path ends in takeSuccess, takeCancel or a refused permission.
        if (isCancel) chromeHelper.cancelPending();
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Sheets with any other tag are ignored, and an index other than 0 or 1 does nothing.
        if (StringUtil.equalsContent(actionSheet.getTag(), "PHOTO")) {
            if (index == 0) {
                takePhoto();        // 拍照
            } else if (index == 1) {
                pickPhotoFromAlbum(); // 相册
            }
        }
    }

    private void takePhoto() {
        // Capture starts only when passAll is reported for both camera and storage-write
        // permissions.
        new PermissionProxy(this).requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(Object requester, boolean passAll, boolean askNoMore) {
                if (passAll) {
                    configureCompress();
                    // Compression is configured before each capture so that the result reaching
                    // takeSuccess carries a compressed path.
                    getTakePhoto().pickFromCapture(createImageUri());
                } else {
                    showMessage(getString(R.string.camera_permission_msg));
                    // On refusal the chooser is released here, since no capture was started and so
                    // no takeSuccess or takeCancel follows for this request.
                    chromeHelper.cancelPending();
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);    // 相机+读写存储卡
    }

    private void pickPhotoFromAlbum() {
        // The album path asks only for read permission and configures compression the same way
        // before picking.
        new PermissionProxy(this).requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(Object requester, boolean passAll, boolean askNoMore) {
                if (passAll) {
                    configureCompress();
                    getTakePhoto().pickFromGallery();
                } else {
                    showMessage(getString(R.string.file_read_permission_msg));
                    chromeHelper.cancelPending();
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);    // 读存储卡
    }

    /**
     * 创建拍照uri
     */
    private Uri createImageUri() {
        // Names the file from the current time to the second, so two captures in the same second
        // reuse one name. The file sits in an avatar folder under the app's external cache
        // directory.
        String imageFileName = "JPEG_" + DateUtils.formatDate(new Date(), "yyyyMMdd_HHmmss") + ".jpg";
        String pathFile = getExternalCacheDir() + File.separator + "avatar";
        File tempFile = new File(pathFile, imageFileName);
        // Missing parent folders are created first so the capture has a directory to be written
        // into.
        if (!tempFile.getParentFile().exists()) tempFile.getParentFile().mkdirs();
        return Uri.fromFile(tempFile);
    }

    /**
     * 配置压缩参数
     */
    private void configureCompress() {
        // 300 * 1024 gives 307200 as the size limit and 2400 as the pixel limit; reserve-raw is
        // switched off.
        int maxSize = 300 * 1024;
        int width = 2400;
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(width).enableReserveRaw(false).create();
        getTakePhoto().enableCompress(config, true);
    }


    @Override
    public void takeSuccess(TResult result) {
        // The compressed path, not the original capture, becomes the file uri returned to the
        // page.
        Uri uri = Uri.fromFile(new File(result.getImage().getCompressPath()));
        // The uri travels as the data of this activity's own intent, which handleResult receives
        // together with RESULT_OK.
        chromeHelper.handleResult(Activity.RESULT_OK, getIntent().setData(uri));
    }

    @Override
    public void takeCancel() {
        // A cancelled capture or pick still ends the pending chooser, so the page's file input
        // gets an answer.
        chromeHelper.cancelPending();
    }
}
