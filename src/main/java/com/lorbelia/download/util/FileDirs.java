package com.lorbelia.download.util;

import android.content.Context;
import android.os.Environment;

import com.lorbelia.download.DownloadManager;

import java.io.File;

/**
 * 下载目录
 */
public class FileDirs {

    /**
     * 应用外部存储的下载目录，外部存储不可用时用内部存储
     */
    public static String getDownloadDir() {
        Context context = DownloadManager.getInstance().getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return dir.getAbsolutePath();
    }
}
