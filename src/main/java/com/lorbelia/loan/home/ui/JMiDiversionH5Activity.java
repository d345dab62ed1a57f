/*
 * Hosts a web page in the InsuranceH5View delegate and answers the page's file-upload requests
 * with a photo from the camera or the gallery. When the page opens a file chooser,
 * FileChooserClient calls showPhotoActionSheet. The chosen option requests its permissions,
 * configures compression and starts the TakePhotoActivity capture or gallery pick. takeSuccess
 * hands the compressed image back through fileChooserClient.handleResult, while a cancelled sheet,
 * a denied permission and takeCancel call cancelPending. URLs with one payment-app scheme prefix
 * are handed to the system instead of the WebView.
 */
package com.lorbelia.loan.home.ui;

import android.Manifest;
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
import com.lorbelia.loan.home.page.InsuranceH5View;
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

public class JMiDiversionH5Activity extends TakePhotoActivity<InsuranceH5View> implements ActionSheet.ActionSheetListener, OnWebCallbackListener {

    private FileChooserClient fileChooserClient;

    /**
     * The title goes under "extra_title", not "title". initData reads these same two keys.
     */
    public static void start(Context context, String webUrl, String title) {
        Intent intent = new Intent(context, JMiDiversionH5Activity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }

    @Override
    protected Class<InsuranceH5View> getDelegateClass() {
        return InsuranceH5View.class;
    }

    @Override
    protected void initData() {
        ((InsuranceH5View) delegate).browserLayout.setOnWebCallbackListener(this);
        // Extras are read straight from the intent, so with no extras the page neither loads nor
        // gets a title.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            ((InsuranceH5View) delegate).browserLayout.loadUrl(bundle.getString("webUrl"));
            setTitle(bundle.getString("extra_title"));
        }

        // One FileChooserClient per activity receives both the page's chooser call and, later, the
        // result from handleResult or cancelPending.
        this.fileChooserClient = new FileChooserClient();

        this.fileChooserClient.setListener(new FileChooserClient.FileChooserListener() {
            @Override
            public void onFileChooserOpen() {
                showPhotoActionSheet();
            }
        });

        ((InsuranceH5View) delegate).browserLayout.webView.setWebChromeClient(this.fileChooserClient);
    }

    @Override
    public boolean onOverrideUrl(WebView view, String url) {
        // URLs containing this prefix are sent out as an ACTION_VIEW intent. If no app handles it,
        // startActivity throws, and the catch shows a message saying the app seems not to be
        // installed. true is returned either way, so the WebView never loads the link, while all
        // other URLs return false and load normally.
        if (url.contains("alipays://platformapi/")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                showMessage("您似乎没有安装支付宝，无法跳转到支付宝页面");
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        // The toolbar back button goes one page back in the browser, the toolbar close button
        // finishes the activity, and other ids are ignored.
        switch (view.getId()) {
            case R.id.toolbar_back:
                ((InsuranceH5View) delegate).browserLayout.goBack();
                break;
            case R.id.toolbar_webClose:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed to goBack, never to the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((InsuranceH5View) delegate).browserLayout.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNavigationState(BackType backType) {
        if (BackType.BACK == backType) {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.VISIBLE);
        } else {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != delegate && null != ((InsuranceH5View) delegate).browserLayout.webView) {
            ((InsuranceH5View) delegate).browserLayout.webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != delegate && null != ((InsuranceH5View) delegate).browserLayout.webView) {
            ((InsuranceH5View) delegate).browserLayout.webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy lets the guarded onPause and onResume skip the destroyed
        // view.
        if (null != delegate && null != ((InsuranceH5View) delegate).browserLayout.webView) {
            ((InsuranceH5View) delegate).browserLayout.webView.clearCache(true);
            ((InsuranceH5View) delegate).browserLayout.webView.removeAllViews();
            ((InsuranceH5View) delegate).browserLayout.webView.destroy();
            ((InsuranceH5View) delegate).browserLayout.webView = null;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        // Only a dismissal flagged as cancel clears the pending request. Otherwise it stays open
        // for the permission and photo callbacks to finish.
        if (isCancel) {
            fileChooserClient.cancelPending();
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The tag check ties these clicks to the "PHOTO" sheet. Indexes 0 and 1 follow the order
        // of setOtherButtonTitles: camera first, album second.
        if (StringUtil.equalsContent(actionSheet.getTag(), "PHOTO")) {
            if (index == 0) {
                requestCameraPermission();
            } else if (index == 1) {
                requestAlbumPermission();
            }
        }
    }

    private void showPhotoActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从手机相册选择")
                .setTag("PHOTO")
                .setCancelableOnTouchOutside(true)
                .setListener(this)
                .show();
    }

    /**
     * Capture needs CAMERA and WRITE_EXTERNAL_STORAGE. On grant, compression is configured before
     * pickFromCapture writes to the file from createImageUri. On denial, the pending chooser
     * request is cancelled before the message is shown.
     */
    private void requestCameraPermission() {
        new PermissionProxy(this).requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(Object host, boolean granted, boolean rationale) {
                if (granted) {
                    configureCompression();
                    getTakePhoto().pickFromCapture(createImageUri());
                } else {
                    fileChooserClient.cancelPending();
                    showMessage(getString(R.string.camera_permission_msg));
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The gallery needs only READ_EXTERNAL_STORAGE, and grant and denial follow the camera path.
     */
    private void requestAlbumPermission() {
        new PermissionProxy(this).requestPermissions(new PermissionCallback() {
            @Override
            public void onResult(Object host, boolean granted, boolean rationale) {
                if (granted) {
                    configureCompression();
                    getTakePhoto().pickFromGallery();
                } else {
                    fileChooserClient.cancelPending();
                    showMessage(getString(R.string.file_read_permission_msg));
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 构建图像存储Uri。
     *
     * @return {@link Uri}。
     */
    private Uri createImageUri() {
        // Names are timestamped to the second, as in JPEG_yyyyMMdd_HHmmss.jpg, so two captures in
        // the same second share one file.
        String fileName = "JPEG_" + DateUtils.formatDate(new Date(), "yyyyMMdd_HHmmss") + ".jpg";
        String filePath = getExternalCacheDir() + File.separator + "avatar";
        File file = new File(filePath, fileName);
        // Creates the "avatar" folder under the external cache directory when it does not exist
        // yet.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        return Uri.fromFile(file);
    }

    /**
     * 配置压缩设置。
     */
    private void configureCompression() {
        // Caps the output at 300 * 1024 = 307200 bytes and 2400 pixels, and does not keep the raw
        // image.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(300 * 1024).setMaxPixel(2400).enableReserveRaw(false).create();
        getTakePhoto().enableCompress(config, true);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses the compressed file, not the original. Its path becomes a file URI set as data on
        // this activity's own launch intent, which is passed with RESULT_OK to handleResult.
        Uri uri = Uri.fromFile(new File(result.getImage().getCompressPath()));
        this.fileChooserClient.handleResult(RESULT_OK, getIntent().setData(uri));
    }

    @Override
    public void takeCancel() {
        // A cancelled capture or pick ends the chooser request without a file.
        this.fileChooserClient.cancelPending();
    }
}
