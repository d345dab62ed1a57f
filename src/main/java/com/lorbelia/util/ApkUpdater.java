/*
 * Downloads an update APK and opens the system installer for it, showing a progress dialog in the
 * given activity. The path of the last completed download is saved in LoanPref. While that file
 * still exists, downloadAndInstall installs it again instead of downloading, and clearDownload
 * deletes it and clears the saved path. Download progress flows from the listener to
 * updateProgress, and completion flows to installApk, which saves the path before launching the
 * installer.
 */
package com.lorbelia.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.download.DownloadListener2;
import com.lorbelia.download.DownloadManager;
import com.lorbelia.download.DownloadTask;
import com.lorbelia.download.util.FileDirs;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.log.AppLog;
import com.lorbelia.loan.R;
import com.lorbelia.loan.user.setting.widget.DialogDownloadProgress;

import java.io.File;

public class ApkUpdater {

    private Activity activity;
    /**
     * Set when the dialog is first shown, then reused for later progress updates and for dismissal
     * before install.
     */
    private DialogDownloadProgress progressDialog;

    public ApkUpdater(Activity activity) {
        this.activity = activity;
    }

    public void downloadAndInstall(String url) {

        String lastPath = LoanPref.getInstance().getUpdateDownloadPath();
        File lastFile = null;
        if (!StringUtil.isEmpty(lastPath)) {
            lastFile = new File(lastPath);
        }
        // The url is not consulted here, so an existing file at the saved path is installed
        // whatever url is passed; clearDownload removes it.
        if (lastFile != null && lastFile.exists())
            installApk(lastPath);
        else
        DownloadManager
                .getInstance()
                .create(url)
                .setPath(buildDownloadPath(url))
                .setForceReDownload(true)
                .setListener(new DownloadListener2() {
                    @Override
                    protected void pending(DownloadTask task, int origin, int win) {
                        AppLog.logInfo("pending");
                    }

                    @Override
                    protected void progress(DownloadTask task, int offset, int max) {
                        updateProgress(offset, max);
                    }

                    @Override
                    protected void paused(DownloadTask task, int offset, int max) {
                        AppLog.logInfo("paused");
                    }

                    @Override
                    protected void warn(DownloadTask task) {
                        AppLog.logInfo("warn");
                    }

                    @Override
                    protected void completed(DownloadTask task) {
                        AppLog.logInfo("completed");
                        installApk(task.getPath());
                    }

                    @Override
                    protected void error(DownloadTask task, Throwable error) {
                        AppLog.logInfo("error = %s", error.getMessage());
                    }
                })
                .start();
    }

    private void updateProgress(int offset, int max) {
        if (activity != null) {
            FragmentManager fm = activity.getFragmentManager();
            // A dialog is created only when none with this tag is attached, so repeated progress
            // events reuse it, and its max comes from the first event.
            if (fm.findFragmentByTag("download_progress_dialog") == null) {
                progressDialog = new DialogDownloadProgress();
                progressDialog.setTitle(activity.getString(R.string.progress_download_app));
                progressDialog.setMax(max);
                progressDialog.show(fm, "download_progress_dialog");
            }
        }
        if (progressDialog != null)
            progressDialog.setProgress(offset);
    }

    // 指定一个下载地址
    private String buildDownloadPath(String url) {
        return FileDirs.getDownloadDir() + File.separator + "temp"
                + File.separator + buildFileName(url);
    }

    private String buildFileName(String url) {
        // For example, .../loan.apk with saved version 12 becomes loan_version_12.apk, while
        // version -1 keeps loan.apk. Every ".apk" in the name is replaced.
        String orgName = url.substring(url.lastIndexOf("/") + 1);
        int version = LoanPref.getInstance().getUpgradeVersion();
        String newName = version != -1 ?
                orgName.replace(".apk", "_version_" + version + ".apk") : orgName;
        return newName;
    }

    private void installApk(String uri) {
        if (progressDialog != null)
            progressDialog.dismiss();

        // Saving the path here is what lets a later downloadAndInstall skip the download.
        LoanPref.getInstance().setUpdateDownloadPath(uri).commit();

        File file = new File(uri);
        Intent intent = new Intent("android.intent.action.VIEW");
        // From Android N a FileProvider content URI with a read grant is required; a plain file
        // URI is used only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 是使用uri的SDK版本
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(activity, "com.lorbelia.loan.fileProvider", file);
            // 调用系统安装程序，安装包已完成下载
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    public void clearDownload() {
        String lastPath = LoanPref.getInstance().getUpdateDownloadPath();
        File lastFile = null;
        if (!StringUtil.isEmpty(lastPath)) {
            lastFile = new File(lastPath);
        }
        if (lastFile != null && lastFile.exists())
            lastFile.delete();

        // An empty path makes the next downloadAndInstall download again.
        LoanPref.getInstance().setUpdateDownloadPath("").commit();
    }
}
