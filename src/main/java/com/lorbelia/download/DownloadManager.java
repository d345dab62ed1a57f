package com.lorbelia.download;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * 文件下载管理：创建下载任务，所有任务共用一个OkHttpClient
 */
public class DownloadManager {

    private static DownloadManager instance;

    private Context context;
    private OkHttpClient client = new OkHttpClient();
    /**
     * 正在下载的文件路径
     */
    private Set<String> runningPaths = new HashSet<>();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 应用启动时调用
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public DownloadTask create(String url) {
        return new DownloadTask(this, url);
    }

    OkHttpClient getClient() {
        return client;
    }

    /**
     * 登记一个路径，已在下载时返回false
     */
    synchronized boolean markRunning(String path) {
        return runningPaths.add(path);
    }

    synchronized void markFinished(String path) {
        runningPaths.remove(path);
    }
}
