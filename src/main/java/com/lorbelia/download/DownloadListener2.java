package com.lorbelia.download;

/**
 * 下载回调，都在主线程调用
 */
public abstract class DownloadListener2 {

    /**
     * 已排队，尚未开始
     *
     * @param origin 已下载的字节数
     * @param win    总字节数，未知时为-1
     */
    protected abstract void pending(DownloadTask task, int origin, int win);

    /**
     * 下载中
     *
     * @param offset 已下载的字节数
     * @param max    总字节数，未知时为-1
     */
    protected abstract void progress(DownloadTask task, int offset, int max);

    protected abstract void paused(DownloadTask task, int offset, int max);

    /**
     * 同一路径已有任务在下载，这次不再下载
     */
    protected abstract void warn(DownloadTask task);

    protected abstract void completed(DownloadTask task);

    protected abstract void error(DownloadTask task, Throwable error);
}
